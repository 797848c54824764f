/*
 * Shows a message's title and content in a full-screen, undimmed dialog that neither the back key
 * nor an outside tap can close, and records the message ID for the current user when data is
 * bound. Every tap goes through one click handler. The outer frame dismisses the dialog, the inner
 * frame follows the message's redirect path, and the close icon notifies event subscribers before
 * dismissing. initView must run before initData and initListener, because both use the view fields
 * it fills.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.application.BaseApplication;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.model.UserManager;

import com.lib.base.mvp.dialog.BaseDialog2;

import org.greenrobot.eventbus.EventBus;

public class MsgTipDialog extends BaseDialog2<MsgTipContract.Presenter, MsgTipContract.View> implements MsgTipContract.View, View.OnClickListener {

    /**
     * Used to start redirect activities from the click handler.
     */
    private Context context;

    private MsgInfo msgInfo;

    public MsgTipDialog(@NonNull Context context, MsgInfo msgInfo) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.msgInfo = msgInfo;
    }

    private FrameLayout flRoot;
    private FrameLayout flMain;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        final Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width and height let the layout cover the whole
        // window, and dimAmount 0 leaves the screen behind it undarkened.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0F;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces whatever flags the attributes already carried with
        // FLAG_LAYOUT_IN_SCREEN alone.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(params);
        // With both set to false, the dialog closes only through the dismiss calls in onClick.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        if (msgInfo != null) {
            // A null or blank Title or Content is shown as an empty string, which also clears any
            // text set in the layout.
            tvTitle.setText(!StringUtil.isBlank(msgInfo.Title) ? msgInfo.Title : "");
            tvContent.setText(!StringUtil.isBlank(msgInfo.Content) ? msgInfo.Content : "");
        }
        // The key appends the current user ID to a fixed prefix, so each user keeps a separate
        // stored message ID.
        SharedPreUtil.put(BaseApplication.getContext(), "splastmsgid" + UserManager.getInstance().getUserId(), msgInfo.ID);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_msg_tip_root);
        flMain = findViewById(R.id.fl_dlg_msg_tip_main);
        ivClose = findViewById(R.id.iv_dlg_msg_tip_close);
        tvTitle = findViewById(R.id.tv_dlg_msg_tip_title);
        tvContent = findViewById(R.id.tv_dlg_msg_tip_content);
    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_msg_tip;
    }

    @Override
    public MsgTipContract.Presenter getPresenter() {
        // A new presenter is built on each call.
        return new MsgTipPresenter();
    }

    @Override
    public MsgTipContract.View getMvpView() {
        return this;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view ID, and the inner frame case does not dismiss, so the dialog stays
        // open after a redirect.
        switch (view.getId()) {
            case R.id.fl_dlg_msg_tip_root:
                dismiss();
                break;
            case R.id.fl_dlg_msg_tip_main:
                if (msgInfo != null && !StringUtil.isBlank(msgInfo.RedirectPath)) {
                    // Type 1 hands the path to any app that handles a VIEW intent for that URI,
                    // type 2 opens it in WebViewActivity, and any other type does nothing.
                    switch (msgInfo.RedirectType){
                        case 1:
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(msgInfo.RedirectPath);
                            intent.setData(content_url);
                            // If no app can handle the URI, the exception is only logged and the
                            // dialog remains open.
                            try {
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            WebViewActivity.toActivity(context, msgInfo.RedirectPath);
                            break;
                    }
                }
                break;
            case R.id.iv_dlg_msg_tip_close:
                //更新一下
                EventBus.getDefault().post(new Event.toShowMsgCount(false, false, new MsgInfo()));
                dismiss();
                break;
        }
    }
}
