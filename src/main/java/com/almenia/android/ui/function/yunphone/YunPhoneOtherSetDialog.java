/*
 * Full-screen dialog offering extra actions for a device: app sorting, scan, shake, screenshot, a
 * system-root switch, an app-root list and system switching. The constructor captures the root
 * flags, the system image list and a YunPhoneOtherDialogListener; initView must bind the fields
 * before initListener and initData touch them. Each click is forwarded to the listener, which does
 * the real work, and most choices then close the dialog. The root switch instead opens a
 * HintDialog whose confirm callback reports the requested state through listener.openRoot.
 * AutoSize design dimensions follow the orientation, and the ImmersionBar set up before the view
 * is created is destroyed in dismiss.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.Util;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneOtherDialogListener;
import com.almenia.android.widget.HintDialog;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class YunPhoneOtherSetDialog  extends BaseDialog2<YunPhoneOtherDialogContract.Presenter, YunPhoneOtherDialogContract.View>
        implements YunPhoneOtherDialogContract.View, View.OnClickListener{
    /**
     * Cast to Activity in dismiss, setup and onContentChanged, so it must be an Activity or those
     * casts throw ClassCastException.
     */
    private Context context;
    private FrameLayout flRoot;
    private FrameLayout flAppSort;
    private FrameLayout flMain;
    private TextView tvClose;
    private ImageView ivClose;
    private FrameLayout flScan;
    private FrameLayout flShake;
    private FrameLayout flScreenShot;

    private FrameLayout flRootGroup;
    //是否开启了root
    private boolean isSysRoot = false;

    //隐藏申请应用Root权限
    private boolean hideAppRoot = false;
    /**
     * When false, initData hides the whole root group whatever hideAppRoot says.
     */
    private boolean isShowRoot = true;
    private ImageView ivSysRoot;
    private TextView tvRootApp;

    private FrameLayout flChangeSystem;
    private TextView tvCurrentSystem;//当前设备系统

    private boolean isShowChangeSystem = false;

    /**
     * May be null or empty; initData then hides the change-system row.
     */
    private List<DeviceSystemImageListBean> DeviceSystemImageList;


    /**
     * Every click path that closes the dialog comes through here, so the ImmersionBar bound to
     * this dialog is always destroyed before the base dismiss runs.
     */
    public void dismiss() {
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    private YunPhoneOtherDialogListener listener;
    /**
     * Only stores its arguments; the list reference is kept as given, so initData sees whatever
     * the caller's list holds at that time.
     */
    public YunPhoneOtherSetDialog(@NonNull Context context, boolean isSysRoot
            , boolean isShowRoot, boolean hideAppRoot, List<DeviceSystemImageListBean>DeviceSystemImageList,YunPhoneOtherDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.listener = listener;
        this.context = context;
        this.isSysRoot = isSysRoot;
        this.isShowRoot = isShowRoot;
        this.hideAppRoot = hideAppRoot;
        this.DeviceSystemImageList = DeviceSystemImageList;
    }



    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        // Hides the status bar and makes the navigation bar transparent for this dialog; dismiss
        // undoes this with ImmersionBar.destroy.
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();
        // In landscape, AutoSize scales layouts as if the screen were 780dp wide and 360dp high;
        // in portrait it uses 360 by 780, so dp sizes follow the rotated screen.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);

        }else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }

        Window window = getWindow();
        // Clearing decor padding lets the MATCH_PARENT content reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // A dimAmount of 0 leaves the activity behind undimmed.
        layoutParams.dimAmount = 0;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // This assigns flags rather than OR-ing them, so FLAG_LAYOUT_IN_SCREEN replaces any flags
        // already set on the window.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        window.setAttributes(layoutParams);
        // Back presses and outside touches cannot close it, so it closes only through onClick or a
        // direct dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    public int getLayoutId() {
        // Picks the landscape or portrait layout and re-applies the matching AutoSize design size;
        // the landscape branch also calls SkipEmptyActivity.toActivity(context) before returning.
        if (context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(context);
            return R.layout.dlg_other_set_land;

        }else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
            return R.layout.dlg_other_set;
        }
    }
    @Override
    public void initData() {
        // Example: isShowRoot true with hideAppRoot true shows the group with only the system
        // switch; isShowRoot false hides the whole group.
        if(isShowRoot){
            flRootGroup.setVisibility(View.VISIBLE);
            if(hideAppRoot){
                tvRootApp.setVisibility(View.GONE);
            }else {
                tvRootApp.setVisibility(View.VISIBLE);
            }
        }else {
            flRootGroup.setVisibility(View.GONE);
        }

        // The label takes the SystemName of the first bean with IsUseImage set; if no bean has it,
        // the label keeps its layout text.
        if (Util.isCollectionEmpty(DeviceSystemImageList)){
            flChangeSystem.setVisibility(View.GONE);

        }else {
            flChangeSystem.setVisibility(View.VISIBLE);
            for (DeviceSystemImageListBean bean : DeviceSystemImageList) {
                if(bean.IsUseImage){
                    tvCurrentSystem.setText(bean.SystemName);
                    break;
                }
            }
        }
        ivSysRoot.setImageResource(isSysRoot? R.drawable.icon_info_check_open : R.drawable.icon_info_check_close );
        // Presenter init runs only after every view has been configured.
        mPresenter.init();
    }
    /**
     * Confirm callbacks only report the requested state to the listener; they do not change
     * isSysRoot or the switch icon here.
     */
    private HintDialog.CallBack mRooOpenHintCallBack = new HintDialog.CallBack() {
        @Override
        public void submit() {
            listener.openRoot(true);
        }
    };
    private HintDialog.CallBack mRooCloseHintCallBack = new HintDialog.CallBack() {
        @Override
        public void submit() {
            listener.openRoot(false);
        }
    };
    @Override
    public void initListener() {
        // flMain has no branch in onClick, so taps on it do nothing, while taps on flRoot close
        // the dialog.
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        flScan.setOnClickListener(this);
        flShake.setOnClickListener(this);
        flScreenShot.setOnClickListener(this);
        flAppSort.setOnClickListener(this);
        ivSysRoot.setOnClickListener(this);
        tvRootApp.setOnClickListener(this);
        flChangeSystem.setOnClickListener(this);

    }
    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_other_set_root);
        flMain = findViewById(R.id.fl_dlg_other_set_main);
        tvClose = findViewById(R.id.tv_dlg_other_set_title_close);
        ivClose = findViewById(R.id.iv_dlg_other_set_close);
        flScan = findViewById(R.id.fl_dlg_other_set_scan);
        flShake = findViewById(R.id.fl_dlg_other_set_shake);
        flScreenShot = findViewById(R.id.fl_dlg_other_set_screen_shot);
        flAppSort = findViewById(R.id.fl_dlg_other_set_app_sort);

        flRootGroup =  findViewById(R.id.fl_other_set_root);
        ivSysRoot =  findViewById(R.id.iv_dlg_other_set_root_sys);
        tvRootApp =  findViewById(R.id.tv_dlg_other_set_root_app);//其他权限

        flChangeSystem =  findViewById(R.id.fl_other_set_change_system);//当前设备切换系统的布局
        tvCurrentSystem =  findViewById(R.id.tv_dlg_other_set_current_system);//当前设备系统

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The outer root, the title close text and the close icon report code 0. App sort and
        // screenshot report 1 before their own action, while scan reports 1 after clickScan.
        if (i == R.id.fl_dlg_other_set_root|| i == R.id.tv_dlg_other_set_title_close|| i == R.id.iv_dlg_other_set_close) {
            listener.dismiss(0);
            dismiss();

        } else if (i == R.id.fl_dlg_other_set_app_sort) {
            listener.dismiss(1);
            listener.appSort();
            dismiss();

        } else if (i == R.id.fl_dlg_other_set_scan) {
            listener.clickScan();
            listener.dismiss(1);
            dismiss();

        } else if (i == R.id.fl_dlg_other_set_screen_shot) {
            listener.dismiss(1);
            listener.showScreen();
            dismiss();

        } else if (i == R.id.fl_dlg_other_set_shake) {
            // If listener.isHw() is true, the dialog stays open and shows a toast; otherwise shake
            // is requested and the dialog closes, with no listener.dismiss code on either path.
            boolean isHw = listener.isHw();
            if(isHw){
                Toaster.show("暂不开放");
            }else {
                listener.clickShake();
                dismiss();
            }

        } else if (i == R.id.iv_dlg_other_set_root_sys) {
            // The dialog stays open here, and the new root state is sent only if the user confirms
            // the HintDialog.
            if (isSysRoot) {
                // 如果系统root已经打开则询问关掉操作
                new HintDialog(context, context.getString(R.string.root_close_hint), mRooCloseHintCallBack).show();
            } else {
                new HintDialog(context, context.getString(R.string.root_open_hint), mRooOpenHintCallBack).show();
            }

        } else if (i == R.id.tv_dlg_other_set_root_app) {
            // This entry and change-system close without calling listener.dismiss.
            listener.clickRootAppDlg();
            dismiss();
        } else if (i == R.id.fl_other_set_change_system) {
            listener.clickSystemChange();
            dismiss();
        }
    }

    /**
     * Empty: the root state shown comes only from the constructor flags read in initData.
     */
    @Override
    public void showRoot(boolean isSysRoot) {

    }


    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Replaces the MATCH_PARENT width with the default display's pixel width whenever content
        // changes.
        Display defaultDisplay = ((Activity)context).getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth() ;
        getWindow().setAttributes(attributes);
    }

    /**
     * This dialog has no loading indicator, so showWait and dismissWait calls from the presenter
     * do nothing.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    /**
     * Returns a new YunPhoneOtherDialogPresenter on every call.
     */
    @Override
    public YunPhoneOtherDialogContract.Presenter getPresenter() {
        return new YunPhoneOtherDialogPresenter();
    }

    /**
     * The dialog acts as its own View.
     */
    @Override
    public YunPhoneOtherDialogContract.View getMvpView() {
        return this;
    }
}
