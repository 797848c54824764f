/*
 * Shows a full-screen, non-cancellable message dialog with cancel and submit buttons, where submit
 * calls a caller-supplied callback and both buttons close the dialog. doSomethingBeforeInitView
 * sets the AutoSize design size for the current orientation and stretches the window across the
 * screen without dimming. initView binds the views and fills in the message, and initListener must
 * run after it because it uses the button fields that initView assigns.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commcon.widget.base.LocalDialog;
import com.almenia.android.R;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 提示框
 */
public class HintDialog extends LocalDialog implements View.OnClickListener {
    private TextView mTvContent;
    private TextView mBtnCancel;
    private TextView mBtnSubmit;

    /**
     * Held weakly, so if nothing else keeps the callback reachable it can be collected; submit
     * then skips the call but still dismisses.
     */
    private WeakReference<CallBack> mCallBack;
    private String mContent;
    private Context mContext;
    public HintDialog(@NonNull Context context,String content, CallBack callBack) {
        super(context, R.style.dialog_style1);
        mCallBack = new WeakReference<>(callBack);
        this.mContent=content;
        this.mContext=context;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        int currentOrientation= mContext.getResources().getConfiguration().orientation;
        if(currentOrientation== Configuration.ORIENTATION_LANDSCAPE) {
            // AutoSizeConfig is a process-wide singleton, so these design sizes remain in effect
            // after the dialog closes; landscape swaps the 360 by 780 portrait design to 780 by
            // 360.
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        }else{
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }


        Window m = this.getWindow();
        // 将内容框顶到状态栏
        m.getDecorView().setPadding(0, 0, 0, 0);
        // The attribute block below replaces the window flags with only FLAG_LAYOUT_IN_SCREEN
        // rather than adding to them, and a zero dimAmount leaves the content behind undimmed.
        m.setGravity(Gravity.CENTER);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // 昏暗度参数设置成0
        p.dimAmount = 0.0f;
        // 宽度全屏
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 高度全屏
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // 布局铺满整个屏幕
        p.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 将参数添加到对话框
        m.setAttributes(p);
        // Back presses and outside taps are ignored, so the dialog closes only through the dismiss
        // calls in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initView() {

        mTvContent = (TextView)findViewById(R.id.tv_content);

        mBtnCancel= (TextView)findViewById(R.id.btn_cancel);
        mBtnSubmit= (TextView)findViewById(R.id.btn_submit);

        mTvContent.setText(mContent);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btn_submit:
                // Both checks are needed: the reference field is never null after construction,
                // but get() returns null once the callback has been collected.
                if(mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().submit();
                }
                // Dismisses after the callback returns, so the callback runs while the dialog is
                // still showing.
                dismiss();

                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_hint;
    }

    /**
     * Left empty; this dialog has nothing to load after its views are bound.
     */
    @Override
    public void initData() {

    }
    public interface CallBack{
        void submit();
    }
}
