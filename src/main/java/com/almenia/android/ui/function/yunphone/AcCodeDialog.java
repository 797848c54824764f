/*
 * Full-screen dialog that shows the result of creating an authorization code, and its layout
 * depends on type. Type 1 shows the code with a copy button, and type 2 shows the order ID and
 * user ID with an OK button. The constructor stores the values, initView binds the widgets,
 * initData sets visibility and text from type, and onClick either dismisses or copies. The toast
 * and wait callbacks do nothing.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.ClipboardManager;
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

import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class AcCodeDialog extends BaseDialog2<AcCodeContract.Presenter, AcCodeContract.View> implements AcCodeContract.View, View.OnClickListener {
    private Context context;
    private FrameLayout flRoot;
    private LinearLayout llMain;
    private ImageView ivClose;
    private TextView tvStr1;
    private TextView tvOrderID;
    private TextView tvStr2;
    private TextView tvUserID;
    private TextView tvCodeStr;
    private TextView tvCode;
    private TextView tvOk;

    /**
     * Set only by the constructor. Type selects the layout, and any value other than 1 or 2 keeps
     * the layout's own visibility and makes the OK button do nothing.
     */
    private long DeviceOrderID = 0;
    private int type = 1;
    private long userUserID = 0;
    private String authorizationCode = "";

    /**
     * The context must be an Activity, because doSomethingBeforeInitView casts it for
     * ImmersionBar.
     */
    public AcCodeDialog(@NonNull Context context, long DeviceOrderID, int type, long useUserID, String authorizationCode) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.DeviceOrderID = DeviceOrderID;
        this.type = type;
        this.userUserID = useUserID;
        this.authorizationCode = authorizationCode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_ac_code;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // Hides the system bars while this dialog is up.
        ImmersionBar.with((Activity) context, this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // No dimming and a match-parent window, so the dialog's own root layout covers the whole
        // screen. Back presses and outside touches are turned off below, so it closes only through
        // onClick.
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
        if (type != 1) {
            if (type == 2) {
                tvStr1.setVisibility(View.VISIBLE);
                tvOrderID.setVisibility(View.VISIBLE);
                tvStr2.setVisibility(View.VISIBLE);
                tvUserID.setVisibility(View.VISIBLE);
                tvCodeStr.setVisibility(View.GONE);
                tvCode.setVisibility(View.GONE);
                tvOrderID.setText("" + DeviceOrderID);
                tvUserID.setText("" + userUserID);
                tvOk.setText(R.string.ok);
            }
        } else {
            tvStr1.setVisibility(View.GONE);
            tvOrderID.setVisibility(View.GONE);
            tvStr2.setVisibility(View.GONE);
            tvUserID.setVisibility(View.GONE);
            tvCodeStr.setVisibility(View.VISIBLE);
            tvCode.setVisibility(View.VISIBLE);
            // A blank code leaves tvCode with whatever text the layout gives it.
            if (!StringUtil.isBlank(authorizationCode)) {
                tvCode.setText(authorizationCode);
            }
            tvOk.setText(R.string.copy);
        }
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain gets a listener with no matching case in onClick. This makes taps on the main
        // panel get consumed there instead of reaching the root, which would dismiss.
        llMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = (FrameLayout) findViewById(R.id.fl_dlg_ac_code_root);
        llMain = (LinearLayout) findViewById(R.id.ll_dlg_ac_code_main);
        ivClose = (ImageView) findViewById(R.id.iv_dlg_ac_code_close);
        tvStr1 = (TextView) findViewById(R.id.tv_dlg_ac_code_str1);
        tvOrderID = (TextView) findViewById(R.id.tv_dlg_ac_code_orderid);
        tvStr2 = (TextView) findViewById(R.id.tv_dlg_ac_code_str2);
        tvUserID = (TextView) findViewById(R.id.tv_dlg_ac_code_use_uid);
        tvCodeStr = (TextView) findViewById(R.id.tv_dlg_ac_code_code_str);
        tvCode = (TextView) findViewById(R.id.tv_dlg_ac_code_code);
        tvOk = (TextView) findViewById(R.id.tv_dlg_ac_code_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping outside the panel or on the close icon dismisses in both modes.
            case R.id.fl_dlg_ac_code_root:
            case R.id.iv_dlg_ac_code_close:
                dismiss();
                break;
            case R.id.tv_dlg_ac_code_ok:
                if (type != 1) {
                    if (type == 2) {
                        dismiss();
                    }
                } else {
                    // When the code is blank, nothing is copied and no toast is shown. After a
                    // copy the dialog stays open.
                    if (!StringUtil.isBlank(authorizationCode)) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                        cm.setText(authorizationCode);
                        Toaster.show(getContext().getResources().getString(R.string.copy_clipboard_success));
                    }
                }
                break;
        }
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
    public AcCodeContract.Presenter getPresenter() {
        return new AcCodePresenter();
    }

    @Override
    public AcCodeContract.View getMvpView() {
        return this;
    }
}
