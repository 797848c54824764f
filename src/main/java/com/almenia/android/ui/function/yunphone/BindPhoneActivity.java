/*
 * Screen where the user binds a phone number to the account. onClick validates the phone, code and
 * password fields locally, then hands them to the presenter. The presenter reports back through
 * setGetCount, once per second during the resend countdown, and through success after the bind.
 * initListener dereferences the view fields assigned in initView, so initView must run first.
 * success saves the phone on the user record, opens the new main screen and finishes MainActivity
 * through the activity stack.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.main.MainActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.Event;
import com.almenia.data.model.UserManager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.manager.ActivityStack;

public class BindPhoneActivity extends LocalMVPActivity<BindPhoneContract.Presenter, BindPhoneContract.View> implements BindPhoneContract.View, View.OnClickListener {


    /**
     * Starts this screen from any Context with no extras, so it always opens with empty fields.
     */
    public static void toActivity(Context activity) {
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
    }

    private ImageView ivBack;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private EditText etPsd;
    private TextView tvToBind;
    /**
     * Set to GONE in initView, so its click case only fires if something makes it visible again.
     */
    private ImageView ivAddQQdroup;

    @Override
    public void initData() {
    }


    @Override
    public void initListener() {
        // All four views share this activity as listener; onClick tells them apart by view id.
        ivBack.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvToBind.setOnClickListener(this);
        ivAddQQdroup.setOnClickListener(this);
    }


    @Override
    public void initView() {
        super.initView();

        // Each keyboard show or hide is reposted as Event.ChatYTran carrying whether the keyboard
        // popped up.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.tran)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        //发送键盘弹出通知
                        Event.post(new Event.ChatYTran(isPopup));
                    }
                })
                .keyboardEnable(true)
                .init();

        ivBack = (ImageView) findViewById(R.id.iv_activity_bind_phone_back);
        etPhone = (EditText) findViewById(R.id.et_activity_bind_phone_phone);
        etCode = (EditText) findViewById(R.id.et_activity_bind_phone_msg_code);
        tvGetCode = (TextView) findViewById(R.id.tv_activity_bind_phone_get_msg_code);
        etPsd = (EditText) findViewById(R.id.et_activity_bind_phone_psd);
        tvToBind = (TextView) findViewById(R.id.tv_activity_bind_phone_to_bind);
        ivAddQQdroup = (ImageView) findViewById(R.id.tv_activity_bind_phone_add_qq_group);

        ivAddQQdroup.setVisibility(View.GONE);

        // setRawInputType changes only the keyboard shown and installs no digits-only key
        // listener, so pasted non-digit text can still reach the length checks in onClick.
        etPhone.setRawInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /**
     * 发起添加群流程
     *
     * @param key 群的Key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The URI is a fixed custom-scheme prefix with the key appended unencoded at the end.
        // startActivity throws when no installed app handles that scheme, and the catch turns that
        // into a toast and false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Toaster.show("未安装手Q或安装的版本不支持");
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_activity_bind_phone_back:
                finish();
                break;
            case R.id.tv_activity_bind_phone_get_msg_code:
                // Requesting a code needs a non-empty phone of exactly 11 characters; for example
                // a 10-character entry shows invalid_phone_number and sends nothing.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toaster.show(getResources().getString(R.string.hint_please_phone));
                    return;
                }
                if (etPhone.getText().toString().length() != 11) {
                    Toaster.show(getResources().getString(R.string.invalid_phone_number));
                    return;
                }
                // The presenter ignores this call while its countdown or request is running, so
                // repeated taps during the wait do nothing.
                mPresenter.toGetCode(etPhone.getText().toString());
                break;

            case R.id.tv_activity_bind_phone_to_bind:
                // Checks run in order: phone, phone length, code, password. The first failing
                // check shows its toast and returns, so each tap shows at most one message.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toaster.show(getResources().getString(R.string.invalid_phone_number));
                    return;
                }
                if (etPhone.getText().toString().length() != 11) {
                    Toaster.show(getResources().getString(R.string.invalid_phone_number));
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    Toaster.show(getResources().getString(R.string.hint_please_code));
                    return;
                }
                if (TextUtils.isEmpty(etPsd.getText().toString())) {
                    Toaster.show(getResources().getString(R.string.hint_please_psd));
                    return;
                }
                mPresenter.toBind(etPhone.getText().toString(), etCode.getText().toString(), etPsd.getText().toString());
                break;
            case R.id.tv_activity_bind_phone_add_qq_group:
                // The group key is read from stored preferences at tap time.
                joinQQGroup(PreManager.getInstance().getQQGroupKey());
                break;
            default:
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public BindPhoneContract.Presenter getPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public BindPhoneContract.View getMvpView() {
        return this;
    }

    @Override
    public void setGetCount(int count) {
        // Guards against a tick arriving while tvGetCode is unassigned. A positive count shows,
        // for example, "42s" in grey. 0, sent by the presenter's final tick, restores the get_code
        // label in the accent color.
        if (tvGetCode != null) {
            if (count > 0) {
                tvGetCode.setText(count + "s");
                tvGetCode.setTextColor(Color.parseColor("#9aa4b1"));
            } else {
                tvGetCode.setText(getResources().getString(R.string.get_code));
                tvGetCode.setTextColor(Color.parseColor("#6982ff"));
            }
        }
    }

    @Override
    public void success(String phone) {
        Toaster.show(getResources().getString(R.string.to_bind_success));
        UserManager.getInstance().toSetMobile(phone);
        NewMainActivity.toActivity(this);
        ActivityStack.getInstance().finishActivity(MainActivity.class);

    }
}
