/*
 * Renders one card of a phone-device list: either a bound device, with its screenshot cover, name,
 * expiry text, job-state overlays and VPN bar, or an advertising tile when the bean carries only
 * adInfo. toBindData is the central entry point. It creates and subscribes a
 * TxSimpleItemViewPresenter when none exists, hands the bean to it, stores the bean in mItemBean
 * and then sets every visibility from that bean. Taps all go through one onClick switch, which
 * acts locally, posts an EventBus event or delegates to the presenter; the presenter answers
 * through contract callbacks such as showCover, showVPNState, setRenewTime and showFullScreen.
 * mItemBean, the isFirst cover flag and the single chooseResolutionDialog are the state these
 * methods share.
 */
package com.almenia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commcon.local.LocalManager;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.MVPException;
import com.lib.base.mvp.page.BaseMVPView;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.ChooseResolutionDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneFullScreenDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneFullScreenDialogListener;
import com.almenia.android.ui.function.yunphone.YunPhoneGetSuccessDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetListActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.DeviceExtendJson;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.blankj.utilcode.util.DebouncingUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.loading.LoadingDialogManager;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/***
 * 云手机简易列表项视图
 * 简化云手机列表项视图，提供云手机信息的简要展示
 */
@Deprecated
public class TxSimpleItemView extends BaseMVPView<TxSimpleItemViewContract.Presenter, TxSimpleItemViewContract.View> implements TxSimpleItemViewContract.View , View.OnClickListener {
    /***
     * 云手机列表项视图
     */
    private View viewHealthState;
    private TextView tvMobileName;
    private TextView tvExpireTime;
    private ImageView ivMoreIcon;

    private FrameLayout flError;
    private FrameLayout flError1;
    private FrameLayout flError2;
    private TextView flError1Fix;
    private TextView flError1ContactService;
    private TextView tvError2Yes;
    private TextView tvError2No;

    //底部云手机加载状态与自定义封面
    private FrameLayout flLoading;
    private TextView tvLoading;

    private FrameLayout flTKLoading;
    private TextView tvTKLoading;

    private FrameLayout flTop;
    private  ImageView tvTVip;
    /**
     * The bean currently shown; null until toBindData runs. Its userMobileDevice decides the
     * device layout, and when that is null its adInfo decides the ad layout. Most click handlers
     * read it without a null check, so a tap before the first bind can throw.
     */
    private TxAdDeviceBuildBean mItemBean;
    private FrameLayout flAdd;
    private FrameLayout flNewUserEvent;
    private ImageView ivEvent4;
    private ImageView ivEvent5;
    private ImageView ivCover;
    private ImageView ivFullDlg;
    private ImageView ivScreenLock;

    private FrameLayout flRenewTime;
    private TextView tvRenewTime;
    private ImageView ivRenewTime;

    /**
     * The VPN bar and its parts are written from two places: synchronously in toBindData and
     * through the runnables that showVPNState posts.
     */
    public LinearLayout layoutVPN;

    public View viewVPNState;

    public View viewVPNLoading;

    public TextView tvVPNName;

    public TextView tvVPNReconnect;
    //授权图标
    private TextView tvAuthorization;
    private TextView tvMimeAuthorization;

    /**
     * Each constructor also keeps the context in its own field, because dialogs, activity launches
     * and the loading dialog are all started from that field rather than from getContext().
     */
    public TxSimpleItemView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public TxSimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TxSimpleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }



    @Override
    public int getLayoutId() {
        // The layout inflated by the base view; every id looked up in initView must exist in it,
        // or findViewById returns null and later setters throw.
        return R.layout.tx_simple_item_view;
    }

    @Override
    public TxSimpleItemViewContract.View getMvpView() {
        return this;
    }

    @Override
    public void initView() {

        // Looks up every child into its field. Until this runs all the fields are null, which is
        // why setRenewTime and showCover check some of them before use.
        flAdd = mContentView.findViewById(R.id.fl_simple_tx_list_item_add);
        flNewUserEvent = mContentView.findViewById(R.id.fl_simple_tx_list_item_new_user);
        ivEvent4 = mContentView.findViewById(R.id.iv_simple_tx_icon4);
        ivEvent5 = mContentView.findViewById(R.id.iv_simple_tx_icon5);
        ivCover = mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_cover);
        ivFullDlg = mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_show_dlg);
        flLoading = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_loading);
        tvLoading = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_loading);
        flTKLoading = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_tk_status);
        tvTKLoading = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_tk_status);
        ivScreenLock = mContentView.findViewById(R.id.iv_yun_phone_simple_banner_screen_lock);

        flRenewTime = mContentView.findViewById(R.id.fl_sim_item_renew);
        tvRenewTime = mContentView.findViewById(R.id.tv_sim_item_renew_time);
        ivRenewTime = mContentView.findViewById(R.id.iv_sim_item_renew_close);

        flTop = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_top);
        viewHealthState = mContentView.findViewById(R.id.view_yun_phone_simple_tx_list_item_health_state);

        tvTVip = mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_phone_tvip);
        tvMobileName = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_phone_name);
        tvExpireTime = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_phone_time);
        ivMoreIcon = mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_function);
        flError = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_error);
        flError1 = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_child1);
        flError2 = mContentView.findViewById(R.id.fl_yun_phone_simple_tx_list_item_child2);
        flError1Fix = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_child1_fix);
        flError1ContactService = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_child1_contact_service);
        tvError2Yes = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_child2_yes);
        tvError2No = mContentView.findViewById(R.id.tv_yun_phone_simple_tx_list_item_child2_no);
        layoutVPN = mContentView.findViewById(R.id.ll_yun_phone_simple_banner_list_item_vpn);
        viewVPNState = mContentView.findViewById(R.id.view_yun_phone_simple_banner_list_item_vpn_state);
        viewVPNLoading = mContentView.findViewById(R.id.view_yun_phone_simple_banner_list_item_vpn_loading);
        tvVPNName = mContentView.findViewById(R.id.tv_yun_phone_simple_banner_list_item_vpn_name);
        tvVPNReconnect = mContentView.findViewById(R.id.tv_yun_phone_simple_banner_list_item_vpn_reconnect);
        tvAuthorization= mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_authorization);
        tvMimeAuthorization= mContentView.findViewById(R.id.iv_yun_phone_simple_tx_list_item_my_authorization);
    }

    @Override
    public void initData() {
        // If reading the channel name throws, for example when it is null and equalsIgnoreCase is
        // called on it, the catch finishes every activity on the stack and relaunches the splash
        // screen. Otherwise the only lasting effect of the block is hiding the renew banner.
        try {
            String ChannelName = ReqCfg.ChannelName;
            if (!ChannelName.equalsIgnoreCase("oppo")) {
                ChannelName.equalsIgnoreCase("huawei");
            }
            //续费
            flRenewTime.setVisibility(GONE);
        }catch (Exception e){
            MLog.d("cccccc", 1 + "");
            ActivityStack.getInstance().finishAll();
            SplashActivity.toActivity(getContext());
            e.printStackTrace();
        }
        // Uses the screenshot bytes already carried in the bean when the whole chain down to
        // imageData is present, with 16dp rounded corners and Glide's memory and disk caches both
        // bypassed so a fresh capture is never replaced by a stale copy; the early return keeps
        // the placeholder line below from overwriting it.
        if (mItemBean != null && mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null
                && mItemBean.userMobileDevice.MobileDeviceInfo.imageData != null) {
            MLog.d("sim截图","1");
            try {
                Glide.with(getContext())
                        .load(mItemBean.userMobileDevice.MobileDeviceInfo.imageData)
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        MLog.d("sim截图","2");
        // No bean or no screenshot yet: show the plain placeholder drawable.
        ivCover.setImageResource(R.drawable.bg_s_df_c6);

    }

    @Override
    public void initListener() {
        // Every listener is this view, so all taps are routed through the single onClick switch.
        flNewUserEvent.setOnClickListener(this);
        flAdd.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        ivFullDlg.setOnClickListener(this);
        flTop.setOnClickListener(this);
        ivMoreIcon.setOnClickListener(this);
        flError.setOnClickListener(this);
        flError1Fix.setOnClickListener(this);
        flError1ContactService.setOnClickListener(this);
        tvError2Yes.setOnClickListener(this);
        tvError2No.setOnClickListener(this);
        tvVPNReconnect.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        flRenewTime.setOnClickListener(this);
        ivRenewTime.setOnClickListener(this);
    }

    @Override
    public void initMvp() {

        // Obtains the presenter only when toBindData has not already created one, then refuses to
        // continue without both sides, since every later call goes through mPresenter.
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }

        if (mPresenter == null || getMvpView() == null) {
            throw new MVPException("Presenter 或者 View 未赋值");
        }

        //绑定Presenter与view的联系
        mPresenter.setView(getMvpView());
        mPresenter.subscribe();
        // The bean may have been bound before the MVP setup ran; passing it again keeps the
        // presenter in step with mItemBean.
        if(mItemBean != null){
            mPresenter.bindData(mItemBean);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The resolution dialog is built on this view's context, so it is dismissed and dropped
        // when the row leaves the window instead of staying on screen for a card that is gone.
        if(chooseResolutionDialog != null){
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding on attach redraws the card from the stored bean, including the cover and
        // overlays that toBindData recomputes.
        if(mItemBean != null){
            toBindData(mItemBean);
        }
    }

    /**
     * Reports false unless the device and its MobileDeviceInfo are both present, although only
     * ModelID and ModelName are passed to PreManager for the check.
     */
    private boolean isT30(){
        if(mItemBean != null && mItemBean.userMobileDevice != null&& mItemBean.userMobileDevice.MobileDeviceInfo != null ){
            return PreManager.getInstance().isT30(mItemBean.userMobileDevice.ModelID,
                    mItemBean.userMobileDevice.ModelName);
        }
        return false;
    }

    /**
     * Desktop-preview cover: loads the per-model desk image from PreManager instead of a
     * screenshot. It reads mItemBean.userMobileDevice without null checks, so a missing device
     * ends in the catch and leaves the current image.
     */
    private void setDeskCover(){
        try{
            Glide.with(getContext())
                    .load(PreManager.getInstance().getModelIDDeskIcon(mItemBean.userMobileDevice.ModelID))
                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                    .into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The add and new-user cases share one label block and then split
        // again on the id.
        switch (v.getId()) {
            case R.id.fl_simple_tx_list_item_add:
            case R.id.fl_simple_tx_list_item_new_user:
                if (v.getId() == R.id.fl_simple_tx_list_item_add) {
                    mPresenter.toBuy();
                } else if (v.getId() == R.id.fl_simple_tx_list_item_new_user) {
                    // Ad tiles: location 4 with jump type 3 claims the new-user event, and
                    // location 14 goes to renewal. The two checks are independent, so any other
                    // combination does nothing.
                    AdInfo adInfo = mItemBean.adInfo;
                    if (adInfo != null) {
                        if (adInfo.AdLocation == 4 && adInfo.JumpType == 3) {
                            mPresenter.toGetNewUserEvent(adInfo);
                        }
                        if (adInfo.AdLocation == 14) {
                            mPresenter.toRenew();
                        }
                    }
                }
                break;

            case R.id.fl_sim_item_renew:
                // Renewal itself is not wrapped in the try; only the analytics call is, so a
                // failure while collecting data cannot stop the renew flow.
                mPresenter.toRenew();
                try{
                    mPresenter.collectData("Phone_reminder");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.iv_sim_item_renew_close:
                // Closing the renew banner is left entirely to the presenter; the view does not
                // hide flRenewTime here.
                mPresenter.UserCloseRenewID();
                break;
            case R.id.fl_yun_phone_simple_tx_list_item_top:
            case R.id.iv_yun_phone_simple_tx_list_item_function:
                // The device-info sheet is shown elsewhere: the device and the presenter's current
                // VPN connection flag travel in the EventBus event to whoever subscribes.
                if (mItemBean.userMobileDevice != null) {
                EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean.userMobileDevice, mPresenter.isVPNConnect()));
            }

                break;
            case R.id.iv_yun_phone_simple_tx_list_item_cover:
                //如果没有手机号码,必须绑定手机号码
                if(StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)){
                    BindPhoneActivity.toActivity(getContext());
                    return;
                }
                // 检查是否已经获取过位置权限
                boolean hasGetLocation = SharedPreUtil.getBoolean(BaseApplication.getAppContext(),"sp_has_get_location"
                        + UserManager.getInstance().getUserId(),false);
                if(!hasGetLocation){
                    // 标记已经请求过位置权限
                    SharedPreUtil.put(BaseApplication.getAppContext(),"sp_has_get_location"
                            + UserManager.getInstance().getUserId(),Boolean.TRUE);
                    PermissionRequester.request(getContext(), new PermissionCallback() {
                                @Override
                                public void requestPermissionsSuccess() {
                                    //权限同意后再开始定位
                                    LocalManager.getInstance().start(BaseApplication.getAppContext());
                                }
                                @Override
                                public void denyPermission(@NonNull String[] permissions) {

                                }
                                @Override
                                public void denyNotRemindPermission(@NonNull String[] permissions) {

                                }
                            }
                            , "android.permission.ACCESS_FINE_LOCATION","android.permission.ACCESS_COARSE_LOCATION");
                    // The tap that triggers the permission request does not enter the device; the
                    // user has to tap the cover again.
                    return;
                }

                if (mItemBean != null && mItemBean.userMobileDevice != null) {
                    // A missing MobileDeviceInfo or a device with a running job (DeviceHelp.noJob
                    // false) is refused with the generic operation error.
                    if (mItemBean.userMobileDevice.MobileDeviceInfo == null || !DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
                        Toaster.show(context.getResources().getString(R.string.operation_error));
                        return;
                    }
                    //已授权的设备进入前先弹窗确认
                    if(mItemBean.userMobileDevice.IsAuthoriza && (mItemBean.userMobileDevice.GetType == 1 || mItemBean.userMobileDevice.GetType == 2)){
                        // Cancel leaves everything as it is; confirm goes on to goIn exactly as an
                        // unauthorized device would.
                        new CommonDialog2(getContext(), getResources().getString(R.string.has_ac_device_dlg_tip), getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new CommonDialogListener() {
                            @Override
                            public void cancel() {

                            }
                            @Override
                            public void commit() {
                                goIn();
                            }
                         }).show();
                    }else{
                        goIn();
                    }
                }
                break;
            case R.id.iv_yun_phone_simple_banner_screen_lock:
                // The lock request is sent only when DebouncingUtils.isValid accepts this view with
                // 5000L.
                if(DebouncingUtils.isValid(v,5000L)){
                    // The device is passed as is and may be null; the lock button is only made
                    // visible in toBindData for model IDs 3, 9 and 10 with no running job.
                    mPresenter.toScreenLock(mItemBean.userMobileDevice);
                    try{
                        mPresenter.collectData("Phone_lock");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_yun_phone_simple_banner_list_item_vpn_reconnect:
                // Reconnecting is blocked with a toast while the device has a running job; a
                // device without info passes isEnableFunc.
                if (!isEnableFunc()) {
                    return;
                }
                mPresenter.toReconnectVPN();
                break;
            case R.id.tv_yun_phone_simple_tx_list_item_child2_yes:
                if (mItemBean.userMobileDevice != null) {
                    // The yes button of the second error panel asks the presenter to change the
                    // device.
                    mPresenter.toChangeMobile(mItemBean.userMobileDevice);
                }
                break;
            case R.id.tv_yun_phone_simple_tx_list_item_child1_fix:
                // The fix button of the first error panel restarts the device; with no device the
                // tap is ignored.
                UserMobileDevice userMobileDevice = mItemBean.userMobileDevice;
                if (userMobileDevice == null) {
                    return;
                }
                mPresenter.toRestart(userMobileDevice);
                break;
            case R.id.tv_yun_phone_simple_tx_list_item_child1_contact_service:
                mPresenter.toCustomService();
                break;
            case R.id.tv_yun_phone_simple_tx_list_item_child2_no:
                if (mItemBean.userMobileDevice != null) {
                    // Choosing no resets errorStatus to 0 and rebinds, so the error overlay
                    // switches from panel 2 back to panel 1 with its fix and contact-service
                    // buttons.
                    mItemBean.userMobileDevice.errorStatus = 0;
                    toBindData(mItemBean);
                }
                break;
            case R.id.iv_yun_phone_simple_tx_list_item_show_dlg:
                // The presenter gathers what the full-screen dialog needs and answers through
                // showFullScreen.
                mPresenter.toShowFullScreen();
                break;
        }
    }

    @Override
    public void toCustomService(String link) {
        // A blank link is ignored. Otherwise the link is opened with ACTION_VIEW on the stored
        // context; an unparsable link or no matching app ends in the catch and a toast.
        if (StringUtil.isBlank(link)) {
            return;
        }
        try {
            Intent action = new Intent();
            action.setAction(Intent.ACTION_VIEW);
            action.setData(Uri.parse(link));
            context.startActivity(action);
        } catch (Exception e) {
            Toaster.show("链接异常");
            e.printStackTrace();
        }
    }

    private int getHealthState() {
        // Despite its name, this returns the device's JobState, or -1 when the device or its info
        // is missing, so callers comparing it with 3, 6, 21 or 22 are comparing job states.
        int jobState = -1;
        if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null){
            jobState = mItemBean.userMobileDevice.MobileDeviceInfo.JobState;
        }
        return jobState;
    }

    private boolean isEnableFunc() {
        // Returns false, after a toast, only when device info exists and a job is running; with no
        // device or no info it returns true.
        if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null
                && !DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
            Toaster.show(getResources().getString(R.string.operation_error));
            return false;
        }
        return true;
    }

    /**
     * At most one resolution dialog exists at a time: it is replaced in toShowChooseDlg and
     * cleared on dismiss, on detach and in toCloseDlg.
     */
    private ChooseResolutionDialog chooseResolutionDialog;

    /**
     * Assigned by every constructor and used for activity launches and dialogs; showCover
     * separately casts getContext() to Activity.
     */
    private Context context;

    @Override
    public void setRenewTime(long second, boolean UnlimitTime) {
        // With unlimited time only the text changes; the banner's visibility is left to whatever
        // toBindData or an earlier call set.
        if(UnlimitTime){
            if(tvRenewTime != null){
                tvRenewTime.setText(BaseApplication.getAppContext().getString(R.string.renewal_offer));
            }
        }else{
            // The banner appears only for 0 < second < 259200, i.e. under three days; any other
            // value, zero included, hides it.
            if(second>0 && second <(3*86400)){
                long hour = second /3600;
                long min = (second-(3600*hour))/60;
                long  sec = second - 3600*hour - 60*min;
                if(flRenewTime != null){
                    flRenewTime.setVisibility(VISIBLE);
                }
                if(tvRenewTime != null){
                    // Each part is zero-padded to two digits. For second = 7385: hour = 2, min =
                    // (7385 - 7200) / 60 = 3, sec = 7385 - 7200 - 180 = 5, giving 02:03:05 on the
                    // line below the offer text.
                    tvRenewTime.setText(BaseApplication.getAppContext().getString(R.string.renewal_offer_limit)+"\n"+(hour>=10?"":"0")+hour+":"+(min>=10?"":"0")+min+":"+(sec<10?"0":"")+sec);
                }
            }else{
                if(flRenewTime != null){
                    flRenewTime.setVisibility(GONE);
                }
            }
        }
    }


    /***
     * 进入云手机详情页面，T30设备分辨率不匹配时弹出分辨率选择框
     */
    private void goIn(){
        // Returns silently without a device or device info; a device with a running job gets the
        // phone-error toast instead of entering.
        try {
            if (mItemBean == null || mItemBean.userMobileDevice == null || mItemBean.userMobileDevice.MobileDeviceInfo == null) {
                return;
            }
            UserMobileDevice userMobileDevice = mItemBean.userMobileDevice;

            if (DeviceHelp.noJob(userMobileDevice.MobileDeviceInfo)) {
                MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
                // MultiMode 0 and 2 first look for a resolution config equal to the device's size;
                // mode 1 enters directly; any other mode does nothing.
                switch (mobileDevice.MultiMode) {
                    case 0:
                        // Example: device 720x1280 and a config list holding 720x1280 opens the
                        // info screen at once; with no match the T30 check below decides.
                        List<PhonereSolutionconfigs> configs = PreManager.getInstance().getResolutionListModel(userMobileDevice.ModelID);
                        if (configs != null && configs.size() > 0) {
                            for (PhonereSolutionconfigs solutionconfigs : configs) {
                                if (solutionconfigs.Height == mobileDevice.height && solutionconfigs.Width == mobileDevice.width) {
                                    YunPhoneInfoActivity.toActivity(context, mobileDevice, userMobileDevice.DeviceOrderID);
                                    return;
                                }
                            }
                        }
                        // Devices that are not T30 enter even when their resolution matches no
                        // config; only T30 devices are offered the resolution chooser, which may
                        // receive a null list.
                        if(!isT30()){
                            YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                            return;
                        }
                        toShowChooseDlg(configs);
                        break;
                    case 1:
                        YunPhoneInfoActivity.toActivity(context, mobileDevice, userMobileDevice.DeviceOrderID);
                        break;
                    case 2:
                        // Same as mode 0, except that a config must also have the same MultiMode
                        // as the device to count as a match.
                        List<PhonereSolutionconfigs> configs2 = PreManager.getInstance().getResolutionListModel(userMobileDevice.ModelID);
                        if (configs2 != null && configs2.size() > 0) {
                            for (PhonereSolutionconfigs solutionconfigs : configs2) {
                                if (solutionconfigs.Height == mobileDevice.height && solutionconfigs.Width == mobileDevice.width && solutionconfigs.MultiMode == mobileDevice.MultiMode) {
                                    YunPhoneInfoActivity.toActivity(context, mobileDevice, userMobileDevice.DeviceOrderID);
                                    return;
                                }
                            }
                        }
                        if(!isT30()){
                            YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                            return;
                        }
                        toShowChooseDlg(configs2);
                        break;
                }
            } else {
                Toaster.show(getResources().getString(R.string.phone_error_tip));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void toShowChooseDlg(List<PhonereSolutionconfigs> configs){
        //关闭之前的弹窗
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        chooseResolutionDialog = new ChooseResolutionDialog(context, false,configs, new ChooseResolutionDialogListener() {
            @Override
            public void onClickDismiss(boolean isCancelFinish) {
                // Closing clears the field so a later toShowChooseDlg or toCloseDlg finds nothing
                // to dismiss.
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
            }
            @Override
            public void toChangeResolution(PhonereSolutionconfigs phonereSolutionconfigs) {
                // The chosen resolution goes to the presenter; the dialog stays open until the
                // presenter calls toCloseDlg or the user closes it.
                mPresenter.toChangeResolution(phonereSolutionconfigs);
            }
        });
        chooseResolutionDialog.show();
    }


    @Override
    public void toBuyWeb(String url) {
        // Blank URLs are ignored; anything else opens in the in-app web view.
        if (StringUtil.isBlank(url)) {
            return;
        }
        WebViewActivity.toActivity(getContext(), url);
    }


    //展示vpn状态
    @Override
    public void showVPNState(int state) {
        // Needs a bound device, because cases 0, 1 and 2 read its VPN config name.
        if (mItemBean == null || mItemBean.userMobileDevice == null){
            return;
        }
        MLog.d("rich id:" + mItemBean.userMobileDevice.DeviceOrderID + "  showVPNState state:" + state+" getHealthState:"+getHealthState());
        // The changes are posted to the view's message queue, so they run after the current call
        // returns; when toBindData calls this, they land after its own VPN visibility code.
        post(() -> {
            switch (state) {
                // -1 hides the whole bar. Cases 0 and 1 do not make the bar visible themselves;
                // they rely on toBindData having done so, while case 2 shows it.
                case -1:
                    layoutVPN.setVisibility(View.GONE);
                    break;
                // State 0 shows a grey dot and the reconnect button, and stops the spinner.
                case 0:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvVPNReconnect.setVisibility(View.VISIBLE);
                    tvVPNName.setText(mItemBean.userMobileDevice.UserVpnConfigName);
                    break;
                // Connected: same layout as state 0, but with the reconnect button hidden.
                case 1:
                    // green
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                    tvVPNReconnect.setVisibility(View.GONE);
                    tvVPNName.setText(mItemBean.userMobileDevice.UserVpnConfigName);
                    break;
                case 2:
                    // loading
                    layoutVPN.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNState.setVisibility(View.GONE);
                    tvVPNReconnect.setVisibility(View.GONE);
                    viewVPNLoading.setVisibility(View.VISIBLE);
                    // The rotation starts only when none is attached, so repeated state-2 updates
                    // do not restart the spinner; states 0 and 1 clear it.
                    if (viewVPNLoading.getAnimation() == null) {
                        Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate_vpn);
                        viewVPNLoading.startAnimation(rotateAnimation);
                    }
                    // While JobState is 21 or 22 the name slot shows a starting or closing
                    // message; otherwise it shows the configured VPN name.
                    if (getHealthState() == 21) {
                        //启动中
                        tvVPNName.setText(R.string.vpn_starting);
                    } else if (getHealthState() == 22) {
                        //关闭中
                        tvVPNName.setText(R.string.vpn_close);
                    } else {
                        tvVPNName.setText(mItemBean.userMobileDevice.UserVpnConfigName);
                    }
                    break;
            }
        });
    }

    @Override
    public void showCover(byte [] bytes){
        // Screenshot bytes from the presenter. The card's context must be an Activity, because the
        // load is switched to the UI thread through runOnUiThread on a cast of getContext().
        if(getContext() == null ||  ivCover ==null){
            return;
        }
        ((Activity)(getContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //非桌面预览时加载截图
                if(mPresenter != null && !mPresenter.IsDesktopPreview()){
                    if(getContext() ==null ||  ivCover ==null){
                        return;
                    }
                    try {
                        // Pushed screenshots use 4dp corners, while the initial bind uses 16dp;
                        // caches are skipped so every new capture replaces the last one.
                        Glide.with(getContext())
                                .load(bytes)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 4)))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(ivCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    //桌面预览模式
                    setDeskCover();
                }
            }
        });
    }



    public void toBindData(TxAdDeviceBuildBean adBuildBean) {
        // Creates and subscribes a presenter on first use, so binding works even when initMvp has
        // not run.
        if(mPresenter == null){
            mPresenter = new TxSimpleItemViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        // The presenter receives the bean before the field is set and also when it is null; for
        // null the method stops right after storing it.
        mPresenter.bindData(adBuildBean);
        this.mItemBean = adBuildBean;
        if (mItemBean == null) {
            return;
        }
        if(flRenewTime != null){
            flRenewTime.setVisibility(GONE);
        }

        if(ivCover != null){
            // Outside desktop preview the cover always starts as the placeholder. Only later binds
            // (isFirst false) try the cached screenshot file here; the first bind loads its image
            // further down.
            if(!mPresenter.IsDesktopPreview()){
                if(isFirst){
                    ivCover.setImageResource(R.drawable.bg_s_df_c6);
                }else{
                    ivCover.setImageResource(R.drawable.bg_s_df_c6);
                    try{
                        // The cached path is used only when it is non-blank and the file exists. A
                        // missing device or device info throws inside the try and the placeholder
                        // stays.
                        if(!StringUtil.isBlank(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID))) && new File(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID))).exists()){
                            Glide.with(getContext())
                                    .load(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))
                                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 4)))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivCover);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }else{
                //桌面预览模式
                setDeskCover();
            }
        }

        if (mItemBean.userMobileDevice != null) {
            flNewUserEvent.setVisibility(GONE);
            // Device card: hides the ad tile and fills the cover, status dot, overlays and expiry
            // from MobileDeviceInfo when present.
            MobileDevice mobileDevice = mItemBean.userMobileDevice.MobileDeviceInfo;
            //JobState为22时强制显示VPN栏
            boolean isVpnConfig = false;
            if (mobileDevice != null) {
                //桌面预览模式
                if(!mPresenter.IsDesktopPreview()){
                    // The first bind with device info always loads an image, preferring the bean's
                    // bytes and falling back to the cached screenshot path, then clears isFirst so
                    // later binds take the other branches.
                    if(isFirst){
                        isFirst = false;
                        try {
                            Glide.with(getContext())
                                    .load(mobileDevice.imageData == null ?ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)) : mobileDevice.imageData)
                                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivCover);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MLog.d("sim截图","4");
                    }else{
                        // Later binds load the bean's bytes only when present, over the cached
                        // file or placeholder chosen above.
                        if(mobileDevice.imageData!=null){
                            try {
                                Glide.with(getContext())
                                        .load(mobileDevice.imageData)
                                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(ivCover);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MLog.d("sim截图","5");
                        }
                    }
                }else{
                    //桌面预览模式
                    setDeskCover();
                }

                // Sets the loading caption and status dot from JobState. The grey dot marks the
                // restart, reset, copy, restore and VPN-line groups and state 2; state 0 gets the
                // green dot; 21 and 22 only start the VPN spinner; every other value gets the red
                // dot.
                switch (mobileDevice.JobState) {
                    case 8:
                    case 16:
                    case 3:
                        tvLoading.setText(getContext().getResources().getString(R.string.device_restart_loading_text));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 9:
                    case 17:
                    case 6:
                        tvLoading.setText(getContext().getResources().getString(R.string.device_reset_loading_text));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 10:
                    case 12:
                    case 14:
                    case 18:
                        tvLoading.setText(getContext().getResources().getString(R.string.info_coyping_tip));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        tvLoading.setText(getContext().getResources().getString(R.string.info_restoring_tip));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 2:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 0:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                        break;
                    case 22:
                        layoutVPN.setVisibility(View.VISIBLE);
                        // JobState 22 forces the VPN bar on through isVpnConfig, even without a
                        // VPN config id, so the later visibility block keeps it shown.
                        showVPNState(2);
                        isVpnConfig = true;
                        break;
                    case 21:
                        showVPNState(2);
                        break;
                    // The VPN-line caption defaults to the vpn_setting string and is replaced by
                    // the Mark field of the parsed ExtendJson when that is present and non-blank.
                    case 27:
                        //0x001B = 27 (VPN 线路 )
                        tvTKLoading.setText(getContext().getResources().getString(R.string.vpn_setting));
                        if(!StringUtil.isBlank(mItemBean.userMobileDevice.MobileDeviceInfo.ExtendJson)){
                            DeviceExtendJson deviceExtendJson = JsonUtil.parsData(mItemBean.userMobileDevice.MobileDeviceInfo.ExtendJson,DeviceExtendJson.class);
                            if(deviceExtendJson != null){
                                if(!StringUtil.isBlank(deviceExtendJson.Mark)){
                                    tvTKLoading.setText(deviceExtendJson.Mark);
                                }
                            }
                        }
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    default:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                        break;
                }

                //特定型号且无任务时才显示锁屏按钮
                if((mItemBean.userMobileDevice.ModelID == 3 || mItemBean.userMobileDevice.ModelID == 9 || mItemBean.userMobileDevice.ModelID == 10) && DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)){
                    ivScreenLock.setVisibility(VISIBLE);
                }else{
                    ivScreenLock.setVisibility(GONE);
                }

                // A blank name shows as empty text instead of the previous row's name.
                tvMobileName.setText(!StringUtil.isBlank(mobileDevice.MobileName) ? mobileDevice.MobileName : "");
                PreManager.getInstance().toSetVipIcon(getContext(), tvTVip, mItemBean.userMobileDevice.ModelID);

                //不足一天
                if (mItemBean.userMobileDevice.ExpireTime < 86400) {
                    tvExpireTime.setText(getContext().getResources().getString(R.string.about_expire) + DateUtil.getStringDateExTime(mItemBean.userMobileDevice.ExpireTime * 1000, new SimpleDateFormat("HH" + getContext().getResources().getString(R.string.hour_) + "mm" + getContext().getResources().getString(R.string.min_))));
                    tvExpireTime.setTextColor(Color.parseColor("#ff2f2f"));
                } else {
                    // Whole days are split off only above exactly 86400. Example: ExpireTime
                    // 200000 gives day = 2, and 200000000 - 172800000 = 27200000 ms is formatted
                    // as hours. At exactly 86400 day is 0 and the whole 86400000 ms is formatted.
                    long day = mItemBean.userMobileDevice.ExpireTime > (24 * 60 * 60) ? mItemBean.userMobileDevice.ExpireTime / (24 * 60 * 60) : 0;
                    if (day > 0) {
                        tvExpireTime.setText(getContext().getResources().getString(R.string.remaining) + day + getContext().getResources().getString(R.string.day_) + DateUtil.getStringDateExTime(mItemBean.userMobileDevice.ExpireTime * 1000 - (day * 24 * 60 * 60 * 1000), new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_));
                    } else {
                        tvExpireTime.setText(getContext().getResources().getString(R.string.remaining) + DateUtil.getStringDateExTime(mItemBean.userMobileDevice.ExpireTime * 1000, new SimpleDateFormat("HH")) + getContext().getResources().getString(R.string.hour_));
                    }
                    //小于3天提醒
                    if (mItemBean.userMobileDevice.ExpireTime < 3 * 24 * 60 * 60) {
                        tvExpireTime.setTextColor(Color.parseColor("#ff2f2f"));
                    } else {
                        tvExpireTime.setTextColor(Color.parseColor("#ffffff"));
                        flTop.setBackgroundResource(R.drawable.bg_s_0000_s_000_tlr_c4);
                    }
                }
            }

            // The add placeholder hides every device part, including both authorization badges,
            // and shows only the add tile.
            if (mItemBean.userMobileDevice.isAdd) {

                flAdd.setVisibility(VISIBLE);
                ivCover.setVisibility(GONE);
                flTop.setVisibility(GONE);
                flLoading.setVisibility(GONE);
                flTKLoading.setVisibility(GONE);
                flError.setVisibility(GONE);
                tvAuthorization.setVisibility(GONE);
                tvMimeAuthorization.setVisibility(GONE);
            } else {
                flTop.setVisibility(VISIBLE);
                flAdd.setVisibility(GONE);
                ivCover.setVisibility(VISIBLE);
                flError.setVisibility(GONE);
                //tvAuthorization显示
                tvAuthorization.setVisibility(mItemBean.userMobileDevice.GetType == 4? VISIBLE : GONE);

                tvMimeAuthorization.setVisibility(mItemBean.userMobileDevice.IsAuthoriza && (mItemBean.userMobileDevice.GetType == 1 || mItemBean.userMobileDevice.GetType == 2) ? VISIBLE : GONE);

                if (mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                    // The function icon shows its close state only while the menu is open on a
                    // device with info.
                    if (mItemBean.userMobileDevice.isOpenFunction) {
                        ivMoreIcon.setImageResource(R.drawable.icon_yun_phone_item_function_close);
                    } else {
                        ivMoreIcon.setImageResource(R.drawable.icon_yun_phone_item_more_function);
                    }
                } else {
                    ivMoreIcon.setImageResource(R.drawable.icon_yun_phone_item_more_function);
                }
                // Overlay choice uses the same job states that received loading captions above; 27
                // swaps the generic loading overlay for the VPN-line one.
                if (mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                    switch (mItemBean.userMobileDevice.MobileDeviceInfo.JobState) {
                        case 3:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 27:
                            flLoading.setVisibility(VISIBLE);
                            flError.setVisibility(GONE);
                            flTKLoading.setVisibility(GONE);
                            if (mItemBean.userMobileDevice.MobileDeviceInfo.JobState == 27) {
                                flLoading.setVisibility(GONE);
                                flError.setVisibility(GONE);
                                flTKLoading.setVisibility(VISIBLE);
                            }
                            break;
                        default:
                            // Health state 5 or JobState -1 shows the error overlay; every other
                            // state clears all three overlays.
                            if (mItemBean.userMobileDevice.MobileDeviceInfo.HealthState == 5 || mItemBean.userMobileDevice.MobileDeviceInfo.JobState == -1) {
                                flLoading.setVisibility(GONE);
                                flTKLoading.setVisibility(GONE);
                                flError.setVisibility(VISIBLE);
                                flError1.setVisibility(GONE);
                                flError2.setVisibility(GONE);
                                // Only errorStatus 0 and 1 choose a panel; any other value leaves
                                // the error frame visible with both panels hidden.
                                switch (mItemBean.userMobileDevice.errorStatus) {
                                    case 0:
                                        flError1.setVisibility(VISIBLE);
                                        flError2.setVisibility(GONE);
                                        break;
                                    case 1:
                                        flError1.setVisibility(GONE);
                                        flError2.setVisibility(VISIBLE);
                                        break;
                                }
                            } else {
                                flLoading.setVisibility(GONE);
                                flTKLoading.setVisibility(GONE);
                                flError.setVisibility(GONE);
                            }
                            break;
                    }
                }
            }
            // Devices with DeviceSource 1 never show the VPN bar, nor does any card when
            // PreManager.openCode(1007) is false.
            boolean isResearch = mItemBean.userMobileDevice.MobileDeviceInfo != null && mItemBean.userMobileDevice.MobileDeviceInfo.DeviceSource == 1;

            if (PreManager.getInstance().openCode(1007) && !isResearch) {
                if (mItemBean.userMobileDevice.UserVpnConfigID != 0 || isVpnConfig) {
                    //重启或重置中不显示VPN
                    if (getHealthState() == 3 || getHealthState() == 6) {
                        layoutVPN.setVisibility(View.GONE);
                    } else {
                        layoutVPN.setVisibility(View.VISIBLE);
                    }
                    // For JobState 21 and 22 the name text is left to the posted showVPNState(2),
                    // which shows a starting or closing message.
                    if (getHealthState() != 22 && getHealthState() != 21) {
                        tvVPNName.setText(mItemBean.userMobileDevice.UserVpnConfigName);
                    }
                } else {
                    layoutVPN.setVisibility(View.GONE);
                }
            } else {
                layoutVPN.setVisibility(View.GONE);
            }
        } else if (mItemBean.adInfo != null) {
            flNewUserEvent.setVisibility(VISIBLE);
            if (mItemBean.adInfo.AdLocation == 4) {
                ivEvent4.setVisibility(VISIBLE);
                try {
                    Glide.with(getContext())
                            .load(mItemBean.adInfo.AdUrl)
                            .transform(new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                            .into(ivEvent4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ivEvent5.setVisibility(GONE);
            }
            if (mItemBean.adInfo.AdLocation == 14) {
                ivEvent4.setVisibility(GONE);
                ivEvent5.setVisibility(VISIBLE);
                try {
                    Glide.with(getContext())
                            .load(mItemBean.adInfo.AdUrl)
                            .transform(new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                            .into(ivEvent5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Hides every device part so a recycled row that last showed a device leaves nothing
            // behind.
            flAdd.setVisibility(GONE);
            ivCover.setVisibility(GONE);
            flTop.setVisibility(GONE);
            flLoading.setVisibility(GONE);
            flTKLoading.setVisibility(GONE);
            flError.setVisibility(GONE);
            tvAuthorization.setVisibility(GONE);
            tvMimeAuthorization.setVisibility(GONE);
        }
    }

    /**
     * True until the first bind that has device info; it switches the cover between the first-load
     * path and the cached-file path.
     */
    private boolean isFirst = true;

    @Override
    public void goInSetScreenPwd() {
        // Called by the presenter after the screen-password step; it re-runs the same entry checks
        // as a cover tap, minus the phone and location checks.
        goIn();
    }

    @Override
    public void toCloseDlg() {
        // Lets the presenter close the resolution chooser once a resolution change finishes.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    @Override
    public void toVPNSet(UserMobileDevice userMobileDevice) {
        // Opens the VPN list for the device stored in mItemBean, with the presenter's current
        // connection flag.
        VPNSetListActivity.toActivity(context, mItemBean.userMobileDevice, mPresenter.isVPNConnect());
    }


    @Override
    public void showFullScreen(UserMobileDevice userMobileDevice, boolean isShowCover, String cover, int width, int height) {
        // The full-screen dialog's enter action replays a cover tap, so the phone-binding,
        // location, job and authorization checks all run again; exiting does nothing.
        YunPhoneFullScreenDialog dialog = new YunPhoneFullScreenDialog(getContext(), userMobileDevice, isShowCover, cover, width, height, new YunPhoneFullScreenDialogListener() {
            @Override
            public void exit() {

            }

            @Override
            public void goin() {
                if (ivCover != null) {
                    ivCover.callOnClick();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void showGetNewEventDlg() {
        // Builds a fresh success dialog on each call on the stored context.
        new YunPhoneGetSuccessDialog(context).show();
    }

    @Override
    public void showToast(String s) {
        Toaster.show(s);
    }

    @Override
    public void showWait() {
        // The loading dialog is a shared singleton, so showWait and dismissWait pair across every
        // view that uses it.
        LoadingDialogManager.getInstance().show(context);
    }

    @Override
    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public TxSimpleItemViewContract.Presenter getPresenter() {
        // Each call returns a new presenter; initMvp keeps the first one it gets.
        return new TxSimpleItemViewPresenter();
    }

    @Override
    public void showCover(String path){
        // Reloads the cover from the screenshot cache for the bound device's order id, with the
        // same Activity-context requirement as the byte version.
        if(getContext() ==null ||  ivCover ==null){
            return;
        }
        ((Activity)(getContext())).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //非桌面预览时加载截图
                if(mPresenter != null && !mPresenter.IsDesktopPreview()){
                    if(getContext() ==null){
                        return;
                    }
                    try {
                        // The placeholder is set first so a blank cache path leaves a neutral
                        // cover; a missing device or device info throws inside the try and is only
                        // logged.
                        ivCover.setImageResource(R.drawable.bg_s_df_c6);
                        if(!StringUtil.isBlank(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))){
                            Glide.with(getContext())
                                    .load(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))
                                    .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 4)))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivCover);
                        }
                    } catch (Exception e) {
                        try{
                            e.printStackTrace();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }else{
                    //桌面预览模式
                    setDeskCover();
                }
            }
        });
    }




}
