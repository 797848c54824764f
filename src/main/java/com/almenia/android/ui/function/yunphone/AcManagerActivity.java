/*
 * Screen that creates an authorization code for a device order, valid for a chosen number of days.
 * Type 1 makes a plain code and type 2 binds it to another user ID. The presenter holds the
 * device, type and day count. The activity forwards taps and day-field edits to it and draws what
 * it pushes back through setInfo, setDay, setType and showCodeDlg; showCodeDlg opens AcCodeDialog
 * with the result. On entry the screen may also open AntiFraudDialog.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.data.bean.resp.UserMobileDevice;

/**
 * 授权码管理
 */
public class AcManagerActivity extends LocalMVPActivity<AcManagerContract.Presenter, AcManagerContract.View> implements AcManagerContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvType1;
    private TextView tvType2;
    private View line1;
    private View line2;
    private TextView tvName;
    private TextView tvOrderID;
    private TextView tvModelID;
    private TextView tvTime;
    private FrameLayout flUid;
    private EditText etUid;
    private EditText etAcDay;
    private ImageView ivCut;
    private ImageView ivAdd;
    private TextView tvCreate;

    /**
     * The bundle should hold the device under the key UserMobileDevice, which
     * AcManagerPresenter.initData reads. Without it no info is shown and creating a code does
     * nothing.
     */
    public static void toActivity(Context context, Bundle bundle){
        Intent intent = new Intent(context, AcManagerActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ac_manager;
    }

    @Override
    public void initData() {
        mPresenter.initData(getIntent().getExtras());
        // Puts 1 in the field to match the presenter's starting day count.
        setDay(1);
//        弹出防诈骗弹窗

        if (!StringUtil.isBlank(PreManager.getInstance().getAppOpenPageUrl(1009)) && !TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1", false)) {
            AntiFraudDialog dlg = new AntiFraudDialog(this, 1);
            dlg.show();
        }
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvType1.setOnClickListener(this);
        tvType2.setOnClickListener(this);
        ivCut.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        etAcDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field sets the presenter's day to 0, so an old count is not kept. Text
                // that does not parse as an int leaves the previous value.
                if (s == null || s.length() <= 0) {
                    mPresenter.setAcDay("0");
                } else {
                    mPresenter.setAcDay(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString();
                // A lone 0 is cleared, which fires onTextChanged again with empty text. Typing 0
                // therefore leaves an empty field and day 0, and the create button rejects that.
                if (s.toString().length() == 1 && s1.equals("0")) {
                    s.clear();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_ac_manager_back);
        tvType1 = (TextView) findViewById(R.id.iv_activity_ac_manager_action1);
        tvType2 = (TextView) findViewById(R.id.iv_activity_ac_manager_action2);
        line1 = (View) findViewById(R.id.iv_activity_ac_manager_action1_line1);
        line2 = (View) findViewById(R.id.iv_activity_ac_manager_action2_line2);
        tvName = (TextView) findViewById(R.id.tv_activity_ac_manager_name);
        tvOrderID = (TextView) findViewById(R.id.tv_activity_ac_manager_orderid);
        tvModelID = (TextView) findViewById(R.id.tv_activity_ac_manager_modelid);
        tvTime = (TextView) findViewById(R.id.tv_activity_ac_manager_time);
        flUid = (FrameLayout) findViewById(R.id.fl_activity_authorization_uid);
        etUid = (EditText) findViewById(R.id.et_activity_authorization_code);
        etAcDay = (EditText) findViewById(R.id.et_activity_authorization_code_day);
        ivCut = (ImageView) findViewById(R.id.iv_activity_authorization_code_cut);
        ivAdd = (ImageView) findViewById(R.id.iv_activity_authorization_code_add);
        tvCreate = (TextView) findViewById(R.id.tv_activity_ac_manager_create);
    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly after the last one, as judged by FastClickUtils, are ignored
        // for every button here.
        if (FastClickUtils.IsFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_activity_ac_manager_back:
                finish();
                break;
            case R.id.iv_activity_ac_manager_action1:
                mPresenter.setType(1);
                break;
            case R.id.iv_activity_ac_manager_action2:
                mPresenter.setType(2);
                break;
            case R.id.iv_activity_authorization_code_cut:
                mPresenter.toCutDay();
                break;
            case R.id.iv_activity_authorization_code_add:
                mPresenter.toAddDay();
                break;
            case R.id.tv_activity_ac_manager_create:
                // An empty day field is rejected here, and for type 2 an empty user ID is rejected
                // as well. The presenter checks the day count against the remaining days.
                if (TextUtils.isEmpty(etAcDay.getText().toString())) {
                    Toaster.show(R.string.please_hint_authorization_day);
                    return;
                }
                if (mPresenter.getType() == 2) {
                    if (TextUtils.isEmpty(etUid.getText().toString())) {
                        Toaster.show(R.string.please_hint_authorization_code_uid);
                        return;
                    }
                }
                // Type 1 sends 0 in place of a user ID.
                mPresenter.toCreateCode(mPresenter.getType() == 2 ? Long.parseLong(etUid.getText().toString()) : 0);
                break;
        }
    }

    @Override
    public void setInfo(UserMobileDevice info) {
        if (info != null) {
            tvModelID.setText(PreManager.getInstance().getModelIDName(info.ModelID));
            // ExpireTime is compared in seconds. Under one day it shows <1 in red; otherwise it
            // shows whole days by integer division, in red under three days. For example, 200000
            // gives 2 days in red and 300000 gives 3 days in black.
            if (info.ExpireTime < 24 * 60 * 60) {
                tvTime.setText("<1");
                tvTime.setTextColor(Color.parseColor("#ff2d02"));
            } else {
                tvTime.setText((info.ExpireTime / (24 * 60 * 60)) + BaseApplication.getApp().getResources().getString(R.string.day_));
                if (info.ExpireTime < 3 * (24 * 60 * 60)) {
                    tvTime.setTextColor(Color.parseColor("#ff2d02"));
                } else {
                    tvTime.setTextColor(Color.parseColor("#000000"));
                }
            }
            if (info.MobileDeviceInfo != null) {
                // The name and order ID are left unchanged when MobileDeviceInfo is null.
                tvName.setText(!StringUtil.isBlank(info.MobileDeviceInfo.MobileName) ? info.MobileDeviceInfo.MobileName : "");

                tvOrderID.setText("" + info.DeviceOrderID);
            }
        }
    }

    @Override
    public void setDay(int day) {
        etAcDay.setText(String.valueOf(day));
        if (!TextUtils.isEmpty(etAcDay.getText().toString())) {
            // Moves the cursor to the end of the number so further typing appends to it.
            etAcDay.setSelection(etAcDay.getText().toString().length());
        }
    }

    @Override
    public void setType(int type) {
        // Type 1 hides the user ID field and highlights the first tab. Type 2 shows the field and
        // highlights the second tab. Other values change nothing.
        if (type != 1) {
            if (type == 2) {
                flUid.setVisibility(View.VISIBLE);
                tvType1.setTextColor(Color.parseColor("#000000"));
                tvType2.setTextColor(Color.parseColor("#0289fa"));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
            }
        } else {
            flUid.setVisibility(View.GONE);
            tvType1.setTextColor(Color.parseColor("#0289fa"));
            tvType2.setTextColor(Color.parseColor("#000000"));
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showCodeDlg(long DeviceOrderID, int type, long useUserID, String authorizationCode) {
        AcCodeDialog dlg = new AcCodeDialog(this, DeviceOrderID, type, useUserID, authorizationCode);
        dlg.show();
    }

    @Override
    public AcManagerContract.Presenter getPresenter() {
        return new AcManagerPresenter();
    }

    @Override
    public AcManagerContract.View getMvpView() {
        return this;
    }
}
