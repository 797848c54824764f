/*
 * Full-screen dialog that shows one device's details, lets the user choose whether to keep its
 * data, and requests a device change. doSomethingBeforeInitView hides the system bars and makes
 * the window fill the screen. initListener uses view fields bound in initView. initData raises
 * BaseContranst.isShowDeviceInfoDlg and hands the device to the presenter, which pushes back the
 * info, the remaining count and the keep-data state. After a successful change, showAction swaps
 * the info panel for the action panel. dismiss clears the flag and releases the bar settings.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class ChangeDeviceDialog extends BaseDialog2<ChangeDeviceContract.Presenter, ChangeDeviceContract.View> implements ChangeDeviceContract.View, View.OnClickListener {

    /**
     * Cast to Activity for the bar library in both doSomethingBeforeInitView and dismiss, so a
     * non-Activity context throws ClassCastException there.
     */
    private Context context;
    private UserMobileDevice device;


    public ChangeDeviceDialog(@NonNull Context context, UserMobileDevice device) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.device = device;
    }


    private FrameLayout flRoot;
    private FrameLayout flMain;
    private FrameLayout flInfo;
    private ImageView ivClose;
    private TextView tvName;
    private TextView tvOrderID;
    private TextView tvModelID;
    private ImageView ivSaveData;


    @Override
    public void dismiss() {
        // Cleared here and set in initData, so the flag is true only between those two calls.
        BaseContranst.isShowDeviceInfoDlg = false;
        ImmersionBar.destroy((Activity) this.context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) this.context, this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();

        Window window = getWindow();

        // With no decor padding and MATCH_PARENT in both directions the content fills the screen;
        // dimAmount 0 leaves the screen behind undimmed.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every flag the params held with FLAG_LAYOUT_IN_SCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
        // Back presses and outside touches cannot close the dialog; only clicks on the root or the
        // close icon call dismiss.
        setCancelable(
                false
        );
        setCanceledOnTouchOutside(
                false
        );
    }

    private TextView tvChange;
    private TextView tvLastTimes;

    @Override
    public void initData() {

        BaseContranst.isShowDeviceInfoDlg = true;
        mPresenter.init(device);

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain's click matches no case, but having a listener makes it clickable. Taps inside
        // the panel are therefore consumed and never reach flRoot, whose click dismisses the
        // dialog.
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivSaveData.setOnClickListener(this);
        tvChange.setOnClickListener(this);
    }

    private FrameLayout flAction;
    private ImageView ivAction;
    private TextView tvAciton;


    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_change_device_root);
        flMain = findViewById(R.id.fl_dlg_change_device_main);
        flInfo = findViewById(R.id.fl_dlg_change_device_info);
        ivClose = findViewById(R.id.iv_dlg_change_device_close);
        tvName = findViewById(R.id.tv_dlg_change_device_name);
        tvOrderID = findViewById(R.id.tv_dlg_change_device_orderid);
        tvModelID = findViewById(R.id.tv_dlg_change_device_modelid);
        ivSaveData = findViewById(R.id.iv_dlg_change_device_save_data);
        tvChange = findViewById(R.id.tv_dlg_change_device_change_device);
        tvLastTimes = findViewById(R.id.tv_dlg_change_device_times);
        flAction = findViewById(R.id.fl_dlg_change_device_action);
        ivAction = findViewById(R.id.iv_dlg_change_device_action_icon);
        tvAciton = findViewById(R.id.tv_dlg_change_device_action_tip);
    }

    @Override
    public void onClick(View v) {
        // When FastClickUtils reports a fast click, the tap is ignored entirely, including
        // dismiss.
        if (FastClickUtils.IsFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_dlg_change_device_root:
            case R.id.iv_dlg_change_device_close:
                dismiss();
                break;
            case R.id.iv_dlg_change_device_save_data:
                mPresenter.toSaveData();
                break;
            case R.id.tv_dlg_change_device_change_device:
                mPresenter.toChangeDevice();
                break;
            default:
        }
    }

    @Override
    public void setInfo(UserMobileDevice info) {
        // Name and order id are filled only when MobileDeviceInfo is present. A blank MobileName
        // shows as empty text, and DeviceOrderID becomes a string through concatenation.
        if (info != null) {
            tvModelID.setText(PreManager.getInstance().getModelIDName(info.ModelID));
            MobileDevice mi = info.MobileDeviceInfo;
            if (mi != null) {
                String name = "";
                if (!StringUtil.isBlank(info.MobileDeviceInfo.MobileName)) {
                    name = info.MobileDeviceInfo.MobileName;
                }
                tvName.setText(name);
                tvOrderID.setText(info.DeviceOrderID + "");
            }
        }
    }

    @Override
    public void setRemainReplaceNum(int num) {
        // Built as prefix string, then number, then suffix string; for example num 2 gives
        // remain_replace + "2" + times.
        tvLastTimes.setText(context.getResources().getString(R.string.remain_replace) + num + context.getResources().getString(R.string.times));
    }

    @Override
    public void setSaveStatus(boolean isSave) {
        // The null check covers calls made before initView. One flag switches the checkbox icon,
        // the action icon and the tip, whose red middle word and trailing hint both differ between
        // the two states.
        if (ivSaveData != null) {
            ivSaveData.setImageResource(isSave ? R.drawable.icon_safe_check : R.drawable.icon_safe_uncheck);
            ivAction.setImageResource(isSave ? R.drawable.icon_save_data_change : R.drawable.icon_unsave_data_change);
            String text1 = "";
            if (isSave) {
                text1 = "<font color='#000000'>" + LocalApplication.getInstance().getString(R.string.be_being) + "</font>" + "<font color='#ff0000'>" + LocalApplication.getInstance().getString(R.string.retain) + "</font>" + "<font color='#000000'>" + LocalApplication.getInstance().getString(R.string.please_later_5_10) + "</font>";
            } else {
                text1 = "<font color='#000000'>" + LocalApplication.getInstance().getString(R.string.be_being) + "</font>" + "<font color='#ff0000'>" + LocalApplication.getInstance().getString(R.string.un_retain) + "</font>" + "<font color='#000000'>" + LocalApplication.getInstance().getString(R.string.please_later_1) + "</font>";
            }
            // Html.fromHtml applies the font tags, so only the middle word shows in red.
            tvAciton.setText(Html.fromHtml(text1));
        }
    }

    @Override
    public void showAction() {
        // Swaps the panels; nothing in this class switches back to the info panel.
        flInfo.setVisibility(View.GONE);
        flAction.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_change_device;
    }

    @Override
    public ChangeDeviceContract.Presenter getPresenter() {
        return new ChangeDevicePresenter();
    }

    @Override
    public ChangeDeviceContract.View getMvpView() {
        return this;
    }

    /**
     * Toast and wait calls from the presenter have no visible effect in this dialog.
     */
    @Override
    public void showToast(String s) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
}
