/*
 * A full-screen purchase dialog, shown with the system bars hidden, that opens a web page for the
 * purchase. doSomethingBeforeInitView sets up the window, initView binds the views and onClick
 * handles taps. dismiss tears down the ImmersionBar state that the setup created. The context must
 * be an Activity, because both ImmersionBar calls cast it.
 */
package com.almenia.android.ui.function.quickdownload;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.ScreenUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;

import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

public class BuyDialog extends BaseDialog2<BuyContract.Presenter, BuyContract.View> implements BuyContract.View, View.OnClickListener {
    /**
     * Kept for the Activity casts in ImmersionBar setup and teardown, and for reading the status
     * bar height.
     */
    private Context context;
    private FrameLayout flRoot;
    private ImageView ivClose;
    private LinearLayout llMain;
    private TextView tvBuy;

    public BuyDialog(@NonNull Context context) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
    }


    @Override
    public void dismiss() {
        // Destroys the bar state before the normal dismiss, pairing with the with(...).init() call
        // in doSomethingBeforeInitView.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    /**
     * 设置dialog在中间
     */
    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        ImmersionBar.with((Activity) context, this).hideBar(BarHide.FLAG_HIDE_BAR)
                .init();


        // Swaps the design size by orientation: 780 by 360 dp in landscape, 360 by 780 dp
        // otherwise. getLayoutId sets 360 by 780 again.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }

        Window window = getWindow();

        //去掉dialog的距离
        View root = window.getDecorView();
        root.setPadding(0, 0, 0, 0);

        //设置dialog居中
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Nothing behind the dialog is dimmed, and the window fills the whole screen.
        lp.dimAmount = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 高度

        // Assigning flags replaces any earlier window flags with FLAG_LAYOUT_IN_SCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        //向上偏移状态栏的高度
        int statusHeight = ScreenUtil.getStatusBarHeight1(context);
        lp.format = PixelFormat.TRANSLUCENT;
        //设置dialog的坐标
        lp.x = 0;//设置x坐标
        // Shifts the window up by the status bar height; a 24 px bar gives y = -24.
        lp.y = -statusHeight;//设置y坐标

        window.setAttributes(lp);

        //设置点击外围不可取消
        this.setCancelable(false);
        // Back and outside taps can't close the dialog, so closing goes through the handlers in
        // onClick.
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    public int getLayoutId() {
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.dlg_buy;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        llMain.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_buy_root);
        ivClose = (ImageView) findViewById(R.id.iv_dlg_buy_close);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_buy_main);
        tvBuy = (TextView) findViewById(R.id.tv_buy_dlg_buy);
    }


    @Override
    public void onClick(android.view.View v) {
        // The root area and the close icon dismiss the dialog. The main panel has its own listener
        // that does nothing, so taps inside the panel stop there and never reach the root's
        // dismiss.
        if (v.getId() == R.id.fl_dlg_buy_root ||
                v.getId() == R.id.iv_dlg_buy_close) {
            dismiss();
        } else if (v.getId() == R.id.ll_dlg_buy_main) {
        } else if (v.getId() == R.id.tv_buy_dlg_buy){
            // Builds the purchase URL from key 1000 the same way the settings presenter builds its
            // pages, opens it, then closes the dialog.
            BaseReqInfo params = new WebViewReqInfo();
            String url = PreManager.getInstance().getAppOpenPageUrl(1000L)
                    +params.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000L).contains("?"));
            WebViewActivity.toActivity(getContext(),url,true);
            dismiss();
        }
    }

    @Override
    public void showInfo(int choiceType) {

    }

    @Override
    public BuyContract.Presenter getPresenter() {
        return new BuyPresenter();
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
    public BuyContract.View getMvpView() {
        return this;
    }
}
