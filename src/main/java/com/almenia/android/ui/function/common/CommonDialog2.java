package com.almenia.android.ui.function.common;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almenia.android.R;
import com.lib.base.mvp.dialog.BaseDialog2;

/**
 * Full-screen confirm dialog with a message, a cancel and an OK button. Cancel calls the
 * listener's cancel, OK its commit; a tap on the backdrop only closes it, unless isHideClose.
 */
public class CommonDialog2 extends BaseDialog2<CommonDialog2Contract.Presenter, CommonDialog2Contract.View>
        implements CommonDialog2Contract.View, View.OnClickListener {

    private final String content;
    private final String cancelText;
    private final String okText;
    private final boolean isHideClose;
    private final CommonDialogListener listener;

    public CommonDialog2(@NonNull Context context, String content, String cancelText, String okText,
                         CommonDialogListener listener) {
        this(context, content, cancelText, okText, false, listener);
    }

    public CommonDialog2(@NonNull Context context, String content, String cancelText, String okText,
                         boolean isHideClose, CommonDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.content = content;
        this.cancelText = cancelText;
        this.okText = okText;
        this.isHideClose = isHideClose;
        this.listener = listener;
    }

    @Override
    public void doSomethingBeforeInitView() {
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_common2;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_dlg_common2_content)).setText(content);
        ((TextView) findViewById(R.id.tv_dlg_common2_cancel)).setText(cancelText);
        ((TextView) findViewById(R.id.tv_dlg_common2_ok)).setText(okText);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.fl_dlg_common2_root).setOnClickListener(this);
        findViewById(R.id.ll_dlg_common2_main).setOnClickListener(this);
        findViewById(R.id.tv_dlg_common2_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dlg_common2_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_dlg_common2_root && !isHideClose) {
            dismiss();
        } else if (id == R.id.tv_dlg_common2_cancel) {
            dismiss();
            if (listener != null) listener.cancel();
        } else if (id == R.id.tv_dlg_common2_ok) {
            dismiss();
            if (listener != null) listener.commit();
        }
    }

    @Override
    public CommonDialog2Contract.Presenter getPresenter() {
        return new CommonDialog2Presenter();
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
}
