/*
 * Full-screen confirmation dialog shown before login: it shows the agreement text with two
 * tappable ranges and calls the listener's ok when the confirm button is pressed. Tapping a range
 * asks VerifyLoginPresenter to resolve a page URL from a numeric code and pass it back to loadWeb.
 * doSomethingBeforeInitView configures the window and hides the system bars through ImmersionBar,
 * and dismiss releases that bar state again.
 */
package com.almenia.android.ui.function.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.ScreenUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.almenia.android.login.R;

import com.lib.base.mvp.dialog.BaseDialog2;

/**
 * 确认登录弹窗
 */
public class VerifyLoginDialog extends BaseDialog2<VerifyLoginContract.Presenter , VerifyLoginContract.View> implements VerifyLoginContract.View, View.OnClickListener {
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private TextView tvAgreement;
    //关闭
    private ImageView ivClose;
    //确定按钮
    private TextView tvOk;
    /**
     * Used both for resources and as the Activity for ImmersionBar. The casts in
     * doSomethingBeforeInitView and dismiss throw ClassCastException unless it is an Activity.
     */
    private Context context;
    /**
     * Must not be null, because the confirm button calls it without a check.
     */
    private LoginAgreeDialogListener listener;

    public VerifyLoginDialog(@NonNull Context context,LoginAgreeDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.listener=listener;
    }

    @Override
    public void dismiss() {
        ImmersionBar.destroy((Activity) context,this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //显示的Gravity
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //模糊度，0无，1全背景
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every other window flag, leaving FLAG_LAYOUT_IN_SCREEN as the
        // only one.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        int statusHeight1 = ScreenUtil.getStatusBarHeight1(context);
        lp.format = PixelFormat.TRANSLUCENT;
        lp.x = 0;
        // Shifts the window up by the status bar height, so with a 24 px status bar the window
        // starts at y = -24.
        lp.y = -statusHeight1;
        window.setAttributes(lp);
        // Neither the back key nor outside touches can cancel the dialog. It closes only through
        // the root tap, the close icon or the confirm button.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_verify_login;
    }

    @Override
    public void initData() {
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.login_bottom_str));
        //用户协议点击监听
        TextUserAgreementClick textUserAgreementClick = new TextUserAgreementClick();
        // Ranges are fixed character offsets into the string resource: the first span covers
        // indices 7 to 17 and the second covers 19 to the end. Wording of a different length needs
        // new offsets, and a string shorter than 19 characters makes setSpan throw.
        builder.setSpan(textUserAgreementClick, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私协议点击监听
        TextPrivacyClick textPrivacyClick = new TextPrivacyClick();
        builder.setSpan(textPrivacyClick, 19, builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the ClickableSpans, and the transparent highlight
        // hides the selection flash on tap.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tvAgreement.setText(builder);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain gets a listener so that taps inside the content are consumed by it instead of
        // falling through to flRoot and closing the dialog.
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_verify_login_root);
        flMain = findViewById(R.id.fl_dlg_verify_login_main);
        tvAgreement = findViewById(R.id.tv_dlg_verify_login_agreement);
        ivClose=findViewById(R.id.iv_dlg_verify_login_close);
        tvOk=findViewById(R.id.tv_dlg_verify_login_ok);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root fills the whole undimmed screen, so a tap on the backdrop dismisses the dialog.
        if (id == R.id.fl_dlg_verify_login_root) {
            dismiss();
        } else if (id == R.id.fl_dlg_verify_login_main) {
            //点击内容区域不关闭弹窗
        } else if (id == R.id.iv_dlg_verify_login_close) {
            dismiss();
        } else if (id == R.id.tv_dlg_verify_login_ok) {
            // The listener is notified before the dialog is dismissed.
            listener.ok();
            dismiss();
        }
    }

    @Override
    public void showInfo() {

    }

    @Override
    public void loadWeb(String url, String title) {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    /**
     * Declared as an inner rather than static class so onClick can reach the dialog's mPresenter.
     * The private constructor limits creation to this dialog.
     */
    public class TextUserAgreementClick extends ClickableSpan {

        private TextUserAgreementClick() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            mPresenter.toLoadWeb(3007, "Orbix用户协议");
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#5b7bfd"));
            ds.setUnderlineText(false);
        }
    }

    public class TextPrivacyClick extends ClickableSpan {

        private TextPrivacyClick() {
        }

        @Override
        public void onClick(@NonNull View widget) {
            mPresenter.toLoadWeb(3008, "Orbix隐私条款");
        }


        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#5b7bfd"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public VerifyLoginContract.Presenter getPresenter() {
        return new VerifyLoginPresenter();
    }

    @Override
    public VerifyLoginContract.View getMvpView() {
        return this;
    }
}
