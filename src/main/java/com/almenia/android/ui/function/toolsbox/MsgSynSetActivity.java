/*
 * Lets the user turn message sync for cloud devices on or off and opens related system
 * notification settings, as the view of MsgSynSetActivityPresenter. initData hands the optional
 * UserMobileDevice extra to the presenter, which reports the server's switch state through
 * setIsSyn with isInit true. Turning the switch on asks for confirmation first. Once the server
 * accepts, it leads either to app selection for the given device or to device selection. On each
 * resume the activity checks whether the upush_default notification channel has a sound and passes
 * that to the presenter.
 */
package com.almenia.android.ui.function.toolsbox;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.toolsbox.batch.BatchMsgSynDevicesActivity;
import com.almenia.android.ui.function.toolsbox.batch.MsgSynAppActivity;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 云设备的消息同步设置
 */
public class MsgSynSetActivity extends LocalMVPActivity<MsgSynSetActivityContract.Presenter, MsgSynSetActivityContract.View>
        implements MsgSynSetActivityContract.View, View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivSynMsgCheck;
    private LinearLayout llOpenContainer;
    private FrameLayout flToSelectDevices;
    private FrameLayout flToSetTipMusic;
    private FrameLayout flSysNotification;
    private TextView tvTipMusic;

    /**
     * Starts without a device extra, so initData passes null and turning sync on leads to device
     * selection.
     */
    public static void toActivity(Context context) {
        context.startActivity(new Intent(context,MsgSynSetActivity.class));
    }
    @Override
    public void initData() {
        this.mPresenter.init(this.getIntent().getParcelableExtra("UserMobileDevice"));
    }

    @Override
    public void initListener() {
        this.ivBack.setOnClickListener(this);
        this.ivSynMsgCheck.setOnClickListener(this);
        this.flToSelectDevices.setOnClickListener(this);

        this.flToSetTipMusic.setOnClickListener(this);
        this.flSysNotification.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        this.ivBack = this.findViewById(R.id.iv_activity_msg_syn_set_back);
        this.ivSynMsgCheck = this.findViewById(R.id.iv_activity_msg_syn_set_check);
        this.llOpenContainer = this.findViewById(R.id.ll_open_container);
        this.flToSelectDevices = this.findViewById(R.id.fl_activity_msg_syn_set_to_select_device);
        this.flToSetTipMusic = this.findViewById(R.id.fl_activity_msg_syn_set_tip_music);
        this.tvTipMusic = this.findViewById(R.id.tv_activity_msg_syn_set_tip_music_text);
        this.flSysNotification = this.findViewById(R.id.fl_activity_msg_syn_set_go_sys_notification);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg_syn_set;
    }

    @Override
    public MsgSynSetActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each case is one of the four views registered in initListener.
        switch (v.getId()) {
            case R.id.iv_activity_msg_syn_set_back:
                finish();
                break;

            case R.id.iv_activity_msg_syn_set_check://选择同步菜单

                // Only turning on needs confirmation: when the switch is off a dialog is shown and
                // toChangeCheck runs only on commit; when it is on, it is switched off at once.
                if (!mPresenter.currentCheck()){
                    new CommonDialog2(this
                            ,"\u5f00\u542f\u6d88\u606f\u540c\u6b65\uff0c\u9009\u4e2d\u7684\u4e91\u624b\u673a\u901a\u77e5\u5c06\u4f1a\u540c\u6b65\u6d88\u606f\u5230\u60a8\u7684\u624b\u673a\u901a\u77e5\u680f\u3002"
                            ,getString(R.string.cancel)
                            ,getString(R.string.open0)
                            ,false
                            , new CommonDialogListener() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void commit() {
                            MsgSynSetActivity.this.mPresenter.toChangeCheck();
                        }
                    }).show();
                }else{
                    this.mPresenter.toChangeCheck();
                }
                break;
            case R.id.fl_activity_msg_syn_set_to_select_device://去做选择同步的机器

                // Opens device selection directly, whether or not a device was passed in.
                BatchMsgSynDevicesActivity.toActivity(this);
                break;

            case R.id.fl_activity_msg_syn_set_tip_music://做打开铃声的操作

                // upush_default is the same channel ID that getNotificationMusic checks on resume.
                enterNotificationSetting(this,"upush_default");
                break;
            case R.id.fl_activity_msg_syn_set_go_sys_notification://打开系统的应用通知设置


                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // The package is passed both in the app_package and app_uid extras and in
                // EXTRA_APP_PACKAGE, for the settings screen to read.
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE,getPackageName());



                startActivity(intent);

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否有开启铃声
        if (this.mPresenter != null){
            // Runs on every resume, including the return from the settings screens opened here, so
            // the server gets the channel's current sound state each time.
            this.mPresenter.setHasSound(getNotificationMusic());
        }
    }

    /**
     * Returns true only on API 26 or later when a channel with ID upush_default exists and has a
     * sound; below 26, with no channels, or without that channel it returns false.
     */
    private boolean getNotificationMusic(){
        // getNotificationChannels on this manager lists only this app's own channels.
        NotificationManager notificationManager = (NotificationManager) LocalApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = notificationManager.getNotificationChannels();
            MLog.d("setNotifycationMute", JsonUtil.toJson(channels));
            if (!Util.isCollectionEmpty(channels)){
                for (NotificationChannel channel : channels) {
                    if (channel.getId().equals("upush_default")){
                        if (channel.getSound() == null){
                            return false;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * With isInit true this only redraws the switch; with false, which follows a change accepted
     * by the server, it may also navigate.
     */
    @Override
    public void setIsSyn(boolean isSyn,UserMobileDevice device, boolean isInit) {
        //显示同步的相关控件
        this.ivSynMsgCheck.setImageResource(isSyn?R.drawable.icon_safe_check:R.drawable.icon_safe_uncheck);
        // The option rows below the switch are shown only while sync is on.
        this.llOpenContainer.setVisibility(isSyn?View.VISIBLE:View.GONE);
        //如果不是初始化 并且 需要开启同步
        if (isSyn && !isInit){
            //指定了设备时 直接进入该设备的应用选择 否则去选择设备
            if(device != null){
                //判断当前的设备的状态是否可以操作
                if (device.MobileDeviceInfo != null && DeviceHelp.noJob(device.MobileDeviceInfo)){
                    // A device reaches this branch only if its MobileDeviceInfo is present and
                    // DeviceHelp.noJob accepts it; it is sent as a one-item list under
                    // selectDevices.
                    Bundle bundle = new Bundle();
                    List<UserMobileDevice> list1 = new ArrayList<>();
                    list1.add(device);
                    bundle.putParcelableArrayList("selectDevices",(ArrayList<? extends Parcelable>) list1);
                    MsgSynAppActivity.toActivity(this,bundle);
                }else {
                    // Only a toast is shown here; the switch has already been turned on at the
                    // server.
                    Toaster.show(LocalApplication.getInstance().getString(R.string.operation_error));
                }
            }else{
                BatchMsgSynDevicesActivity.toActivity(this);
            }
        }
    }

    @Override
    public void setNotificationMusic(boolean hasNotificationMusic) {
        // Called by the presenter once the server has accepted the sound state.
        this.tvTipMusic.setText(LocalApplication.getInstance().getString(R.string.with_sys));
    }

    @Override
    public MsgSynSetActivityContract.Presenter getPresenter() {
        return new MsgSynSetActivityPresenter();
    }



    /**
     * With a device extra, turning sync on goes straight to app selection for that device if it is
     * free.
     */
    public static void toActivity(Context context, UserMobileDevice userMobileDevice) {
        Intent i = new Intent(context,MsgSynSetActivity.class);
        i.putExtra("UserMobileDevice",userMobileDevice);
        context.startActivity(i);
    }

    private void openNotificationSettingsForApp(MsgSynSetActivity activity){
    }

    /**
     * On API 26 or later this opens the settings page of the given notification channel; if
     * starting the intent throws, as it can when no activity resolves it, the app's details page
     * is opened instead.
     */
    public static void enterNotificationSetting(Context context, String channel) {
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel);
            }
            intent.putExtra("app_package", packageName);
            intent.putExtra("app_uid", channel);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //打不开时退回到应用详情页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", packageName, null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
}
