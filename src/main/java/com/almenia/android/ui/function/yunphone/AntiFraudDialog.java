/*
 * Full-screen dialog that shows an anti-fraud image from page 1009's URL, with a checkbox to hide
 * it for today. Taps go to AntiFraudPresenter, which sends the checkbox state back through
 * setIsTodayTip. On close, the presenter saves the choice and then calls dismiss here. The
 * presenter needs the type from init so that it saves under the same key the caller checks.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.log.MLog;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.inf.AntiFraudDialogListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lib.base.mvp.dialog.BaseDialog2;

public class AntiFraudDialog extends BaseDialog2<AntiFraudContract.Presenter, AntiFraudContract.View> implements AntiFraudContract.View, View.OnClickListener {
    private Context context;
    private FrameLayout flRoot;
    private FrameLayout flMain;
    private ImageView ivMain;
    private LinearLayout llToday;
    private ImageView ivToday;
    private ImageView ivClose;
    private TextView tvClose;

    /**
     * Optional, set through setListener.
     */
    private AntiFraudDialogListener listener;

    private int type = 0;//1：开通授权码

    public AntiFraudDialog(@NonNull Context context, int type) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_anti_fraud;
    }

    @Override
    public void dismiss() {
        // This runs for every close, including the one the presenter triggers, so the listener
        // hears about each dismissal.
        if (listener != null) {
            listener.dismiss();
        }
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // No dimming and a match-parent window. Back presses and outside touches are turned off,
        // so only the close controls end the dialog.
        attributes.dimAmount = 0f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(attributes);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        // Logs the image URL under the tag dev.
        MLog.d("dev","防诈骗图"+ PreManager.getInstance().getAppOpenPageUrl(1009));
        try {
            // The memory and disk caches are skipped, so the image is fetched again each time. The
            // anti icon shows while loading and on failure, and a thrown exception is printed
            // without stopping init.
            Glide.with(context).load(PreManager.getInstance().getAppOpenPageUrl(1009))
                    .placeholder(R.drawable.icon_anti)
                    .error(R.drawable.icon_anti)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ivMain);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Passes type so the key the presenter saves under matches the key the caller checks.
        mPresenter.init(type);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // flMain has a listener but no case in onClick, so taps on the image are consumed instead
        // of reaching the root, which closes.
        flMain.setOnClickListener(this);
        llToday.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_anti_fraud_root);
        flMain = (FrameLayout) findViewById(R.id.fl_dlg_anti_fraud_main);
        ivMain = (ImageView) findViewById(R.id.iv_dlg_anti_fraud_main);
        llToday = (LinearLayout) findViewById(R.id.ll_dlg_anti_fraud_today_no_tip);
        ivToday = (ImageView) findViewById(R.id.iv_dlg_anti_fraud_today_no_tip);
        ivClose = (ImageView) findViewById(R.id.iv_dlg_anti_fraud_close);
        tvClose = (TextView) findViewById(R.id.tv_dlg_anti_fraud_close);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_dlg_anti_fraud_root:
            // All three close controls go through the presenter, so a ticked checkbox is saved
            // before the dialog closes.
            case R.id.iv_dlg_anti_fraud_close:
            case R.id.tv_dlg_anti_fraud_close:
                mPresenter.dismiss();
                break;
            case R.id.ll_dlg_anti_fraud_today_no_tip:
                mPresenter.changeCheck();
                break;
        }
    }

    @Override
    public void setIsTodayTip(boolean isTodayTip) {
        // True shows the checked icon.
        ivToday.setImageResource(isTodayTip ? R.drawable.icon_tip_check : R.drawable.icon_tip_uncheck);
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
    public AntiFraudContract.Presenter getPresenter() {
        return new AntiFraudPresenter();
    }

    @Override
    public AntiFraudContract.View getMvpView() {
        return this;
    }

    public void setListener(AntiFraudDialogListener listener) {
        this.listener = listener;
    }
}
