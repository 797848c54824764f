/*
 * Full-screen, non-cancelable dialog that shows the DeviceOrderID from a successful authorization
 * code. System bars are hidden, the backdrop is not dimmed, and the window fills the screen. A tap
 * on the root, the close icon or the OK view dismisses it; back and outside touches do not. The
 * BaseView2 callbacks are empty.
 */
package com.almenia.android.ui.function.mime;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class AuthorizationCodeSuccessDialog extends BaseDialog2<AuthorizationCodeSuccessContract.Presenter, AuthorizationCodeSuccessContract.View> implements AuthorizationCodeSuccessContract.View, View.OnClickListener {
    private long DeviceOrderID = 0;
    private Context context;

    private FrameLayout flRoot;
    private LinearLayout llMain;
    private ImageView ivClose;
    private TextView tvOrderID, tvOk;

    public AuthorizationCodeSuccessDialog(@NonNull Context context, long DeviceOrderID) {
        super(context, R.style.fullscreen_dialog);
        // Kept because doSomethingBeforeInitView casts it to Activity for ImmersionBar, so the
        // dialog must be built with an Activity context.
        this.context = context;
        this.DeviceOrderID = DeviceOrderID;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        Window dialogWindow = getWindow(); //获取window对象
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER); //设置对话框的位置
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // A dim of 0 removes the shading. MATCH_PARENT size with FLAG_LAYOUT_IN_SCREEN lets flRoot
        // cover the whole screen, so a tap outside the panel lands on flRoot. Assigning flags
        // replaces the window's existing flags.
        params.dimAmount = 0.0f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dialogWindow.setAttributes(params);
        // With both turned off, back and outside touches cannot close the dialog; only onClick
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public AuthorizationCodeSuccessContract.Presenter getPresenter() {
        return new AuthorizationCodeSuccessPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_ac_success;
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_ac_success_root);
        llMain = findViewById(R.id.ll_dlg_ac_success_main);
        ivClose = findViewById(R.id.iv_dlg_ac_success_close);
        tvOrderID = findViewById(R.id.tv_dlg_ac_success_orderid);
        tvOk = findViewById(R.id.iv_dlg_ac_success_ok);
    }

    @Override
    public void initData() {
        // Shows the id as a decimal string, for example "0" when none was passed.
        tvOrderID.setText(DeviceOrderID + "");
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain has a listener but no match in onClick, so a tap on the panel is consumed there
        // and does not reach flRoot to dismiss the dialog.
        llMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        flRoot.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_dlg_ac_success_root ||
                id == R.id.iv_dlg_ac_success_close ||
                id == R.id.iv_dlg_ac_success_ok) {
            dismiss();
        }
    }

    /**
     * Empty: the dialog shows no toast or wait indicator.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
}
