/*
 * Lets a signed-in user reset their password with an email code. The email field is prefilled from
 * UserManager's stored user info. Taps on the code button, the visibility toggle and the submit
 * button are checked here and passed to ChangePsdActivityPresenter. The presenter calls back
 * setGetCount on each countdown second, toHidePsd after each toggle and success once the request
 * succeeds. success then deletes the locally stored upload records, signs out of IM and the stored
 * session, stops the IM heartbeat and leaves only the login screen open.
 */
package com.almenia.android.ui.function.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.manager.RealmManager;
import com.evtedex.commcon.router.LoginProvider;
import com.evtedex.commcon.router.RouterManager;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.lib.base.manager.ActivityStack;
import com.hjq.toast.Toaster;
import com.almenia.android.login.R;
import com.almenia.data.bean.realmBean.UpLoadRealmBean;
import com.almenia.data.model.UserManager;
import com.wyc.libtxim.IMManager;

import io.realm.RealmResults;
import io.realm.Realm;

/**
 * 修改密码
 */
public class ChangePsdActivity extends LocalMVPActivity<ChangePsdActivityContract.Presenter, ChangePsdActivityContract.View> implements ChangePsdActivityContract.View, View.OnClickListener{

    /**
     * View references set in initView; initListener and initData use them, so initView has to run
     * first.
     */
    private ImageView ivBack;
    private EditText etEmail;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPsd;
    private ImageView ivHideShowPsd;
    private TextView tvNextStep;

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();

    }

    /**
     * Static launcher that starts this screen from the caller's context with an explicit intent.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, ChangePsdActivity.class));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_psd_ecalc;
    }

    @Override
    public void initData() {
        // Prefills the current user's email. getUserInfo is used directly, so a user record must
        // exist when this screen opens.
        etEmail.setText(UserManager.getInstance().getUserInfo().EmailAccount);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        ivHideShowPsd.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_change_psd_back);
        etEmail = findViewById(R.id.et_activity_change_psd_e_mail);
        etCode = findViewById(R.id.et_activity_change_psd_code);
        tvGetCode = findViewById(R.id.tv_activity_change_get_code);
        etPsd = findViewById(R.id.et_activity_change_psd);
        ivHideShowPsd = findViewById(R.id.iv_activity_change_hide_or_show_psd);
        tvNextStep = findViewById(R.id.tv_activity_change_next_step);

    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.iv_activity_change_psd_back) {
            finish();
        } else if (id == R.id.tv_activity_change_get_code) {
            // Checks the raw, untrimmed text, so only a completely empty field blocks the code
            // request.
            if(TextUtils.isEmpty(etEmail.getText().toString())){
                showToast(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            mPresenter.toGetCode(etEmail.getText().toString());
        } else if (id == R.id.iv_activity_change_hide_or_show_psd) {
            mPresenter.toHideShowPsd();
        } else if (id == R.id.tv_activity_change_next_step) {
            // The checks run in order: email, code, password, then length. The first failure shows
            // its message and stops. A 7-character password reaches the last check and is refused;
            // 8 characters pass.
            if(TextUtils.isEmpty(etEmail.getText().toString())){
                Toaster.show(getResources().getString(R.string.hint_please_e_mail));
                return;
            }
            if(TextUtils.isEmpty(etCode.getText().toString())){
                Toaster.show(getResources().getString(R.string.hint_please_code));
                return;
            }
            if(TextUtils.isEmpty(etPsd.getText().toString())){
                Toaster.show(getResources().getString(R.string.hint_please_psd));
                return;
            }
            if(etPsd.getText().toString().length() < 8){
                Toaster.show(getResources().getString(R.string.set_psd_more8));
                return;
            }
            // Arguments go in the order email, password, code, matching the contract's toCommit
            // signature.
            mPresenter.toCommit(etEmail.getText().toString(),etPsd.getText().toString(),etCode.getText().toString());
        }
    }

    @Override
    public void setGetCount(int time) {
        // A positive time shows the seconds left, so 42 becomes "42s", with the waiting colour and
        // background. 0 restores the get-code label and its normal colour and background.
        if (tvGetCode != null) {
            if (time > 0) {
                tvGetCode.setText(time + "s");
                tvGetCode.setTextColor(Color.parseColor("#6d7278"));
                tvGetCode.setBackgroundResource(R.drawable.bg_s1a000000_c4);
            } else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#ffffff"));
                tvGetCode.setBackgroundResource(R.drawable.bg_s_007dff_c5);
            }
        }
    }

    @Override
    public void success() {
        Toaster.show(getResources().getString(R.string.success_change));
        // Collects every stored upload record before opening the write transaction that deletes
        // them.
        RealmResults upLoadRealmBeans = RealmManager.getRealm().where(UpLoadRealmBean.class).findAll();
        //清除上传记录并退出登录
        RealmManager.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Realm only allows deletes inside a transaction, hence executeTransaction. The
                // sign-out steps run in the same block.
                upLoadRealmBeans.deleteAllFromRealm();
                IMManager.getInstance().logout();
                UserManager.getInstance().toClearSpUserInfo();
                //关闭心跳
                LoginProvider loginProvider = (LoginProvider) RouterManager.getInstance()
                        .getProvider(LoginProvider.class.getSimpleName());
                if (loginProvider != null) {
                    loginProvider.stopImHeart();
                }
                // Login is started before the stack is cleared, so finishAllExcept keeps it as the
                // only remaining screen.
                LoginActivity.toActivity(ChangePsdActivity.this);
                //清除Activity
                ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
            }
        });
    }

    @Override
    public void toHidePsd(boolean ishidePsd) {
        ivHideShowPsd.setImageResource(ishidePsd ? R.drawable.icon_hide_psd : R.drawable.icon_show_psd);
        // 0x00000001 is InputType.TYPE_CLASS_TEXT. It is combined with the password or
        // visible-password variation to mask or reveal the text.
        etPsd.setInputType(
                0x00000001 | (ishidePsd ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        // Puts the cursor after the last typed character once the input type has been switched.
        if (!TextUtils.isEmpty(etPsd.getText().toString())) {
            etPsd.setSelection(etPsd.getText().length());
        }
    }

    @Override
    public ChangePsdActivityContract.Presenter getPresenter() {
        // Each call builds a new presenter; getMvpView below supplies this screen as its view.
        return new ChangePsdActivityPresenter();
    }

    @Override
    public ChangePsdActivityContract.View getMvpView() {
        return this;
    }
}
