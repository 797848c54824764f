/*
 * Draws one device tile in a grid of previews and handles taps on it. toBindData stores the
 * UserMobileDevice in mItemBean and sizes the widgets for 2, 3 or 4 tiles per row. It then picks a
 * cover image: the device's capture bytes, the capture ScreencapManager holds for the
 * DeviceOrderID, or the model's desk icon when the presenter reports desktop preview. It also maps
 * JobState and HealthState onto the status dot, the loading overlay, the error overlay, the VPN
 * strip and the expiry text. A TxPreItemViewPresenter is created lazily by initMvp or toBindData
 * and calls back through the Contract.View methods; showCover and showVPNState move their work
 * onto the main thread. A tap on the cover runs a chain of checks in onClick before goIn opens
 * YunPhoneInfoActivity or the resolution chooser.
 */
package com.almenia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.evtedex.commcon.local.LocalManager;
import com.evtedex.utils.DateUtil;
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
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.yunphone.AntiFraudDialog;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.ChooseResolutionDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneGetSuccessDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.inf.AntiFraudDialogListener;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetListActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;

import org.greenrobot.eventbus.EventBus;

import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.loading.LoadingDialogManager;
import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;

/**
 * The view is its own Contract.View (getMvpView returns this), so the presenter's callbacks land
 * directly on this tile's widgets and on the shared mItemBean.
 */
public class TxPreItemView extends BaseMVPView<TxPreItemViewContract.Presenter, TxPreItemViewContract.View> implements View.OnClickListener, TxPreItemViewContract.View {
    /**
     * Set by every constructor. showCover casts it to Activity and showFileDialog casts it to
     * FragmentActivity, so any other kind of context makes those casts throw ClassCastException.
     */
    private Context context;
    /**
     * Target of every cover load. The capture loads use 10dp corners, the later-bind cache load
     * uses 4dp and the desk icon uses 16dp.
     */
    private ImageView ivCover;
    /**
     * The loading overlay. It is made visible only for the busy job states listed in the final
     * switch of toBindData and hidden in all other branches there.
     */
    private FrameLayout flLoading;
    /**
     * Holds the busy text and a top compound icon, both set by the JobState switch in toBindData
     * before the overlay is shown.
     */
    private TextView tvLoading;
    /**
     * In this class this overlay is only ever set to GONE, in each branch of the health check at
     * the end of toBindData.
     */
    private FrameLayout flTKLoading;
    private TextView tvTkLoading;
    /**
     * 更多点击
     */
    private ImageView ivInfoMore;
    /**
     * 截屏点击
     */
    private ImageView ivShotScreen;
    /**
     * vpn的布局
     */
    private LinearLayout layoutVPN;
    /**
     * vpn状态
     */
    private ImageView viewVPNState;
    /**
     * vpn名称
     */
    private TextView tvVPNName;

    /**
     * 手机数据
     */
    private UserMobileDevice mItemBean;

    /**
     * 是否首次加载
     */
    private boolean isFirst = true;

    /**
     * 每行显示的个数
     * 2 2个
     * 3 3个
     * 4 4个
     */
    private int count = 2;

    /**
     * 异常
     */
    private FrameLayout flError;
    /**
     * 机子的图片
     */
    private ImageView ivModelLogo;
    /**
     * 健康状态标识
     */
    private View viewHealthState;
    /**
     * 授权设备
     */
    private ImageView ivAuthorizationDevice;
    /**
     * 我的授权
     */
    private ImageView ivMyAuthorization;
    /**
     * 手机的名称
     */
    private TextView tvMobileName;
    /**
     * 离到期还有多久
     */
    private TextView tvExpireTime;

    /**
     * The error overlay's icon. toBindData sets it to the malfunction image for HealthState 5 or
     * the task-failed image for HealthState 1 with JobState -1, and sizes it 42dp at 2 per row and
     * 32dp at 3 or 4.
     */
    private ImageView ivError;
    /**
     * The error overlay's text. It is set in the same two branches as ivError, with 12, 10 or 8 sp
     * text depending on the column count.
     */
    private TextView tvError;
    //异常子布局
    private TextView flError1Fix;
    /**
     * Selection marker, visible only in batch mode. Its image switches between unchecked and
     * checked depending on whether selectId contains this tile's DeviceOrderID.
     */
    private ImageView ivBatchCheck;
    /**
     * Dimming layer over the cover in batch mode. It is hidden again once the device is selected,
     * so selected tiles show without the dim.
     */
    private View viewShadow;
    /**
     * 图片渐变过渡
     */
    public DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build();
    /**
     * vpn重连
     */
    private TextView tvVPNReconnect;
    /**
     * vpn加载中动画
     */
    private ImageView viewVPNLoading;

    /**
     * Only stores the context. The widget fields stay null until initView fills them, so the
     * sizing and display code that dereferences them relies on initView having run.
     */
    public TxPreItemView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflation-from-XML variant; like the other constructors it only records the context.
     */
    public TxPreItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Styled variant; the context is kept for Glide, the dialogs and activity starts.
     */
    public TxPreItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Counterpart of showWait. Both go through the LoadingDialogManager singleton rather than a
     * dialog owned by this tile.
     */
    @Override
    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    /**
     * Presenter callback that takes the normal entry path, so the idle check, the resolution match
     * and the T30 chooser still apply.
     */
    @Override
    public void goInSetScreenPwd() {
        goIn();
    }

    /**
     * Opens the device screen only when DeviceHelp.noJob reports the device idle; otherwise it
     * shows the phone_error_tip toast. MultiMode 0 and 2 first look for a resolution config of
     * this ModelID whose size equals the device's. A match opens YunPhoneInfoActivity at once.
     * With no match, T30 models get the chooser and other models open the activity anyway.
     * MultiMode 1 skips the lookup, and any other mode does nothing. Exceptions are printed and
     * swallowed, so a failure leaves the user on the grid.
     */
    private void goIn() {
        try {
            if (mItemBean != null && mItemBean != null && mItemBean.MobileDeviceInfo != null) {
                MobileDevice mItemDeviceInfo = mItemBean.MobileDeviceInfo;
                if (!DeviceHelp.noJob(mItemDeviceInfo)) {
                    Toaster.show(getResources().getString(R.string.phone_error_tip));
                    return;
                }
                UserMobileDevice itemBean = mItemBean;
                MobileDevice item = itemBean.MobileDeviceInfo;
                if (item != null) {
                    switch (item.MultiMode) {
                        case 0:
                            //获取当前机型的分辨率
                            List<PhonereSolutionconfigs> list = PreManager.getInstance().getResolutionListModel(itemBean.ModelID);
                            if (list != null && list.size() > 0) {
                                for (PhonereSolutionconfigs bean : list) {
                                    if (bean.Height == item.height && bean.Width == item.width) {
                                        YunPhoneInfoActivity.toActivity(context, item, itemBean.DeviceOrderID);
                                        return;
                                    }
                                }
                            }
                            //如果是t30的需要判断分辨率
                            if (isT30()) {
                                // The chooser gets the same list, which at this point may be null
                                // or empty because the match above failed.
                                toShowChooseDlg(list);
                            } else {
                                YunPhoneInfoActivity.toActivity(context, itemBean.MobileDeviceInfo, itemBean.DeviceOrderID);
                            }
                            break;
                        case 1:
                            YunPhoneInfoActivity.toActivity(context, item, itemBean.DeviceOrderID);
                            break;
                        case 2:
                            //获取当前机型的分辨率
                            List<PhonereSolutionconfigs> list1 = PreManager.getInstance().getResolutionListModel(itemBean.ModelID);
                            if (list1 != null && list1.size() > 0) {
                                for (PhonereSolutionconfigs bean : list1) {
                                    // Mode 2 also needs the config's MultiMode to equal the
                                    // device's. A listed size stored under another mode does not
                                    // count as a match, which mode 0 does not check.
                                    if (bean.Height == item.height && bean.Width == item.width && bean.MultiMode == item.MultiMode) {
                                        YunPhoneInfoActivity.toActivity(context, item, itemBean.DeviceOrderID);
                                        return;
                                    }
                                }
                            }
                            //如果是t30的需要判断分辨率
                            if (isT30()) {
                                toShowChooseDlg(list1);
                            } else {
                                YunPhoneInfoActivity.toActivity(context, itemBean.MobileDeviceInfo, itemBean.DeviceOrderID);
                            }
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备正在执行任务时不可操作
     */
    private boolean isEnableFunc() {
        // With no bean or no device info the check passes and the caller goes ahead. Only a bound
        // device with a running job is refused, with the operation_error toast.
        if (mItemBean != null && mItemBean.MobileDeviceInfo != null && !DeviceHelp.noJob(mItemBean.MobileDeviceInfo)) {
            Toaster.show(getResources().getString(R.string.operation_error));
            return false;
        }
        return true;
    }

    /**
     * Puts up the first cover. Outside desktop preview it loads the device's imageData bytes with
     * a 10dp rounded centre crop, or the grey placeholder drawable when the bytes or bean are
     * missing. With no presenter, or in desktop preview, it shows the model's desk icon through
     * setDeskCover.
     */
    @Override
    public void initData() {
        // A null ReqCfg.ChannelName makes equalsIgnoreCase throw. The catch below then finishes
        // every activity in ActivityStack and starts SplashActivity from this view's context.
        try {
            if (ReqCfg.ChannelName.equalsIgnoreCase("oppo")) {

            } else if (ReqCfg.ChannelName.equalsIgnoreCase("huawei")) {

            }
        } catch (Exception e) {
            MLog.d("cccccc", "1");
            ActivityStack.getInstance().finishAllActivity();
            SplashActivity.toActivity(context);
            e.printStackTrace();
        }

        if (mPresenter != null && !mPresenter.IsDesktopPreview()) {
            if (context != null && mItemBean != null && mItemBean.MobileDeviceInfo != null && mItemBean.MobileDeviceInfo.imageData != null){
                try {
                    // Both Glide caches are off, so every call decodes the bytes passed now rather
                    // than reusing an image kept from an earlier load into this tile.
                    Glide.with(context).load(mItemBean.MobileDeviceInfo.imageData).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 10))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                   MLog.d("pre截图","1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                MLog.d("pre截图","2");
                // Placeholder when there is nothing to decode; a later showCover or toBindData
                // load replaces it.
                ivCover.setImageResource(R.drawable.bg_s_df_c6);
            }
        } else {
            setDeskCover();
        }


    }

    /**
     * All six listeners route into the single onClick switch. initView must have run first, or
     * these calls hit null fields.
     */
    @Override
    public void initListener() {
        ivInfoMore.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        ivShotScreen.setOnClickListener(this);
        flError.setOnClickListener(this);
        flError1Fix.setOnClickListener(this);
        tvVPNReconnect.setOnClickListener(this);
    }

    /**
     * Creates the presenter only if toBindData has not already made one, attaches this view and
     * subscribes it. If a bean is already bound it is passed straight to bindData, so a bind that
     * happened before initMvp is not lost. A missing presenter or view throws MVPException.
     */
    @Override
    public void initMvp() {
        if (mPresenter == null) {
            mPresenter = getPresenter();
        }

        if (mPresenter != null && getMvpView() != null) {
            mPresenter.setView(getMvpView());
            mPresenter.subscribe();
            UserMobileDevice bean = mItemBean;
            if (bean != null) {
                mPresenter.bindData(bean);
            }
        } else {
            throw new MVPException("Presenter 或者 View 未赋值");
        }

    }

    /**
     * Resolves every child from mContentView, the layout named by getLayoutId. This must come
     * before initListener and before any display method, since most of them dereference these
     * fields without a null check.
     */
    @Override
    public void initView() {
        ivCover = mContentView.findViewById(R.id.iv_pre_item_cover);
        flLoading = mContentView.findViewById(R.id.fl_pre_item_loading);
        tvLoading = mContentView.findViewById(R.id.tv_pre_item_loading);
        flTKLoading = mContentView.findViewById(R.id.fl_pre_item_tk_status);
        tvTkLoading = mContentView.findViewById(R.id.tv_pre_item_tk_status);
        viewHealthState = mContentView.findViewById(R.id.view_pre_item_health_state);
        ivAuthorizationDevice = mContentView.findViewById(R.id.iv_pre_item_authorization_device);
        ivMyAuthorization = mContentView.findViewById(R.id.iv_pre_item_my_authorization);
        tvMobileName = mContentView.findViewById(R.id.tv_pre_item_phone_name);
        ivModelLogo = mContentView.findViewById(R.id.tv_pre_item_phone_model_logo);
        ivShotScreen = mContentView.findViewById(R.id.iv_pre_item_shot_screen);
        tvExpireTime = mContentView.findViewById(R.id.tv_pre_item_phone_time);
        flError = mContentView.findViewById(R.id.fl_pre_item_error);
        ivError = mContentView.findViewById(R.id.iv_pre_item_error);
        tvError = mContentView.findViewById(R.id.tv_pre_item_error);
        flError1Fix = mContentView.findViewById(R.id.tv_pre_item_child1_fix);
        ivInfoMore = mContentView.findViewById(R.id.iv_pre_item_more);
        ivBatchCheck = mContentView.findViewById(R.id.iv_pre_item_check);
        viewShadow = mContentView.findViewById(R.id.view_pre_item_cover_shadow);
        layoutVPN = mContentView.findViewById(R.id.ll_pre_item_top_vpn);
        viewVPNState = mContentView.findViewById(R.id.iv_pre_item_top_vpn_state);
        tvVPNName = mContentView.findViewById(R.id.tv_pre_item_top_vpn_name);
        tvVPNReconnect = mContentView.findViewById(R.id.tv_pre_item_top_vpn_reconnect);
        viewVPNLoading = mContentView.findViewById(R.id.view_pre_item_top_vpn_loading);
    }

    @Override
    public void showToast(String msg) {
    }

    /**
     * Capture updates are registered only while the view is attached and not in desktop preview.
     * onDetachedFromWindow unregisters under the same test, so the two stay paired as long as
     * IsDesktopPreview gives the same answer at both moments.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPresenter != null && !mPresenter.IsDesktopPreview()) {
            mPresenter.registerScreencap();
        }
        MLog.e("TxPreItemViewwyc", "onAttachedToWindow");
    }

    /**
     * Each clickable child is dispatched by id. Cover taps go through an ordered chain of checks,
     * while the more, screenshot, fix and reconnect buttons act through EventBus or the presenter.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The order matters. Batch mode bypasses every check and only posts a select event.
            // After that, a blank bound phone number sends the user to BindPhoneActivity, a first
            // tap may ask for location and stop, and only then are the device state and type
            // checked.
            case R.id.iv_pre_item_cover://点击封面
                //判断是否为批量操作
                if (isBatchAction) {//批量操作不需要判断手机号和设备的状态
                    if (mItemBean != null) {
                        EventBus.getDefault().post(new Event.PreBatchActionPreSelect(mItemBean.DeviceOrderID));
                    }
                    return;
                }
                if (StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {
                    BindPhoneActivity.toActivity(context);
                    return;
                }
                // The flag is keyed by user id and written before the request, so a user who
                // denies is not asked again from here. Only a granted request starts LocalManager.
                // Ecalc flavour builds skip this step entirely, and this tap ends without entering
                // the device either way.
                if (!FlavorUtils.isEcalc() && !SharedPreUtil.getBoolean(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), false)) {
                    SharedPreUtil.put(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), true);
                    PermissionRequester.request(context, new PermissionCallback() {
                        @Override
                        public void requestPermissionsSuccess() {
                            LocalManager.getInstance().start(BaseApplication.getInstance());
                        }

                        @Override
                        public void denyPermission(@NonNull String[] permissions) {

                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] permissions) {

                        }
                    }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                    return;
                }

                if (mItemBean != null) {
                    // Entry also needs an idle device. A busy device, or missing device info, gets
                    // the operation_error toast instead.
                    if (mItemBean.MobileDeviceInfo != null && DeviceHelp.noJob(mItemBean.MobileDeviceInfo)) {
                        //我的授权设备进入前先确认
                        if (mItemBean.IsAuthoriza && (mItemBean.GetType == 1 || mItemBean.GetType == 2)) {
                            new CommonDialog2(context, getResources().getString(R.string.has_ac_device_dlg_tip), getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new CommonDialogListener() {
                                @Override
                                public void commit() {
                                    goIn();
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show();
                            return;
                        }
                        //判断这个用不用弹窗提示
                        if (mItemBean.GetType == 4){
                            if (StringUtil.isBlank(PreManager.getInstance().getAppOpenPageUrl(1009L)) || TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1",false)){
                                goIn();
                            }else{
                                AntiFraudDialog dialog = new AntiFraudDialog(context,1);
                                dialog.setListener(new AntiFraudDialogListener() {
                                    @Override
                                    public void dismiss() {
                                        goIn();
                                    }
                                });
                                dialog.show();
                            }
                        }else{
                            goIn();
                        }
                    } else {
                        // Uses context.getResources, unlike isEnableFunc, but shows the same
                        // operation_error text.
                        Toaster.show(context.getResources().getString(R.string.operation_error));
                    }
                }
                break;
            case R.id.iv_pre_item_more:
                //点击更多
                if (mItemBean != null) {
                    // The event carries the bean and the presenter's VPN connection flag.
                    // mPresenter is dereferenced without a check here, so a tap before initMvp or
                    // toBindData would throw.
                    EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean, mPresenter.isVPNConnect()));
                }
                break;
            case R.id.iv_pre_item_shot_screen:
                // Posted even when mItemBean is null, so subscribers can receive a null bean.
                EventBus.getDefault().post(new Event.PreShowScreen(mItemBean));
                break;
            case R.id.tv_pre_item_child1_fix:
                UserMobileDevice itemBean = mItemBean;
                if (itemBean != null && itemBean.MobileDeviceInfo != null) {
                    MobileDevice item = itemBean.MobileDeviceInfo;
                    // JobState -1 with HealthState 1 is the task-failed overlay set up in
                    // toBindData, so the button asks the presenter to fix the task. Every other
                    // state, including the HealthState 5 malfunction overlay, restarts the device.
                    if (item.JobState == -1 && item.HealthState == 1) {
                        mPresenter.toFixTask(itemBean);
                    } else {
                        mPresenter.toRestart(itemBean);
                    }


                }
                break;
            case R.id.tv_pre_item_top_vpn_reconnect:
                // Reconnect is refused while a job runs; isEnableFunc has already shown the toast
                // in that case.
                if (isEnableFunc()) {
                    mPresenter.toReconnectVPN();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases what onAttachedToWindow registered and closes any open resolution chooser, so
     * neither outlives this tile's attachment to the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MLog.e("TxPreItemViewwyc", "onDetachedFromWindow");
        if (mPresenter != null && !mPresenter.IsDesktopPreview()) {
            mPresenter.unregisterScreencap();
        }
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that initView reads its children from.
        return R.layout.tx_pre_item_view;
    }

    @Override
    public TxPreItemViewContract.Presenter getPresenter() {
        // Builds a new presenter on every call; initMvp keeps it only when no presenter exists
        // yet.
        return new TxPreItemViewPresenter();
    }

    @Override
    public TxPreItemViewContract.View getMvpView() {
        return this;
    }

    /**
     * Returns early before initView has set ivCover, then moves the work onto the UI thread
     * through the Activity context. In desktop preview, or with no presenter, the bytes are
     * ignored and the model's desk icon is shown instead.
     */
    @Override
    public void showCover(byte[] url) {
        if (context == null || ivCover == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.d("pre截图", "7");
                if (mPresenter == null || mPresenter.IsDesktopPreview()) {
                    setDeskCover();
                } else {
                    if (context == null) {
                        return;
                    }
                    try {
                        // Same cache-free 10dp rounded load as initData, so a fresh capture is
                        // always decoded from the bytes given.
                        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 10))).into(ivCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread like the byte variant. The image loaded is whatever ScreencapManager
     * holds for this device's DeviceOrderID, and a blank lookup leaves the cover as it was.
     */
    @Override
    public void showCover(String path) {
        if (context == null || ivCover == null) {
            return;
        }
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.d("pre截图", "8");
                if (mPresenter == null || mPresenter.IsDesktopPreview()) {
                    setDeskCover();
                } else {
                    if (context == null) {
                        return;
                    }
                    try {
                        // A null mItemBean or device info throws here; the catch below only prints
                        // it and the cover stays unchanged.
                        if (!StringUtil.isBlank(ScreencapManager.getInstance().getImage(mItemBean.MobileDeviceInfo.DeviceOrderID + ""))) {
                            Glide.with(context).load(ScreencapManager.getInstance().getImage(mItemBean.MobileDeviceInfo.DeviceOrderID + "")).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 10))).into(ivCover);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void showGetNewEventDlg() {
        // Shown with this tile's context, so it belongs to the activity hosting the grid.
        new YunPhoneGetSuccessDialog(context).show();
    }

    @Override
    public void showFullScreen(UserMobileDevice itenBean, String url, int ivCover2Width, int cover2Height) {

    }


    /**
     * Keeps at most one chooser: an existing one is dismissed and cleared before a new one is
     * built. The field is also cleared when the dialog reports dismissal, in toCloseDlg and on
     * detach, which keeps the null checks in those places valid. Choosing a resolution is passed
     * to the presenter.
     */
    private void toShowChooseDlg(List<PhonereSolutionconfigs> list) {
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        //弹框选择 T30的分辨率
        chooseResolutionDialog = new ChooseResolutionDialog(context, false, list, new ChooseResolutionDialogListener() {
            @Override
            public void onClickDismiss(boolean isNeedGoIn) {
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
            }

            @Override
            public void toChangeResolution(PhonereSolutionconfigs item) {
                mPresenter.toChangeResolution(item);
            }
        });
        chooseResolutionDialog.show();
    }

    /**
     * Maps a VPN state onto the strip: -1 hides it. 0 shows the error icon, the reconnect button
     * and fixed failure text. 1 shows the ok icon and the configured VPN name. 2 shows the strip
     * with the spinning loader. States 0 and 1 leave layoutVPN's own visibility as toBindData set
     * it, and any other value changes nothing. The work runs through post, so it can be called
     * from any thread.
     */
    @Override
    public void showVPNState(int state) {
        post(() -> {
            switch (state) {
                case -1:
                    if (layoutVPN.getVisibility() != View.GONE) {
                        layoutVPN.setVisibility(View.GONE);
                    }
                    break;
                case 0:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    // Stopping the spin here means the next state-2 call finds no animation and
                    // starts a fresh one.
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setImageResource(R.drawable.icon_pre_vpn_error);
                    tvVPNReconnect.setVisibility(View.VISIBLE);
                    tvVPNName.setText("代理失败");
                    break;
                case 1:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setImageResource(R.drawable.icon_pre_vpn_ok);
                    tvVPNReconnect.setVisibility(View.GONE);
                    // Needs a bound mItemBean; a null bean would throw inside the posted runnable.
                    tvVPNName.setText(mItemBean.UserVpnConfigName);
                    break;
                case 2:
                    layoutVPN.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNState.setVisibility(View.GONE);
                    tvVPNReconnect.setVisibility(View.GONE);
                    viewVPNLoading.setVisibility(View.VISIBLE);
                    //加载中旋转动画
                    if (viewVPNLoading.getAnimation() == null) {
                        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.circle_rotate_vpn);
                        viewVPNLoading.startAnimation(rotateAnimation);
                    }
                    // The label depends on HealthState, not on the VPN state: 21 shows the
                    // starting text, 22 the closing text, and anything else the VPN config name.
                    if (getHealthState() == 21) {
                        //显示正在开启vpn
                        tvVPNName.setText(R.string.vpn_starting);
                    } else if (getHealthState() == 22) {
                        //显示正在关闭VPN
                        tvVPNName.setText(R.string.vpn_close);
                    } else {
                        tvVPNName.setText(mItemBean.UserVpnConfigName);
                    }
                    break;
            }
        });
    }

    /**
     * 获取当前健康状态
     */
    private int getHealthState(){
        // Returns -1 when nothing is bound. None of the callers' comparisons with 3, 6, 21 or 22
        // match -1, so an unbound tile falls into their default branches.
        if (mItemBean != null && mItemBean.MobileDeviceInfo != null){
            MobileDevice device = mItemBean.MobileDeviceInfo;
            return device.HealthState;
        }

        return -1;
    }


    /**
     * 当前机型是否为t30
     */
    private boolean isT30() {
        // PreManager is asked only when device info exists, yet the model ID and name it receives
        // come from the bean itself, not from the device info.
        UserMobileDevice itemBean = mItemBean;
        if (itemBean != null && itemBean.MobileDeviceInfo != null) {
            return PreManager.getInstance().isT30(mItemBean.ModelID, mItemBean.ModelName);
        }
        return false;
    }


    /**
     * 批量操作
     */
    private boolean isBatchAction;
    /**
     * Replaced by the caller's set in toBindData and only read here, to draw the checked state.
     * Selection changes leave this class as EventBus events, not as writes to this set.
     */
    private HashSet<Long> selectId = new HashSet<>();

    /**
     * 绑定数据
     */
    public void toBindData(UserMobileDevice item, int count, boolean isBatchAction, HashSet<Long> selectId) {
        // Builds the presenter lazily so a bind works even before initMvp. It is attached and
        // subscribed before bindData is called below.
        if (mPresenter == null) {
            mPresenter = new TxPreItemViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        // Kept in the field because the JobState icon sizing later in this call reads it again.
        this.count = count;
        this.isBatchAction = isBatchAction;
        this.selectId = selectId;
        // Sizing runs only once initView has filled the views. Each count of 2, 3 or 4 sets text
        // sizes and dp sizes. For example, count 3 makes the more button 15x20dp with 0/4/3/4dp
        // padding, the VPN icon and model logo 12dp, the screenshot icon 20dp and the error icon
        // 32dp. Any other count leaves the params unchanged, but they are still set back on the
        // views.
        if (ivInfoMore != null && ivShotScreen != null) {
            //设置宽高边距
            FrameLayout.LayoutParams inforParam = (FrameLayout.LayoutParams) ivInfoMore.getLayoutParams();
            // viewVPNState, ivError and ivModelLogo are not checked for null. They depend on
            // initView having run, just like the two fields checked above.
            LinearLayout.LayoutParams inforParam1 = (LinearLayout.LayoutParams) viewVPNState.getLayoutParams();
            LinearLayout.LayoutParams shotParam = (LinearLayout.LayoutParams) ivShotScreen.getLayoutParams();
            LinearLayout.LayoutParams erroRrParam = (LinearLayout.LayoutParams) ivError.getLayoutParams();
            FrameLayout.LayoutParams modelParam = (FrameLayout.LayoutParams) ivModelLogo.getLayoutParams();
            switch (count) {
                case 2:
                    tvMobileName.setTextSize(12);
                    tvExpireTime.setTextSize(12);
                    tvVPNName.setTextSize(12);
                    inforParam.height = ScreenUtil.dip2px(context, 32);
                    inforParam.width = ScreenUtil.dip2px(context, 24);
                    ivInfoMore.setPadding(0, ScreenUtil.dip2px(context, 8), ScreenUtil.dip2px(context, 8), ScreenUtil.dip2px(context, 8));
                    inforParam1.height = ScreenUtil.dip2px(context, 16);
                    inforParam1.width = ScreenUtil.dip2px(context, 16);
                    shotParam.height = ScreenUtil.dip2px(context, 24);
                    shotParam.width = ScreenUtil.dip2px(context, 24);
                    shotParam.setMargins(ScreenUtil.dip2px(context, 8), 0, 0, 0);
                    tvError.setTextSize(12);
                    erroRrParam.height = ScreenUtil.dip2px(context, 42);
                    erroRrParam.width = ScreenUtil.dip2px(context, 42);
                    modelParam.height = ScreenUtil.dip2px(context, 16);
                    modelParam.width = ScreenUtil.dip2px(context, 16);
                    break;
                case 3:
                    tvMobileName.setTextSize(10);
                    tvExpireTime.setTextSize(10);
                    tvVPNName.setTextSize(10);
                    inforParam.height = ScreenUtil.dip2px(context, 20);
                    inforParam.width = ScreenUtil.dip2px(context, 15);
                    ivInfoMore.setPadding(0, ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 3), ScreenUtil.dip2px(context, 4));
                    inforParam1.height = ScreenUtil.dip2px(context, 12);
                    inforParam1.width = ScreenUtil.dip2px(context, 12);
                    shotParam.height = ScreenUtil.dip2px(context, 20);
                    shotParam.width = ScreenUtil.dip2px(context, 20);
                    shotParam.setMargins(ScreenUtil.dip2px(context, 5), 0, 0, 0);
                    tvError.setTextSize(10);
                    erroRrParam.height = ScreenUtil.dip2px(context, 32);
                    erroRrParam.width = ScreenUtil.dip2px(context, 32);
                    modelParam.height = ScreenUtil.dip2px(context, 12);
                    modelParam.width = ScreenUtil.dip2px(context, 12);
                    break;
                case 4:
                    tvMobileName.setTextSize(8);
                    tvExpireTime.setTextSize(8);
                    tvVPNName.setTextSize(8);
                    inforParam.height = ScreenUtil.dip2px(context, 20);
                    inforParam.width = ScreenUtil.dip2px(context, 17);
                    ivInfoMore.setPadding(0, ScreenUtil.dip2px(context, 4), ScreenUtil.dip2px(context, 5), ScreenUtil.dip2px(context, 4));
                    inforParam1.height = ScreenUtil.dip2px(context, 12);
                    inforParam1.width = ScreenUtil.dip2px(context, 12);
                    shotParam.height = ScreenUtil.dip2px(context, 12);
                    shotParam.width = ScreenUtil.dip2px(context, 12);
                    shotParam.setMargins(ScreenUtil.dip2px(context, 4), 0, 0, 0);
                    tvError.setTextSize(8);
                    erroRrParam.height = ScreenUtil.dip2px(context, 32);
                    erroRrParam.width = ScreenUtil.dip2px(context, 32);
                    modelParam.height = ScreenUtil.dip2px(context, 12);
                    modelParam.width = ScreenUtil.dip2px(context, 12);
                    break;
            }
            ivInfoMore.setLayoutParams(inforParam);
            viewVPNState.setLayoutParams(inforParam1);
            ivShotScreen.setLayoutParams(shotParam);
            ivError.setLayoutParams(erroRrParam);
            ivModelLogo.setLayoutParams(modelParam);
        }
        //判断是否为批量操作
        if (ivBatchCheck != null && ivInfoMore != null && viewShadow != null) {
            // Batch mode swaps the more button for the selection marker and dims the cover; normal
            // mode reverses all three.
            if (isBatchAction) {
                ivBatchCheck.setVisibility(View.VISIBLE);
                ivInfoMore.setVisibility(View.GONE);
                viewShadow.setVisibility(View.VISIBLE);
            } else {
                ivBatchCheck.setVisibility(GONE);
                ivInfoMore.setVisibility(View.VISIBLE);
                viewShadow.setVisibility(GONE);
            }
        }

        // mItemBean is replaced before the presenter receives the item, so anything reading it
        // from this point on sees the new device.
        mItemBean = item;
        mPresenter.bindData(item);
        if (isBatchAction) {
            if (ivBatchCheck != null && viewShadow != null) {
                ivBatchCheck.setImageResource(R.drawable.icon_pre_uncheck);
                viewShadow.setVisibility(View.VISIBLE);
                //判断是否有该设备id，选中状态
                if (mItemBean != null && selectId != null && selectId.contains(mItemBean.DeviceOrderID)) {
                    ivBatchCheck.setImageResource(R.drawable.icon_circle_check);
                    viewShadow.setVisibility(GONE);
                }
            }
        }
        if (mPresenter.IsDesktopPreview()) {
            setDeskCover();
        } else {
            if (ivCover != null) {
                // On the first bind the placeholder goes up right away and the first-bind block
                // further down replaces it with a real image. On later binds the cached capture
                // for the DeviceOrderID loads here with 4dp corners. When the device also carries
                // imageData, the 10dp load below follows, and Glide clears the earlier request on
                // the same view.
                if (isFirst) {
                    ivCover.setImageResource(R.drawable.bg_s_df_c6);
                    MLog.d("pre截图", "3");
                } else {
                    MLog.d("pre截图", "4");
                    try {
                        if (context != null) {
                            // A null item or device info throws here and is caught and printed, so
                            // the cover keeps its current image.
                            String url = ScreencapManager.getInstance().getImage(item.MobileDeviceInfo.DeviceOrderID + "");
                            if (!StringUtil.isBlank(url)) {
                                Glide.with(context).load(ScreencapManager.getInstance().getImage(item.MobileDeviceInfo.DeviceOrderID + "")).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 4))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (item != null) {
            MobileDevice imageUrl = item.MobileDeviceInfo;
            if (imageUrl != null) {
                // isFirst is cleared only when the bound item has device info. A first bind
                // without it leaves the flag set, so the next bind takes the placeholder path
                // again.
                if (isFirst) {
                    isFirst = false;
                    if (context != null) {
                        if (mPresenter.IsDesktopPreview()) {
                            setDeskCover();
                        } else {
                            try {
                                // Prefers the bytes carried on the device and falls back to the
                                // capture cached for its DeviceOrderID.
                                Object obj = imageUrl.imageData == null ? ScreencapManager.getInstance().getImage(item.MobileDeviceInfo.DeviceOrderID + "") : imageUrl.imageData;
                                Glide.with(context).load(obj).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 10))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                                MLog.d("pre截图", "5");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        setDeskCover();
                    }
                } else {
                    if (context != null && mPresenter != null && !mPresenter.IsDesktopPreview()) {
                        if (imageUrl.imageData != null) {
                            try {
                                Glide.with(context).load(imageUrl.imageData).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 10))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                                MLog.d("pre截图", "6");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        setDeskCover();
                    }
                }
                //我的或者授权设备
                ivAuthorizationDevice.setVisibility(item.GetType == 4 ? View.VISIBLE : View.GONE);
                ivMyAuthorization.setVisibility(item.IsAuthoriza && (item.GetType == 1 || item.GetType == 2) ? VISIBLE : View.GONE);
                //是否正在设置vpn
                boolean isShowVPNbg = false;
                // Colours the health dot and, for busy states, fills tvLoading's text and top
                // icon. Whether that overlay is actually shown is decided by the separate switch
                // at the end of this method. JobState -1 and unlisted states get the red dot, 0
                // the green one, and the rest the grey one.
                switch (imageUrl.JobState) {
                    case -1:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                        break;
                    case 0:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                        break;
                    case 2:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    case 3://重启任务
                    case 8:
                    case 16:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        tvLoading.setText(context.getResources().getString(R.string.device_restart_loading_text));
                        Drawable restartIcon = getResources().getDrawable(R.drawable.icon_pre_restart);
                        switch (count) {
                            case 2:
                                restartIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                restartIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                restartIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        restartIcon.setBounds(0, 0, restartIcon.getMinimumWidth(), restartIcon.getMinimumHeight());
                        tvLoading.setCompoundDrawables(null, restartIcon, null, null);
                        break;
                    case 6:
                    case 9://还原系统
                    case 17://还原系统
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        tvLoading.setText(context.getResources().getString(R.string.device_reset_loading_text));
                        Drawable restignconIcon = getResources().getDrawable(R.drawable.icon_pre_reset);
                        // setCompoundDrawables draws with the bounds already on the drawable, so
                        // each case sets them first: 42dp at 2 per row, 32dp at 3 or 4, and no
                        // bounds at all for any other count.
                        switch (count) {
                            case 2:
                                restignconIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                restignconIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                restignconIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, restignconIcon, null, null);
                        break;
                    case 10://备份中
                    case 12://备份中
                    case 14://备份中
                    case 18://备份中
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        tvLoading.setText(context.getResources().getString(R.string.info_coyping_tip));
                        Drawable icon = getResources().getDrawable(R.drawable.icon_pre_backup);
                        switch (count) {
                            case 2:
                                icon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                icon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                icon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, icon, null, null);
                        break;
                    case 11://恢复中
                    case 13://恢复中
                    case 15://恢复中
                    case 19://恢复
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        tvLoading.setText(context.getResources().getString(R.string.info_restoring_tip));
                        Drawable icon1 = getResources().getDrawable(R.drawable.icon_pre_backup);
                        switch (count) {
                            case 2:
                                icon1.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                icon1.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                icon1.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, icon1, null, null);
                        break;

                    // Job state 21 fills the loading overlay and then falls into 22's handling.
                    // showVPNState(2) is therefore posted twice, and its animation check keeps a
                    // single spin.
                    case 21:
                        //代理设置中
                        showVPNState(2);
                        tvLoading.setText(context.getResources().getString(R.string.pre_vpn_setting));
                        Drawable vpmIcon = getResources().getDrawable(R.drawable.icon_pre_vpn);
                        switch (count) {
                            case 2:
                                vpmIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                vpmIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                vpmIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, vpmIcon, null, null);
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        // 继续执行22的处理
                    case 22:
                        // JobState 22 is not in the overlay list at the end of this method, so it
                        // shows only the VPN strip and not the loading overlay.
                        showVPNState(2);
                        isShowVPNbg = true;
                        break;

                    //修改系统
                    case 28:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        tvLoading.setText(context.getResources().getString(R.string.change_system_loading));
                        Drawable systemIcon = getResources().getDrawable(R.drawable.icon_pre_change_system);
                        switch (count) {
                            case 2:
                                systemIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                systemIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                systemIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, systemIcon, null, null);
                        break;
                    //vpn
                    case 27:
                        tvLoading.setText(context.getResources().getString(R.string.vpn_setting));
                        Drawable vpnIcon = getResources().getDrawable(R.drawable.icon_pre_tk_vpn);
                        switch (count) {
                            case 2:
                                vpnIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 42), ScreenUtil.dip2px(context, 42));
                                break;
                            case 3:
                                vpnIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                            case 4:
                                vpnIcon.setBounds(0, 0, ScreenUtil.dip2px(context, 32), ScreenUtil.dip2px(context, 32));
                                break;
                        }
                        tvLoading.setCompoundDrawables(null, vpnIcon, null, null);
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                        break;
                    default:
                        viewHealthState.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                        break;

                }

                // HealthState, not JobState, is read here. It decides both the hiding below and
                // the label text chosen by showVPNState.
                int state1 = getHealthState();
                //是否开启Vpn权限
                if (!PreManager.getInstance().openCode(1007)) {
                    layoutVPN.setVisibility(View.GONE);
                } else {
                    //该设备没有配置vpn且不在设置vpn时不显示
                    if (mItemBean.UserVpnConfigID == 0 && !isShowVPNbg) {
                        layoutVPN.setVisibility(GONE);
                    } else {
                        if (state1 == 3 || state1 == 6) {
                            layoutVPN.setVisibility(View.GONE);
                        } else {
                            layoutVPN.setVisibility(View.VISIBLE);
                        }
                        tvVPNName.setText(item.getUserVpnConfigName());
                    }
                }


                //赋值
                MobileDevice device = item.MobileDeviceInfo;
                // A blank device name is shown as an empty string rather than left from the
                // previous bind, since tiles can be bound again.
                tvMobileName.setText(!StringUtil.isBlank(device.MobileName) ? device.MobileName : "");
                //设置vip等级的等级
                PreManager.getInstance().toSetVipIcon(context, ivModelLogo, item.ModelID);
                //显示时间
                if (item.ExpireTime < 24 * 60 * 60) {
                    tvExpireTime.setText(context.getResources().getString(R.string.remaining) + DateUtil.getStringDateExTime(item.ExpireTime * 1000, new SimpleDateFormat("HH")) + context.getResources().getString(R.string.hour_) + DateUtil.getStringDateExTime(item.ExpireTime % (60 * 60) * 1000, new SimpleDateFormat("mm")) + context.getResources().getString(R.string.min_));
                    tvExpireTime.setTextColor(Color.parseColor("#ff2f2f"));
                } else {
                    long day = 0;
                    // Whole days are split off and only the rest goes to the hour text. For
                    // example, 200000 s gives day = 200000 / 86400 = 2 and passes 200,000,000 -
                    // 172,800,000 = 27,200,000 ms for "HH". Exactly 86400 s gives day = 1 and the
                    // day text.
                    if (item.ExpireTime >= 86400L) {
                        day = item.ExpireTime / (60 * 60 * 24);
                    }

                    if (day > 0) {
                        tvExpireTime.setText(context.getResources().getString(R.string.remaining) + day + context.getResources().getString(R.string.day_) + DateUtil.getStringDateExTime(item.ExpireTime * 1000 - (day * 60 * 60 * 24 * 1000), new SimpleDateFormat("HH")) + context.getResources().getString(R.string.hour_));
                    } else {
                        tvExpireTime.setText(context.getResources().getString(R.string.remaining) + DateUtil.getStringDateExTime(item.ExpireTime * 1000, new SimpleDateFormat("HH")) + context.getResources().getString(R.string.hour_));
                    }

                    // Under 72 hours, 259,200 s, the text stays red, so a device with 2 days left
                    // still shows red. From 72 hours on it is white.
                    if (item.ExpireTime < 72 * 60 * 60) {
                        tvExpireTime.setTextColor(Color.parseColor("#ff2f2f"));
                    } else {
                        tvExpireTime.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
            //隐藏全部
            if (!item.isAdd) {
                ivCover.setVisibility(View.VISIBLE);
                flError.setVisibility(View.GONE);
                if (imageUrl != null) {
                    MobileDevice obj = imageUrl;
                    // Busy states show the loading overlay. This list matches the JobState cases
                    // above that fill tvLoading, so the overlay always has text from this bind.
                    // Adding a busy state in only one of the two switches would show stale or
                    // empty overlay text.
                    switch (obj.JobState) {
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
                        case 21:
                        case 27:
                        case 28:
                            flLoading.setVisibility(View.VISIBLE);
                            flError.setVisibility(View.GONE);
                            break;
                        default:
                            //判断健康
                            if (obj.HealthState == 5) {
                                flLoading.setVisibility(View.GONE);
                                flTKLoading.setVisibility(View.GONE);
                                flError.setVisibility(View.VISIBLE);
                                ivError.setImageResource(R.drawable.icon_pre_error);
                                tvError.setText(context.getString(R.string.malfunction));
                                flError1Fix.setText(context.getString(R.string.fix));
                                //判断任务是不是执行失败的
                            } else if (obj.HealthState == 1 && obj.JobState == -1) {
                                flLoading.setVisibility(View.GONE);
                                flTKLoading.setVisibility(View.GONE);
                                flError.setVisibility(View.VISIBLE);
                                ivError.setImageResource(R.drawable.icon_pre_task_fail);
                                tvError.setText(context.getString(R.string.device_task_fail_loading_text));
                                flError1Fix.setText(context.getString(R.string.back_yun_phone));
                            } else {
                                flLoading.setVisibility(View.GONE);
                                flTKLoading.setVisibility(View.GONE);
                                flError.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }

        }

    }

    @Override
    public void toBuyWeb(String url) {
        // A blank URL does nothing; otherwise the page opens in the app's WebViewActivity.
        if (StringUtil.isBlank(url)) {
            return;
        }
        WebViewActivity.toActivity(context, url);
    }

    /**
     * 打开在线客服对话
     */
    @Override
    public void toCustomService(String url) {
        // Hands the URL to any app that handles ACTION_VIEW. A failure such as a missing handler,
        // which makes startActivity throw ActivityNotFoundException, is shown as a link-error
        // toast.
        try {
            if (StringUtil.isBlank(url)) {
                return;
            }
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

    /**
     * 到配置VPN
     */
    @Override
    public void toVPNSet(UserMobileDevice dev) {
        // Passes the bound mItemBean and the presenter's current VPN connection flag to the VPN
        // list screen.
        VPNSetListActivity.toActivity(context, mItemBean, mPresenter.isVPNConnect());
    }

    @Override
    public void showWait() {
        // Shows the shared loading dialog over this tile's context; dismissWait closes it.
        LoadingDialogManager.getInstance().show(context);
    }

    /**
     * Holds at most one resolution chooser for this tile and is null whenever this class has
     * dismissed it.
     */
    private ChooseResolutionDialog chooseResolutionDialog;

    /**
     * 关闭其他弹框
     */
    @Override
    public void toCloseDlg() {
        // Presenter hook that dismisses the chooser and clears the field so a later
        // toShowChooseDlg starts clean.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    /**
     * 设置封面为桌面封面
     */
    private void setDeskCover() {
        // Loads the desk icon PreManager gives for this ModelID with 16dp corners. Unlike the
        // capture loads, Glide's caches stay on here. With no bean the cover keeps its current
        // image.
        try {
            if (context != null && mItemBean != null) {
                Glide.with(context).load(PreManager.getInstance().getModelIDDeskIcon(mItemBean.ModelID)).transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(context, 16))).into(ivCover);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示上传文件弹框
     */
    private void showFileDialog(long deviceID, long orderId) {
        // Needs a FragmentActivity context for the fragment manager. The collectData call runs
        // only after show and sits in its own try, so its failure leaves the dialog open.
        new UpLoadFileDialog(context, deviceID, orderId).show(((FragmentActivity) context).getSupportFragmentManager(), UpLoadFileDialog.class.getName());
        try {
            mPresenter.collectData("Phone_use_upload");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
