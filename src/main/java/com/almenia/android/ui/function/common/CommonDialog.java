package com.almenia.android.ui.function.common;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almenia.android.R;
import com.evtedex.commcon.widget.base.LocalDialog;
import com.evtedex.utils.StringUtil;

/**
 * Confirm dialog with a title, a message and two buttons. Without button texts the OK and
 * cancel strings are shown. Cancel calls the listener's cancel, OK its commit; a tap on the
 * backdrop only closes it, unless isHideClose.
 */
public class CommonDialog extends LocalDialog implements View.OnClickListener {

    private final String title;
    private final String content;
    private final String okText;
    private final String cancelText;
    private final boolean isHideClose;
    private final CommonDialogListener listener;

    public CommonDialog(@NonNull Context context, String title, String content, boolean isHideClose,
                        CommonDialogListener listener) {
        this(context, title, content, "", "", isHideClose, listener);
    }

    public CommonDialog(@NonNull Context context, String title, String content, String okText, String cancelText,
                        boolean isHideClose, CommonDialogListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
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
        return R.layout.dlg_common;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_dlg_common_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dlg_common_content)).setText(content);
        ((TextView) findViewById(R.id.tv_dlg_common_ok)).setText(StringUtil.isBlank(okText) ? getContext().getString(R.string.ok) : okText);
        ((TextView) findViewById(R.id.tv_dlg_common_cancel)).setText(StringUtil.isBlank(cancelText) ? getContext().getString(R.string.cancel) : cancelText);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.fl_dlg_common_root).setOnClickListener(this);
        findViewById(R.id.ll_dlg_common_main).setOnClickListener(this);
        findViewById(R.id.tv_dlg_common_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dlg_common_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_dlg_common_root && !isHideClose) {
            dismiss();
        } else if (id == R.id.tv_dlg_common_cancel) {
            dismiss();
            if (listener != null) listener.cancel();
        } else if (id == R.id.tv_dlg_common_ok) {
            dismiss();
            if (listener != null) listener.commit();
        }
    }
}
