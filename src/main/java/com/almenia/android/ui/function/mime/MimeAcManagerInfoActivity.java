/*
 * Shows the details of one authorization record that arrives in the launch Intent's extras, and
 * offers copy, add-time and cancel actions for it. initData hands the extras to the presenter,
 * which reads the record and calls setInfo back to fill the views. Clicks are routed to the
 * presenter. Cancelling first goes through a confirmation dialog. initView must have bound the
 * fields before initListener uses them, otherwise the listener setup fails with a null reference.
 */
package com.almenia.android.ui.function.mime;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.StringUtil;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.data.bean.resp.AuthorizationListBean;

import java.text.SimpleDateFormat;

public class MimeAcManagerInfoActivity extends LocalMVPActivity<MimeAcManagerInfoContract.Presenter, MimeAcManagerInfoContract.View>
        implements MimeAcManagerInfoContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvStatus;
    private TextView tvAcType;
    private TextView tvUid;
    private TextView tvName;
    private TextView tvOrderID;
    private TextView tvVipType;
    private TextView tvAcCode;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private TextView tvCancelTime;
    private LinearLayout llBottom;
    private TextView tvToAddTime;
    private TextView tvToCancel;
    private TextView tvHasTime;

    /**
     * The bundle must hold the record under the key "AuthorizationListBean", which is the key the
     * presenter reads; with any other key the screen opens with only the layout's default texts.
     */
    public static void toActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MimeAcManagerInfoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        // The extras may be null. The presenter then skips setInfo, and the views keep their
        // layout defaults.
        mPresenter.init(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        // All four views are assigned in initView, so this must run after it.
        ivBack.setOnClickListener(this);
        tvAcCode.setOnClickListener(this);
        tvToAddTime.setOnClickListener(this);
        tvToCancel.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_mime_ac_manager_info_back);
        tvStatus = findViewById(R.id.tv_activity_mime_ac_manager_info_status);
        tvAcType = findViewById(R.id.tv_activity_mime_ac_manager_info_type);
        tvUid = findViewById(R.id.tv_activity_mime_ac_manager_info_uid);
        tvName = findViewById(R.id.tv_activity_mime_ac_manager_info_device_name);
        tvOrderID = findViewById(R.id.tv_activity_mime_ac_manager_info_device_orderid);
        tvVipType = findViewById(R.id.tv_activity_mime_ac_manager_info_modelid);
        tvAcCode = findViewById(R.id.tv_activity_mime_ac_manager_info_ac_code);
        tvStartTime = findViewById(R.id.tv_activity_mime_ac_manager_info_starttime);
        tvEndTime = findViewById(R.id.tv_activity_mime_ac_manager_info_endtime);
        tvCancelTime = findViewById(R.id.tv_activity_mime_ac_manager_info_canceltime);
        llBottom = findViewById(R.id.ll_activity_mime_ac_manager_info_bottom);
        tvToAddTime = findViewById(R.id.tv_activity_mime_ac_manager_info_to_addtime);
        tvToCancel = findViewById(R.id.tv_activity_mime_ac_manager_info_to_cancel_ac);
        tvHasTime = findViewById(R.id.tv_activity_mime_ac_manager_info_has_time);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the same ids that initView binds. Copy and add-time pass this Activity as
        // the Context that the presenter needs for the clipboard and for starting the next screen.
        switch (v.getId()){
            case R.id.iv_activity_mime_ac_manager_info_back:
                finish();
                break;
            case R.id.tv_activity_mime_ac_manager_info_ac_code:
                mPresenter.toCopyID(this);
                break;
            case R.id.tv_activity_mime_ac_manager_info_to_addtime:
                mPresenter.toAddTime(this);
                break;
            case R.id.tv_activity_mime_ac_manager_info_to_cancel_ac:
                // Cancelling is destructive, so it only reaches the presenter from the dialog's
                // commit callback; the dialog's cancel button does nothing.
                new CommonDialog2(this, getResources().getString(R.string.ac_cancel_dlg_tip), getResources().getString(R.string.cancel),
                        getResources().getString(R.string.ok), new CommonDialogListener() {

                    @Override
                    public void commit() {
                        mPresenter.toCancelAc();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                break;
        }
    }

    @Override
    public void setInfo(AuthorizationListBean mInfo) {
        // A null record changes nothing on screen.
        if(mInfo != null){
            // Only states 3 and 4 hide the bottom action bar, and nothing here shows it again. A
            // state outside 1 to 4 leaves the status text and colour as they were; state 4 is the
            // only one drawn in red.
            switch (mInfo.State){//1未使用,2=已经使用，3=已取消，4=已经超时
                case 1:
                    tvStatus.setText(R.string.un_use);
                    tvStatus.setTextColor(Color.parseColor("#252525"));
                    break;
                case 2:
                    tvStatus.setText(R.string.has_use);
                    tvStatus.setTextColor(Color.parseColor("#252525"));
                    break;
                case 3:
                    tvStatus.setText(R.string.has_cancel);
                    tvStatus.setTextColor(Color.parseColor("#252525"));
                    llBottom.setVisibility(View.GONE);
                    break;
                case 4:
                    tvStatus.setText(R.string.has_timeout);
                    tvStatus.setTextColor(Color.parseColor("#ff2c2c"));
                    llBottom.setVisibility(View.GONE);
                    break;
            }
            // An AuthorizationType other than 1 or 2 leaves the type text unchanged.
            switch (mInfo.AuthorizationType){
                case 1:
                    tvAcType.setText(R.string.code_authorization);
                    break;
                case 2:
                    tvAcType.setText(R.string.user_code_authorization);
                    break;
            }
            // Appending "" turns the value into a String, so the CharSequence overload of setText
            // is used; a bare int would be read as a string resource id.
            tvUid.setText(mInfo.UseUserID + "");
            // A blank device name keeps whatever text the view already shows.
            if(!StringUtil.isBlank(mInfo.MobiledeviceName)) {
                tvName.setText(mInfo.MobiledeviceName);
            }
            tvOrderID.setText(mInfo.DeviceOrderID + "");
            tvVipType.setText(PreManager.getInstance().getModelIDName(mInfo.ModelID));


            // The code and a blue copy label share one TextView. The whole view has the click
            // listener, so tapping anywhere on it copies the code.
            String htmlContent = "<font color='#252525'>" + mInfo.AuthorizationCode + "</font>"
                    + "<font color='#5b7bfa'> " + LocalApplication.getInstance().getString(R.string.copy) + "</font>";
            tvAcCode.setText(Html.fromHtml(htmlContent));

            // Use time is skipped for state 1. Times arrive in seconds and are scaled with a long
            // factor, so 1,700,000,000 s becomes 1,700,000,000,000 ms without int overflow.
            if(mInfo.State != 1){
                if(mInfo.UseTime > 0) {
                    tvStartTime.setText(DateUtil.getStringDate(mInfo.UseTime * 1000L,
                            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
                }
            }
            // A zero or negative time leaves the field untouched rather than showing the epoch.
            if(mInfo.ExpirateTime > 0) {
                tvEndTime.setText(DateUtil.getStringDate(mInfo.ExpirateTime * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
            if(mInfo.CancelTime > 0) {
                tvCancelTime.setText(DateUtil.getStringDate(mInfo.CancelTime * 1000L,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
            }
            tvHasTime.setText(mInfo.Days + "");
        }
    }

    @Override
    public void toFinish() {
        finish();
    }

    @Override
    public MimeAcManagerInfoContract.Presenter getPresenter() {
        // The returned presenter implements every action this view delegates.
        return new MimeAcManagerInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mime_ac_manager_info;
    }

    @Override
    public MimeAcManagerInfoContract.View getMvpView() {
        return this;
    }
}
