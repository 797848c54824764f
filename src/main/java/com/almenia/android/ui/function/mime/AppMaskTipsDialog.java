/*
 * Full-screen dialog that shows the disguise tips, with the given text placed in the first tip
 * line. Cancel and close just dismiss it. OK calls the caller's listener, then dismisses. The
 * listener is released once the window detaches.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.almenia.android.R;

import com.lib.base.mvp.dialog.BaseDialog;

/**
 * 应用伪装提示对话框
 */
public class AppMaskTipsDialog extends BaseDialog implements View.OnClickListener {

    private String text;
    /**
     * Called with a null View on OK, so it must not depend on its argument.
     */
    private View.OnClickListener sureClickListener;

    public AppMaskTipsDialog(@NonNull Context context,String text,View.OnClickListener sureClickListener) {
        super(context, R.style.fullscreen_dialog);
        this.sureClickListener = sureClickListener;
        this.text = text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_app_mask;
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_dlg_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dlg_ok).setOnClickListener(this);
        findViewById(R.id.iv_dlg_close).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_dlg_close || v.getId() == R.id.tv_dlg_cancel){
            dismiss();
        }
        else if (v.getId() == R.id.tv_dlg_ok){
            if (sureClickListener != null) {
                // Runs before dismiss, so the listener still sees the dialog showing.
                sureClickListener.onClick(null);
                dismiss();
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared after detach so the dialog no longer holds the caller's listener.
        sureClickListener = null;
    }

    /**
     * The first line is the tips prefix followed by text and "="; for example, text "1234" gives
     * the prefix plus "1234=". The other three tips are HTML strings rendered through
     * Html.fromHtml.
     */
    @Override
    public void initView() {
        ((TextView)findViewById(R.id.tv_app_mask_tips)).setText(getContext().getString(R.string.please_set_app_mask_code_tips_pwd) + text +"=");
        ((TextView)findViewById(R.id.tv_app_mask_tips_1)).setText(Html.fromHtml(getContext().getString(R.string.please_set_app_mask_code_tips_1)));
        ((TextView)findViewById(R.id.tv_app_mask_tips_2)).setText(Html.fromHtml(getContext().getString(R.string.please_set_app_mask_code_tips_2)));
        ((TextView)findViewById(R.id.tv_app_mask_tips_3)).setText(Html.fromHtml(getContext().getString(R.string.please_set_app_mask_code_tips_3)));
    }
}
