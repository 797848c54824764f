/*
 * Shows a full-screen, non-cancelable dialog that asks for a safety code. The code is either a
 * pattern drawn on LockScreenViewGroup or digits typed into VerificationCodeView. initData sets
 * BaseContranst.isShowDeviceInfoDlg and calls the presenter's init, which calls setType to choose
 * the input mode. Entered codes go to the presenter, which answers through toSetHandStatus or
 * toNumCodeSuccess. On a match the listener's isSuccess runs and the dialog closes; the close
 * icon, a root tap and the forgot link also close it.
 */
package com.almenia.android.ui.function.mime;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.BarHide;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.widget.LockScreenViewCallBack;
import com.almenia.android.widget.LockScreenViewGroup;
import com.almenia.android.widget.VerificationCodeView;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Serves as its own MVP view: getMvpView returns this, and the presenter drives the mode switch
 * and the verification results through the View methods below.
 */
public class SafeCodeDialog extends BaseDialog2<SafeCodeContract.Presenter, SafeCodeContract.View> implements SafeCodeContract.View, View.OnClickListener, VerificationCodeView.OnCodeFinishListener {
    /**
     * Must be an Activity: dismiss casts it for ImmersionBar without a catch, while
     * doSomethingBeforeInitView catches a failed cast.
     */
    private Context context;
    private FrameLayout flMain;
    private FrameLayout flRoot;
    private ImageView ivClose;
    /**
     * Gets isSuccess after a matching code and close from the close icon or a root tap; the
     * success paths skip it when null.
     */
    private SafeCodeDialogListener listener;
    private LockScreenViewGroup lockScreenViewGroup;
    private TextView tvError;
    private TextView tvForgot;
    private TextView tvTitle;
    private TextView tvType;
    private VerificationCodeView verificationCodeView;

    public SafeCodeDialog(@NonNull Context context, SafeCodeDialogListener safeCodeDialogListener) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.listener = safeCodeDialogListener;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes. The flag cleared here is the one initData
        // sets, and the ImmersionBar state bound to this dialog is released before the base
        // dismiss runs.
        this.verificationCodeView.toHideKeyboard();
        BaseContranst.isShowDeviceInfoDlg = false;
        ImmersionBar.destroy((Activity) this.context, this);
        super.dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Back key closes the dialog
        if (keyEvent.getKeyCode() == 4) {
            dismiss();
        }
        // The key event still reaches the base dispatch after dismiss.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        try {
            // Hides the status and navigation bars for this dialog's window. Any failure,
            // including a context that is not an Activity, is only printed.
            ImmersionBar.with((Activity) this.context, this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Orientation 2 is landscape. The AutoSize design size is swapped to 780x360 dp or 360x780
        // dp, so layout scaling follows the current orientation; getLayoutId sets the same values.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        } else {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        Window window = getWindow();
        // Zero decor padding, centre gravity (17), MATCH_PARENT width and height (-1) and zero dim
        // make the dialog cover the whole screen without darkening it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(17);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.dimAmount = 0.0f;
        attributes.width = -1;
        attributes.height = -1;
        // Assigning rather than OR-ing replaces every flag already on the window with
        // FLAG_LAYOUT_IN_SCREEN alone.
        attributes.flags = 256;
        window.setAttributes(attributes);
        // Neither back-cancel nor an outside touch closes it; only the explicit dismiss calls in
        // dispatchKeyEvent and onClick do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // Both layouts must contain every id that initView looks up, because initListener uses
        // those views without null checks.
        if (this.context.getResources().getConfiguration().orientation == 2) {
            MLog.d("dialog", "YunPhoneChangeDeviceDialog横屏");
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            return R.layout.dlg_safe_code_land;
        }
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        MLog.d("dialog", "YunPhoneChangeDeviceDialog竖屏");
        return R.layout.dlg_safe_code;
    }

    @Override
    public void initData() {
        // Set before the presenter starts; dismiss clears it again.
        BaseContranst.isShowDeviceInfoDlg = true;
        this.mPresenter.init();
    }

    @Override
    public void initListener() {
        this.flRoot.setOnClickListener(this);
        // onClick has no branch for flMain, so a tap on it does nothing.
        this.flMain.setOnClickListener(this);
        this.ivClose.setOnClickListener(this);
        this.tvType.setOnClickListener(this);
        this.tvForgot.setOnClickListener(this);
        this.lockScreenViewGroup.toSetCallBack(new LockScreenViewCallBack() {
            @Override
            public void userLine(String content) {
                // The pattern arrives as comma-separated points, and blank input is ignored. Two
                // or fewer points ("1,5" splits into 2) are rejected with a toast and a reset.
                // "1,2,3" splits into 3 and goes to the presenter.
                if (!StringUtil.isBlank(content)) {
                    if (content.split("[,]").length <= 2) {
                        Toaster.show(R.string.password_too_short);
                        SafeCodeDialog.this.lockScreenViewGroup.resetView();
                        return;
                    }
                    ((SafeCodeContract.Presenter) SafeCodeDialog.this.mPresenter).toCheckHandCode(content);
                }
            }
        });
        // Digit entry is reported through onComplete.
        this.verificationCodeView.setOnCodeFinishListener(this);
    }

    @Override
    public void initView() {
        this.flRoot = (FrameLayout) findViewById(R.id.fl_dlg_safe_code_root);
        this.flMain = (FrameLayout) findViewById(R.id.fl_dlg_safe_code_main);
        this.ivClose = (ImageView) findViewById(R.id.iv_dlg_safe_code_close);
        this.tvTitle = (TextView) findViewById(R.id.tv_dlg_safe_code_title);
        this.lockScreenViewGroup = (LockScreenViewGroup) findViewById(R.id.lock_dlg_safe_code_title);
        this.verificationCodeView = (VerificationCodeView) findViewById(R.id.vc_dlg_safe_code);
        this.tvError = (TextView) findViewById(R.id.tv_dlg_safe_code_error);
        this.tvType = (TextView) findViewById(R.id.tv_dlg_safe_code_type);
        this.tvForgot = (TextView) findViewById(R.id.tv_dlg_safe_code_forgot);
    }

    @Override
    public void onClick(View view) {
        // Root tap and close icon call listener.close, then dismiss. The forgot link dismisses and
        // opens ResetSafeCodeActivity, and the type link asks the presenter to toggle the mode.
        // Any other id, such as flMain, does nothing.
        int id = view.getId();
        if (id != R.id.fl_dlg_safe_code_root && id != R.id.iv_dlg_safe_code_close) {
            if (id != R.id.tv_dlg_safe_code_forgot) {
                if (id == R.id.tv_dlg_safe_code_type) {
                    this.mPresenter.toChangeType();
                    return;
                }
                return;
            }
            dismiss();
            ResetSafeCodeActivity.toActivity(getContext());
            return;
        }
        this.listener.close();
        dismiss();
    }

    @Override
    public void onComplete(View view, String content) {
        // Runs once the digit boxes are full; the whole entry goes to the presenter for checking.
        this.mPresenter.toCheckNumCode(content);
    }

    @Override
    public void onTextChange(View view, String content) {
    }

    @Override
    public void resetView() {
        this.lockScreenViewGroup.resetView();
    }

    @Override
    public void setType(boolean allowChange, int type) {
        // The switch link appears only when allowChange is true, and its text names the other
        // mode. Type 1 shows the pattern and hides the digits and their keyboard; any other value
        // shows digit entry and opens the keyboard.
        this.tvType.setVisibility(allowChange ? View.VISIBLE : View.GONE);
        if (type == 1) {
            this.verificationCodeView.toHideKeyboard();
            this.tvTitle.setText(R.string.please_input_hand_safe_code);
            this.lockScreenViewGroup.setVisibility(View.VISIBLE);
            this.verificationCodeView.setVisibility(View.GONE);
            this.tvType.setText(R.string.num_safe_code_unlock);
            return;
        }
        this.tvTitle.setText(R.string.please_input_num_safe_code);
        this.lockScreenViewGroup.setVisibility(View.GONE);
        this.verificationCodeView.setVisibility(View.VISIBLE);
        this.verificationCodeView.toShowKeyboard();
        this.tvType.setText(R.string.hand_safe_code_unlock);
    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void showWait() {
    }

    @Override
    public void toNumCodeSuccess(boolean isSuccess) {
        // On failure an error text shows and the digit boxes are emptied for another try. On
        // success with a null listener, the dialog stays open.
        if (isSuccess) {
            if (this.listener != null) {
                this.listener.isSuccess();
                dismiss();
                return;
            }
            return;
        }
        this.tvError.setText("验证失败请重新尝试");
        this.verificationCodeView.setEmpty();
    }

    @Override
    public void toSetHandStatus(boolean isSuccess) {
        // The pattern view shows the success or failure state first. On failure the pattern is not
        // reset here.
        this.lockScreenViewGroup.toSetSuccessStatus(isSuccess);
        if (isSuccess) {
            if (this.listener != null) {
                this.listener.isSuccess();
                dismiss();
                return;
            }
            return;
        }
        this.tvError.setText("验证失败请重新尝试");
    }

    @Override
    public SafeCodeContract.Presenter getPresenter() {
        // Returns a new SafeCodePresenter on each call.
        return new SafeCodePresenter();
    }

    @Override
    public void dismissWait() {
    }

    @Override
    public SafeCodeContract.View getMvpView() {
        return this;
    }
}
