/*
 * Full-screen, non-cancellable dialog shown when the connection to a device needs a decision. The
 * user can continue (reconnect) or exit, and each choice is reported to a ReconnectDialogListener.
 * While it is showing, it posts showBlack(true), and it posts showBlack(false) on dismiss. Its
 * presenter reads the last network line stored for this user and device. Tapping a line in the
 * list stores the choice under the same SharedPreferences key, tells the listener, and closes the
 * dialog.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.ReconnectDialogListener;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.model.UserManager;

import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.jessyan.autosize.AutoSizeConfig;

public class ReconnectDialog extends BaseDialog2<ReconnectDialogContract.Presenter, ReconnectDialogContract.View> implements ReconnectDialogContract.View, View.OnClickListener {

    private FrameLayout flRoot;
    private LinearLayout llMain;
    private TextView tvGoon;
    private TextView tvExit;

    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvNet;
    private ChangeNetDlgRvAdapter mAdapter2;
    private Context context;

    private MobileDevice mInfo;

    /**
     * Receives cancel, reconnect and changeIpType callbacks. Only the continue path and toExit
     * check it for null first.
     */
    private ReconnectDialogListener listener;

    public ReconnectDialog(@NonNull Context context, MobileDevice mInfo, ReconnectDialogListener listener) {
        super(context, R.style.dialog_style1);
        this.listener = listener;
        this.context = context;
        this.mInfo = mInfo;
    }


    /**
     * Every way of closing goes through here, so the showBlack(true) posted during setup is always
     * matched by showBlack(false).
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().post(new Event.showBlack(false));
        super.dismiss();
    }

    /**
     * A new presenter is built on every call.
     */
    @Override
    public ReconnectDialogContract.Presenter getPresenter() {
        return new ReconnectDialogPresenter();
    }

    @Override
    public ReconnectDialogContract.View getMvpView() {
        return this;
    }

    /**
     * The wait and toast hooks required by the view contract do nothing in this dialog.
     */
    @Override
    public void dismissWait() {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        // Paired with the showBlack(false) posted in dismiss.
        EventBus.getDefault().post(new Event.showBlack(true));

        Window window = getWindow();
        //设置dialog里边的布局在dialog中间显示
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置dialog显示位置
        window.setGravity(Gravity.CENTER);

        //  设置屏幕透明度  0.0-1.0 1表示完全不透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dim amount of zero leaves the content behind the dialog undimmed; with MATCH_PARENT
        // width and height the window covers the whole screen.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Plain assignment replaces any flags the window already had, instead of adding this one
        // to them.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;


        window.setAttributes(lp);

        //设置dialog是否可以被cancel掉      false表示不可以被取消掉
        setCancelable(false);
        // 设置点击屏幕Dialog不消失     false表示点击屏幕不消失
        setCanceledOnTouchOutside(false);

    }


    /**
     * 按屏幕方向返回对话框的布局ID
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        // The layout and the AutoSize design size follow the current orientation: 780x360 dp in
        // landscape, 360x780 dp otherwise.
        switch (this.context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://屏幕方向是横屏
                MLog.e("dialog","YunPhoneClipboardDialog横屏");
                AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
                return R.layout.dlg_reconnect_land;
            default:
                MLog.e("dialog","YunPhoneClipboardDialog竖屏");
                AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
                return R.layout.dlg_reconnect;
        }
    }

    @Override
    public void initData() {
        // Relies on the presenter having been attached to this view, because init calls back into
        // setLastType and setNetList.
        mPresenter.init(mInfo);

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain has a listener but no case in onClick, so taps inside the panel are consumed
        // there and do not reach the backdrop's exit handling.
        llMain.setOnClickListener(this);
        tvGoon.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The key joins a prefix, the user id and the device's DeviceOrderID.
                // ReconnectDialogPresenter builds exactly the same string to read the value back,
                // so both must stay identical.
                int mType = mAdapter2.getData().get(position).Type;
                String mKey = "sp_currrent_network_line_"+UserManager.getInstance().getUserId()+"_"+mInfo.DeviceOrderID;
                SharedPreUtil.put(BaseApplication.getAppContext(), mKey, mType);

                // The listener is told about the new line before the dialog closes.
                listener.changeIpType(mType);
                dismiss();


            }
        });

    }

    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_reconnect_root);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_reconnect_main);
        tvGoon = (TextView) findViewById(R.id.tv_dlg_reconnect_goon);
        tvExit = (TextView) findViewById(R.id.tv_dlg_reconnect_exit);
        ivClose = (ImageView) findViewById(R.id.iv_dlg_reconnect_close);

        tvTitle = (TextView) findViewById(R.id.tv_dlg_reconnect_title);
        rvNet = findViewById(R.id.rv_dlg_reconnect);

        mAdapter2 = new ChangeNetDlgRvAdapter();
        rvNet.setAdapter(mAdapter2);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the backdrop, the exit text or the close icon all count as exit: cancel
            // first, then dismiss.
            case R.id.fl_dlg_reconnect_root:
            case R.id.tv_dlg_reconnect_exit:
            case R.id.iv_dlg_reconnect_close://退出
                listener.cancel();
                dismiss();
                break;

            // Here the dialog is dismissed before reconnect is called, the reverse of the exit
            // order.
            case R.id.tv_dlg_reconnect_goon://继续连接
                dismiss();
                if (listener != null) {
                    listener.reconnect();//重连

                }
                break;
        }

    }

    @Override
    public void setNetList(List<AgentWebInfo> ipList) {
        // Both the title and the list are hidden whatever ipList contains, so the network-line
        // picker stays out of sight.
        tvTitle.setVisibility(View.GONE);
        rvNet.setVisibility(View.GONE);

    }


    @Override
    public void setLastType(int lastType) {
        // Marks the stored line type in the adapter.
        mAdapter2.setCurrentType(lastType);
    }


    @Override
    public void toSetCountDownTv(int maxTime) {
        if (tvExit != null && context != null) {
            // Appends the count in parentheses; for example, 5 shows the exit_now text followed by
            // "(5)". Nothing is written before the views exist or without a context.
            tvExit.setText(context.getResources().getString(R.string.exit_now) + "(" + maxTime + ")");
        }
    }

    @Override
    public void toExit() {
        // Same result as tapping exit, but it checks the listener for null first.
        if (listener != null) {
            listener.cancel();
        }
        dismiss();
    }
}
