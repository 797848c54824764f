/*
 * Shows one authorization entry, taken from the Intent extras, and lets the user pick how many
 * days to add before committing them. The presenter owns the day count. The activity mirrors that
 * count in etAcDay, and two TextWatchers carry what the user types back through setAcDay. The call
 * order is fixed: toActivity passes the Bundle, initData hands it to the presenter, which calls
 * setInfo, and then setDay(1) sets the starting count. The plus, minus and commit buttons go to
 * the presenter, which checks the count and talks to the server.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.AuthorizationListBean;

import java.text.SimpleDateFormat;

// 授权码 增加天数 界面
public class MimeAcManagerAddDayActivity extends LocalMVPActivity<MimeAcManagerAddDayContract.Presenter,
        MimeAcManagerAddDayContract.View> implements MimeAcManagerAddDayContract.View,View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvUid;
    private TextView tvName;
    private TextView tvOrderID;
    /**
     * Despite its name, this view shows the model name looked up from ModelID.
     */
    private TextView tvVipType;
    private TextView tvAcCode;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvDayRemaining;
    /**
     * Shows the entry's Days total.
     */
    private TextView tvHasTime;
    private TextView tvCut;
    private TextView tvAdd;
    private EditText etAcDay;
    private TextView tvToAddTime;

    public static void toActivity(Context context, Bundle args){

        Intent intent = new Intent(context, MimeAcManagerAddDayActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // The Bundle can be null; in that case the presenter sets no info.
        mPresenter.init(bundle);
        // 默认 增加 1 天
        setDay(1);
    }

    @Override
    public void initListener() {

        ivBack.setOnClickListener(this);
        tvAcCode.setOnClickListener(this);
        tvCut.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        tvToAddTime.setOnClickListener(this);
        etAcDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {



            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String dataString = s.toString();
                // Only a field holding exactly "0" is cleared, while text such as "05" stays.
                // Clearing fires the second watcher with empty text, so the presenter's day
                // becomes 0.
                if(s.toString().length() == 1 && dataString.equals("0")){
                    s.clear();
                }

            }
        });


        etAcDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {

                // Non-empty text goes to the presenter unchanged. If it cannot be parsed, for
                // example "99999999999", which is too big for an int, the presenter keeps its
                // previous day.
                if(str != null && str.length() > 0){

                    mPresenter.setAcDay(str.toString());
                }else{

                    // An empty field is sent as zero, which the presenter's commit check then
                    // rejects.
                    mPresenter.setAcDay("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.tran)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {

                        // Each keyboard show or hide is posted as Event.ChatYTran, carrying
                        // whether the keyboard is up.
                        Event.post(new Event.ChatYTran(isPopup));
                    }
                })
                .keyboardEnable(true)
                .init();

        ivBack = findViewById(R.id.iv_activity_mime_ac_manager_ad_back);
        tvTitle = findViewById(R.id.tv_activity_mime_ac_manager_ad_title);
        tvUid = findViewById(R.id.tv_activity_mime_ac_manager_ad_uid);
        tvName = findViewById(R.id.tv_activity_mime_ac_manager_ad_device_name);
        tvOrderID = findViewById(R.id.tv_activity_mime_ac_manager_ad_device_orderid);
        tvVipType = findViewById(R.id.tv_activity_mime_ac_manager_ad_modelid);
        tvAcCode = findViewById(R.id.tv_activity_mime_ac_manager_ad_ac_code);
        tvStartTime = findViewById(R.id.tv_activity_mime_ac_manager_ad_starttime);
        tvEndTime = findViewById(R.id.tv_activity_mime_ac_manager_ad_endtime);
        tvDayRemaining = findViewById(R.id.tv_activity_mime_ac_manager_ad_days_remaining);
        tvHasTime = findViewById(R.id.tv_activity_mime_ac_manager_ad_days_has_time);
        tvCut = findViewById(R.id.tv_activity_mime_ac_manager_ad_cut);
        tvAdd = findViewById(R.id.tv_activity_mime_ac_manager_ad_add);
        etAcDay = findViewById(R.id.et_activity_mime_ac_manager_ad_day);
        tvToAddTime = findViewById(R.id.tv_activity_mime_ac_manager_ad_to_addtime);

    }

    @Override
    public void onClick(View view) {
        // 快速点击判断
        if (FastClickUtils.IsFastClick()) {
            return;
        }

        int viewId = view.getId();
        if (viewId == R.id.iv_activity_mime_ac_manager_ad_back) {
            finish();
        } else if (viewId == R.id.tv_activity_mime_ac_manager_ad_ac_code) {
            mPresenter.toCopyID(this);
        } else if (viewId == R.id.tv_activity_mime_ac_manager_ad_add) {
            mPresenter.toAddDay();
        } else if (viewId == R.id.tv_activity_mime_ac_manager_ad_cut) {
            mPresenter.toCutDay();
        } else if(viewId == R.id.tv_activity_mime_ac_manager_ad_to_addtime){

            // An empty field stops the commit here with a hint; the presenter's own checks cover a
            // count of zero and counts above the days remaining.
            if(TextUtils.isEmpty(etAcDay.getText().toString())){

                Toaster.show(R.string.please_hint_authorization_day);
                return;
            }

            mPresenter.toAddCommit();
        }
    }

    @Override
    public void setDay(int day) {
        // setText fires the watchers, which send this same number back through setAcDay.
        etAcDay.setText(String.valueOf(day));
        if (!TextUtils.isEmpty(etAcDay.getText())) {
            // Moves the cursor to the end of the new text.
            etAcDay.setSelection(etAcDay.getText().length());
        }
    }

    @Override
    public void setInfo(AuthorizationListBean info) {
        if (info != null) {
            // Any exception while filling the views is only logged, and the views set before it
            // keep their new text.
            try {
                // 设置 标题 -设备ID：xxxxxxxxxx
                String titleStr = LocalApplication.getInstance().getResources().getString(R.string.authorization_code_manager)+"-" + LocalApplication.getInstance().getResources().getString(R.string.device_id) + "：" + info.DeviceOrderID;
                tvTitle.setText(titleStr);
                // 设置 用户ID
                tvUid.setText(String.valueOf(info.UseUserID));
                // 设置 设备名称
                String name = info.MobiledeviceName;
                // A blank name leaves tvName as it was.
                if (!StringUtil.isBlank(name)) {
                    tvName.setText(name);
                }

                // 设置 设备ID
                String orderID = info.DeviceOrderID + "";
                tvOrderID.setText(orderID);

                // 设置 机型名称
                int modelId = info.ModelID;
                String modelName = PreManager.getInstance().getModelIDName(modelId);
                tvVipType.setText(modelName);

                // 设置 授权码
                String acCode = info.AuthorizationCode;
                // The HTML shows the code in dark text and "复制" in blue; a tap anywhere on this
                // view copies the code through toCopyID.
                String acCodeTextStr = "<font color='#252525'>" + acCode + "</font>" + "<font color='#5b7bfa'> " + "复制" + "</font>";
                tvAcCode.setText(Html.fromHtml(acCodeTextStr));

                // 设置开始时间
                long startTime = info.UseTime;
                // Times arrive in seconds and are multiplied by 1000 to get milliseconds; a value
                // of zero or less leaves the view unchanged.
                if (startTime > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tvStartTime.setText(DateUtil.getStringDate(startTime * 1000, simpleDateFormat));
                }

                // 设置结束时间
                long endTime = info.ExpirateTime;
                if (endTime > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    tvEndTime.setText(DateUtil.getStringDate(endTime * 1000, simpleDateFormat));
                }

                // 设置 剩余天数
                int remainDays = info.RemainDays;
                // Remaining days are shown as given and are also the upper limit the presenter
                // uses for the count.
                tvDayRemaining.setText(remainDays + "");

                // 设置 累计天数
                int hasTime = info.Days;
                tvHasTime.setText(hasTime + "");
            }catch (Exception e){

                e.printStackTrace();
            }
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public MimeAcManagerAddDayContract.Presenter getPresenter() {
        // Returns a new presenter on every call.
        return new MimeAcManagerAddDayPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mime_ac_manager_add_day;
    }

    @Override
    public MimeAcManagerAddDayContract.View getMvpView() {
        return this;
    }
}
