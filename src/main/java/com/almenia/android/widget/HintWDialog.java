/*
 * Shows a full-screen, non-cancellable dialog with a title and message whose submit button stays
 * disabled during a ten-second countdown. initData posts a runnable on a main-thread Handler. It
 * reposts itself every second, showing the remaining count in grey with the button unclickable,
 * and then restores the plain black label and clickability. The loop never stops itself; dismiss
 * removes all pending posts and drops the handler. Submit calls the weakly held callback and then
 * dismisses, while cancel only dismisses.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commcon.widget.base.LocalDialog;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 提示框
 */
public class HintWDialog extends LocalDialog implements View.OnClickListener {


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnSubmit;
    /**
     * Counts down once per tick; when it reaches 0 the runnable switches to the enabled state and
     * the value stays 0.
     */
    private int countdowntime=10;
    private TextView mBtnCancel;
    private WeakReference<CallBack> mCallBack;
    private String mTitle;
    private String mContent;
    private Context mContext;
    public HintWDialog(@NonNull Context context,String title, String content, CallBack callBack) {
        super(context, R.style.dialog_style1);
        mCallBack = new WeakReference<>(callBack);
        this.mContent=content;
        this.mTitle=title;
        this.mContext=context;
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the dialog and
     * the runnable touches views on that thread.
     */
    private Handler handler=new Handler();
    @Override
    public void dismiss() {
        // Clearing every callback here is what ends the repeating countdown; the null check lets
        // dismiss run again after the handler has been dropped.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }

        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        int currentOrientation=mContext.getResources().getConfiguration().orientation;
        if(currentOrientation== Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        }else{
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }


        Window m = this.getWindow();
        // 将内容框顶到状态栏
        m.getDecorView().setPadding(0, 0, 0, 0);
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
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {

        // Starts the countdown, so it needs mBtnSubmit already set by initView; post queues the
        // first tick instead of running it inline.
        handler.post(runnable);
    }

    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // With the start value of 10, ticks show (10) down to (1), one per second, and the
            // eleventh tick, about ten seconds after the first, enables the button.
            if(countdowntime>0){
                mBtnSubmit.setTextColor(Color.parseColor("#d9d9d9"));
                mBtnSubmit.setText(LocalApplication.getInstance().getString(R.string.pop_confirm)+"（"+countdowntime+"）");
                // Blocks taps during the countdown; the else branch restores clickability once the
                // count is 0.
                mBtnSubmit.setClickable(false);
                countdowntime--;
            }else{
                mBtnSubmit.setTextColor(Color.parseColor("#000000"));
                mBtnSubmit.setClickable(true);
                mBtnSubmit.setText(LocalApplication.getInstance().getString(R.string.pop_confirm));
            }

            // Reposts in both branches, so after the count ends the enabled label is rewritten
            // every second until dismiss clears the handler.
            handler.postDelayed(runnable,1000);
        }
    };

    @Override
    public void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mTvTitle= (TextView)findViewById(R.id.tv_title);
        mTvContent = (TextView)findViewById(R.id.tv_content);
        mBtnSubmit= (TextView)findViewById(R.id.btn_submit);
        mBtnCancel= (TextView)findViewById(R.id.btn_cancel);
        // Null title or content just leaves the matching TextView empty.
        mTvTitle.setText(mTitle);
        mTvContent.setText(mContent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                // get() may return null if the weakly held callback was collected; submit then
                // only dismisses.
                if(mCallBack != null && mCallBack.get() != null) {
                    mCallBack.get().submit();
                }
                dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_hint_w;
    }

    public interface CallBack{
        void submit();
    }
}
