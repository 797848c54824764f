/*
 * Renders one banner card that shows a bound device, an add-device tile or an ad tile, and turns
 * taps on it into presenter calls, dialogs or activity launches. toBindData is the entry point: it
 * creates and subscribes the presenter if there is none, stores the bean in mItemBean, then
 * derives the cover image, health dot, loading or error overlays, expiry text and VPN row from the
 * bean's fields. onClick, goIn and the presenter callbacks (showCover, showVPNState, setRenewTime,
 * showChooseDialog and the navigation methods) all read that stored mItemBean, so they expect a
 * bind to have happened first. Besides the bean, the only state kept across calls is the isFirst
 * flag and the single chooseResolutionDialog field.
 */
package com.almenia.android.widget;

import android.Manifest;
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
import com.lib.base.mvp.page.BaseMVPView;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.ChooseResolutionDialog;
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
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.blankj.utilcode.util.DebouncingUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.loading.LoadingDialogManager;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 已废弃的控件
 */

@Deprecated
public class TxRichBannerItemView extends BaseMVPView<TxRichBannerItemViewContract.Presenter, TxRichBannerItemViewContract.View>
        implements View.OnClickListener, TxRichBannerItemViewContract.View {


    //region 视图组件
    public ImageView ivCover;
    public FrameLayout flAdd;
    public FrameLayout flTop;
    public ImageView tvTVip;
    public TextView tvMobileName;
    public TextView tvExpireTime;
    public ImageView ivMoreIcon;
    public FrameLayout flError;
    public FrameLayout flError1;
    public FrameLayout flError2;
    public FrameLayout flLoading;
    public FrameLayout flTKLoading;
    public TextView tvLoading;
    public ImageView ivScreenLock;
    public TextView tvTKLoading;
    public TextView flError1Fix;
    public TextView flError1ContactService;
    public TextView tvError2Yes;
    public TextView tvError2No;
    public ImageView ivTip4;
    public ImageView ivTip5;
    /**
     * Private because only this class drives it: initData and every toBindData hide it, and only
     * setRenewTime can show it again.
     */
    private FrameLayout flRenewTime;
    private TextView tvRenewTime;
    private ImageView ivRenewTime;
    public LinearLayout layoutVPN;
    public View viewVPNState;
    public View viewVPNLoading;
    public TextView tvVPNName;
    public TextView tvVPNReconnect;
    public View viewHealthState;
    public FrameLayout flNewUserEvent;
    private TextView tvAuthorization;
    private TextView tvMimeAuthorization;

    //endregion

    private ChooseResolutionDialog chooseResolutionDialog;

    /**
     * Bean from the most recent toBindData call. Click handlers, goIn, setDeskCover, the cover
     * callbacks and showVPNState read it, most of them without a null check on the bean itself.
     */
    private TxAdDeviceBuildBean mItemBean;


    /**
     * True until the first bind that carries MobileDeviceInfo. While it is true, toBindData paints
     * the trans_bg drawable and then the bean's own image; afterwards it takes the
     * ScreencapManager path instead. Binds without a device leave it true.
     */
    private boolean isFirst = true;

    public TxRichBannerItemView(@NonNull Context context) {
        super(context);
        // The constructor context is kept in a field because dialogs, toasts, startActivity and
        // the loading dialog below use this field rather than getContext().
        this.context = context;
    }

    public TxRichBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TxRichBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tx_rich_banner_item_view;
    }

    @Override
    public TxRichBannerItemViewContract.View getMvpView() {
        return this;
    }


    @Override
    public void initView() {
        // initListener dereferences these fields, so it would fail if it ran before initView has
        // filled them.
        flAdd = mContentView.findViewById(R.id.fl_rich_banner_item_add);
        flNewUserEvent = mContentView.findViewById(R.id.fl_rich_banner_item_new_user);
        ivTip4 = mContentView.findViewById(R.id.iv_tip4);
        ivTip5 = mContentView.findViewById(R.id.iv_tip5);
        ivCover = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_cover);
        flLoading = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_loading);
        flTKLoading = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_tk_status);
        tvLoading = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_loading);
        tvTKLoading = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_tk_status);
        ivScreenLock = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_screen_lock);
        flRenewTime = mContentView.findViewById(R.id.fl_rich_banner_item_renew);
        tvRenewTime = mContentView.findViewById(R.id.tv_rich_banner_item_renew_time);
        ivRenewTime = mContentView.findViewById(R.id.iv_rich_banner_item_renew_close);


        flTop = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_top);
        viewHealthState = mContentView.findViewById(R.id.view_yun_phone_rich_banner_list_item_health_state);
        tvMobileName = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_phone_name);
        tvTVip = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_phone_vip);
        tvExpireTime = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_phone_time);
        ivMoreIcon = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_function);

        flError = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_error);
        flError1 = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_child1);
        flError2 = mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_child2);

        flError1Fix = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child1_fix);
        flError1ContactService = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child1_contact_service);

        tvError2Yes = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child2_yes);
        tvError2No = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child2_no);

        layoutVPN = mContentView.findViewById(R.id.ll_yun_phone_rich_banner_list_item_vpn);

        viewVPNState = mContentView.findViewById(R.id.view_yun_phone_rich_banner_list_item_vpn_state);
        viewVPNLoading = mContentView.findViewById(R.id.view_yun_phone_rich_banner_list_item_vpn_loading);
        tvVPNName = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_vpn_name);
        tvVPNReconnect = mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_vpn_reconnect);
        tvAuthorization = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_authorization);
        tvMimeAuthorization = mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_my_authorization);



    }

    /**
     * Set by every constructor; the Activity-only features (dialogs, startActivity) depend on it
     * being an Activity context.
     */
    private Context context;

    @Override
    public TxRichBannerItemViewContract.Presenter getPresenter() {
        // Builds a new presenter on each call; toBindData does not use this method and instead
        // creates its own presenter when mPresenter is null.
        return new TxRichBannerItemViewPresenter();
    }

    @Override
    public void initListener() {
        //region 绑定事件
        ivCover.setOnClickListener(this);
        flAdd.setOnClickListener(this);
        flError1Fix.setOnClickListener(this);
        flError1ContactService.setOnClickListener(this);
        tvError2Yes.setOnClickListener(this);
        tvError2No.setOnClickListener(this);
        flTop.setOnClickListener(this);
        // toBindData replaces this listener with an anonymous one whenever it binds a bean that
        // carries adInfo.
        flNewUserEvent.setOnClickListener(this);
        tvVPNReconnect.setOnClickListener(this);
        ivScreenLock.setOnClickListener(this);
        flRenewTime.setOnClickListener(this);
        ivRenewTime.setOnClickListener(this);
        //endregion
    }

    @Override
    public void initData() {
        try {
            // A null ReqCfg.ChannelName makes equalsIgnoreCase throw, which sends control to the
            // catch below.
            if (ReqCfg.ChannelName.equalsIgnoreCase("oppo")) {

            } else if (ReqCfg.ChannelName.equalsIgnoreCase("huawei")) {

            }
            // The renew banner starts hidden; only setRenewTime, with a time inside its window,
            // makes it visible.
            flRenewTime.setVisibility(GONE);
        } catch (Exception e) {
            // Any failure here finishes every activity held by ActivityStack and relaunches
            // SplashActivity, i.e. the app restarts from the splash screen.
            ActivityStack.getInstance().finishAll();
            SplashActivity.toActivity(getContext());
            e.printStackTrace();
        }

    }

    public void toBindData(TxAdDeviceBuildBean itemBean) {
        // The presenter is created lazily on the first bind and is attached with setView and
        // subscribe before bindData is called, so bindData gets a presenter that already knows
        // this view.
        if (mPresenter == null) {
            mPresenter = new TxRichBannerItemViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        // The presenter receives the bean before mItemBean is updated, so a callback made
        // synchronously inside bindData would still see the previous bean, or null on the first
        // bind.
        mPresenter.bindData(itemBean);
        mItemBean = itemBean;
        // The screen-lock icon and the renew banner are reset on every bind; the ModelID check
        // further down and setRenewTime may show them again.
        if (ivScreenLock != null) {
            ivScreenLock.setVisibility(GONE);
        }
        if (flRenewTime != null) {
            flRenewTime.setVisibility(GONE);
        }

        if (ivCover != null) {
            // On the first bind the cover starts as the trans_bg drawable, or the model's desk
            // icon in desktop-preview mode; the device branch below then loads the real image over
            // it.
            if (isFirst) {
                try {
                    if (!mPresenter.IsDesktopPreview()) {
                        Glide.with(getContext())
                                .load(R.drawable.trans_bg)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(new CenterCrop(),
                                        new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                .into(ivCover);
                    } else {
                        setDeskCover();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Later binds load the ScreencapManager image keyed by the DeviceOrderID as a
                    // string (order 1234 gives key "1234") with 4 dp corners instead of 16 dp; a
                    // blank result keeps the current cover. Exceptions, such as a bean without a
                    // device, are swallowed and the cover stays as it was.
                    if (!StringUtil.isBlank(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))) {
                        if (!mPresenter.IsDesktopPreview()) {
                            Glide.with(getContext())
                                    .load(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))
                                    .transform(new CenterCrop(),
                                            new RoundedCorners(ScreenUtil.dip2px(getContext(), 4)))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(ivCover);
                        } else {
                            setDeskCover();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Device beans hide the ad tile. A bean with neither a device nor adInfo changes no
        // visibility beyond the resets above, so the previous bind's layout stays on screen.
        if (itemBean.userMobileDevice != null) {
            flNewUserEvent.setVisibility(GONE);
            try {
                if (itemBean.userMobileDevice.MobileDeviceInfo != null) {
                    if (isFirst) {
                        // The first device bind clears isFirst and loads imageData when present,
                        // otherwise the ScreencapManager image for the DeviceOrderID.
                        isFirst = false;
                        try {
                            if (!mPresenter.IsDesktopPreview()) {
                                Glide.with(getContext())
                                        .load(itemBean.userMobileDevice.MobileDeviceInfo.imageData == null ?
                                                ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)) :
                                                itemBean.userMobileDevice.MobileDeviceInfo.imageData)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .transform(new CenterCrop(),
                                                new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                        .into(ivCover);
                            } else {
                                setDeskCover();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (!mPresenter.IsDesktopPreview()) {
                                // Later binds load only a non-null imageData, on top of the
                                // ScreencapManager image loaded above; when imageData is null that
                                // earlier image is what remains.
                                if (itemBean.userMobileDevice.MobileDeviceInfo.imageData != null) {
                                    Glide.with(getContext())
                                            .load(itemBean.userMobileDevice.MobileDeviceInfo.imageData)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .transform(new CenterCrop(),
                                                    new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                            .into(ivCover);
                                }
                            } else {
                                setDeskCover();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //region 其他UI
            boolean IsVpn = false;
            if (itemBean.userMobileDevice.MobileDeviceInfo != null) {
                //region 判断VPN
                switch (itemBean.userMobileDevice.MobileDeviceInfo.JobState) {
                    // JobStates 21 and 22 both ask the presenter to start its VPN loading, and the
                    // health switch below leaves the dot unchanged for them.
                    case 21:
                        mPresenter.startLoadingVpn();
                        break;
                    case 22:
                        mPresenter.startLoadingVpn();
                        IsVpn = true;
                        break;
                }
                //endregion


                //根据不同的任务状态,展示不同的状态布局
                switch (itemBean.userMobileDevice.MobileDeviceInfo.JobState) {
                    // The health dot takes one drawable for 0, another for -1 and any value not
                    // listed, and bg_s_9aa4b1_c11 for 2 and every busy state; the busy states also
                    // set the loading label that the overlay switch further down makes visible.
                    case 0:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                        break;
                    case -1:
                    default:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                        break;
                    case 2:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 6:
                    case 9:
                    case 17:
                        //重置中
                        tvLoading.setText(getContext().getResources().getString(R.string.device_reset_loading_text));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 11:
                    case 13:
                    case 15:
                    case 19:
                        //恢复中
                        tvLoading.setText(getContext().getResources().getString(R.string.info_restoring_tip));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);

                        break;

                    case 10:
                    case 12:
                    case 14:
                    case 18:
                        //拷贝中
                        tvLoading.setText(getContext().getResources().getString(R.string.info_coyping_tip));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;

                    case 3:
                    case 8:
                    case 16:
                        //重启中
                        tvLoading.setText(getContext().getResources().getString(R.string.device_restart_loading_text));
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 21:
                    case 22:
                        break;
                    case 27:
                        // Job 27 fills the second loading label: vpn_setting by default, replaced
                        // by ExtendJson.Mark when the device's ExtendJson is non-blank, parses to
                        // a non-null object and has a non-blank Mark.
                        tvTKLoading.setText(getContext().getResources().getString(R.string.vpn_setting));
                        if (!StringUtil.isBlank(itemBean.userMobileDevice.MobileDeviceInfo.ExtendJson)) {
                            DeviceExtendJson ExtendJson = JsonUtil.parsData(itemBean.userMobileDevice.MobileDeviceInfo.ExtendJson, DeviceExtendJson.class);
                            if (ExtendJson != null && !StringUtil.isBlank(ExtendJson.Mark)) {
                                tvTKLoading.setText(ExtendJson.Mark);
                            }
                        }
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;

                }

                //vip样式
                if (itemBean.userMobileDevice.ModelID == 3
                        || itemBean.userMobileDevice.ModelID == 9
                        || itemBean.userMobileDevice.ModelID == 10
                ) {
                    // Only ModelID 3, 9 or 10 with DeviceHelp.noJob true show the screen-lock
                    // icon; every other case keeps it hidden from the reset at the start of the
                    // bind.
                    if (DeviceHelp.noJob(itemBean.userMobileDevice.MobileDeviceInfo)) {
                        ivScreenLock.setVisibility(VISIBLE);
                    }

                }
                // A blank MobileName is shown as empty text rather than passed to setText.
                tvMobileName.setText(StringUtil.isBlank(itemBean.userMobileDevice.MobileDeviceInfo.MobileName) ? "" : itemBean.userMobileDevice.MobileDeviceInfo.MobileName);
                PreManager.getInstance().toSetVipIcon(getContext(), tvTVip, itemBean.userMobileDevice.ModelID);

                // ExpireTime is treated as seconds (it is multiplied by 1000 before formatting).
                // Under 86400 the text shows hours and minutes formatted by DateUtil with the HH
                // and mm patterns, always in the warning colour.
                if (itemBean.userMobileDevice.ExpireTime < 24 * 60 * 60) {

                    tvExpireTime.setText(getContext().getResources().getString(R.string.about_expire) +
                            DateUtil.getStringDateExTime(itemBean.userMobileDevice.ExpireTime * 1000, new SimpleDateFormat("HH"))
                            + getContext().getResources().getString(R.string.hour_)
                            + DateUtil.getStringDateExTime(itemBean.userMobileDevice.ExpireTime * 1000, new SimpleDateFormat("mm"))
                            + getContext().getResources().getString(R.string.min_)
                    );
                    tvExpireTime.setTextColor(Color.parseColor("#ff2d02"));

                } else {

                    //还剩 <Time>  天 <Time> 小时
                    long day = 0;
                    // An ExpireTime of exactly 86400 gives day = 1 and the day text below.
                    if (itemBean.userMobileDevice.ExpireTime >= 24 * 60 * 60) {
                        // Whole days come from integer division: 90000 s gives day 1, and the
                        // remaining 90,000,000 − 86,400,000 = 3,600,000 ms go to DateUtil with
                        // pattern HH for the hour part.
                        day = itemBean.userMobileDevice.ExpireTime / (24 * 60 * 60);
                    }
                    if (day > 0) {
                        tvExpireTime.setText(getContext().getResources().getString(R.string.remaining) +
                                day + getContext().getResources().getString(R.string.day_) +

                                DateUtil.getStringDateExTime(itemBean.userMobileDevice.ExpireTime * 1000 - day * 24 * 60 * 60 * 1000,
                                        new SimpleDateFormat("HH"))
                                +
                                getContext().getResources().getString(R.string.hour_)
                        );

                    } else {
                        //还剩 <Time>  小时
                        tvExpireTime.setText(getContext().getResources().getString(R.string.remaining) +
                                DateUtil.getStringDateExTime(itemBean.userMobileDevice.ExpireTime * 1000, new SimpleDateFormat("HH"))
                                + getContext().getResources().getString(R.string.hour_));
                    }
                    // Three days is the colour threshold: 200000 s keeps the warning colour
                    // #ff2d02, while 300000 s switches the text to white.
                    if (itemBean.userMobileDevice.ExpireTime < 3 * 24 * 60 * 60) {
                        tvExpireTime.setTextColor(Color.parseColor("#ff2d02"));
                    } else {
                        tvExpireTime.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }

            //endregion
            if (itemBean.userMobileDevice.isAdd) {
                //添加设备
                flAdd.setVisibility(VISIBLE);
                // The add-device tile hides every device overlay and both authorization labels so
                // nothing from a previous bind shows through.
                ivCover.setVisibility(GONE);
                flTop.setVisibility(GONE);
                flLoading.setVisibility(GONE);
                flTKLoading.setVisibility(GONE);
                flError.setVisibility(GONE);
                tvAuthorization.setVisibility(GONE);
                tvMimeAuthorization.setVisibility(GONE);
            } else {
                flAdd.setVisibility(GONE);
                ivCover.setVisibility(VISIBLE);
                flTop.setVisibility(VISIBLE);
                flError.setVisibility(GONE);
                // GetType 4 shows one authorization label; IsAuthoriza together with GetType 1 or
                // 2 shows the other, which is the same condition onClick uses to ask for
                // confirmation before entering the device.
                tvAuthorization.setVisibility(itemBean.userMobileDevice.GetType == 4 ? VISIBLE : GONE);
                tvMimeAuthorization.setVisibility(itemBean.userMobileDevice.IsAuthoriza
                        && (itemBean.userMobileDevice.GetType == 1 || itemBean.userMobileDevice.GetType == 2) ? VISIBLE : GONE);
                // The function icon reflects isOpenFunction, which this view only reads.
                if (itemBean.userMobileDevice.isOpenFunction) {
                    ivMoreIcon.setImageResource(R.drawable.icon_yun_phone_item_function_close);
                } else {
                    ivMoreIcon.setImageResource(R.drawable.icon_yun_phone_item_more_function);
                }

                //region 设备状态处理
                if (itemBean.userMobileDevice.MobileDeviceInfo != null) {
                    // Busy job states show the generic loading overlay with the label chosen
                    // earlier; 27 swaps it for the second loading overlay, and the error overlay
                    // stays hidden in all of them.
                    switch (itemBean.userMobileDevice.MobileDeviceInfo.JobState) {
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
                            //重启/重置/拷贝/恢复等任务中
                            flLoading.setVisibility(VISIBLE);
                            flTKLoading.setVisibility(GONE);
                            flError.setVisibility(GONE);
                            if (itemBean.userMobileDevice.MobileDeviceInfo.JobState == 27) {
                                flTKLoading.setVisibility(VISIBLE);
                                flLoading.setVisibility(GONE);
                            }
                            break;
                        default:
                            // Any other JobState, including 0, 2, 21 and 22, shows no overlay
                            // unless HealthState is 5 or JobState is -1. In that case the error
                            // overlay appears with its child chosen by errorStatus: 0 shows
                            // flError1, 1 shows flError2, and any other value leaves both children
                            // hidden.
                            if (itemBean.userMobileDevice.MobileDeviceInfo.HealthState != 5
                                    && itemBean.userMobileDevice.MobileDeviceInfo.JobState != -1) {
                                flLoading.setVisibility(GONE);
                                flTKLoading.setVisibility(GONE);
                                flError.setVisibility(GONE);
                            } else {
                                flLoading.setVisibility(GONE);
                                flTKLoading.setVisibility(GONE);
                                flError.setVisibility(VISIBLE);
                                flError1.setVisibility(GONE);
                                flError2.setVisibility(GONE);
                                switch (itemBean.userMobileDevice.errorStatus) {
                                    case 0:
                                        flError1.setVisibility(VISIBLE);
                                        flError2.setVisibility(GONE);
                                        break;
                                    case 1:
                                        flError1.setVisibility(GONE);
                                        flError2.setVisibility(VISIBLE);
                                        break;

                                }
                            }
                            break;
                    }
                }
                //endregion
            }

            // The VPN row first depends on PreManager.openCode(1007); with it off the row is
            // hidden here. With it on, the row shows when a VPN config id is set or IsVpn is true,
            // so id 0 with JobState 22 still shows it.
            if (PreManager.getInstance().openCode(1007)) {
                if (itemBean.userMobileDevice.UserVpnConfigID == 0 && !IsVpn) {
                    layoutVPN.setVisibility(GONE);

                } else {
                    layoutVPN.setVisibility(VISIBLE);
                    tvVPNName.setText(StringUtil.isBlank(itemBean.userMobileDevice.UserVpnConfigName) ? "" : itemBean.userMobileDevice.UserVpnConfigName);

                }
            } else {
                layoutVPN.setVisibility(GONE);
            }
        } else {
            if (itemBean.adInfo != null) {
                flNewUserEvent.setVisibility(VISIBLE);
                // AdLocation 4 shows ivTip4 loaded from BigAdUrl and 14 shows ivTip5; any other
                // location leaves both tips as the previous bind left them.
                if (itemBean.adInfo.AdLocation == 4) {//新人福利
                    ivTip4.setVisibility(VISIBLE);
                    try {
                        Glide.with(getContext())
                                .load(itemBean.adInfo.BigAdUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                .into(ivTip4);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ivTip5.setVisibility(GONE);
                }

                if (itemBean.adInfo.AdLocation == 14) {
                    ivTip4.setVisibility(GONE);
                    ivTip5.setVisibility(VISIBLE);
                    try {
                        Glide.with(getContext())
                                .load(itemBean.adInfo.BigAdUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                .into(ivTip5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Ad tiles hide every device view and both authorization labels.
                flAdd.setVisibility(GONE);
                ivCover.setVisibility(GONE);
                flTop.setVisibility(GONE);
                flLoading.setVisibility(GONE);
                flTKLoading.setVisibility(GONE);
                flError.setVisibility(GONE);
                tvAuthorization.setVisibility(GONE);
                tvMimeAuthorization.setVisibility(GONE);

                // Replaces the listener from initListener with one that captures this itemBean:
                // location 4 with JumpType 3 asks the presenter for the new-user event, and
                // location 14 asks it to renew.
                flNewUserEvent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemBean.adInfo.AdLocation == 4 && itemBean.adInfo.JumpType == 3) {//新人福利
                            mPresenter.toGetNewUserEvent(itemBean.adInfo);
                        }
                        if (itemBean.adInfo.AdLocation == 14) {
                            mPresenter.toRenew();
                        }
                    }
                });


            }
        }

    }

    /**
     * 显示机型对应的桌面图标
     */
    private void setDeskCover() {
        // Loads the model's desk icon from PreManager by ModelID; it reads mItemBean, so a call
        // before any bind throws inside the try and leaves the cover unchanged.
        try {
            //桌面预览。直接显示手机类型图片
            Glide.with(getContext())
                    .load(PreManager.getInstance().getModelIDDeskIcon(mItemBean.userMobileDevice.ModelID))
                    .transform(new CenterCrop(),
                            new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                    .into(ivCover);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases read mItemBean without checking the bean itself, so they rely on toBindData
        // having run.
        switch (v.getId()) {
            case R.id.fl_rich_banner_item_add:
                //开通云手机
                mPresenter.toBuy();

                break;
            case R.id.fl_rich_banner_item_new_user:
                if (mItemBean.adInfo.AdLocation == 4 && mItemBean.adInfo.JumpType == 3) {//新人福利
                    mPresenter.toGetNewUserEvent(mItemBean.adInfo);
                }
                if (mItemBean.adInfo.AdLocation == 14) {
                    mPresenter.toRenew();
                }
                break;
            case R.id.iv_rich_banner_item_renew_close:
                // Only the presenter is told; this view does not hide flRenewTime itself here.
                mPresenter.UserCloseRenewID();
                break;
            case R.id.fl_rich_banner_item_renew:
                mPresenter.toRenew();
                // A failure in collectData is caught, and toRenew has already been called by then.
                try {
                    mPresenter.collectData("Phone_reminder");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_yun_phone_rich_banner_list_item_cover://进入云手机
                // Entry is gated in order: a bound phone number, a one-time location prompt, a
                // bound device for which DeviceHelp.noJob is true, then a confirmation for
                // authorized devices, and only then goIn.
                if (StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {
                    BindPhoneActivity.toActivity(getContext());
                    return;
                }

                // The per-user flag is stored before the request, so the prompt appears once per
                // user id whatever the answer. That first tap only asks for permission and does
                // not enter the device; a granted request starts LocalManager.
                if (!SharedPreUtil.getBoolean(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), false)) {
                    SharedPreUtil.put(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), true);
                    PermissionRequester.request(getContext(), new PermissionCallback() {
                        @Override
                        public void requestPermissionsSuccess() {
                            LocalManager.getInstance().start(BaseApplication.getInstance());
                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] permissions) {
                        }

                        @Override
                        public void denyPermission(@NonNull String[] permissions) {
                        }
                    }, //需要申请的权限
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    return;
                }
                if (mItemBean == null || mItemBean.userMobileDevice == null) {
                    break;
                }
                // A missing MobileDeviceInfo is handled like a busy device and gets the same
                // operation_error toast.
                if (mItemBean.userMobileDevice.MobileDeviceInfo == null
                        || !DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
                    //设备不可操作
                    Toaster.show(this.context.getResources().getString(R.string.operation_error));
                    return;
                }
                // Authorized devices (IsAuthoriza with GetType 1 or 2) need a CommonDialog2
                // confirmation before goIn; cancelling does nothing.
                if (mItemBean.userMobileDevice.IsAuthoriza &&
                        (mItemBean.userMobileDevice.GetType == 1 || mItemBean.userMobileDevice.GetType == 2)) {
                    new CommonDialog2(getContext(), getResources().getString(R.string.has_ac_device_dlg_tip),
                            getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new CommonDialogListener() {
                        @Override
                        public void commit() {
                            goIn();
                        }

                        @Override
                        public void cancel() {
                        }
                    }).show();
                } else {
                    goIn();
                }
                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child1_fix://修复

                if (mItemBean.userMobileDevice != null) {
                    // The fix button asks the presenter to restart the bound device.
                    mPresenter.toRestart(mItemBean.userMobileDevice);
                }

                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child1_contact_service://联系客服

                mPresenter.toCustomService();

                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child2_yes:
                if (mItemBean.userMobileDevice != null) {
                    mPresenter.toChangeMobile(mItemBean.userMobileDevice);
                }
                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child2_no:

                if (mItemBean.userMobileDevice != null) {
                    // Choosing "no" resets errorStatus to 0 and rebinds, so if the error overlay
                    // is still shown it switches from flError2 to flError1.
                    mItemBean.userMobileDevice.errorStatus = 0;
                    toBindData(mItemBean);
                }

                break;
            case R.id.tv_yun_phone_rich_banner_list_item_vpn_reconnect:
                //vpn重连
                if (isEnableFunc()) {
                    mPresenter.toReconnectVPN();
                }
                break;
            case R.id.fl_yun_phone_rich_banner_list_item_top:
                //查看设备信息
                if (mItemBean.userMobileDevice != null) {
                    // Device info is shown through an EventBus event that carries the device and
                    // the presenter's VPN connection flag; whichever subscriber receives it shows
                    // the dialog.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean.userMobileDevice, mPresenter.isVpnConnect()));
                }
                break;
            case R.id.iv_yun_phone_rich_banner_screen_lock:
                //设备屏幕锁,5秒内不重复响应
                if (DebouncingUtils.isValid(v, 5000)) {
                    // A failure in collectData is caught after toScreenLock has already been sent,
                    // so the lock request goes out anyway.
                    mPresenter.toScreenLock(mItemBean.userMobileDevice);
                    try {
                        mPresenter.collectData("Phone_lock");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }


    /**
     * Returns false, after a toast, only when device info exists and DeviceHelp.noJob is false; a
     * bean without a device or device info counts as enabled.
     */
    private boolean isEnableFunc() {
        if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null
                && !DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
            //设备不可操作
            Toaster.show(getResources().getString(R.string.operation_error));
            return false;
        }
        return true;
    }


    @Override
    public void showWait() {
        // Uses the stored constructor context so the loading dialog attaches to the host screen.
        LoadingDialogManager.getInstance().show(context);
    }

    @Override
    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void showToast(String str) {
        Toaster.show(str);
    }

    @Override
    public void showCover(final byte[] data) {
        // In desktop preview the pushed bytes are ignored and the desk icon is shown instead.
        // Otherwise the load is posted with runOnUiThread, because Glide's into() must run on the
        // main thread; this requires the view's context to be an Activity, since the cast throws
        // otherwise.
        if (mPresenter != null && !mPresenter.IsDesktopPreview()) {
            if (getContext() != null && ivCover != null) {
                Activity activity = (Activity) getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            if (ivCover != null) {
                                try {
                                    Glide.with(getContext())
                                            .load(data)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .transform(new CenterCrop(),
                                                    new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                            .into(ivCover);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
            }
        } else {
            setDeskCover();
        }
    }

    @Override
    public void showCover(String path) {
        // The image is looked up from ScreencapManager by the bound DeviceOrderID on the main
        // thread and loaded only when it is non-blank; exceptions, such as no bound device, are
        // swallowed.
        if (mPresenter != null && !mPresenter.IsDesktopPreview()) {
            if (getContext() != null && ivCover != null) {
                Activity activity = (Activity) getContext();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            try {
                                if (!StringUtil.isBlank(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))) {
                                    Glide.with(getContext())
                                            .load(ScreencapManager.getInstance().getImage(String.valueOf(mItemBean.userMobileDevice.MobileDeviceInfo.DeviceOrderID)))
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .transform(new CenterCrop(),
                                                    new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                            .into(ivCover);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            setDeskCover();
        }

    }


    /**
     * Called after the new-user event has been claimed; it shows the success dialog on the stored
     * context.
     */
    @Override
    public void showGetNewEventDlg() {
        //领取成功
        new YunPhoneGetSuccessDialog(context).show();
    }

    @Override
    public void showChooseDialog(List<PhonereSolutionconfigs> list) {
        // Any earlier dialog is dismissed first, so the field holds at most one
        // ChooseResolutionDialog; dismissing through the listener clears the field too.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        // The chosen resolution is forwarded to the presenter; closing the dialog afterwards is
        // left to onClickDismiss or toCloseDlg.
        chooseResolutionDialog = new ChooseResolutionDialog(context, false, list, new ChooseResolutionDialogListener() {
            @Override
            public void onClickDismiss(boolean isCancelFinish) {
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
            }

            @Override
            public void toChangeResolution(PhonereSolutionconfigs data) {
                //更改当前终端分辨率
                mPresenter.toChangeResolution(data);
            }
        });
        chooseResolutionDialog.show();
    }

    @Override
    public void toCustomService(String url) {
        // Blank URLs are ignored without feedback. Otherwise an ACTION_VIEW intent hands the URL
        // to whatever app handles it, and any failure from startActivity, such as no app for the
        // URI, shows a toast.
        if (StringUtil.isBlank(url)) {

            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            Toaster.show("链接异常");
            e.printStackTrace();
        }

    }

    @Override
    public void toBuyWeb(String url) {
        // Blank URLs open nothing; any other URL opens in WebViewActivity.
        if (StringUtil.isBlank(url)) {

            return;
        }

        WebViewActivity.toActivity(getContext(), url);

    }

    @Override
    public void toVPNSet(UserMobileDevice userMobileDevice) {
        // Opens the VPN list for the given device and passes the presenter's current connection
        // flag with it.
        VPNSetListActivity.toActivity(context, userMobileDevice, mPresenter.isVpnConnect());
    }

    @Override
    public void toCloseDlg() {
        // Lets the presenter close the resolution picker, with the same cleanup as onClickDismiss.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps the picker dialog from outliving the card it was opened from.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    private void goIn() {
        try {
            // Does nothing when the bean has no device or device info, and shows phone_error_tip
            // when DeviceHelp.noJob is false; all exceptions are swallowed.
            if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                if (DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
                    switch (mItemBean.userMobileDevice.MobileDeviceInfo.MultiMode) {
                        case 0:
                            // MultiMode 0 compares the device's height and width with the model's
                            // resolution list from PreManager, and a match opens
                            // YunPhoneInfoActivity. Without a match, only models for which isT30
                            // is true get the picker, and the rest open anyway: a 720×1280 device
                            // whose list holds only 1080×1920 opens directly, or shows a picker
                            // listing 1080×1920 if isT30.
                            List<PhonereSolutionconfigs> listM = PreManager.getInstance().getResolutionListModel(mItemBean.userMobileDevice.ModelID);
                            if (listM != null && listM.size() > 0) {
                                for (PhonereSolutionconfigs m : listM) {
                                    if (m.Height == mItemBean.userMobileDevice.MobileDeviceInfo.height
                                            && m.Width == mItemBean.userMobileDevice.MobileDeviceInfo.width) {
                                        YunPhoneInfoActivity.toActivity(context, mItemBean.userMobileDevice.MobileDeviceInfo, mItemBean.userMobileDevice.DeviceOrderID);
                                        return;
                                    }
                                }
                            }
                            if (!isT30()) {
                                YunPhoneInfoActivity.toActivity(this.context, mItemBean.userMobileDevice.MobileDeviceInfo, mItemBean.userMobileDevice.DeviceOrderID);
                            } else {
                                showChooseDialog(listM);
                            }

                            break;

                        case 1:
                            // MultiMode 1 opens the device without consulting the resolution list.
                            YunPhoneInfoActivity.toActivity(context, mItemBean.userMobileDevice.MobileDeviceInfo, mItemBean.userMobileDevice.DeviceOrderID);

                            break;
                        case 2:
                            // MultiMode 2 works like 0 but a config must also match the device's
                            // MultiMode; any MultiMode other than 0, 1 or 2 does nothing.
                            List<PhonereSolutionconfigs> listM1 = PreManager.getInstance().getResolutionListModel(mItemBean.userMobileDevice.ModelID);
                            if (listM1 != null && listM1.size() > 0) {
                                for (PhonereSolutionconfigs m : listM1) {
                                    if (m.Height == mItemBean.userMobileDevice.MobileDeviceInfo.height
                                            && m.Width == mItemBean.userMobileDevice.MobileDeviceInfo.width
                                            && m.MultiMode == mItemBean.userMobileDevice.MobileDeviceInfo.MultiMode) {

                                        YunPhoneInfoActivity.toActivity(context, mItemBean.userMobileDevice.MobileDeviceInfo, mItemBean.userMobileDevice.DeviceOrderID);
                                        return;
                                    }
                                }
                            }
                            if (!isT30()) {
                                YunPhoneInfoActivity.toActivity(this.context, mItemBean.userMobileDevice.MobileDeviceInfo, mItemBean.userMobileDevice.DeviceOrderID);
                            } else {
                                showChooseDialog(listM1);
                            }
                            break;


                    }
                } else {
                    Toaster.show(getResources().getString(R.string.phone_error_tip));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goInSetScreenPwd() {
        // Presenter callback that resumes entry through goIn, which checks the device state again
        // itself.
        this.goIn();
    }

    @Override
    public void setRenewTime(long time, boolean UnlimitTime) {
        // Unlimited offers only change the text; flRenewTime's visibility is not touched here, so
        // the banner appears only if an earlier call had made it visible.
        if (UnlimitTime) {
            if (tvRenewTime != null) {
                tvRenewTime.setText(BaseApplication.getInstance().getString(R.string.renewal_offer));
            }

        } else {
            //剩余时长少于3天时显示倒计时
            if (time > 0 && time < 3 * 1 * 24 * 60 * 60) {
                // time is split into hours, minutes and seconds without capping the hours at 24:
                // 90061 gives 25, 1 and 1, shown as 25:01:01, and the range check keeps hours at
                // 71 or below.
                long hour = (time / 3600);
                long minute = (time - (hour * 3600)) / 60;
                long s = (time - (hour * 3600)) - (minute * 60);
                if (flRenewTime != null) {
                    flRenewTime.setVisibility(VISIBLE);
                }
                if (tvRenewTime != null) {
                    // Each part below 10 gets a leading zero, so 3725 shows as 01:02:05.
                    tvRenewTime.setText(BaseApplication.getInstance().getString(R.string.renewal_offer_limit) + "\n" +
                            (hour >= 10 ? "" : "0") + hour + ":" + (minute >= 10 ? "" : "0") + minute + ":" + (s < 10 ? "0" : "") + s);
                }
            } else {
                // Zero, negative or three-days-or-longer times hide the banner.
                if (flRenewTime != null) {
                    flRenewTime.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void showVPNState(int state) {

        // Without a bound device nothing happens, not even the log line.
        if (mItemBean == null) {
            return;
        }
        if (mItemBean.userMobileDevice == null) {
            return;
        }
        MLog.d("rich id:" + mItemBean.userMobileDevice.DeviceOrderID + "  showVPNState" + " state:" + state + " getHealthState:" + getHealthState());
        // post runs the switch on the main thread, so callers do not have to be on it.
        post(() -> {

            switch (state) {
                // States 0 and 1 update the dot, the name and the reconnect button but not
                // layoutVPN's own visibility, so the row stays as toBindData or an earlier -1 left
                // it; state values not listed do nothing.
                case 0:
                    //未连接,显示重连按钮
                    tvVPNName.setVisibility(VISIBLE);
                    viewVPNState.setVisibility(VISIBLE);
                    viewVPNLoading.setVisibility(GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvVPNReconnect.setVisibility(VISIBLE);
                    tvVPNName.setText(StringUtil.isBlank(mItemBean.userMobileDevice.UserVpnConfigName) ? "" : mItemBean.userMobileDevice.UserVpnConfigName);

                    break;
                case 1:
                    //已连接,显示绿色
                    viewVPNState.setVisibility(VISIBLE);
                    tvVPNName.setVisibility(VISIBLE);
                    viewVPNLoading.setVisibility(GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                    tvVPNReconnect.setVisibility(GONE);
                    tvVPNName.setText(StringUtil.isBlank(mItemBean.userMobileDevice.UserVpnConfigName) ? "" : mItemBean.userMobileDevice.UserVpnConfigName);
                    break;
                case 2:
                    //连接中,显示旋转动画
                    layoutVPN.setVisibility(VISIBLE);
                    tvVPNName.setVisibility(VISIBLE);
                    viewVPNState.setVisibility(GONE);
                    tvVPNReconnect.setVisibility(GONE);
                    viewVPNLoading.setVisibility(VISIBLE);
                    // The rotation starts only when no animation is attached, so repeated state-2
                    // calls do not restart it; states 0 and 1 clear it.
                    if (viewVPNLoading.getAnimation() == null) {
                        Animation toBigNshoAnim = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate_vpn);
                        viewVPNLoading.startAnimation(toBigNshoAnim);
                    }

                    // While connecting, the label follows JobState: 21 gives vpn_starting, 22
                    // gives vpn_close, and anything else the config name.
                    if (getHealthState() == 21) {
                        tvVPNName.setText(R.string.vpn_starting);
                    } else if (getHealthState() == 22) {
                        tvVPNName.setText(R.string.vpn_close);
                    } else {
                        tvVPNName.setText(StringUtil.isBlank(mItemBean.userMobileDevice.UserVpnConfigName) ? "" : mItemBean.userMobileDevice.UserVpnConfigName);
                    }

                    break;
                case -1:
                    //隐藏VPN
                    layoutVPN.setVisibility(GONE);
                    break;
            }
        });
    }

    /**
     * 获取当前任务状态
     */
    private int getHealthState() {
        // Returns the bound JobState, or -1 when the device or its info is missing; -1 matches
        // neither of the 21 and 22 checks in showVPNState.
        if (mItemBean.userMobileDevice != null) {
            if (mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                return mItemBean.userMobileDevice.MobileDeviceInfo.JobState;
            }
        }
        return -1;
    }

    private boolean isT30() {
        // True only when device info exists and PreManager.isT30 accepts the ModelID and
        // ModelName; goIn uses it to choose between the resolution picker and entering directly.
        if (mItemBean != null && mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null
                && PreManager.getInstance().isT30(mItemBean.userMobileDevice.ModelID, mItemBean.userMobileDevice.ModelName)) {
            return true;
        }
        return false;
    }
}
