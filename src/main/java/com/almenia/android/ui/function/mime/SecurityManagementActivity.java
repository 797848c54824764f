/*
 * Runs the view side of a security-lock settings screen built as an MVP pair. It finds the widgets
 * and routes every click, gesture pattern and numeric code entry to mPresenter, which answers
 * through the contract's View methods. One activity shows three pages, switched by toShowPage: the
 * scrolling settings list, a two-grid gesture setup (draw, then confirm) and a two-field numeric
 * code form. Each settings row opens another screen and reports an analytics event. Leaving takes
 * the back icon or two back-key presses within two seconds.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.AllRootActivity;
import com.almenia.android.widget.LockScreenViewCallBack;
import com.almenia.android.widget.LockScreenViewGroup;
import com.almenia.android.widget.VerificationCodeView;

/**
 * 安全管理设置activity
 */
public class SecurityManagementActivity extends LocalMVPActivity<SecurityManagementActivityContract.Presenter, SecurityManagementActivityContract.View> implements SecurityManagementActivityContract.View, View.OnClickListener, VerificationCodeView.OnCodeFinishListener {
    private ImageView ivBack, ivOpenLock, ivOpenHandLock, ivOpenNumLock;
    private TextView tvTitle, tvSkip, tvHandCodeSetTitle;
    private FrameLayout flHandCodeSet;
    private NestedScrollView nestedScrollViewMain;
    private LinearLayout llSafeLockContainer, llNumCode;
    private FrameLayout flResetSafeLock, flHideDeviceManager, flSafeCodeManager, flHomePreviewManagement,flAppMask;
    /**
     * Grid 1 takes the new gesture and grid 2 its confirmation; showHandStep decides which one is
     * visible.
     */
    private LockScreenViewGroup lockScreenViewGroup1, lockScreenViewGroup2;
    /**
     * Code view 1 takes the new numeric code and view 2 its repeat; onComplete and onTextChange
     * tell them apart by reference.
     */
    private VerificationCodeView verificationCodeView1, verificationCodeView2;
    private TextView tvNumCodeSave;

    /**
     * Opens the screen with a plain Intent that carries no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SecurityManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    public SecurityManagementActivityContract.Presenter getPresenter() {
        // Builds a fresh presenter on every call rather than caching one.
        return new SecurityManagementActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_management;
    }

    @Override
    public SecurityManagementActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Delegates all start-up state to the presenter; the activity itself holds no lock
        // settings.
        mPresenter.init();
    }

    @Override
    public void initListener() {
        // Every clickable widget shares onClick, which dispatches on view id, so the fields from
        // initView must already be set here or these calls throw NullPointerException.
        this.ivBack.setOnClickListener(this);
        this.tvSkip.setOnClickListener(this);
        this.ivOpenLock.setOnClickListener(this);
        this.ivOpenHandLock.setOnClickListener(this);
        this.ivOpenNumLock.setOnClickListener(this);
        this.flResetSafeLock.setOnClickListener(this);
        this.flHideDeviceManager.setOnClickListener(this);
        this.flSafeCodeManager.setOnClickListener(this);
        this.tvNumCodeSave.setOnClickListener(this);
        this.verificationCodeView1.setOnCodeFinishListener(this);
        this.verificationCodeView2.setOnCodeFinishListener(this);
        this.flAppMask.setOnClickListener(this);
        this.flHomePreviewManagement.setOnClickListener(this);
        // Callback for the first drawing of the new gesture.
        this.lockScreenViewGroup1.toSetCallBack(new LockScreenViewCallBack() {
            @Override
            public void userLine(String pwd) {
                // A blank pattern is ignored without a toast or a reset.
                if (!StringUtil.isBlank(pwd)) {
                    // The pattern arrives as comma-separated points and two or fewer are rejected,
                    // so "1,5" is refused with a toast while "1,5,9" (three entries) is accepted.
                    String[] codeList = pwd.split("[,]");
                    if (codeList.length <= 2) {
                        Toaster.show(R.string.password_too_short);
                        lockScreenViewGroup1.resetView();
                        return;
                    }
                    // Both grids are cleared before the presenter gets the first pattern, so the
                    // confirm grid starts empty whichever step comes next.
                    lockScreenViewGroup1.resetView();
                    lockScreenViewGroup2.resetView();
                    mPresenter.toSetHand1Code(pwd);
                }
            }
        });
        // The confirmation grid applies the same three-point minimum, then passes the repeat to
        // toSetHand2Code; the activity does no comparison itself.
        this.lockScreenViewGroup2.toSetCallBack(new LockScreenViewCallBack() {
            @Override
            public void userLine(String pwd) {
                if (!StringUtil.isBlank(pwd)) {
                    String[] codeList = pwd.split("[,]");
                    if (codeList.length <= 2) {
                        Toaster.show(R.string.password_too_short);
                        lockScreenViewGroup2.resetView();
                        return;
                    }
                    lockScreenViewGroup2.resetView();
                    mPresenter.toSetHand2Code(pwd);
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        // Each widget reference is looked up once here, and each cast must match the layout's view
        // type or a ClassCastException follows.
        this.ivBack = (ImageView) findViewById(R.id.iv_activity_security_management_back);
        this.tvTitle = (TextView) findViewById(R.id.tv_activity_security_management_title);
        this.tvSkip = (TextView) findViewById(R.id.tv_activity_security_management_skip);
        this.nestedScrollViewMain = (NestedScrollView) findViewById(R.id.nsl_main);
        this.ivOpenLock = (ImageView) findViewById(R.id.iv_open_safe_code);
        this.llSafeLockContainer = (LinearLayout) findViewById(R.id.ll_safe_lock_container);
        this.ivOpenHandLock = (ImageView) findViewById(R.id.iv_open_hand_safe_code);
        this.ivOpenNumLock = (ImageView) findViewById(R.id.iv_open_num_safe_code);
        this.flResetSafeLock = (FrameLayout) findViewById(R.id.fl_reset_num_safe_lock);
        this.flHideDeviceManager = (FrameLayout) findViewById(R.id.fl_hide_device_manager);
        this.flSafeCodeManager = (FrameLayout) findViewById(R.id.fl_safe_code_manager);
        this.flHomePreviewManagement = (FrameLayout) findViewById(R.id.fl_home_preview_management);
        this.flAppMask = (FrameLayout) findViewById(R.id.fl_app_mask);
        this.flHandCodeSet = (FrameLayout) findViewById(R.id.fl_hand_code);
        this.tvHandCodeSetTitle = (TextView) findViewById(R.id.tv_hand_code_title);
        this.lockScreenViewGroup1 = (LockScreenViewGroup) findViewById(R.id.lock_hand_code1);
        this.lockScreenViewGroup2 = (LockScreenViewGroup) findViewById(R.id.lock_hand_code2);
        this.llNumCode = (LinearLayout) findViewById(R.id.ll_num_code);
        this.verificationCodeView1 = (VerificationCodeView) findViewById(R.id.vc_code1);
        this.verificationCodeView2 = (VerificationCodeView) findViewById(R.id.vc_code2);
        this.tvNumCodeSave = (TextView) findViewById(R.id.tv_num_code_save);
    }

    @Override
    public void onClick(View v) {
        // A click that FastClickUtils reports as too fast is dropped before any dispatch.
        if (FastClickUtils.IsFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_activity_security_management_back:
                mPresenter.toBack();
                break;
            case R.id.tv_activity_security_management_skip:
                this.mPresenter.toSkipNum();
                break;
            case R.id.iv_open_safe_code:
                // Here false marks a user tap on the switch; toShowPage passes true when page 2 is
                // opened with isOpenSafeCode set.
                this.mPresenter.toOpenSafeCode(false);
                // The analytics call runs after the action and is wrapped, so a reporting failure
                // only prints a stack trace and never undoes the toggle or navigation already
                // done.
                try {
                    mPresenter.collectData("Mine_secure_switch");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_open_hand_safe_code:
                this.mPresenter.toOpenHandSafeCode();
                try {
                    mPresenter.collectData("Mine_secure_gesture");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_open_num_safe_code:
                this.mPresenter.toOpenNumSafeCode();
                try {
                    mPresenter.collectData("Mine_secure_figure");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_reset_num_safe_lock:
                ResetSafeCodeActivity.toActivity(this);
                try {
                    mPresenter.collectData("Mine_secure_resetting");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_hide_device_manager:
                Bundle bundle1 = new Bundle();
                // The "type" extra selects what AllRootActivity shows; this row sends a different
                // value than the safe-code-manager row below.
                bundle1.putInt("type", 10);
                AllRootActivity.toActivity(this, bundle1);
                try {
                    mPresenter.collectData("Mine_secure_hide");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_safe_code_manager:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 11);
                AllRootActivity.toActivity(this, bundle2);
                try {
                    mPresenter.collectData("Mine_secure_select");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_num_code_save:
                // toSaveNumCode takes no arguments, so the presenter must work from the codes it
                // already received through setVerificationCode1 and setVerificationCode2.
                this.mPresenter.toSaveNumCode();
                break;
            case R.id.fl_app_mask://伪装
                AppMaskActivity.toActivity(this);
                try {
                    mPresenter.collectData("Mine_secure_pretend");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.fl_home_preview_management://桌面预览
                PreviewManagementActivity.toActivity(this);
                try {
                    mPresenter.collectData("Mine_secure_preview");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showSetHandCode(boolean isShow) {
    }

    @Override
    public void toShowSafeCode(boolean isCheck) {
        // The checked state swaps the icon and shows or hides the lock options block; GONE means
        // the hidden block takes no space.
        this.ivOpenLock.setImageResource(isCheck ? R.drawable.icon_safe_check : R.drawable.icon_safe_uncheck);
        this.llSafeLockContainer.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toCheckHandCode(boolean isCheck) {
        this.ivOpenHandLock.setImageResource(isCheck ? R.drawable.icon_safe_check : R.drawable.icon_safe_uncheck);
    }

    @Override
    public void toCheckNumCode(boolean isCheck) {
        this.ivOpenNumLock.setImageResource(isCheck ? R.drawable.icon_safe_check : R.drawable.icon_safe_uncheck);
    }

    @Override
    public void showNumCode(boolean isShow) {

    }

    @Override
    public void toShowPage(int page, boolean isOpenSafeCode) {
        // Page 0 is the settings list, 1 the gesture setup and 2 the numeric code form; any other
        // value leaves the screen unchanged.
        switch (page) {
            case 0:
                this.tvTitle.setText(R.string.security_management);
                this.nestedScrollViewMain.setVisibility(View.VISIBLE);
                this.flHandCodeSet.setVisibility(View.INVISIBLE);
                this.llNumCode.setVisibility(View.GONE);
                this.tvSkip.setVisibility(View.GONE);
                // Returning to the list clears both code fields, so old digits do not reappear on
                // a later visit to page 2.
                this.verificationCodeView1.setEmpty();
                this.verificationCodeView2.setEmpty();
                break;
            case 1:
                this.tvTitle.setText(R.string.create_hand_code);
                this.nestedScrollViewMain.setVisibility(View.GONE);
                this.flHandCodeSet.setVisibility(View.VISIBLE);
                this.llNumCode.setVisibility(View.GONE);
                // Gesture setup always restarts at step 1, the first grid.
                showHandStep(1);
                this.tvSkip.setVisibility(View.GONE);
                break;
            case 2:
                this.tvTitle.setText(R.string.set_num_code);
                this.nestedScrollViewMain.setVisibility(View.GONE);
                this.flHandCodeSet.setVisibility(View.INVISIBLE);
                this.llNumCode.setVisibility(View.VISIBLE);
                // Focus goes to the first code field, with its keyboard shown.
                this.verificationCodeView1.toShowKeyboard();
                // Skip appears only while the whole lock is being turned on, and then the
                // presenter is told to open the safe code with isOpen true; opening page 2
                // otherwise keeps skip hidden.
                this.tvSkip.setVisibility(isOpenSafeCode ? View.VISIBLE : View.GONE);
                if (isOpenSafeCode) {
                    mPresenter.toOpenSafeCode(true);
                }
                break;
        }
    }

    @Override
    public void showHandStep(int step) {
        // INVISIBLE rather than GONE keeps both grids laid out in the same frame, so switching
        // steps does not shift the layout; step values other than 1 or 2 change nothing.
        switch (step) {
            case 1:
                this.tvHandCodeSetTitle.setText(R.string.please_create_hand_code);
                this.lockScreenViewGroup1.setVisibility(View.VISIBLE);
                this.lockScreenViewGroup2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                this.tvHandCodeSetTitle.setText(R.string.please_confirm_hand_code);
                this.lockScreenViewGroup1.setVisibility(View.INVISIBLE);
                this.lockScreenViewGroup2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void onComplete(View view, String content) {
        // onComplete and onTextChange forward the same way, so the presenter holds the latest text
        // of each field, complete or not; any view other than the two code fields is ignored.
        if (view == verificationCodeView1) {
            mPresenter.setVerificationCode1(content);
        } else if (view == verificationCodeView2) {
            mPresenter.setVerificationCode2(content);
        }
    }

    @Override
    public void onTextChange(View view, String content) {
        if (view == verificationCodeView1) {
            mPresenter.setVerificationCode1(content);
        } else if (view == verificationCodeView2) {
            mPresenter.setVerificationCode2(content);
        }
    }

    /**
     * Time of the last armed back press; starting at 0 means the first press can only arm.
     */
    private long touchTime = 0;
    /**
     * Milliseconds allowed between the two back presses.
     */
    private long waitTime = 2000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down back presses are handled here; everything else falls through to the
        // default handling.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    long currentTime = System.currentTimeMillis();
                    // 两次返回键间隔小于等待时间才执行返回
                    if ((currentTime - touchTime) >= waitTime) {
                        touchTime = currentTime;
                    } else {
                        if(mPresenter!=null){
                            mPresenter.toBack();
                        }
                    }
                    // Returning true consumes every back key-down, so the default back behaviour
                    // never runs from this path.
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
