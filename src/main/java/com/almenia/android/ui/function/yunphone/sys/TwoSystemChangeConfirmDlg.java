/*
 * Shows a full-screen confirmation dialog whose OK button reports to the listener and then closes
 * it. The presenter comes from getPresenter and its init runs from initData; it can then relabel
 * the OK button through setOkText. Tapping the root area or Cancel closes the dialog without
 * calling the listener.
 */
package com.almenia.android.ui.function.yunphone.sys;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;

import com.lib.base.mvp.dialog.BaseDialog2;

/**
 * 双系统二次确认刷机
 * */
public class TwoSystemChangeConfirmDlg extends BaseDialog2<TwoSystemChangeConfirmContract.Presenter,TwoSystemChangeConfirmContract.View>
        implements TwoSystemChangeConfirmContract.View , View.OnClickListener{

    private Context context;
    private FrameLayout flRoot,flMain;
    private TextView tvCancel,tvOK;
    /**
     * Receives ok() when OK is tapped, before the dialog closes.
     */
    private TwoSystemChangeConfirmDlgListener listener;

    public TwoSystemChangeConfirmDlg(@NonNull Context context,
                          TwoSystemChangeConfirmDlgListener listener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void initData() {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain gets a listener with no matching case, so taps on the panel are consumed instead
        // of reaching flRoot and closing the dialog.
        flMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOK.setOnClickListener(this);
    }

    @Override
    public TwoSystemChangeConfirmContract.Presenter getPresenter() {
        return new TwoSystemChangeConfirmPresenter();
    }

    @Override
    public TwoSystemChangeConfirmContract.View getMvpView() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_twosys_change_confirm;
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_twosys_cf_root);
        flMain = findViewById(R.id.fl_dlg_twosys_cf_main);
        tvCancel = findViewById(R.id.tv_dlg_twosys_cf_cancel);
        tvOK = findViewById(R.id.tv_dlg_twosys_cf_ok);
    }

    /**
     * Left empty; this dialog shows no toast, wait indicator or root state.
     */
    @Override
    public void showRoot(boolean toast) {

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
    public void onClick(View view) {
        // Root and Cancel share the dismiss path; OK notifies the listener first, then dismisses.
        switch (view.getId()){
            case R.id.fl_dlg_twosys_cf_root:
            case R.id.tv_dlg_twosys_cf_cancel:
                dismiss();
                break;
            case R.id.tv_dlg_twosys_cf_ok:
                listener.ok();
                dismiss();
                break;

        }
    }

    @Override
    public void setOkText(String text, boolean canClick) {
        // Ignored until initView has found the button.
        if(tvOK!=null){
            if(!StringUtil.isBlank(text)){
                // Non-blank text is appended in parentheses after the start_change string, so "5"
                // shows start_change(5); blank text shows the string alone.
                tvOK.setText(BaseApplication.getInstance().getString(R.string.start_change)+"("+text+")");
            }else{
                tvOK.setText(BaseApplication.getInstance().getString(R.string.start_change));
            }
            // canClick both enables the button and switches its color between the enabled and the
            // disabled value.
            if(canClick){
                tvOK.setTextColor(Color.parseColor("#0289fa"));
                tvOK.setEnabled(true);
            }else{
                tvOK.setTextColor(Color.parseColor("#a3a3a3"));
                tvOK.setEnabled(false);
            }
        }
    }
}
