/*
 * Shows a full-screen, undimmed dialog built from the dlg_phone_get_success layout, and only its
 * accept button can close it. Its view callbacks and data setup are empty, so the presenter has no
 * work to drive here.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almenia.android.R;

import com.lib.base.mvp.dialog.BaseDialog2;

public class YunPhoneGetSuccessDialog extends BaseDialog2<YunPhoneGetSuccessDialogContract.Presenter, YunPhoneGetSuccessDialogContract.View> implements YunPhoneGetSuccessDialogContract.View , View.OnClickListener{
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private TextView tvAccept;

    public YunPhoneGetSuccessDialog(@NonNull Context context) {
        super(context, R.style.dialog_style1);
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount=0.0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces all existing window flags with this single one.
        wlp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        // Back and outside touches are disabled, so the accept button is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void initListener() {
        // flRoot and flMain get listeners but have no branch in onClick, so taps on them are
        // consumed and do nothing.
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        tvAccept.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_get_success_root);
        flMain = findViewById(R.id.fl_dlg_get_success_main);
        tvAccept = findViewById(R.id.tv_dlg_get_success_accept);
    }

    @Override
    public void initData() {

    }

    @Override
    public YunPhoneGetSuccessDialogContract.Presenter getPresenter() {
        return new YunPhoneGetSuccessDialogPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_phone_get_success;
    }

    @Override
    public YunPhoneGetSuccessDialogContract.View getMvpView() {
        return this;
    }

    //===============================================================事件交互开始==================================================================
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the accept button dismisses; clicks from any other registered view pass through
        // onClick with no effect.
        if (id == R.id.tv_dlg_get_success_accept) {
            dismiss();
        }
    }
    //===============================================================事件交互结束==================================================================

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void toExit() {

    }
}
