/*
 * Shows a full-screen dialog that the user cannot cancel, with a message, a cancel button and a
 * submit button. The overridden base hooks set up the window, find the views, attach the click
 * handling and supply the layout. A button press forwards to a weakly held CallBack and then
 * closes the dialog.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.commcon.widget.base.LocalDialog;
import com.almenia.android.R;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.AutoSizeConfig;

public class Hint2Dialog extends LocalDialog implements View.OnClickListener {
    private TextView mTvContent;
    private TextView mBtnCancel;
    private TextView mBtnSubmit;


    private String mContent;
    /**
     * Held weakly: once the caller's callback has been collected, the buttons only dismiss the
     * dialog.
     */
    private WeakReference<CallBack> mCallBack;


    public Hint2Dialog(@NonNull Context context, String content, CallBack callBack) {
        super(context, R.style.dialog_style1);
        mCallBack = new WeakReference<>(callBack);
        this.mContent = content;
        // Kept so doSomethingBeforeInitView can read the current orientation.
        mContext = context;
    }

    private Context mContext;

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // Switches the shared AutoSizeConfig design size to 780x360dp in landscape and to
        // 360x780dp otherwise.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        }else{
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.dimAmount = 0f; // 去背景遮罩
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces any flags already set, leaving FLAG_LAYOUT_IN_SCREEN as the
        // only one.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);


        // Neither the back key nor a touch outside closes the dialog; only the two buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initListener() {
        // Relies on initView having already found the buttons; otherwise these calls hit null
        // fields.
        mBtnCancel.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void initView() {
        mTvContent = findViewById(R.id.tv_content);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mTvContent.setText(mContent);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            // Cancel calls CallBack.cancel() when the callback is still held, then dismisses.
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().cancel();
            }
            dismiss();
        } else if (id == R.id.btn_submit) {
            // Submit follows the same pattern as cancel, calling CallBack.submit() instead.
            if (mCallBack != null && mCallBack.get() != null) {
                mCallBack.get().submit();
            }
            dismiss();
        }
    }



    public interface CallBack {
        void cancel();

        void submit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_hint_2;
    }


    @Override
    public void initData() {

    }
}
