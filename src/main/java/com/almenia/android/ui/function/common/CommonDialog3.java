/*
 * Shows a full-screen confirmation dialog with a title, a message and cancel/OK buttons, whose
 * texts all come from the constructor. The constructor only stores values. initView looks up the
 * views, initData copies the stored texts into them, and initListener wires the clicks, so the
 * last two depend on initView having run. Tapping the backdrop or cancel just closes the dialog.
 * OK calls listener.commit() and then closes it. dismiss releases the ImmersionBar state tied to
 * the host Activity before closing the window.
 */
package com.almenia.android.ui.function.common;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.BarHide;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class CommonDialog3 extends BaseDialog2<CommonDialog2Contract.Presenter, CommonDialog2Contract.View>
        implements CommonDialog2Contract.View, View.OnClickListener {

    private FrameLayout flRoot;
    private LinearLayout llMain;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvOk;
    private String okText = "";
    private String cancelText = "";

    private CommonDialogListener listener;
    private boolean isHideClose = false;//是否隐藏关闭

    /**
     * Must be an Activity, because doSomethingBeforeInitView and dismiss both cast it; any other
     * Context throws ClassCastException there.
     */
    private Context context;
    private String title;
    private String content;


    /**
     * The views don't exist yet, so the texts are only kept here and applied later in initData.
     */
    public CommonDialog3(@NonNull Context context,
                         String title,
                         String content,
                         String cancelText,
                         String okText,
                         CommonDialogListener listener) {
        super(context, R.style.fullscreen_dialog);

        this.context = context;

        this.listener = listener;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;
    }


    /**
     * Same as the other constructor, but also records isHideClose.
     */
    public CommonDialog3(@NonNull Context context,
                         String title,
                         String content,
                         String cancelText,
                         String okText,
                         boolean isHideClose,
                         CommonDialogListener listener
    ) {
        super(context, R.style.fullscreen_dialog);

        this.context = context;

        this.listener = listener;
        this.title = title;
        this.content = content;
        this.okText = okText;
        this.cancelText = cancelText;

        this.isHideClose = isHideClose;
    }




    /**
     * The wait and toast callbacks of the view contract are left empty, so this dialog never shows
     * a wait state or a message.
     */
    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showToast(final String msg) {

    }

    @Override
    public void dismiss() {
        // Releases the immersion bar registered for this dialog in doSomethingBeforeInitView
        // before the window goes away.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        //隐藏状态栏
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                .navigationBarColor(R.color.tran)
                .init();

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        // With no dimming and MATCH_PARENT in both directions, the dialog's own root layout covers
        // the whole screen and acts as the backdrop. Assigning flags replaces every existing
        // window flag with FLAG_LAYOUT_IN_SCREEN.
        layout.dimAmount = 0.0f;
        layout.width = WindowManager.LayoutParams.MATCH_PARENT;
        layout.height = WindowManager.LayoutParams.MATCH_PARENT;
        layout.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(layout);
        // Back and outside touches can't close it, so the only way out is the click paths in
        // onClick.
        this.setCancelable(false);//不可取消
        this.setCanceledOnTouchOutside(false);//点击外部不可关闭
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_common3;
    }

    @Override
    public void initView() {
        // findViewById returns null for an id that is missing from dlg_common3, and initData and
        // initListener would then dereference that null.
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_common2_root);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_common2_main);
        tvTitle = (TextView) findViewById(R.id.iv_dlg_common2_title);
        tvContent = (TextView) findViewById(R.id.tv_dlg_common2_content);
        tvCancel = (TextView) findViewById(R.id.tv_dlg_common2_cancel);
        tvOk = (TextView) findViewById(R.id.tv_dlg_common2_ok);
    }

    @Override
    public void initData() {
        tvTitle.setText(title);
        tvContent.setText(content);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain falls to the default branch, but being clickable it consumes taps on the card, so
        // they don't reach flRoot and close the dialog.
        llMain.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Backdrop and cancel close the dialog without notifying the listener; the listener
            // has no cancel callback.
            case R.id.fl_dlg_common2_root:
            case R.id.tv_dlg_common2_cancel:
                dismiss();
                break;

            case R.id.tv_dlg_common2_ok:
                // A null listener is allowed; OK then only closes the dialog.
                if (listener != null) {
                    listener.commit();
                }
                dismiss();
                break;
            default:
                break;
        }

    }

    @Override
    public CommonDialog2Contract.View getMvpView() {
        return this;
    }

    @Override
    public CommonDialog2Contract.Presenter getPresenter() {
        // Each call creates a new presenter instance.
        return new CommonDialog2Presenter();
    }


}
