/*
 * Runs a screen where the user first confirms the signed-in account with a code sent to its email
 * or phone, then draws a gesture pattern twice, and then enters a numeric code twice or skips that
 * step. The activity keeps no flow state. It forwards every tap, drawn pattern and digit entry to
 * the presenter (mPresenter, created by getPresenter). The presenter answers through setGetCount,
 * showHandStep, toShowPage and toFinish. Switching pages only changes view visibility: the
 * verification frame, the gesture frame with its two stacked lock views, and the numeric-code
 * layout.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.android.widget.LockScreenViewCallBack;
import com.almenia.android.widget.LockScreenViewGroup;
import com.almenia.android.widget.VerificationCodeView;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;

/**
 * des:重置安全码
 * 1.更改安全码   设置安全码
 * 1.通过手机号重置安全码
 */
public class ResetSafeCodeActivity extends LocalMVPActivity<ResetSafeCodeActivityContract.Presenter, ResetSafeCodeActivityContract.View> implements
        ResetSafeCodeActivityContract.View,View.OnClickListener, VerificationCodeView.OnCodeFinishListener
{
    private ImageView ivBack;
    private TextView tvSkip;
    private TextView tvTitle;

    /**
     * Nothing in toShowPage hides this frame; showHandStep hides it when the first gesture step is
     * shown.
     */
    private FrameLayout flPage1;//手机号重置

    //第一页
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private TextView tvNext;//下一步


    /**
     * Holds a shared title and two lock views, one for the first drawing and one for the
     * confirmation; showHandStep keeps exactly one of them visible.
     */
    private FrameLayout flHandCodeSet;//手势面
    private TextView tvHandCodeSetTitle;
    private LockScreenViewGroup lockScreenViewGroup1;
    private LockScreenViewGroup lockScreenViewGroup2;


    /**
     * Holds two code views, one for entering the code and one for repeating it; the presenter
     * compares the two strings when the user saves.
     */
    private LinearLayout llNumCode;
    private VerificationCodeView verificationCodeView1;
    private VerificationCodeView verificationCodeView2;
    private TextView tvNumCodeSave;
    private long waitTime =2000;
    private long touchTime =0;
    /**
     * Starts the screen without extras; initData reads the account from UserManager instead.
     */
    public static void toActivity(Context context){
        Intent intent = new Intent(context,ResetSafeCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Binds every view field; initListener and initData dereference these fields, so the fields
     * stay null until this runs.
     */
    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_reset_safe_code_back);
        tvTitle = findViewById(R.id.tv_reset_safe_code_title);
        tvSkip = findViewById(R.id.tv_reset_safe_code_skip);
        flPage1 = findViewById(R.id.fl_reset_safe_code_page1);

        etPhone = findViewById(R.id.et_reset_safe_code_phone);
        etCode = findViewById(R.id.et_reset_safe_code_code);
        tvGetCode = findViewById(R.id.tv_reset_safe_code_getcode);
        tvNext = findViewById(R.id.tv_reset_safe_code_next);

        flHandCodeSet = findViewById(R.id.fl_hand_code);
        tvHandCodeSetTitle = findViewById(R.id.tv_hand_code_title);
        lockScreenViewGroup1 = findViewById(R.id.lock_hand_code1);
        lockScreenViewGroup2 = findViewById(R.id.lock_hand_code2);

        llNumCode = findViewById(R.id.ll_num_code);
        verificationCodeView1 = findViewById(R.id.vc_code1);
        verificationCodeView2 = findViewById(R.id.vc_code2);
        tvNumCodeSave = findViewById(R.id.tv_num_code_save);
    }

    @Override
    public void initData() {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The isEcalc flavor uses the email account and other flavors use the mobile phone, the
        // same choice commit makes in the presenter; a null user or a blank account leaves the
        // field empty.
        String account = userInfo == null ? null : (FlavorUtils.isEcalc()?userInfo.EmailAccount : userInfo.MobilePhone);
        if (userInfo != null && !StringUtil.isBlank(account) ) {
            etPhone.setText(account);
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvNumCodeSave.setOnClickListener(this);
        verificationCodeView1.setOnCodeFinishListener(this);
        verificationCodeView2.setOnCodeFinishListener(this);
        // The pattern arrives as comma-separated points, and fewer than three points is rejected:
        // "1,2" splits into 2 parts and shows the too-short toast, while "1,2,3" splits into 3 and
        // is accepted.
        lockScreenViewGroup1.toSetCallBack(new LockScreenViewCallBack() {
            @Override
            public void userLine(String text) {
                if (!StringUtil.isBlank(text)) {
                    String[] test = text.split("[,]");
                    if (test.length <= 2) {
                        // 密码太短
                        Toaster.show(R.string.password_too_short);
                        lockScreenViewGroup1.resetView();
                    } else {
                        // Both grids are cleared before the presenter stores the pattern and calls
                        // showHandStep(2), so the confirmation view starts empty.
                        lockScreenViewGroup1.resetView();
                        lockScreenViewGroup2.resetView();
                        mPresenter.toSetHand1Code(text);
                    }
                }
            }
        });
        lockScreenViewGroup2.toSetCallBack(new LockScreenViewCallBack() {
            @Override
            public void userLine(String text) {
                if (!StringUtil.isBlank(text)) {
                    String[] test = text.split("[,]");
                    if (test.length <= 2) {
                        // 密码太短
                        Toaster.show(R.string.password_too_short);
                        lockScreenViewGroup2.resetView();
                    } else {
                        // Only this view is cleared; if the presenter finds a mismatch it only
                        // shows a toast, so the user redraws here and is compared against the
                        // stored first pattern.
                        lockScreenViewGroup2.resetView();
                        mPresenter.toSetHand2Code(text);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too soon after the previous one are dropped for every button, back
        // included.
        if (FastClickUtils.IsFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.iv_reset_safe_code_back:
                mPresenter.toBack();
                break;
            case R.id.tv_reset_safe_code_getcode:
                // The trimmed address is only used to request a code; commit verifies against the
                // account in UserManager, not against this field.
                String phone = etPhone.getText().toString().trim();
                mPresenter.toGetCode(phone);
                break;
            case R.id.tv_reset_safe_code_next:
                // Only emptiness is checked here, and the code is sent untrimmed.
                if (TextUtils.isEmpty(etCode.getText().toString())){
                    Toaster.show(R.string.hint_please_code);
                    return;
                }
                mPresenter.commit(etCode.getText().toString());
                break;
            case R.id.tv_num_code_save:
                mPresenter.toSaveNumCode();
                break;
            case R.id.tv_reset_safe_code_skip:
                mPresenter.toSkipNum();
                break;
        }
    }

    /**
     * 数字码输入完成回调  抽象方法回调
     *
     * @param content
     */
    @Override
    public void onComplete(View view, String content) {
        // Both code views feed the same presenter slots, picked by object identity, so the
        // presenter always holds the latest text, whether complete or not.
        if (view == verificationCodeView1){
            mPresenter.setVerificationCode1(content);
        } else if (view == verificationCodeView2){
            mPresenter.setVerificationCode2(content);
        }
    }

    /**
     * 监听手机或者其他设备的物理按键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the presenter so the double-press rule on the numeric
        // page applies, and the event is consumed even when mPresenter is null.
        if (event.getAction()==KeyEvent.ACTION_DOWN&&KeyEvent.KEYCODE_BACK==keyCode){
            if (mPresenter != null){
                mPresenter.toBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听变化 抽象方法回调
     *
     * @param content
     */
    @Override
    public void onTextChange(View view, String content) {
        if (view == verificationCodeView1){
            mPresenter.setVerificationCode1(content);
        } else if (view == verificationCodeView2){
            mPresenter.setVerificationCode2(content);
        }
    }

    /**
     * 设置获取验证码的数字倒计时
     * @param getCount
     */
    @Override
    public void setGetCount(int getCount) {
        // The presenter's countdown calls this with 60 down to 1, shown greyed (for example
        // "59s"), and then with 0, which restores the get-code label and accent color.
        if (tvGetCode != null){
            if (getCount > 0){
                tvGetCode.setText(getCount +"s");
                tvGetCode.setTextColor(Color.parseColor("#9aa4b1"));
            }else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#6982ff"));
            }
        }
    }

    @Override
    public void showHandStep(int step) {
        // INVISIBLE rather than GONE keeps the hidden lock view's layout space; step values other
        // than 1 and 2 change nothing.
        switch (step){
            case 1://创建
                tvHandCodeSetTitle.setText(R.string.please_create_hand_code);
                lockScreenViewGroup1.setVisibility(View.VISIBLE);
                lockScreenViewGroup2.setVisibility(View.INVISIBLE);
                flPage1.setVisibility(View.GONE);
                break;
            case 2://确认
                tvHandCodeSetTitle.setText(R.string.please_confirm_hand_code);
                lockScreenViewGroup1.setVisibility(View.INVISIBLE);
                lockScreenViewGroup2.setVisibility(View.VISIBLE);
                flPage1.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public void toShowPage(int pageIndex) {
        // Skip is hidden first and shown again only on page 2, so it appears only on the
        // numeric-code page.
        tvSkip.setVisibility(View.GONE);
        switch (pageIndex){
            case 1://手势界面
                tvTitle.setText(R.string.create_hand_code);
                flHandCodeSet.setVisibility(View.VISIBLE);
                llNumCode.setVisibility(View.INVISIBLE);
                // This is the call that hides the verification frame when moving to the gesture
                // page.
                showHandStep(1);
                break;
            case 2://数字码界面
                tvTitle.setText(R.string.set_num_code);
                // The keyboard opens on the first code view, so the user can type the code right
                // away.
                verificationCodeView1.toShowKeyboard();
                flHandCodeSet.setVisibility(View.INVISIBLE);
                llNumCode.setVisibility(View.VISIBLE);
                tvSkip.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public ResetSafeCodeActivityContract.Presenter getPresenter() {
        return new ResetSafeCodePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_safe_code;
    }

    @Override
    public ResetSafeCodeActivityContract.View getMvpView() {
        return this;
    }

}
