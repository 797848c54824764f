/*
 * Full-screen, non-cancellable dialog that confirms removal of one saved login record. It shows a
 * two-color sentence built from two string resources, with the record's account between them.
 * Confirm calls the callback and then dismisses; the backdrop, Close and Cancel only dismiss. The
 * dialog does not change any record list itself; the callback's owner does the deletion.
 */
package com.almenia.android.ui.function.login;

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

import com.evtedex.utils.StringUtil;
import com.almenia.android.login.R;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;

import com.lib.base.mvp.dialog.BaseDialog2;

public class LoginRecordDelDialog extends BaseDialog2<LoginRecordContract.Presenter, LoginRecordContract.View> implements LoginRecordContract.View, View.OnClickListener {
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    /**
     * The record to name in the message. If it is null, initData leaves the content text unset.
     */
    private LoginRecordItemBean loginRecordItemBean;

    private LoginRecordDelCallback callback;

    public LoginRecordDelDialog(@NonNull Context context, LoginRecordItemBean loginRecordItemBean, LoginRecordDelCallback callback) {
        super(context, R.style.fullscreen_dialog);
        this.loginRecordItemBean = loginRecordItemBean;
        this.callback = callback;

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window dialogWindow = getWindow();

        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window setup matches the agreement dialog, except that there is no ImmersionBar and
        // no status-bar offset.
        lp.dimAmount = 0;
        // 设置dialog的宽度为当前手机屏幕的宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.flags =
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dialogWindow.setAttributes(lp);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_login_record_del;
    }

    @Override
    public void initData() {
        if (loginRecordItemBean!=null){
            String content = "<font color='#252525'>"+getContext().getString(R.string.sure_to_delete)+"</font>"
                    +"<font color='#5a7bfa'>"+(!StringUtil.isBlank(loginRecordItemBean.account)?loginRecordItemBean.account:"")+"</font>"
                    +"<font color='#252525'>"+getContext().getString(R.string.account_record)+"</font>";
            tvContent.setText(Html.fromHtml(content));
        }

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_login_record_root);
        flMain = findViewById(R.id.fl_dlg_login_record_main);
        ivClose = findViewById(R.id.iv_dlg_login_record_close);
        tvTitle = findViewById(R.id.tv_dlg_login_record_title);
        tvContent = findViewById(R.id.tv_dlg_login_record_content);
        tvCancel = findViewById(R.id.tv_dlg_login_record_cancel);
        tvConfirm = findViewById(R.id.tv_dlg_login_record_confirm);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike the agreement dialog, a tap on the root backdrop closes this one.
        if (id == R.id.fl_dlg_login_record_root || id == R.id.iv_dlg_login_record_close
                || id == R.id.tv_dlg_login_record_cancel) {
            dismiss();
        } else if (id == R.id.fl_dlg_login_record_main) {
            // clicks on the card are consumed without closing
        } else if (id == R.id.tv_dlg_login_record_confirm) {
            // The callback is optional; without one, Confirm only closes the dialog.
            if (callback!=null){
                callback.confirm();
            }
            dismiss();
        }
    }

    @Override
    public LoginRecordContract.Presenter getPresenter() {
        return new LoginRecordPresenter();
    }

    /**
     * This dialog shows no toasts or wait view, so these view callbacks are empty.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public LoginRecordContract.View getMvpView() {
        return this;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
}
