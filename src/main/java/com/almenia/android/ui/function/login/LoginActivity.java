/*
 * Runs the email-and-password login screen as the passive view of LoginActivityContract. Clicks
 * are first validated locally where needed, then passed to the presenter, which calls back through
 * the View methods to fill the fields, switch icons, open popups or web pages, and report the
 * result. The email and password fields share one coupling: any change to the email clears the
 * password. On loginSuccess the remember-password choice is saved to shared preferences. Control
 * then goes to the routed LoginProvider before the activity finishes.
 */
package com.almenia.android.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commcon.router.IProvider;
import com.evtedex.commcon.router.LoginProvider;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.almenia.android.login.R;
import com.almenia.android.widget.LoginRecordPopup;
import com.almenia.data.bean.buildbean.LoginRecordItemBean;
import com.almenia.data.bean.buildbean.SpRememberAccountPsdBean;
import com.almenia.data.model.LanguageManager;

import com.blankj.utilcode.util.RegexUtils;

import java.util.List;

public class LoginActivity extends LocalMVPActivity<LoginActivityContract.Presenter, LoginActivityContract.View> implements LoginActivityContract.View, View.OnClickListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Looked up from RouterManager in initData by the simple class name. It can be null, so every
     * use is guarded.
     */
    private LoginProvider mProvider;

    private TextView tvOnlineCustomerService;//在线客服
    private TextView tvLanguage;//切换语言

    private EditText etEmail;
    private ImageView ivEmailClear;//清除邮箱号码
    private ImageView ivOpenLoginRecord;
    private EditText etPsd;
    private ImageView ivPsdClear;
    private ImageView ivHideShowPsd;

    private TextView tvLogin;
    private TextView tvRememberPsd;//记住密码
    private TextView tvRegister;//注册
    private TextView tvForgotPsd;//忘记密码
    private ImageView ivGoogleLogin;
    private ImageView ivFacebookLogin;

    private LinearLayout flAgreement;

    private ImageView ivAgreement;
    private TextView tvAgreement;

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. A null or non-EditText focus returns false, so the keyboard is left alone.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For a
            // field at left 40, top 300, 600 wide and 120 high, a tap at (50, 500) fails 500 < 420
            // and the keyboard hides.
            return !((event.getX() > left && event.getX() < right)
                    && (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard hides at the start of a tap. The event is
        // still dispatched normally, so the touched view also receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) { // 当前View在输入框外
                // The focused view's window token is what the input method manager needs to close
                // the keyboard that belongs to it.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 回收
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有 TouchEvent 了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Reached when no view in the window consumed a non-down event. The activity's own
        // onTouchEvent then gets a chance to handle it.
        return onTouchEvent(ev);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    public static void toActivity(Context context,boolean needBindPhone){


        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);

    }

    public static void toActivity(Context context) {


        Intent intent = new Intent(context, LoginActivity.class);

        context.startActivity(intent);

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_ecalc;
    }

    @Override
    public void initData() {
        // The presenter is initialised before the provider lookup, so any view callbacks it makes
        // during init run before mProvider is set.
        mPresenter.init();
        mProvider = (LoginProvider) RouterManager.getInstance().getProvider(LoginProvider.class.getSimpleName());
    }

    @Override
    public void initListener() {
        //在线客服:
        tvOnlineCustomerService.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        //隐藏或显示密码
        ivHideShowPsd.setOnClickListener(this);
        //登录
        tvLogin.setOnClickListener(this);
        //记住密码
        tvRememberPsd.setOnClickListener(this);
        //注册
        tvRegister.setOnClickListener(this);
        //忘记密码
        tvForgotPsd.setOnClickListener(this);
        //谷歌登录
        ivGoogleLogin.setOnClickListener(this);
        //脸书登录
        ivFacebookLogin.setOnClickListener(this);

        //打开登录记录
        ivOpenLoginRecord.setOnClickListener(this);

        ivPsdClear.setOnClickListener(this);//清除密码
        ivEmailClear.setOnClickListener(this);//清除账号

        flAgreement.setOnClickListener(this);

        // The email watcher does two jobs on every keystroke: it wipes the password and it shows
        // the clear icon only while the email is non-empty.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing here means any code that fills both fields must set the email first and
                // the password second. Otherwise the password is erased.
                if(etPsd!=null){
                    etPsd.setText("");
                }
                if(s!=null&&s.length()>0){
                    ivEmailClear.setVisibility(View.VISIBLE);
                }else{
                    ivEmailClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The password clear icon follows the same rule: visible while the text is non-empty, gone
        // when empty.
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s!=null&&s.length()>0){
                    ivPsdClear.setVisibility(View.VISIBLE);
                }else{
                    ivPsdClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        tvOnlineCustomerService = findViewById(R.id.tv_activity_login_online_customer_service);
        tvLanguage = findViewById(R.id.tv_activity_login_change_language);
        etEmail = findViewById(R.id.et_activity_login_e_mail);
        ivOpenLoginRecord = findViewById(R.id.iv_activity_login_record);
        etPsd = findViewById(R.id.et_activity_login_psd);
        ivHideShowPsd = findViewById(R.id.iv_activity_login_hide_or_show_psd);
        tvLogin = findViewById(R.id.tv_activity_login_to_login);
        tvRememberPsd = findViewById(R.id.tv_activity_login_remember_psd);
        tvRegister = findViewById(R.id.tv_activity_login_register);
        tvForgotPsd = findViewById(R.id.tv_activity_login_forger_psd);
        ivGoogleLogin = findViewById(R.id.iv_activity_login_to_google_login);
        ivFacebookLogin = findViewById(R.id.iv_activity_login_to_facebook_login);
        flAgreement = findViewById(R.id.fl_login_agreement);
        ivAgreement = findViewById(R.id.iv_login_agreement);
        tvAgreement = findViewById(R.id.tv_login_agreement);
        ivPsdClear = findViewById(R.id.iv_activity_login_psd_clear);
        ivEmailClear = findViewById(R.id.iv_activity_login_account_clear);

        String agreementStr = getResources().getString(R.string.login_bottom_str);
        String agreementUrlStr = getResources().getString(R.string.login_bottom_str_ecalc);

        // The agreement label is the plain lead-in text followed by the clickable title. Only the
        // appended part gets the span.
        SpannableStringBuilder sb = new SpannableStringBuilder(agreementStr + agreementUrlStr);
        // The span runs from the end of the lead-in to the end of the whole string. With a
        // 10-character lead-in and an 8-character title it covers [10, 18).
        sb.setSpan(new TextUserAgreementClick(), agreementStr.length(), agreementStr.length() + agreementUrlStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod a ClickableSpan in a TextView never receives taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the pressed span from showing a coloured background.
        tvAgreement.setHighlightColor(getResources().getColor(R.color.transparent));
        tvAgreement.setText(sb);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_activity_login_online_customer_service) {
            mPresenter.toCustomService();
        } else if (v.getId() == R.id.tv_activity_login_change_language) {//选择语言
            SetLanguageActivity.toActivity(this);
        } else if (v.getId() == R.id.iv_activity_login_hide_or_show_psd) {
            mPresenter.toHideShowPsd();
        } else if (v.getId() == R.id.tv_activity_login_to_login) {//用邮箱+密码登录

            // Checks run in a fixed order and each failure shows one toast and returns: empty
            // email, email containing blanks, invalid email format, then empty password. The email
            // is trimmed but the password is not, so spaces in a password are kept.
            String email = etEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                Toaster.show(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            if (StringUtil.isContainBlank(email)) {
                Toaster.show(getResources().getString(R.string.e_mail_cannot_contain_spaces));
                return;
            }
            if (!RegexUtils.isEmail(email)) {
                Toaster.show(getResources().getString(R.string.email_error));
                return;
            }

            String psd = etPsd.getText().toString();
            if (TextUtils.isEmpty(psd)) {
                Toaster.show(getResources().getString(R.string.hint_please_psd));
                return;
            }

            if(mPresenter!=null){
                mPresenter.toEmailPsdLogin(email,psd);
            }

        } else if (v.getId() == R.id.tv_activity_login_remember_psd) {
            mPresenter.toRememberPsd();
        } else if (v.getId() == R.id.tv_activity_login_register) {
            RegisterActivity.toActivity(this);
        } else if (v.getId() == R.id.tv_activity_login_forger_psd) {
            ForgotPsdActivity.toActivity(this);
        } else if (v.getId() == R.id.iv_activity_login_to_google_login) {
            mPresenter.loginGoogle(this);
        } else if (v.getId() == R.id.iv_activity_login_to_facebook_login) {
            mPresenter.loginFaceBook(this);
        } else if (v.getId() == R.id.iv_activity_login_record) {
            mPresenter.showLoginRecord();
        } else if (v.getId() == R.id.fl_login_agreement) {
            mPresenter.changeAgreement();
        } else if (v.getId() == R.id.iv_activity_login_psd_clear) {
            // Hiding the icon directly matches what the watchers would do, since setting empty
            // text also fires them.
            ivPsdClear.setVisibility(View.GONE);
            etPsd.setText("");
        } else if (v.getId() == R.id.iv_activity_login_account_clear) {
            ivEmailClear.setVisibility(View.GONE);
            etEmail.setText("");
        }


    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public LoginActivityContract.Presenter getPresenter() {
        // A new presenter instance is created on each call.
        return new LoginActivityPresenter();
    }

    @Override
    public LoginActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void toCustomService(String customerUrl) {
        try {

            // Opens the customer-service address with a generic VIEW intent. A null or unhandled
            // URL throws; the exception is caught and only printed, so the screen stays open.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(customerUrl);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setAgreementView(boolean isCheck) {
        if (isCheck) {
            ivAgreement.setImageResource(R.drawable.icon_circle_check);
        } else {
            ivAgreement.setImageResource(R.drawable.icon_circle_uncheck);
        }
    }

    @Override
    public void setAccountPsd(SpRememberAccountPsdBean spRememberAccountPsdBean) {
        // A null bean leaves both fields untouched. Blank stored values become empty text, and the
        // email is set before the password so the watcher does not wipe it.
        if (spRememberAccountPsdBean != null) {
            if (etEmail != null) {
                etEmail.setText(StringUtil.isBlank(spRememberAccountPsdBean.account) ? "" : spRememberAccountPsdBean.account);
            }
            if (etPsd != null) {
                etPsd.setText(StringUtil.isBlank(spRememberAccountPsdBean.psd) ? "" : spRememberAccountPsdBean.psd);
            }
        }
    }

    /**
     * 设置最后一次登录的账号密码
     *
     * @param loginRecordBean
     * @param isRememberPWd   是否记住密码
     */
    @Override
    public void setAccountPsdLast(LoginRecordItemBean loginRecordBean, boolean isRememberPWd) {
        // The email is written first because its watcher clears the password. The password is
        // filled only when isRememberPWd is true and is cleared otherwise.
        if (loginRecordBean != null) {
            if (etEmail != null) {
                etEmail.setText(StringUtil.isBlank(loginRecordBean.account) ? "" : loginRecordBean.account);
            }

            // The clear icon is set here as well, based on whether the stored account is blank.
            if(!StringUtil.isBlank(loginRecordBean.account)){
                ivEmailClear.setVisibility(View.VISIBLE);
            }else{
                ivEmailClear.setVisibility(View.GONE);
            }

            if (etPsd != null) {
                if (isRememberPWd) {
                    etPsd.setText(StringUtil.isBlank(loginRecordBean.psd) ? "" : loginRecordBean.psd);
                } else {
                    etPsd.setText("");
                }
            }
        }
    }

    //打开登录记录
    @Override
    public void setLoginRecord(List<LoginRecordItemBean> loginRecordList) {
        // Builds a new popup anchored below the record button on each call. The popup is destroyed
        // on dismiss and does not move with the keyboard.
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .atView(ivOpenLoginRecord)
                .popupPosition(PopupPosition.Bottom)
                .asCustom(new LoginRecordPopup(this, loginRecordList))
                .show();
    }

    //设置登录记录view
    @Override
    public void setShowLoginRecordView(boolean isShow) {
        if(ivOpenLoginRecord!=null){
            // INVISIBLE rather than GONE keeps the button's space, so the layout around the email
            // field does not shift.
            ivOpenLoginRecord.setVisibility(isShow?View.VISIBLE:View.INVISIBLE);
        }
    }


    @Override
    public void rememberPsd(boolean isRememerPsd) {
        Drawable drawable;
        if (isRememerPsd) {
            drawable = getResources().getDrawable(R.drawable.icon_login_check);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_login_uncheck);
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws using the drawable's own bounds, which is why they are set
        // just above to the drawable's minimum size.
        tvRememberPsd.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void showLoginError() {
        // Logs the current local language string before showing the generic login-error toast.
        MLog.d("showLoginError:" + LanguageManager.getInstance().getLocalStr(BaseApplication.getAppContext()));
        showToast(getString(R.string.login_error));
    }

    @Override
    public void loginSuccess() {
        // When remembering is off, empty account and password are still saved with the flag false,
        // so any previously stored credentials are overwritten.
        boolean isSaveAccountPsd = mPresenter.isRemember();
        SpRememberAccountPsdBean spRememberAccountPsdBean = new SpRememberAccountPsdBean();
        spRememberAccountPsdBean.isRemerber = isSaveAccountPsd;
        if (isSaveAccountPsd) {
            spRememberAccountPsdBean.account = TextUtils.isEmpty(etEmail.getText().toString().trim()) ? "" : etEmail.getText().toString().trim();
            spRememberAccountPsdBean.psd = TextUtils.isEmpty(etPsd.getText().toString()) ? "" : etPsd.getText().toString();
        } else {
            spRememberAccountPsdBean.account = "";
            spRememberAccountPsdBean.psd = "";
        }
        // Stored under the key "sprememberaccountpsd".
        SharedPreUtil.saveClass(BaseApplication.getAppContext(), "sprememberaccountpsd",
                spRememberAccountPsdBean);

        // Control is handed to the provider first and then the activity finishes. A missing
        // provider just closes the screen.
        if (mProvider != null) {
            mProvider.loginSuccess(this);
        }
        finish();
    }

    @Override
    public void loadWeb(String agreementStr, String tvTitle) {
        // The web page is opened through the routed web provider. When none is registered, nothing
        // happens.
        IProvider webProvider = RouterManager.getInstance().getWebProvider();
        if (webProvider != null) {
            webProvider.invoke(LoginActivity.this, agreementStr, tvTitle);
        }
    }

    @Override
    public void toBindPhone() {
        if (mProvider != null) {
            mProvider.toBindPhone(this);
        }
    }

    @Override
    public void toHidePsd(boolean isHide) {

        ivHideShowPsd.setImageResource(isHide ? R.drawable.icon_hide_psd : R.drawable.icon_show_psd);

        // TYPE_CLASS_TEXT is combined with the chosen variation. The password variation masks the
        // characters; the visible-password variation shows them.
        etPsd.setInputType((isHide ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) | InputType.TYPE_CLASS_TEXT);

        // Changing the input type can move the cursor, so it is put back after the last character
        // when there is text.
        if (!TextUtils.isEmpty(etPsd.getText().toString())) {
            etPsd.setSelection(etPsd.getText().length());
        }

    }



    /**
     * A non-static inner class, so it can reach mPresenter and the activity's resources. The
     * private constructor keeps creation inside LoginActivity.
     */
    public class TextUserAgreementClick extends ClickableSpan {
        private TextUserAgreementClick() {
        }

        /**
         * Asks the presenter to open a page of type 3008, titled with the same string shown in the
         * clickable span.
         */
        @Override
        public void onClick(View widget) {
            //跳转网页
            mPresenter.toLoadWeb(3008, 
                    LoginActivity.this.getResources().getString(R.string.login_bottom_str_ecalc));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super sets the default link styling first; the colour and underline are then
            // overridden.
            ds.setColor(Color.parseColor("#007dff"));
            ds.setUnderlineText(false);
        }
    }
}
