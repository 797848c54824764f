/*
 * Shows a full-screen two-system notice that only the continue button or the root area can close.
 * Before the view is built it hides the system bars, picks AutoSize design sizes for the current
 * orientation and makes the window fill the screen with no dim; getLayoutId then picks a landscape
 * or portrait layout. Continue reports to the listener and dismisses, and dismiss releases the
 * ImmersionBar state. The context must be an Activity, since it is cast for ImmersionBar and for
 * the display width.
 */
package com.almenia.android.ui.function.yunphone.sys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.BarHide;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.SkipEmptyActivity;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemNoticeDlgListener;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 双系统通知弹窗
 * */
public class TwoSystemNoticeDlg extends BaseDialog2<TwoSystemNoticeContract.Presenter,
        TwoSystemNoticeContract.View>
        implements TwoSystemNoticeContract.View , View.OnClickListener{

    private Context context;
    private FrameLayout flRoot,flMain;
    private TextView tvContinue;
    private TwoSystemNoticeDlgListener listener;

    public TwoSystemNoticeDlg(@NonNull Context context,
                          TwoSystemNoticeDlgListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void dismiss() {
        // Released before super.dismiss, pairing with the with(...).init() call in
        // doSomethingBeforeInitView.
        ImmersionBar.destroy((Activity) context,this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context,this)
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
        //设置横竖屏
        if (context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            //横屏
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            //竖屏
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }

        // Zero decor padding, MATCH_PARENT size and no dim make the dialog cover the screen; flags
        // is assigned rather than OR'd, so FLAG_LAYOUT_IN_SCREEN replaces all other window flags.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity( Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
        // Back presses and outside touches never close it; only the click handlers below can.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }



    /**
     * Empty; unlike the confirmation dialog it does not call the presenter's init.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        tvContinue.setOnClickListener(this);
    }

    @Override
    public TwoSystemNoticeContract.Presenter getPresenter() {
        return new TwoSystemNoticePresenter();
    }

    @Override
    public TwoSystemNoticeContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        //设置横竖屏
        if (context.getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_LANDSCAPE) {
            //横屏
            MLog.d("dialog","YunPhoneChangeDeviceDialog横屏");
            // Reading the layout id in landscape also sets the design size again and starts
            // SkipEmptyActivity, so this side effect runs on every call.
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(context);
            return R.layout.dlg_twosys_notic_land;
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
            MLog.d("dialog","YunPhoneChangeDeviceDialog竖屏");
            //竖屏
            return R.layout.dlg_twosys_notic;
        }
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_twosys_notice_root);
        flMain = findViewById(R.id.fl_dlg_twosys_notice_main);
        tvContinue = findViewById(R.id.tv_dlg_twosys_notice_continue);
    }

    @Override
    public void showRoot(boolean toast) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {
        
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only flRoot dismisses without the listener; flMain's listener has no case, so taps
            // on the panel are swallowed, and Continue notifies the listener before dismissing.
            case R.id.fl_dlg_twosys_notice_root:
                dismiss();
                break;
            case R.id.tv_dlg_twosys_notice_continue:
                listener.ok();
                dismiss();
                break;

        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        MLog.d("dialog","回调contentChanged");
        // After content is set, the window width is reset to the Activity's default display width
        // in pixels, replacing the MATCH_PARENT width set earlier.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
    }
}
