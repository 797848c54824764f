/*
 * Full-screen, non-cancellable dialog that asks the user to accept the login agreement before a
 * login goes ahead. It hides the system bars through ImmersionBar during setup and releases them
 * on dismiss. The agreement text ends in a clickable link; the link asks LoginAgreePresenter for
 * the page address, and loadWeb opens it through the router's web provider. Only the OK button
 * calls the listener, and it then dismisses; Close and Cancel only dismiss.
 */
package com.almenia.android.ui.function.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import com.evtedex.commcon.router.IProvider;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.utils.ScreenUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.almenia.android.login.R;

import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

public class LoginAgreeDialog extends BaseDialog2<LoginAgreeContract.Presenter, LoginAgreeContract.View> implements LoginAgreeContract.View, View.OnClickListener {
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private ImageView ivClose;
    private TextView tvAgreement;
    private TextView tvOk;
    private TextView tvCancel;
    /**
     * The context is cast to Activity for ImmersionBar in both setup and dismiss, so the dialog
     * must be built with an Activity context.
     */
    private Context context;
    private LoginAgreeDialogListener listener;

    public LoginAgreeDialog(@NonNull Context context, LoginAgreeDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Releases the ImmersionBar bound to this dialog, pairing with the with(...).init() call
        // in doSomethingBeforeInitView.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context, this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Window dialogWindow = getWindow();

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A dimAmount of 0 leaves whatever is behind the full-screen window undimmed.
        lp.dimAmount = 0;
        // 设置dialog的宽度为当前手机屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // statusbar的高度
        int h = ScreenUtil.getStatusBarHeight1(context);
        lp.format = PixelFormat.TRANSPARENT;
        lp.x = 0;
        // With FLAG_LAYOUT_IN_SCREEN set, y = -h moves the window up by the status bar height. For
        // example, a 72 px bar gives y = -72.
        lp.y = -h;
        dialogWindow.setAttributes(lp);
        // Back presses and outside touches do not close the dialog; only Close, Cancel or OK do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // Sets the design size to 375 x 812 dp before the layout is inflated. This changes the
        // shared AutoSizeConfig instance, not only this dialog.
        AutoSizeConfig.getInstance().setDesignWidthInDp(375).setDesignHeightInDp(812);  //修改适配尺寸
        return R.layout.dlg_login_agree;
    }

    @Override
    public void initData() {
        String str1 = context.getResources().getString(R.string.login_agree_str);
        String str2 = context.getResources().getString(R.string.login_bottom_str_ecalc);
        SpannableStringBuilder spannable = new SpannableStringBuilder(str1 + str2);
        ClickableSpan clickableSpanUserAgreement = new TextUserAgreementClick();
        // The span covers only str2, from str1.length() to str1.length() + str2.length(). For
        // example, a 20-character str1 and an 8-character str2 make characters 20 to 28 the link.
        spannable.setSpan(clickableSpanUserAgreement, str1.length(), str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-state color.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(context.getResources().getColor(R.color.transparent));
        tvAgreement.setText(spannable);

    }

    /**
     * The agreement link: a tap asks the presenter for page 3008, titled with the link text. It is
     * drawn in a fixed color without an underline.
     */
    public class TextUserAgreementClick extends ClickableSpan {
        private TextUserAgreementClick() {
        }

        @Override
        public void onClick(View v) {
            // The presenter builds the address and calls back into loadWeb.
            mPresenter.toLoadWeb(3008, getContext().getString(R.string.login_bottom_str_ecalc));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            ds.setColor(Color.parseColor("#5b7bfd"));
            ds.setUnderlineText(false);
        }
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_login_agree_root);
        flMain = findViewById(R.id.fl_dlg_login_agree_main);
        ivClose = findViewById(R.id.iv_dlg_login_agree_close);
        tvAgreement = findViewById(R.id.tv_dlg_login_agree_agreement);
        tvOk = findViewById(R.id.tv_dlg_login_agree_ok);
        tvCancel = findViewById(R.id.tv_dlg_login_agree_cancel);


    }

    @Override
    public void loadWeb(String path, String title) {
        IProvider webProvider = RouterManager.getInstance().getWebProvider();
        // If no web provider is registered, a tap on the link does nothing.
        if (webProvider != null) {
            webProvider.invoke(context, path, title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_dlg_login_agree_root || id == R.id.fl_dlg_login_agree_main) {
            // clicks on the background and the card are consumed without closing
        } else if (id == R.id.iv_dlg_login_agree_close || id == R.id.tv_dlg_login_agree_cancel) {
            dismiss();
        } else if (id == R.id.tv_dlg_login_agree_ok) {
            // Only this path calls the listener; in the login presenter, that turns the agreement
            // on and runs the held login.
            listener.ok();
            dismiss();
        }
    }

    @Override
    public void showInfo() {

    }

    /**
     * Supplies a LoginAgreePresenter, whose toLoadWeb calls back into loadWeb here.
     */
    @Override
    public LoginAgreeContract.Presenter getPresenter() {
        return new LoginAgreePresenter();
    }

    /**
     * This dialog shows no toasts or wait view, so these view callbacks are empty.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public LoginAgreeContract.View getMvpView() {
        return this;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
}
