/*
 * A full-screen, non-cancelable dialog that offers a choice to continue or to exit, and announces
 * itself through EventBus showBlack events: true while it is set up, false when it closes. It
 * follows the MVP contract. initData starts the presenter from getPresenter, and the contract lets
 * that presenter update the exit-button countdown text and trigger an exit. User choices go to the
 * TimeOutDialogListener: continue calls its dismiss() and closes the dialog, exit calls its exit()
 * and leaves the dialog open.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lib.base.mvp.dialog.BaseDialog2;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.TimeOutDialogListener;
import com.almenia.data.bean.Event;

import org.greenrobot.eventbus.EventBus;

import me.jessyan.autosize.AutoSizeConfig;

public class TimeOutDialog extends BaseDialog2<TimeOutDialogContract.Presenter,TimeOutDialogContract.View> implements TimeOutDialogContract.View,View.OnClickListener
{
    /**
     * Receives the user's choice. The exit paths check it for null, but the continue path calls it
     * directly.
     */
    private TimeOutDialogListener listener;

    private FrameLayout flRoot,flMain;
    private TextView tvExit,tvGoon;
    private Context context;

    public TimeOutDialog(@NonNull Context context,TimeOutDialogListener listener) {
        super(context, R.style.dialog_style1);
        this.listener=listener;
        this.context=context;
    }

    @Override
    public void dismiss() {
        // Pairs with the showBlack(true) posted during setup. Subscribers therefore see one false
        // for each true, whichever click closes the dialog.
        EventBus.getDefault().post(new Event.showBlack(false));
        super.dismiss();

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        EventBus.getDefault().post(new Event.showBlack(true));

        // AutoSize design size follows orientation: 780x360 dp in landscape, 360x780 dp in
        // portrait. The layout therefore scales against the long side in the right axis.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(780)
                    .setDesignHeightInDp(360);
        }else{
            AutoSizeConfig.getInstance()
                    .setDesignWidthInDp(360)
                    .setDesignHeightInDp(780);
        }

        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Zero dim keeps whatever is behind the dialog undarkened. The dialog itself covers the
        // whole window.
        layoutParams.dimAmount = 0.0f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // This is a plain assignment, so it replaces every flag already on the window with
        // FLAG_LAYOUT_IN_SCREEN alone.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(layoutParams);
        // Back and outside taps cannot close the dialog, so it only leaves through the click
        // handlers or a listener action.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.dlg_time_out;
    }

    @Override
    public TimeOutDialogContract.Presenter getPresenter() {
        // Returns a fresh presenter instance each time it is called.
        return new TimeOutDialogPresenter();
    }

    @Override
    public void initData()
    {
        mPresenter.init();
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain gets a listener but has no case in onClick. Taps on the panel are consumed there
        // and never reach flRoot, so they do not count as a continue.
        flMain.setOnClickListener(this);
        tvExit.setOnClickListener(this);
        tvGoon.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot=findViewById(R.id.fl_dlg_timeout_root);
        flMain=findViewById(R.id.fl_dlg_timeout_main);
        tvExit=findViewById(R.id.tv_dlg_timeout_exit);
        tvGoon=findViewById(R.id.tv_dlg_timeout_goon);

    }

    @Override
    public TimeOutDialogContract.View getMvpView() {
        return this;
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
    public void onClick(View v) {
        switch (v.getId())
        {
            // A tap on the full-screen backdrop behaves exactly like the continue button.
            case R.id.fl_dlg_timeout_root:
            case R.id.tv_dlg_timeout_goon:
                listener.dismiss();
                dismiss();
                break;
            case R.id.tv_dlg_timeout_exit:
                // Exit only notifies the listener and does not dismiss the dialog, so closing it
                // is left to the listener.
                if(listener!=null)
                {
                    listener.exit();
                }
                break;
        }
    }

    @Override
    public void toExit() {
        if(listener!=null)
        {
            listener.exit();
        }
    }

    @Override
    public void toSetCountDownTv(int maxTime) {
        // Guards against calls made before initView has bound tvExit. For example, maxTime 5 gives
        // the exit_now string followed by "(5S)".
        if(tvExit!=null&&context!=null)
        {
            tvExit.setText(context.getResources().getString(R.string.exit_now)+"("+maxTime+"S)");
        }
    }
}
