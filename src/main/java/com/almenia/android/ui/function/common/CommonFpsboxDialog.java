/*
 * Shows a hint dialog with content text, cancel and confirm buttons, a checkbox and an underlined
 * text. Callers get a dialog that is already shown from showDialog, then call binData to set the
 * texts and the callback. Either button, when a callback is set, first stores true under
 * "sp_not_show_fps_goin_dlg" if the checkbox is ticked, then calls the callback, then closes the
 * dialog.
 */
package com.almenia.android.ui.function.common;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;

import com.lib.base.mvp.dialog.BaseDialog;

public class CommonFpsboxDialog extends BaseDialog implements View.OnClickListener {
    private CheckBox mCbPrivate;
    private TextView dlgHintSure;
    private TextView dlgHintCancel;
    private TextView dlgHintContent;
    private TextView mTvPrivate;

    /**
     * Returns the dialog after show(). binData skips the texts for any view not yet looked up, but
     * it still stores the callback.
     */
    public static CommonFpsboxDialog showDialog(Context context) {
        CommonFpsboxDialog dialog = new CommonFpsboxDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Null or empty strings leave the layout's default text. For example, binData("", "No", null,
     * cb) changes only the cancel text, to "No".
     */
    public void binData(String des, String btn1, String btn2, HintCallBack back) {
        if (dlgHintContent != null && !TextUtils.isEmpty(des))
            dlgHintContent.setText(des);
        if (dlgHintCancel != null && !TextUtils.isEmpty(btn1))
            dlgHintCancel.setText(btn1);
        if (dlgHintSure != null && !TextUtils.isEmpty(btn2))
            dlgHintSure.setText(btn2);
        mCallBack = back;
    }

    public interface HintCallBack {
        void sure();

        void cancle();
    }

    /**
     * Null until binData runs. With no callback, the buttons only close the dialog and the
     * checkbox choice is not saved.
     */
    private HintCallBack mCallBack;

    public CommonFpsboxDialog(Context context) {
        super(context, R.style.dlg_wait);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforeInitView();
        // Clearing the decor padding lets the layout reach the window edges.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        window.setAttributes(layout);
    }

    @Override
    public void initListener() {

    }

    /**
     * The click listeners are attached here, because initListener is empty.
     */
    @Override
    public void initData() {
        dlgHintSure.setOnClickListener(this);
        dlgHintCancel.setOnClickListener(this);
        mTvPrivate.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_commcon_fps_cb_hint;
    }

    @Override
    public void initView() {
        dlgHintContent = (TextView) findViewById(R.id.dlg_hint_content);
        dlgHintCancel = (TextView) findViewById(R.id.dlg_hint_cancel);
        dlgHintSure = (TextView) findViewById(R.id.dlg_hint_sure);
        mCbPrivate = (CheckBox) findViewById(R.id.cb_private);
        mTvPrivate = (TextView) findViewById(R.id.tv_private);
        // setFlags replaces every paint flag with underline only, so antialiasing has to be turned
        // back on on the next line.
        mTvPrivate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        mTvPrivate.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Taps on this text are consumed and do nothing.
            case R.id.tv_private:
                break;
            case R.id.dlg_hint_cancel:
                if (mCallBack != null) {
                    // The preference is written only inside the callback check, so ticking the box
                    // has no effect when mCallBack is null.
                    if (mCbPrivate.isChecked()) {
                        SharedPreUtil.put(BaseApplication.getContext(), "sp_not_show_fps_goin_dlg", true);
                    }
                    mCallBack.cancle();
                }
                dismiss();
                break;

            case R.id.dlg_hint_sure:
                if (mCallBack != null) {
                    if (mCbPrivate.isChecked()) {
                        SharedPreUtil.put(BaseApplication.getContext(), "sp_not_show_fps_goin_dlg", true);
                    }
                    mCallBack.sure();
                }
                dismiss();
                break;
        }
    }

    /**
     * isCancel  是否可以取消
     */
    public void binData(String des, String btn1, String btn2, HintCallBack back, boolean isCancel) {
        if (dlgHintContent != null && !TextUtils.isEmpty(des))
            dlgHintContent.setText(des);
        if (dlgHintCancel != null && !TextUtils.isEmpty(btn1))
            dlgHintCancel.setText(btn1);
        if (dlgHintSure != null && !TextUtils.isEmpty(btn2))
            dlgHintSure.setText(btn2);
        mCallBack = back;
        // false blocks both the back key and outside-touch cancelling, because a Dialog checks its
        // cancelable state before closing on an outside touch, so only the two buttons close it.
        setCancelable(isCancel);

    }

}
