/*
 * Hosts one remote device session: the presenter drives connection and streaming into the frame
 * returned by getPlayView, and calls back through the View methods here, many of which switch to
 * the UI thread before touching views. Panel clicks, virtual key bars and dialogs become presenter
 * calls, and the panel indices passed to toSwitchFunction match the type cases in showResetDialog.
 * The control panel has portrait and landscape layouts and is rebuilt on each configuration
 * change, after which initView and initListener rebind its fields. Each dialog field keeps at most
 * one live instance, and isSvgaLoading marks the entry animation and steers back presses.
 */
package com.almenia.android.ui.function.yunphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.cmd.data.resp.CmdAppInfo;
import com.base.cmd.data.resp.CmdScanOpenInfo;
import com.base.statistics.StatisticsManager;
import com.blankj.utilcode.util.NetworkUtils;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.NiceUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.journeyapps.barcodescanner.ScanContract;
import com.lib.base.application.BaseApplication;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.model.sensor.SensorCallback;
import com.almenia.android.model.sensor.SensorUtils;
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialog3;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.common.CommonFpsboxDialog;
import com.almenia.android.ui.function.customerservice.CustomerServiceDialog;
import com.almenia.android.ui.function.scan.AnyOrientationCaptureActivity;
import com.almenia.android.ui.function.scan.ImageSelectActivity;
import com.almenia.android.ui.function.yunphone.inf.ChangeSystemDialogListener;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.android.ui.function.yunphone.inf.QualitySetDialogListener;
import com.almenia.android.ui.function.yunphone.inf.ReconnectDialogListener;
import com.almenia.android.ui.function.yunphone.inf.SpecifyAppRootDialogListener;
import com.almenia.android.ui.function.yunphone.inf.TimeOutDialogListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemNoticeDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemSelectDlgListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeDeviceDialogListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneClipboardDialogListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneOtherDialogListener;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemChangeConfirmDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemNoticeDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemSelectDlg;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.android.widget.DragImageView;
import com.almenia.android.widget.Hint2Dialog;
import com.almenia.android.widget.LandSpaceChangedView;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.FpsBuildBean;
import com.almenia.data.bean.resp.BitrateInfoItem;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.DeviceSystemInfoBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnPageChangeListener;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.blankj.utilcode.util.VibrateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.gyf.immersionbar.ImmersionBar;
import com.journeyapps.barcodescanner.ScanOptions;
import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.DragImageListener;
import com.lib.base.widget.loading.LoadingDialogManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Implements the contract's View for the presenter created by getPresenter, and acts as the shared
 * click listener for the panel controls and virtual keys and as the touch listener for the key
 * containers, so a single onClick switch routes those taps by view id.
 */
@SuppressLint("NonConstantResourceId")
public class YunPhoneInfoActivity extends LocalMVPActivity<YunPhoneInfoActivityContract.Presenter, YunPhoneInfoActivityContract.View>
        implements YunPhoneInfoActivityContract.View, View.OnClickListener, View.OnTouchListener {
    //退出时间
    private static final long S_EXIT_TIME = 3000;
    /**
     * Time of the last back press that showed the exit hint, 0 until the first one; eixt compares
     * the gap to S_EXIT_TIME, a window of 3000 milliseconds.
     */
    private long mClickBackTime = 0;
    /**
     * Each dialog field below holds the latest instance of its kind; callers dismiss the old one
     * before assigning a new one, and onDestroy dismisses and clears all of them.
     */
    private YunPhoneClipboardDialog clipboardDialog;
    private YunPhoneChangeDeviceDialog changeDeviceDialog;
    private ChooseResolutionDialog chooseResolutionDialog;
    private QualitySetDialog qualitySetDialog;
    private SpecifyAppRootDialog specifyAppRootDialog;
    private ReconnectDialog reconnectDialog;
    private YunPhoneOtherSetDialog otherSetDialog;
    private TimeOutDialog timeOutDialog;
    /**
     * Tab strip of quality names filled by setQlist and highlighted by switchQuality; it is looked
     * up through the activity rather than through viewControl.
     */
    private MagicIndicator magicIndicatorQ;
    private View viewVG;
    /**
     * Full-screen cover toggled by showBlack; that method posts to the UI thread and checks for
     * null before changing it.
     */
    private View viewBlack;
    /**
     * Container for the entry animation view built by toSetGoinSvga; dismissWait, showConnectError
     * and the reconnect case of showResetDialog empty it.
     */
    private FrameLayout flSvga;
    private View viewNotch;
    /**
     * Parent of viewControl; its single child is swapped between the portrait and landscape
     * control layouts.
     */
    private FrameLayout flControl;
    /**
     * LinearLayout holding the play area plus whichever virtual key bar fits the orientation;
     * showVirtualKey changes its orientation and child order.
     */
    private LinearLayout llVirtualPlayLayout;
    /**
     * Reports a landscape change to the presenter through the callback installed in initListener.
     */
    private LandSpaceChangedView viewLandChanged;
    //播放视频
    private FrameLayout mVgPlay;
    /**
     * Currently inflated control layout; every panel field in initView is looked up inside it, so
     * they must be found again whenever it is replaced.
     */
    private View viewControl;
    private LinearLayout llVirtualKey; //虚拟按键
    private LinearLayout llVirtualKeyLand; //虚拟按键，横屏
    /**
     * Intro image pager whose items are drawable resource ids, shown until the user finishes the
     * three intro steps.
     */
    private Banner<Integer, BannerImageAdapter<Integer>> bannerIntro;
    private TextView tvIntro;
    private ImageView ivIntroBlur;
    private FrameLayout flUploadApp;
    /**
     * Overlay for the expanded function panel, hidden on every initView and toggled by
     * showFunction; a tap on it acts like a tap on the floating ball.
     */
    private View flFunctionContainer;
    private View flFunctionContainerMain;
    /**
     * Draggable floating ball; taps are ignored while isDrag() reports a drag, so moving it never
     * opens the panel.
     */
    private DragImageView ivOpenCloseWifi;
    private TextView tvMidMoreWifi;
    private TextView tvRefresh;
    private TextView tvClipboard;
    private TextView tvMute;
    private FrameLayout flScreenLock;
    private TextView tvQualitySet;
    private FrameLayout flFastSwitching;
    private View flOtherSet;
    private View flExit;
    //虚拟按键
    private ImageView ivBottomBack;
    private ImageView ivBottomHomeScreen;
    private ImageView ivBottomMenu;
    private ImageView ivVirtualKey;
    private ImageView ivVirtualKeyStatus;
    private FrameLayout flBottom;
    private TextView tvBottomBack;
    private TextView tvBottomHomeScreen;
    private TextView tvBottomMenu;
    private TextView tvVirtualKey;
    /**
     * Created in initData, enabled in onResume and disabled in onPause, so rotation is only
     * reported to the presenter while this screen is in the foreground.
     */
    private OrientationEventListener mOrientationListener;

    private SensorUtils instance;
    private float mTimestamp;
    /**
     * Progress dialog that reconnect paths and onDestroy dismiss when present.
     */
    private Dialog mProgress;
    /**
     * Registered once in initData and unregistered in onDestroy; null means no registration is
     * active.
     */
    private HomeButtonReceiver homeButtonReceiver;

    /**
     * Index of the intro page on screen, from 0 to 2; both swipes and taps on tvIntro update it.
     */
    private int introStep = 0;
    //当前是否需要显示引导
    private boolean isNeedShowIntro = false;
    /**
     * Guards the one-time part of initView, which onConfigurationChanged calls again and must not
     * repeat.
     */
    private boolean isFirst = true;

    /**
     * Shared callback for the disconnect hint dialog: cancel closes the activity and submit asks
     * the presenter to reconnect.
     */
    private Hint2Dialog.CallBack mDisconnectedCallBack = new Hint2Dialog.CallBack() {
        @Override
        public void cancel() {
            YunPhoneInfoActivity.this.finish();
        }
        @Override
        public void submit() {
            mPresenter.reConnect();
        }
    };

    /**
     * The order id travels as a String extra and is parsed back with Long.parseLong in initData
     * and onNewIntent; the device is passed as a Parcelable under its class's simple name.
     */
    public static void toActivity(Context context, MobileDevice info, long DeviceOrderID) {
        Intent intent = new Intent(context, YunPhoneInfoActivity.class);
        intent.putExtra("DeviceOrderID", String.valueOf(DeviceOrderID));
        intent.putExtra(MobileDevice.class.getSimpleName(), info);
        context.startActivity(intent);
    }

    /**
     * Builds a MobileDevice carrying only DeviceSource for callers that lack a full device record;
     * packageName is also forwarded to the presenter's init.
     */
    public static void toActivity(Context context, int DeviceSource, long DeviceOrderID, String packageName) {
        Intent intent = new Intent(context, YunPhoneInfoActivity.class);
        intent.putExtra("DeviceOrderID", String.valueOf(DeviceOrderID));
        MobileDevice device = new MobileDevice();
        device.DeviceSource = DeviceSource;
        intent.putExtra(MobileDevice.class.getSimpleName(), device);
        intent.putExtra("packageName", packageName);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
        // Light status bar text is configured before the content view is set.
        ImmersionBar.with(this).statusBarDarkFont(false).init();
    }

    @Override
    public int getLayoutId() {
        MLog.d("yuninfo", "getLayoutId");
        // The AutoSize design size is set before the layout is inflated, so dimensions scale
        // against 360 by 780 dp in portrait or 780 by 360 dp in landscape; landscape also starts
        // SkipEmptyActivity.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            SkipEmptyActivity.toActivity(this);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        return R.layout.activity_yun_phone_info;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public void initView() {
        // Only the first call hides the status bar, reads the intro flag, builds both virtual key
        // bars and inflates the control layout for the current orientation; later calls come from
        // onConfigurationChanged, which has already swapped viewControl.
        if (isFirst) {
            ImmersionBar.hideStatusBar(getWindow());
            isFirst = false;
            isNeedShowIntro = !SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_show_intro" + UserManager.getInstance().getUserId(), false);
            viewBlack = findViewById(R.id.view_black);
            flSvga = findViewById(R.id.fl_svga);
            flControl = findViewById(R.id.fl_control);
            viewLandChanged = findViewById(R.id.view_land_changed);
            llVirtualPlayLayout = findViewById(R.id.ll_activity_yun_phone_info_play_layout);

            mVgPlay = findViewById(R.id.vg_play);
            //添加虚拟按键
            initVirtualKey();
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
                MLog.d("yuninfo", "初始化切换成横屏");
                viewControl = LayoutInflater.from(this)
                        .inflate(R.layout.activity_yun_phone_info_control_land, null);
                flControl.addView(viewControl);

            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
                MLog.d("yuninfo", "初始化切换成竖屏");
                viewControl = LayoutInflater.from(this)
                        .inflate(R.layout.activity_yun_phone_info_control, null);
                flControl.addView(viewControl);
            }
            // Attaches the bar matching the current orientation to llVirtualPlayLayout; the other
            // bar stays detached until a rotation.
            showVirtualKey(orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        // Everything from here runs on every call and rebinds fields to the current viewControl,
        // because the old views left with the previous layout.
        bannerIntro = viewControl.findViewById(R.id.banner_activity_yun_phone_info_intro);
        tvIntro = viewControl.findViewById(R.id.tv_intro);
        ivIntroBlur = viewControl.findViewById(R.id.iv_intro_blur);
        // The adapter starts empty and setDatas fills it only when the intro is shown; Glide loads
        // each resource id into its page, and a failed load is only logged so paging continues.
        bannerIntro.setAdapter(new BannerImageAdapter<Integer>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                //图片加载自己实现
                try {
                    Glide.with(holder.itemView).load(data)
                            .transform(new FitCenter())
                            .into(holder.imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        flFunctionContainer = viewControl.findViewById(R.id.fl_activity_yun_phone_info_float_container);
        flFunctionContainerMain = viewControl.findViewById(R.id.fl_activity_yun_phone_info_float_container_main);
        ivOpenCloseWifi = viewControl.findViewById(R.id.iv_activity_yun_phone_info_open_close_wifi);
        tvMidMoreWifi = viewControl.findViewById(R.id.tv_activity_yun_phone_info_more_mid_wifi);
        tvRefresh = viewControl.findViewById(R.id.fl_activity_yun_phone_info_refresh);
        tvClipboard = viewControl.findViewById(R.id.fl_activity_yun_phone_info_clipboard);
        tvMute = viewControl.findViewById(R.id.fl_activity_yun_phone_info_mute);
        flScreenLock = viewControl.findViewById(R.id.fl_activity_yun_phone_info_screen_lock);
        tvQualitySet = viewControl.findViewById(R.id.fl_activity_yun_phone_info_quality_set);
        // Looked up through the activity, whose search covers the whole window, including the
        // panel inside flControl.
        magicIndicatorQ = findViewById(R.id.magic_indicator_quality_set);
        flUploadApp = findViewById(R.id.fl_info_upload_app);
        flFastSwitching = viewControl.findViewById(R.id.fl_activity_yun_phone_info_fast_switching);
        flOtherSet = viewControl.findViewById(R.id.fl_activity_yun_phone_info_other_set);
        flExit = viewControl.findViewById(R.id.fl_activity_yun_phone_info_exit);
        ivBottomBack = viewControl
                .findViewById(R.id.fl_activity_yun_phone_info_bottom_back);
        ivBottomHomeScreen = viewControl
                .findViewById(R.id.fl_activity_yun_phone_info_bottom_home_screen);
        ivBottomMenu = viewControl
                .findViewById(R.id.fl_activity_yun_phone_info_bottom_menu);
        ivVirtualKey = viewControl
                .findViewById(R.id.fl_activity_yun_phone_info_bottom_virtual_key);
        ivVirtualKeyStatus = viewControl
                .findViewById(R.id.fl_activity_yun_phone_info_bottom_virtual_key_status);
        flBottom = viewControl.findViewById(R.id.fl_activity_yun_phone_info_bottom);
        tvBottomBack = viewControl
                .findViewById(R.id.tv_activity_yun_phone_info_bottom_back);
        tvBottomHomeScreen = viewControl
                .findViewById(R.id.tv_activity_yun_phone_info_bottom_home_screen);
        tvBottomMenu = viewControl
                .findViewById(R.id.tv_activity_yun_phone_info_bottom_menu);
        tvVirtualKey = viewControl
                .findViewById(R.id.tv_activity_yun_phone_info_bottom_virtual_key);
        // The expanded panel starts hidden after every rebuild, including after rotation.
        flFunctionContainer.setVisibility(View.GONE);
        // The upload button and floating ball appear when the intro is finished or isEcalc is
        // true; otherwise the intro banner, blur layer and step button take the ball's place.
        if (!isNeedShowIntro || FlavorUtils.isEcalc()) {
            flUploadApp.setVisibility(View.VISIBLE);
            bannerIntro.setVisibility(View.GONE);
            ivIntroBlur.setVisibility(View.GONE);
            tvIntro.setVisibility(View.GONE);
            ivOpenCloseWifi.setVisibility(View.VISIBLE);
        } else {
            if (!FlavorUtils.isEcalc()) {
                //需要显示引导
                bannerIntro.setVisibility(View.VISIBLE);
                int orientation = getResources().getConfiguration().orientation;
                List<Integer> list = new ArrayList<>();
                // Landscape and portrait use separate sets of three images each, one per step
                // counted by introStep.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    list.add(R.drawable.icon_intro0_land);
                    list.add(R.drawable.icon_intro1_land);
                    list.add(R.drawable.icon_intro2_land);
                } else {
                    list.add(R.drawable.icon_intro0);
                    list.add(R.drawable.icon_intro1);
                    list.add(R.drawable.icon_intro2);
                }
                bannerIntro.setDatas(list);
                ivIntroBlur.setVisibility(View.VISIBLE);
                tvIntro.setVisibility(View.VISIBLE);
                ivOpenCloseWifi.setVisibility(View.GONE);
            }
        }


        // isHw and setHWUI run inside a try so a failure there does not stop the quality text from
        // being initialised next.
        try {
            setHWUI(mPresenter.isHw());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化清晰度
        mPresenter.initQText();
    }


    /***
     * 判断是否是t30
     *
     * @param userMobileDevice
     */
    private boolean isT30(UserMobileDevice userMobileDevice) {
        // True only when the record and its MobileDeviceInfo are present and PreManager lists the
        // model id and name as a pre-connect device; null input gives false.
        boolean isT30 = false;
        if (userMobileDevice != null && userMobileDevice.MobileDeviceInfo != null) {
            isT30 = PreManager.getInstance().isPreConnectDevice(userMobileDevice.ModelID, userMobileDevice.ModelName);
        }
        return isT30;
    }

    @Override
    public void initData() {
        // The null check keeps a single registration, matching the single unregister in onDestroy.
        if (homeButtonReceiver == null) {
            homeButtonReceiver = new HomeButtonReceiver();
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(homeButtonReceiver, homeFilter);
        }

        // The listener is only created here and stays idle until onResume enables it.
        mOrientationListener = new MyOrientationEventListener(this);
        mPresenter.startHeart();
        try {
            // 渠道名为空时会抛出异常
            boolean isOppo = ReqCfg.ChannelName.equalsIgnoreCase("oppo");
            if (isOppo || ReqCfg.ChannelName.equalsIgnoreCase("huawei")
                    || ReqCfg.ChannelName.equalsIgnoreCase("rongyao")) {
            }
        } catch (Exception e) {
            // Any exception from the channel test, such as a null ChannelName, finishes every
            // activity on the stack, opens SplashActivity and returns before the presenter is
            // initialised.
            MLog.d("wycexit", "initDataException");
            ActivityStack.getInstance().finishAll();
            SplashActivity.toActivity(YunPhoneInfoActivity.this);
            e.printStackTrace();
            return;
        }
        try {
            // A missing or non-numeric DeviceOrderID makes parseLong throw NumberFormatException,
            // which is only logged, so presenter init is skipped. Neither toActivity overload adds
            // a DeviceSource extra, so that argument reads 0 for them.
            mPresenter.init((MobileDevice) getIntent().getParcelableExtra(MobileDevice.class.getSimpleName())
                    , Long.parseLong(getIntent().getStringExtra("DeviceOrderID"))
                    , getIntent().getStringExtra("packageName")
                    , getIntent().getIntExtra("DeviceSource", 0));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // For one channel name, READ_PHONE_STATE is requested at most once while app data persist:
        // the preference flag is written before asking, so a denial is not asked again, and a
        // grant re-runs ReqCfg.init.
        if (ReqCfg.ChannelName.equalsIgnoreCase("huawei")) {
            //申请华为的权限
            boolean sphasreqreadphonestate = SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sphasreqreadphonestate", false);
            if (!sphasreqreadphonestate) {
                SharedPreUtil.put(BaseApplication.getAppContext(), "sphasreqreadphonestate", true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionRequester.request(this, new PermissionCallback() {

                        @Override
                        public void requestPermissionsSuccess() {
                            //重新初始化ReqCfg
                            ReqCfg.init(LocalApplication.getInstance().getChannel(),
                                    2013, "2.0.1.3",
                                    "com.evtedex.mobile", "", true);
                        }

                        @Override
                        public void denyPermission(@NonNull String[] strings) {

                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] strings) {

                        }
                    }, Manifest.permission.READ_PHONE_STATE);
                }

            }


        }
    }

    @Override
    public void initListener() {
        // Keeps introStep and the button label in step with swipes; position 2 is the last of the
        // three pages and switches the label to its exit text.
        bannerIntro.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                introStep = position;
                tvIntro.setText(position == 2 ? "退出简介" : "下一步");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Listeners are attached again on every call because onConfigurationChanged recreates
        // these views just before calling this method.
        ivIntroBlur.setOnClickListener(this);
        tvIntro.setOnClickListener(this);
        flFunctionContainer.setOnClickListener(this);
        flUploadApp.setOnClickListener(this);
        // The drag listener gives the ball two actions: a click opens panel 0 unless a drag is
        // under way, and toCustomer calls the presenter's toGetService.
        ivOpenCloseWifi.setDragListener(new DragImageListener() {
            @Override
            public void clickMenu() {
                if (!ivOpenCloseWifi.isDrag()) {
                    MLog.d("wyc", "触发点击");
                    mPresenter.toSwitchFunction(0);
                }
            }

            @Override
            public void toCustomer() {
                mPresenter.toGetService();
            }
        });
        flFunctionContainerMain.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvClipboard.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        flScreenLock.setOnClickListener(this);
        tvQualitySet.setOnClickListener(this);
        flFastSwitching.setOnClickListener(this);
        flOtherSet.setOnClickListener(this);
        flExit.setOnClickListener(this);
        //虚拟按键
        ivBottomBack.setOnClickListener(this);
        ivBottomHomeScreen.setOnClickListener(this);
        ivBottomMenu.setOnClickListener(this);
        ivVirtualKey.setOnClickListener(this);
        ivVirtualKeyStatus.setOnClickListener(this);
        tvBottomBack.setOnClickListener(this);
        tvBottomHomeScreen.setOnClickListener(this);
        tvBottomMenu.setOnClickListener(this);
        tvVirtualKey.setOnClickListener(this);
        flBottom.setOnClickListener(this);
        // Forwards landscape changes to the presenter, skipping them while mPresenter is null.
        viewLandChanged.setCallback(new LandSpaceChangedView.ViewMeasureCallback() {
            @Override
            public void onLandspaceChanged() {
                if (mPresenter != null) {
                    mPresenter.onLandscapeChanged();
                }
            }
        });

    }

    @Override
    public void registerLandscapeChanged() {
        viewLandChanged.startLandscapeChanged(true);
    }

    @Override
    public void outLine() {
        // The toast is shown first; the closing work is posted to the UI thread and also closes
        // any open ImageSelectActivity before this screen finishes.
        showToast(getString(R.string.out_line));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityStack.getInstance().finishActivity(ImageSelectActivity.class);
                MLog.d("wycexit", "outLine");
                YunPhoneInfoActivity.this.finish();
            }
        });


    }

    @Override
    public void rootAppSuccess() {
        showToast(getString(R.string.root_app_success));
    }

    @Override
    public ViewGroup getPlayView() {
        return mVgPlay;
    }

    @Override
    public void setMyRequestedOrientation(int requestedOrientation) {
        // Returns early when the requested orientation is already in effect, so repeated calls
        // from the presenter do not issue another request.
        if (getRequestedOrientation() == requestedOrientation) {
            return;
        }
        setRequestedOrientation(requestedOrientation);
    }

    @Override
    public int[] getMinWH() {
        return ScreenUtil.minWh(this);
    }

    @Override
    public void backKey(boolean isLauncher) {
        // When isLauncher is true the local double-press rule in eixt applies; otherwise 4, the
        // value of KeyEvent.KEYCODE_BACK, goes to the presenter's onKey. Exceptions inside the
        // posted runnable are only logged.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isLauncher) {
                        eixt();
                    } else {
                        mPresenter.onKey(4);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the entry animation is loading, back uses the local double-press exit; otherwise
        // the presenter decides. Nothing happens while mPresenter is null.
        if (mPresenter != null) {
            if (isSvgaLoading) {
                eixt();
            } else {
                mPresenter.onBackKey();
            }
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

        // Throttled taps return before the switch, so the check covers every control routed here,
        // virtual keys included.
        if (FastClickUtils.IsFastClick())//防止连续点击造成问题
            return;
        int id = v.getId();
        switch (id) {
            // The function overlay and the ball share one action: open panel 0 unless the ball is
            // being dragged.
            case R.id.fl_activity_yun_phone_info_float_container:
            case R.id.iv_activity_yun_phone_info_open_close_wifi://当悬浮球拖动时不触发这个点击
                if (!ivOpenCloseWifi.isDrag()) {
                    MLog.d("wyc", "触发点击");
                    mPresenter.toSwitchFunction(0);
                }
                break;
            // Taps at steps 0 and 1 advance the banner; the tap at step 2 stores the per-user flag
            // and restores the normal controls. Example: at introStep 1 a tap makes it 2 and
            // changes the label, and the next tap saves the flag and hides the intro.
            case R.id.tv_intro:
                if (introStep == 2) {
                    SharedPreUtil.put(BaseApplication.getAppContext(), "sp_show_intro" + UserManager.getInstance().getUserId(), true);
                    isNeedShowIntro = false;
                    tvIntro.setVisibility(View.GONE);
                    ivIntroBlur.setVisibility(View.GONE);
                    bannerIntro.setVisibility(View.GONE);
                    ivOpenCloseWifi.setVisibility(View.VISIBLE);
                } else {
                    introStep++;
                    if (introStep == 2) {
                        tvIntro.setText("退出简介");
                    }
                    bannerIntro.setCurrentItem(introStep, true);
                }
                break;
            case R.id.fl_info_upload_app://上传文件
                mPresenter.toShowUploadDlg();
                // Statistics calls are wrapped so a failure there never undoes or blocks the
                // action already taken; the same pattern repeats in the cases below.
                try {
                    mPresenter.collectData("buoy_upload");
                } catch (Exception e) {
                }
                break;
            case R.id.fl_activity_yun_phone_info_refresh:
                mPresenter.toRefresh();
                break;
            // Panel index 1 pairs with the clipboard case of showResetDialog.
            case R.id.fl_activity_yun_phone_info_clipboard:
                mPresenter.toSwitchFunction(1);
                mPresenter.toClipboard();
                try {
                    mPresenter.collectData("buoy_clipBoard");
                } catch (Exception e) {
                }
                break;
            case R.id.fl_activity_yun_phone_info_mute:
                mPresenter.toClickMute();
                try {
                    mPresenter.collectData("buoy_mute");
                } catch (Exception e) {
                }
                break;
            case R.id.fl_activity_yun_phone_info_screen_lock:
                mPresenter.toClickScreenLock();
                break;
            // Panel index 6 pairs with the quality case of showResetDialog, which also routes to
            // toQualityDlg.
            case R.id.fl_activity_yun_phone_info_quality_set:
                mPresenter.toSwitchFunction(6);
                mPresenter.toQualityDlg();
                break;
            // Any previous switch dialog is dismissed before a new one is built from the
            // presenter's current device; its dismiss returns to panel 0, and a chosen device goes
            // straight to toChangeDevice, without the DeviceHelp.noJob check used in
            // showResetDialog type 2.
            case R.id.fl_activity_yun_phone_info_fast_switching:
                mPresenter.toSwitchFunction(2);
                if (changeDeviceDialog != null) {
                    changeDeviceDialog.dismiss();
                }
                changeDeviceDialog = new YunPhoneChangeDeviceDialog(this, mPresenter.toGetCurrentInfo(), new YunPhoneChangeDeviceDialogListener() {
                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                    }

                    @Override
                    public void selectItem(UserMobileDevice deviceBean) {
                        mPresenter.toChangeDevice(deviceBean);
                    }

                });
                changeDeviceDialog.show();
                try {
                    mPresenter.collectData("buoy_fastSwitch");
                } catch (Exception e) {
                }
                break;
            // Panel index 7 pairs with the other-settings case of showResetDialog.
            case R.id.fl_activity_yun_phone_info_other_set:
                mPresenter.toSwitchFunction(7);
                mPresenter.toShowOtherSet();
                try {
                    mPresenter.collectData("buoy_other");
                } catch (Exception e) {
                }
                break;
            case R.id.fl_activity_yun_phone_info_exit:
                finish(); //直接关闭云机
                break;
            // Each virtual key has three ids, the icon in a bar, the panel button and the bar
            // container, all mapped to one key code.
            case R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_back: //返回按钮
            case R.id.fl_activity_yun_phone_info_bottom_back:
            case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back:
                mPresenter.onKey(KeyEvent.KEYCODE_BACK);
                break;
            case R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_home://主页按钮
            case R.id.fl_activity_yun_phone_info_bottom_home_screen:
            case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home:
                mPresenter.onKey(KeyEvent.KEYCODE_HOME);
                break;
            // The menu key sends KEYCODE_APP_SWITCH, the recent-apps key code, not KEYCODE_MENU.
            case R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_menu://菜单按钮
            case R.id.fl_activity_yun_phone_info_bottom_menu:
            case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu:
                mPresenter.onKey(KeyEvent.KEYCODE_APP_SWITCH);
                break;
            // Both the button and its status icon ask the presenter to toggle the virtual key
            // bars.
            case R.id.fl_activity_yun_phone_info_bottom_virtual_key:
            case R.id.fl_activity_yun_phone_info_bottom_virtual_key_status:
                // 切换虚拟按键
                mPresenter.toChangeVirtual();
                break;
            default:
                break;
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The design size is switched before the new control layout is inflated, so it scales for
        // the new orientation.
        super.onConfigurationChanged(newConfig);
        MLog.d("language", "YunInfoActivity==>onConfigurationChanged:" + newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            MLog.d("language", "切换成横屏");
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
            MLog.d("横获取屏幕高度", NiceUtil.getScreenHeight(this) + "");
            MLog.d("横获取屏幕宽度", NiceUtil.getScreenWidth(this) + "");
            // Rebuilds the entry animation for the new orientation while it is still loading.
            if (isSvgaLoading) toSetGoinSvga(true);
            //设置横屏
            flControl.removeAllViews();
            viewControl = LayoutInflater.from(this).
                    inflate(R.layout.activity_yun_phone_info_control_land, null);
            flControl.addView(viewControl);
        } else {
            MLog.d("yuninfo", "切换成竖屏");
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);

            MLog.d("竖获取屏幕高度", NiceUtil.getScreenHeight(this) + "");
            MLog.d("竖获取屏幕宽度", NiceUtil.getScreenWidth(this) + "");
            if (isSvgaLoading) toSetGoinSvga(false);
            //设置竖屏
            flControl.removeAllViews();
            viewControl = LayoutInflater.from(this).
                    inflate(R.layout.activity_yun_phone_info_control, null);
            flControl.addView(viewControl);
        }
        //切换虚拟按键
        showVirtualKey(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // initView must run first because every later call works on the fields it rebinds to the
        // new viewControl; the presenter then re-applies mute, lock, root and quality state, and
        // initListener attaches listeners to the fresh views.
        mPresenter.resetDialog();
        //因为页面重新加载，所以要重新初始化视图
        initView();     //初始化View
        mPresenter.initMute(); //初始化声音
        initListener(); //初始化监听
        mPresenter.initScreenLock(); //初始化锁屏
        mPresenter.toResetRootStatus();//重置当前root 状态
        mPresenter.toSetDeviceQuality();//设置清晰度
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //接收外面的消息
        MLog.d("yuninfo", "onNewIntent");
        try {
            // A new intent to this running activity switches devices in place; a missing or
            // non-numeric DeviceOrderID is only logged, so no switch happens.
            mPresenter.NotificationChangeDevices(Long.parseLong(intent.getStringExtra("DeviceOrderID")), intent.getStringExtra("packageName"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only portrait restores its design size here; landscape keeps whatever size was last set.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        MLog.d("yuninfo", "onRestart");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onResume();
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mPresenter != null) mPresenter.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The design size is global, so it is reset to the portrait values to keep later screens
        // from scaling with the landscape reference.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        // Open dialogs are dismissed and cleared so none outlive the activity window.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        if (otherSetDialog != null) {
            otherSetDialog.dismiss();
            otherSetDialog = null;
        }
        if (clipboardDialog != null) {
            clipboardDialog.dismiss();
            clipboardDialog = null;
        }

        if (qualitySetDialog != null) {
            qualitySetDialog.dismiss();
            qualitySetDialog = null;
        }
        if (changeDeviceDialog != null) {
            changeDeviceDialog.dismiss();
            changeDeviceDialog = null;
        }
        if (specifyAppRootDialog != null) {
            specifyAppRootDialog.dismiss();
            specifyAppRootDialog = null;
        }
        if (timeOutDialog != null) {
            timeOutDialog.dismiss();
            timeOutDialog = null;
        }
        if (reconnectDialog != null) {
            reconnectDialog.dismiss();
            reconnectDialog = null;
        }
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
        // Pairs with the single registration in initData.
        if (homeButtonReceiver != null) {
            unregisterReceiver(homeButtonReceiver);
            homeButtonReceiver = null;
        }
    }

    /**
     * 按键按下
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The home key code is reported to the presenter for one device brand only, and the event
        // always reaches super afterwards, so reporting does not consume it.
        if (mPresenter != null) {
            if ("HUAWEI".equalsIgnoreCase(Build.BRAND)) {//只有华为才生效
                //拦截home 键
                if (keyCode == KeyEvent.KEYCODE_HOME) {
                    mPresenter.home();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void toFinish() {
        // Posted to the UI thread so the presenter may call it from any thread; the message
        // variant below shows its toast before posting.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

    }

    @Override
    public void toFinish(String msg) {
        showToast(msg);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    /**
     * Swaps the pressed and normal icons of the touched key, whose icon is its child in either
     * bar. It returns false so the click listener on the same view still fires.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_back))
                                .setImageResource(R.drawable.icon_v_back_press);
                        break;
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_home))
                                .setImageResource(R.drawable.icon_v_home_press);
                        break;
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_menu))
                                .setImageResource(R.drawable.icon_v_menu_press);
                        break;
                }

                break;
            case MotionEvent.ACTION_UP:
                switch (v.getId()) {
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_back))
                                .setImageResource(R.drawable.icon_v_back);
                        break;
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_home))
                                .setImageResource(R.drawable.icon_v_home);
                        break;
                    case R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu:
                        ((ImageView) v.findViewById(R.id.iv_ll_activity_yun_phone_info_bottom_virtual_key_menu))
                                .setImageResource(R.drawable.icon_v_menu);
                        break;
                }

                break;
            default:
                break;
        }
        return false;
    }


    @Override
    public void finish() {
        // Many paths call finish, from dialogs, posted runnables and error callbacks; only the
        // first call reaches super.finish.
        if (!isFinsh) {            //防止多次执行触发
            isFinsh = true;
            super.finish();
        }
    }

    /**
     * Set once by finish and never cleared.
     */
    private boolean isFinsh = false;

    //退出云手机页面
    private void eixt() {
        // Example: a first press at 10000 ms with mClickBackTime 0 shows the hint and stores
        // 10000; a press at 11500 is 1500 ms later, inside 3000, and finishes; a press at 14000
        // instead would be 4000 ms later and show the hint again.
        long currentTime = System.currentTimeMillis();
        if (currentTime - mClickBackTime > S_EXIT_TIME) {
            mClickBackTime = currentTime;
            showToast(getString(R.string.exit_yun_phone_hide));
        } else {
            MLog.d("wycexit", "退出程序");
            finish();
        }
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public YunPhoneInfoActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void showTips(String tip) {
        // Does nothing unless PreManager.openCode grants code 1004; when granted, the floating
        // ball shows its own tip.
        boolean auth = PreManager.getInstance().openCode(1004);
        if (!auth) return;
        ivOpenCloseWifi.showCustomTip();

    }

    @Override
    public void hideTips() {
        boolean auth = PreManager.getInstance().openCode(1004);
        if (!auth) return;
        ivOpenCloseWifi.showCustomTip();
    }

    @Override
    public YunPhoneInfoActivityContract.Presenter getPresenter() {

        // Creates a fresh presenter on each call.
        return new YunPhoneInfoActivityPresenter();
    }

    /**
     * 显示wifi状态
     *
     * @param status
     */
    @Override
    public void showWifiStatus(int status) {
        // Levels 1 to 3 pick an icon and colour; other values leave the label unchanged.
        // NetworkUtils.isMobileData() selects between the two icon sets.
        Drawable drawable;
        switch (status) {
            case 1:
                // 良好
                drawable = getResources().getDrawable(NetworkUtils.isMobileData() ? R.drawable.icon_small_mdata_better : R.drawable.icon_small_wifi_better);
                // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
                // variant, draws with the drawable's current bounds; the same step appears in each
                // case.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMidMoreWifi.setCompoundDrawables(drawable, null, null, null);
                tvMidMoreWifi.setTextColor(Color.parseColor("#3bfc32"));
                break;
            case 2:
                // 一般
                drawable = getResources().getDrawable(NetworkUtils.isMobileData() ? R.drawable.icon_small_mdata_normal : R.drawable.icon_small_wifi_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMidMoreWifi.setCompoundDrawables(drawable, null, null, null);
                tvMidMoreWifi.setTextColor(Color.parseColor("#FFB300"));
                break;
            case 3://很差
                drawable = getResources().getDrawable(NetworkUtils.isMobileData() ? R.drawable.icon_small_mdata_weak : R.drawable.icon_small_wifi_weak);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvMidMoreWifi.setCompoundDrawables(drawable, null, null, null);
                tvMidMoreWifi.setTextColor(Color.parseColor("#FF0000"));
                break;

        }
    }

    /**
     * 设置静音状态
     *
     * @param isMute
     */
    @Override
    public void setMuteStatus(boolean isMute) {
        Drawable drawable = null;
        // When isMute is true the button shows icon_unmute with coloured text, otherwise icon_mute
        // with white text.
        if (isMute) {
            drawable = getResources().getDrawable(R.drawable.icon_unmute);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvMute.setCompoundDrawables(drawable, null, null, null);
            tvMute.setTextColor(Color.parseColor("#5b7bfa"));
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_mute);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvMute.setCompoundDrawables(drawable, null, null, null);
            tvMute.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * 初始化质量
     *
     * @param list
     */
    @Override
    public void setQlist(List<BitrateInfoItem> list) {
        // A null or empty list leaves the strip as it was. Otherwise item names become tab titles
        // in list order, and a tab's position is the index setQuality receives, so the presenter's
        // list order must match.
        if (!Util.isCollectionEmpty(list)) {
            final List<String> mDataList = new ArrayList<>();
            for (BitrateInfoItem item : list) {
                mDataList.add(item.name);
            }
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {


                @Override
                public int getCount() {
                    return mDataList == null ? 0 : mDataList.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(2);
                    indicator.setColors(Color.parseColor("#ffffff"));
                    indicator.setYOffset(UIUtil.dip2px(context, 0));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));

                    return indicator;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                    simplePagerTitleView.setText(mDataList.get(index));
                    simplePagerTitleView.setNormalColor(Color.parseColor("#7fffffff"));
                    simplePagerTitleView.setSelectedColor(Color.parseColor("#ffffff"));
                    simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                    simplePagerTitleView.setTextSize(14);
                    // Five titles share the strip: no side padding, so "HIGHEST" shows whole.
                    simplePagerTitleView.setPadding(0, 0, 0, 0);
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // index is the tab position, final so the listener can capture it.
                            mPresenter.setQuality(index);
                        }
                    });
                    return simplePagerTitleView;
                }


            });
            // Adjust mode spreads the tabs evenly across the strip width instead of letting them
            // scroll.
            commonNavigator.setAdjustMode(true);
            magicIndicatorQ.setNavigator(commonNavigator);
            commonNavigator.notifyDataSetChanged();
        }
    }

    //请打开录音权限
    @Override
    public void showAudioPermissions(String data) {
        // Recording starts only after RECORD_AUDIO is granted, with data passed to toAudioRecord;
        // both denial callbacks are empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PermissionRequester.request(YunPhoneInfoActivity.this, new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        mPresenter.toAudioRecord(data);
                    }

                    @Override
                    public void denyPermission(@androidx.annotation.NonNull String[] strings) {

                    }

                    @Override
                    public void denyNotRemindPermission(@androidx.annotation.NonNull String[] strings) {

                    }
                }, Manifest.permission.RECORD_AUDIO);
            }
        });
    }

    @Override
    public void show5GHit() {
        showToast(getResources().getString(R.string.hit_4G));
    }

    @Override
    public void setMs(int ms, int level, boolean isTip) {
        // Example: setMs(45, 2, false) sets the level 2 icon and colour and shows 45ms with the
        // poor-network text; a level other than 1 or 2 gets the unstable text, while
        // showWifiStatus only changes the icon for levels 1 to 3.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWifiStatus(level);
                if (level == 1) {
                    tvMidMoreWifi.setText(ms + "ms  " + getResources().getString(R.string.good_network));
                } else if (level == 2) {
                    tvMidMoreWifi.setText(ms + "ms  " + getResources().getString(R.string.poor_network));
                } else {
                    tvMidMoreWifi.setText(ms + "ms  " + getResources().getString(R.string.unstable_network));
                }
                if (isTip) {
                    Toaster.show(R.string.network_low_tips);
                }
            }
        });

    }

    @Override
    public void showopenCamera(CmdScanOpenInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scan starts only after CAMERA is granted, with info passed to
                // scanOpenCamera; both denial callbacks are empty.
                PermissionRequester.request(YunPhoneInfoActivity.this, new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        mPresenter.scanOpenCamera(info);
                    }

                    @Override
                    public void denyPermission(@androidx.annotation.NonNull String[] strings) {

                    }

                    @Override
                    public void denyNotRemindPermission(@androidx.annotation.NonNull String[] strings) {

                    }
                }, Manifest.permission.CAMERA);
            }
        });

    }

    @Override
    public void toDismissChangeDlg() {
        if (changeDeviceDialog != null) changeDeviceDialog.dismiss();
    }

    @Override
    public void goIn(UserMobileDevice deviceBean) {
        // The device's MultiMode picks the path: 1 connects at once, while 0 and 2 connect at once
        // when the cached resolution list for its ModelID has a match or isT30 rejects the model,
        // and otherwise ask the user to choose a resolution. Any other MultiMode does nothing.
        MobileDevice info = deviceBean.MobileDeviceInfo;
        switch (info.MultiMode) {
            case 0:
                //查询的当前分辨率 是否和当前的分辨率相同
                List<PhonereSolutionconfigs> cfgs = PreManager.getInstance().getResolutionListModel(deviceBean.ModelID);
                if (cfgs != null && cfgs.size() > 0) {
                    for (PhonereSolutionconfigs config : cfgs) {
                        if (config.Height == deviceBean.MobileDeviceInfo.height && config.Width == deviceBean.MobileDeviceInfo.width) {
                            mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                            mPresenter.toSwitchFunctionNoShow(0);
                            return;
                        }
                    }
                }
                //如果不相同则选择
                if (!isT30(deviceBean)) {
                    mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                    mPresenter.toSwitchFunctionNoShow(0);
                    return;
                }
                // Reached only when no cached entry matched and isT30 accepts the model; other
                // models already connected above at their current resolution.
                showChooseDialog(cfgs, deviceBean, false);
                break;
            case 1:
                mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                mPresenter.toSwitchFunctionNoShow(0);
                break;
            case 2://多实例的分辨率
                //查询的当前分辨率 是否和当前的分辨率相同
                List<PhonereSolutionconfigs> cfgs3 = PreManager.getInstance().getResolutionListModel(deviceBean.ModelID);
                if (cfgs3 != null && cfgs3.size() > 0) {
                    for (PhonereSolutionconfigs config : cfgs3) {
                        if (config.Height == deviceBean.MobileDeviceInfo.height
                                && config.Width == deviceBean.MobileDeviceInfo.width
                                && config.MultiMode == deviceBean.MobileDeviceInfo.MultiMode) {
                            mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                            mPresenter.toSwitchFunctionNoShow(0);
                            return;
                        }

                    }
                }
                //如果不相同则选择
                if (!isT30(deviceBean)) {
                    mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                    mPresenter.toSwitchFunctionNoShow(0);
                    return;
                }
                showChooseDialog(cfgs3, deviceBean, false);
                break;
        }
    }

    @Override
    public void showSureAc(UserMobileDevice deviceBean) {
        // Confirming enters the chosen device through goIn and then closes the switch dialog;
        // cancel leaves everything as it is.
        new CommonDialog2(this, getResources().getString(R.string.has_ac_device_dlg_tip)
                , getResources().getString(R.string.cancel), getResources().getString(R.string.ok)
                , new CommonDialogListener() {
            @Override
            public void commit() {
                goIn(deviceBean);
                if (changeDeviceDialog != null) changeDeviceDialog.dismiss();
            }

            @Override
            public void cancel() {
            }
        }).show();
    }

    @Override
    public void setCurrentRootMode(boolean isRoot) {
    }

    @Override
    public void showInfo() {
    }

    @Override
    public void showResetDialog(int type, List<CmdAppInfo> infos, MobileDevice mInfo) {

        // type selects the dialog: 1 clipboard, 2 device switch, 3 app root list, 4 timeout, 5
        // reconnect, while 6 and 7 hand back to the presenter; other types do nothing. Each case
        // dismisses the previous instance of its kind before creating the next.
        switch (type) {
            case 1: //粘贴板
                if (clipboardDialog != null)
                    clipboardDialog.dismiss();
                clipboardDialog = new YunPhoneClipboardDialog(this, new YunPhoneClipboardDialogListener() {
                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                    }
                });
                clipboardDialog.show();
                break;
            case 2://切换
                if (changeDeviceDialog != null) changeDeviceDialog.dismiss();
                changeDeviceDialog = new YunPhoneChangeDeviceDialog(this, mPresenter.toGetCurrentInfo(), new YunPhoneChangeDeviceDialogListener() {
                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                    }

                    @Override
                    public void selectItem(UserMobileDevice deviceBean) {
                        // A chosen device is checked with DeviceHelp.noJob first and then follows
                        // the same resolution rules as goIn; a failing check only shows a toast.
                        if (DeviceHelp.noJob(deviceBean.MobileDeviceInfo)) {
                            switch (deviceBean.MobileDeviceInfo.MultiMode) {
                                case 0:
                                    //查询的当前分辨率 是否和当前的分辨率相同
                                    List<PhonereSolutionconfigs> cfgs = PreManager.getInstance().getResolutionListModel(deviceBean.ModelID);
                                    if (cfgs != null && cfgs.size() > 0) {
                                        for (PhonereSolutionconfigs config : cfgs) {
                                            if (config.Height == deviceBean.MobileDeviceInfo.height && config.Width == deviceBean.MobileDeviceInfo.width) {
                                                mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                                                mPresenter.toSwitchFunctionNoShow(0);
                                                return;
                                            }
                                        }
                                    }
                                    //如果不相同则选择
                                    if (!isT30(deviceBean)) {
                                        mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                                        mPresenter.toSwitchFunctionNoShow(0);
                                        return;
                                    }
                                    showChooseDialog(cfgs, deviceBean, false);
                                    break;
                                case 1:
                                    mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                                    mPresenter.toSwitchFunctionNoShow(0);
                                    break;
                                case 2://多实例分辨
                                    //查询的当前分辨率 是否和当前的分辨率相同
                                    List<PhonereSolutionconfigs> cfgs3 = PreManager.getInstance().getResolutionListModel(deviceBean.ModelID);
                                    if (cfgs3 != null && cfgs3.size() > 0) {
                                        for (PhonereSolutionconfigs config : cfgs3) {
                                            if (config.Height == deviceBean.MobileDeviceInfo.height
                                                    && config.Width == deviceBean.MobileDeviceInfo.width
                                                    && config.MultiMode == deviceBean.MobileDeviceInfo.MultiMode) {
                                                mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                                                mPresenter.toSwitchFunctionNoShow(0);
                                                return;
                                            }
                                        }
                                    }
                                    //如果不相同则选择
                                    if (!isT30(deviceBean)) {
                                        mPresenter.changeMedia(deviceBean.MobileDeviceInfo, deviceBean.DeviceOrderID);
                                        mPresenter.toSwitchFunctionNoShow(0);
                                        return;
                                    }
                                    showChooseDialog(cfgs3, deviceBean, false);
                                    break;
                            }
                        } else {
                            Toaster.show(LocalApplication.getInstance().getString(R.string.device_cannot_linked));
                        }
                    }

                });
                changeDeviceDialog.show();
                break;
            case 3: //要Root的程序
                if (specifyAppRootDialog != null) specifyAppRootDialog.dismiss();
                specifyAppRootDialog = new SpecifyAppRootDialog(this, infos, new SpecifyAppRootDialogListener() {
                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                    }

                    @Override
                    public void selectApp(List<String> packages, List<String> changeApps) {
                        mPresenter.toRootList(packages, changeApps);
                    }
                });
                specifyAppRootDialog.show();
                break;
            case 4: //超时的dialog
                if (timeOutDialog != null) timeOutDialog.dismiss();
                // Closing the timeout dialog returns to panel 0 and stops the presenter's timeout
                // timers; exit closes the activity.
                timeOutDialog = new TimeOutDialog(this, new TimeOutDialogListener() {
                    @Override
                    public void exit() {
                        finish();
                    }

                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                        mPresenter.stopAllOutTimer();
                    }
                });
                timeOutDialog.show();

                break;
            case 5: //重新连接的dialog

                // Before the reconnect dialog appears, the progress dialog is closed and the entry
                // animation removed, and isSvgaLoading is cleared so back presses go to the
                // presenter again.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                //如果上一个Dialog 未消失
                if (reconnectDialog != null) reconnectDialog.dismiss();

                if (flSvga != null) {
                    flSvga.removeAllViews();
                    isSvgaLoading = false;
                }
                // All three reconnect choices call toReconnect alike; cancel closes the activity.
                reconnectDialog = new ReconnectDialog(this, mInfo, new ReconnectDialogListener() {
                    @Override
                    public void changeline(int type) {
                        mPresenter.toReconnect();
                    }

                    @Override
                    public void changeIpType(int type) {
                        mPresenter.toReconnect();

                    }

                    @Override
                    public void reconnect() {
                        mPresenter.toReconnect();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                reconnectDialog.show();
                break;

            case 6://清晰度

                mPresenter.toQualityDlg();
                break;
            case 7://更多

                mPresenter.toShowOtherSet();
                break;
            default:
                break;
        }


    }

    //界面切换清晰度
    @Override
    public void switchQuality(int level) {
        // Moves the highlight to tab level and redraws; a level beyond the tab count throws
        // IndexOutOfBoundsException, which is caught and logged.
        try {
            if (magicIndicatorQ != null) {
                CommonNavigator navigator = (CommonNavigator) magicIndicatorQ.getNavigator();
                if (navigator != null) {
                    navigator.onPageSelected(level);
                    navigator.notifyDataSetChanged();
                }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setFpsTipDialog(long deviceOrderId, String goinStr, int type, FpsBuildBean fpsBuildBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // cancle, bound to the fps_down text, passes fpsBuildBean.fpsValue and type to
                // changeLowFps when a presenter exists; sure, the continue choice, does nothing.
                CommonFpsboxDialog.showDialog(YunPhoneInfoActivity.this)
                        .binData(goinStr, BaseApplication.getAppContext().getString(R.string.fps_down), BaseApplication.getAppContext().getString(R.string.fps_continue), new CommonFpsboxDialog.HintCallBack() {
                            @Override
                            public void cancle() {
                                MLog.d("fps", type + "降低位置");
                                if (mPresenter != null) {
                                    mPresenter.changeLowFps(fpsBuildBean.fpsValue, type);


                                }
                            }

                            @Override
                            public void sure() {
                            }
                        });
            }
        });


    }

    @Override
    public void showToClipboardView(MobileDevice info) {
        if (clipboardDialog != null)
            clipboardDialog.dismiss();
        clipboardDialog = new YunPhoneClipboardDialog(this, new YunPhoneClipboardDialogListener() {
            @Override
            public void dismiss() {
                mPresenter.toSwitchFunction(0);
            }
        });
        // bindData follows show, so the dialog is already on screen when it receives the device.
        clipboardDialog.show();
        clipboardDialog.bindData(info);
    }

    /**
     * 设置云机清晰度
     *
     * @param mInfo
     * @param width
     * @param height
     */
    @Override
    public void showQuality(MobileDevice mInfo, int ModelID, int width, int height, int MultiMode) {
        if (qualitySetDialog != null) qualitySetDialog.dismiss();
        // A DeviceSource of 1 is passed to the dialog as a flag; a resolution picked there goes to
        // toRestartResolution, and closing returns to panel 0.
        qualitySetDialog = new QualitySetDialog(this, mInfo, ModelID, width, height, MultiMode
                , mInfo.DeviceSource == 1, new QualitySetDialogListener() {
            @Override
            public void dismiss() {
                mPresenter.toSwitchFunction(0);
            }

            @Override
            public void toChangeResolution(int resolution) {
                mPresenter.toRestartResolution(resolution);
            }
        });
        qualitySetDialog.show();
    }

    /**
     * True from the start of toSetGoinSvga until dismissWait, a reconnect or the animation's
     * onFinished; while true, back presses use the local double-press exit and rotations rebuild
     * the animation.
     */
    private boolean isSvgaLoading = false;

    @SuppressWarnings("ConstantConditions")
    @Override
    public void showWait() {
        // The container is shown first; an orientation that is neither landscape nor portrait
        // leaves it without an animation.
        flSvga.setVisibility(View.VISIBLE);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            toSetGoinSvga(true);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            toSetGoinSvga(false);
        }
    }

    @Override
    public void connectSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wait screen is removed before the presenter is asked to apply the client
                // rotation.
                dismissWait();
                if (mPresenter != null) mPresenter.roateClient();
            }
        });
    }

    @Override
    public void showWaitRoot() {
    }

    @Override
    public void dismissWait() {
        // Clearing isSvgaLoading here hands back presses to the presenter again.
        flSvga.setVisibility(View.GONE);
        flSvga.removeAllViews();
        isSvgaLoading = false;
    }

    @Override
    public void toOpenFileDialog(long mobileDeviceId, long deviceOrderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // From API 30 the upload dialog needs all-files access; if it is missing the
                    // settings screen opens with request code 1024 and onActivityResult reopens
                    // the dialog. From API 23 to 29 runtime storage permissions are requested
                    // instead, and a denial shows a toast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            new UpLoadFileDialog(YunPhoneInfoActivity.this, mobileDeviceId, deviceOrderId).show(YunPhoneInfoActivity.this.getSupportFragmentManager(), UpLoadFileDialog.class.getName());
                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + BaseApplication.getAppContext().getPackageName()));
                            startActivityForResult(intent, 1024);

                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionRequester.request(YunPhoneInfoActivity.this, new PermissionCallback() {

                            @Override
                            public void requestPermissionsSuccess() {
                                new UpLoadFileDialog(YunPhoneInfoActivity.this, mobileDeviceId, deviceOrderId).show(YunPhoneInfoActivity.this.getSupportFragmentManager(), UpLoadFileDialog.class.getName());
                            }

                            @Override
                            public void denyPermission(@NonNull String[] strings) {
                                Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                            }

                            @Override
                            public void denyNotRemindPermission(@NonNull String[] strings) {

                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1024:
                // The dialog reopens only when this activity is on top of ActivityStack and access
                // was granted; the ids come from BaseContranst because the arguments of
                // toOpenFileDialog are not kept in this activity.
                if (ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals(YunPhoneInfoActivity.class.getSimpleName())) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (Environment.isExternalStorageManager()) {
                            new UpLoadFileDialog(this, BaseContranst.fileMobileDeviceID, BaseContranst.fileDeviceOrderID).show(YunPhoneInfoActivity.this.getSupportFragmentManager(), UpLoadFileDialog.class.getName());
                            // Both ids at 0 are counted as the Box_upload event, any other pair as
                            // Phone_use_upload.
                            if (BaseContranst.fileDeviceOrderID == 0 && BaseContranst.fileMobileDeviceID == 0) {
                                //盒子
                                StatisticsManager.getInstance().toCollectUserData("Box_upload");
                            } else {
                                //手机
                                StatisticsManager.getInstance().toCollectUserData("Phone_use_upload");
                            }

                        }
                    }
                }
                break;

        }
    }

    @Override
    public void scanOpenSelectPic(String data) {

        // Storage permissions gate the image picker, which receives the current device's
        // DeviceOrderID in a Bundle; either denial only shows a toast.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //这里查看相册权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    PermissionRequester.request(YunPhoneInfoActivity.this, new PermissionCallback() {

                        @Override
                        public void requestPermissionsSuccess() {
                            Bundle b = new Bundle();
                            b.putLong("DeviceOrderID", mPresenter.toGetCurrentInfo().DeviceOrderID);
                            ImageSelectActivity.toActivity(YunPhoneInfoActivity.this, b);
                        }

                        @Override
                        public void denyPermission(@NonNull String[] strings) {
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] strings) {
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    PermissionRequester.request(YunPhoneInfoActivity.this, new PermissionCallback() {

                        @Override
                        public void requestPermissionsSuccess() {
                            Bundle b = new Bundle();
                            b.putLong("DeviceOrderID", mPresenter.toGetCurrentInfo().DeviceOrderID);
                            ImageSelectActivity.toActivity(YunPhoneInfoActivity.this, b);

                        }

                        @Override
                        public void denyPermission(@NonNull String[] strings) {
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] strings) {
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));

                        }
                    }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                }


            }
        });
    }

    @Override
    public void showSafeDialog(UserMobileDevice deviceBean) {
    }

    @Override
    public void showSafeCodeDialog() {
    }

    @Override
    public void setHWUI(boolean isHw) {
    }

    /**
     * 显示其他选择页面
     *
     * @param isRoot 是否已root
     */
    @Override
    public void showOtherRoot(boolean isRoot, List<DeviceSystemImageListBean> imageLists) {
        // isXtActVersion is true for the three listed channel names and is passed negated to the
        // dialog.
        if (otherSetDialog != null) otherSetDialog.dismiss();
        boolean isHw = mPresenter.isHw();
        boolean isXtActVersion = ReqCfg.ChannelName.equalsIgnoreCase("oppo") ||  //oppo 渠道
                ReqCfg.ChannelName.equalsIgnoreCase("huawei") ||
                ReqCfg.ChannelName.equalsIgnoreCase("rongyao");
        otherSetDialog = new YunPhoneOtherSetDialog(this, isRoot, !isXtActVersion, isHw, imageLists, new YunPhoneOtherDialogListener() {


            @Override
            public void openRoot(boolean isOpen) {
                // The dialog's on or off choice maps to 1 or 0 for setRoot.
                mPresenter.setRoot(isOpen ? 1 : 0);

                try {
                    mPresenter.collectData("buoy_other_systemRoot");
                } catch (Exception e) {
                }
            }

            @Override
            public void clickScan() {
                mPresenter.toScan();
                try {
                    mPresenter.collectData("buoy_other_scan");
                } catch (Exception e) {
                }
            }

            @Override
            public void clickShake() {
                mPresenter.toShake();
                try {
                    mPresenter.collectData("buoy_other_shake");
                } catch (Exception e) {
                }
            }

            @Override
            public void clickRootAppDlg() {
                // A loading dialog is shown before the root app list is requested, so the wait is
                // visible.
                LoadingDialogManager.getInstance().showDialog(YunPhoneInfoActivity.this, true);
                mPresenter.toShowRootList();
                try {
                    mPresenter.collectData("buoy_other_appRoot");
                } catch (Exception e) {
                }
            }


            @Override
            public void appSort() {
                // Both answers return to panel 0; only commit starts the sort.
                new CommonDialog3(YunPhoneInfoActivity.this, getResources().getString(R.string.app_sort_title), getResources().getString(R.string.app_sort_content)
                        , getResources().getString(R.string.cancel), getResources().getString(R.string.continue_), new CommonDialogListener() {
                    @Override
                    public void commit() {
                        mPresenter.toSwitchFunction(0);
                        mPresenter.appSort();
                    }


                    @Override
                    public void cancel() {
                        mPresenter.toSwitchFunction(0);

                    }
                }).show();
                try {
                    mPresenter.collectData("buoy_other_sorting");
                } catch (Exception e) {
                }


            }

            @Override
            public void clickSystemChange() {
                // The notice must be acknowledged with ok before the presenter shows the system
                // choice.
                new TwoSystemNoticeDlg(YunPhoneInfoActivity.this, new TwoSystemNoticeDlgListener() {
                    @Override
                    public void ok() {
                        if (mPresenter != null) {
                            mPresenter.showSystemDlg();
                        }
                    }
                }).show();
                try {
                    mPresenter.collectData("buoy_other_system");
                } catch (Exception e) {
                }
            }

            @Override
            public void dismiss(int type) {
                // type 0 returns to panel 0 with toSwitchFunction, type 1 with
                // toSwitchFunctionNoShow; other values leave the panel state alone.
                if (type == 0) {
                    mPresenter.toSwitchFunction(0);

                } else if (type == 1) {
                    mPresenter.toSwitchFunctionNoShow(0);
                }
            }

            @Override
            public boolean isHw() {

                return mPresenter.isHw();
            }

            @Override
            public void showScreen() {

                mPresenter.toScreenShot();
                try {
                    mPresenter.collectData("buoy_other_screenshot");
                } catch (Exception e) {
                }
            }

        });
        otherSetDialog.show();
    }

    /**
     * 显示可选的root
     */
    @Override
    public void showRootAppList(List<CmdAppInfo> cmdAppInfos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Replaces any open root dialog; a confirmed selection goes to toRootList and the
                // success toast appears at once, without waiting for a result.
                if (specifyAppRootDialog != null) specifyAppRootDialog.dismiss();
                specifyAppRootDialog = new SpecifyAppRootDialog(YunPhoneInfoActivity.this, cmdAppInfos, new SpecifyAppRootDialogListener() {
                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunction(0);
                    }

                    @Override
                    public void selectApp(List<String> packages, List<String> changeApps) {
                        mPresenter.toRootList(packages, changeApps);
                        showToast(getString(R.string.root_app_success));
                    }
                });
                specifyAppRootDialog.show();
            }
        });
    }

    @Override
    public void toVibrator() {
        try {
            VibrateUtils.cancel();
            // Any running vibration is cancelled first; the pattern waits 200 ms then vibrates 200
            // ms, and repeat index -1 plays it once.
            long[] pattern = {200, 200};
            VibrateUtils.vibrate(pattern, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showScanQrcode(String info) {
        // The capture activity reads QR codes only, uses camera id 0, follows device rotation
        // because orientation lock is off and stays silent; the result arrives in barcodeLauncher.
        ScanOptions options = new ScanOptions();
        options.setCaptureActivity(AnyOrientationCaptureActivity.class);
        options.setDesiredBarcodeFormats("QR_CODE");
        options.setCameraId(0);
        options.setOrientationLocked(false);
        options.setBeepEnabled(false);
        barcodeLauncher.launch(options);
    }

    @Override
    public void showChooseDialog(List<PhonereSolutionconfigs> configs, UserMobileDevice bean, boolean isCancelFinish) {
        // Only one resolution chooser exists at a time. With isCancelFinish true, dismissing it
        // also closes the activity; a chosen config goes with the device to toChangeResolution.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        chooseResolutionDialog = new ChooseResolutionDialog(this, isCancelFinish, configs, new ChooseResolutionDialogListener() {

            @Override
            public void onClickDismiss(boolean isCancelFinish) {
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
                if (isCancelFinish) {
                    finish();
                }
            }

            @Override
            public void toChangeResolution(PhonereSolutionconfigs config) {
                mPresenter.toChangeResolution(config, bean);
            }
        });
        chooseResolutionDialog.show();
    }


    //设置盒子超时dialog
    @Override
    public void showTimeOutDlg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same dialog as showResetDialog type 4, but dismiss calls
                // toSwitchFunctionNoChange instead of toSwitchFunction before stopping the timers.
                if (timeOutDialog != null) timeOutDialog.dismiss();
                timeOutDialog = new TimeOutDialog(YunPhoneInfoActivity.this, new TimeOutDialogListener() {
                    @Override
                    public void exit() {
                        MLog.d("wycexit", "showTimeOutDlg");
                        finish();
                    }

                    @Override
                    public void dismiss() {
                        mPresenter.toSwitchFunctionNoChange(0);
                        mPresenter.stopAllOutTimer();
                    }
                });
                timeOutDialog.show();
            }
        });
    }

    //显示重连对话框
    @Override
    public void showConnectError(MobileDevice mInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the progress, chooser, settings, clipboard, quality, switch and root
                // dialogs and the entry animation before showing a fresh reconnect dialog, then
                // closes any ImageSelectActivity left above this screen.
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
                if (otherSetDialog != null) {
                    otherSetDialog.dismiss();
                    otherSetDialog = null;
                }
                if (clipboardDialog != null) {
                    clipboardDialog.dismiss();
                    clipboardDialog = null;
                }
                if (qualitySetDialog != null) {
                    qualitySetDialog.dismiss();
                    qualitySetDialog = null;
                }
                if (changeDeviceDialog != null) {
                    changeDeviceDialog.dismiss();
                    changeDeviceDialog = null;
                }
                if (specifyAppRootDialog != null) {
                    specifyAppRootDialog.dismiss();
                    specifyAppRootDialog = null;
                }
                if (reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }
                if (flSvga != null) {
                    flSvga.removeAllViews();
                    isSvgaLoading = false;
                }
                reconnectDialog = new ReconnectDialog(YunPhoneInfoActivity.this, mInfo, new ReconnectDialogListener() {

                    @Override
                    public void changeline(int type) {
                        mPresenter.toReconnect();
                    }

                    @Override
                    public void changeIpType(int type) {
                        mPresenter.toReconnect();

                    }

                    @Override
                    public void reconnect() {
                        mPresenter.toReconnect();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                reconnectDialog.show();
                ActivityStack.getInstance().finishActivity(ImageSelectActivity.class);

            }
        });
    }

    @Override
    public void showFunction(boolean isFront) {
        flFunctionContainer.setVisibility(isFront ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showBlack(boolean isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (viewBlack != null) {
                    viewBlack.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void showChangeSystem(DeviceSystemInfoBean deviceSystemInfo, MobileDevice mInfo) {
        // Nothing is shown when the system info, its image list or mInfo is missing or empty; a
        // picked image goes to toChangeSystem.
        if (deviceSystemInfo != null && !Util.isCollectionEmpty(deviceSystemInfo.DeviceSystemImageList) && mInfo != null) {
            new ChangeSystemDialog(this, deviceSystemInfo.DeviceSystemImageList, new ChangeSystemDialogListener() {
                @Override
                public void changeSystem(DeviceSystemImageListBean imageBean) {
                    mPresenter.toChangeSystem(imageBean);
                }
            }).show();
        }
    }

    @Override
    public void disconnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Hint2Dialog(YunPhoneInfoActivity.this, "网络异常，请重新连接！",
                        mDisconnectedCallBack).show();
            }
        });
    }

    @Override
    public void timeout() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPresenter.toShowTimeOutDlg();
            }
        });

    }

    @Override
    public void error(String info) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A blank message falls back to the generic error text; the activity closes either
                // way.
                if (!StringUtil.isBlank(info)) {
                    showToast(info);
                } else
                    showToast(getString(R.string.error_yun_phone));
                finish();
            }
        });

    }

    @Override
    public void errorNoMsg() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    @Override
    public void tokenFaild() {
        showToast(getString(R.string.token_faild));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ActivityStack.getInstance().finishActivity(ImageSelectActivity.class);
                YunPhoneInfoActivity.this.finish();

            }
        });
    }

    @Override
    public void deviceExpire() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.device_expire));
                finish();
            }
        });
    }

    @Override
    public void killBackup(long deviceOrderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.d("wycexit", "killBackup");
                // Posts a device state change of 10 for this order id before closing;
                // killreduction below does the same with 11.
                Event.post(new Event.toChangeDeviceState(deviceOrderId, 10));
                finish();
            }
        });
    }

    @Override
    public void killreduction(long deviceOrderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MLog.d("wycexit", "killreduction");
                Event.post(new Event.toChangeDeviceState(deviceOrderId, 11));

                finish();
            }
        });
    }

    //设置svga 横竖屏
    @SuppressWarnings("UnnecessaryLocalVariable")
    private void toSetGoinSvga(boolean isLand) {
        // The isEcalc flavor skips the animation and leaves isSvgaLoading unchanged. Otherwise the
        // old view is removed, isSvgaLoading is set before decoding so back presses already use
        // the exit rule, and a new parser decodes the asset for the orientation.
        if (FlavorUtils.isEcalc()) return;
        flSvga.removeAllViews();
        //新增Svga
        SVGAImageView svgaImageView = new SVGAImageView(YunPhoneInfoActivity.this);
        svgaParser = new SVGAParser(YunPhoneInfoActivity.this);
        isSvgaLoading = true;
        //设置宽高
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(NiceUtil.getScreenWidth(YunPhoneInfoActivity.this), NiceUtil.getScreenHeight(YunPhoneInfoActivity.this));
        // The view takes the full screen width and height measured for the current orientation.
        svgaImageView.setLayoutParams(layoutParams);
        svgaImageView.setLoops(-1);//循环播放
        //处理播放完成回调
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                isSvgaLoading = false;
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        MLog.d("SVGAParser==>", "开始解析SVGA");
        // Decoding is asynchronous; the view is added to flSvga only in onComplete, and a decode
        // error is only logged, leaving the container empty.
        svgaParser.decodeFromAssets(isLand ? "goin_land.svga" : "goin.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                MLog.d("SVGAParser==>解压成功", isLand ? "加载横" : "加载竖");
                try {
                    if (svgaImageView != null && flSvga != null) {
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaImageView.setImageDrawable(drawable);//加载图片
                        //启动渲染动画
                        svgaImageView.startAnimation();
                        flSvga.addView(svgaImageView);
                    }
                    MLog.d("SVGAParser==>渲染", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError() {
                MLog.d("SVGAParser", "失败");

            }
        }, null);
    }

    //开始扫码
    private final ActivityResultLauncher<ScanOptions> barcodeLauncher = registerForActivityResult(new ScanContract(),
            result -> {
                // Registered as a field initializer because the activity result API requires
                // registration before the activity starts. Null contents mean the scan was
                // cancelled or failed and scanReOpen is called; otherwise the text goes to
                // scanQrcodeResut.
                String results = result.getContents();
                if (results == null) {
                    result.getOriginalIntent();
                    mPresenter.scanReOpen();
                } else {
                    mPresenter.scanQrcodeResut(results);
                }
            });
    @Override
    public void showScreenLocked(boolean isLock) {
        flScreenLock.setVisibility(isLock ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTaskDialog() {
        //下载任务-任务不为空
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // commit, the interrupt choice, cancels the quick install task through the
                // presenter; the other choice does nothing here.
                new CommonDialog(YunPhoneInfoActivity.this, "提示", "正在使用快捷安装功能，是否打断快捷安装功能进入云机", "打断进入", "不打断进入", false,
                        new CommonDialogListener() {
                            @Override
                            public void commit() {
                                //打断下载任务
                                mPresenter.toCutDownQuickTask();
                            }

                            @Override
                            public void cancel() {

                            }
                        }).show();
            }
        });
    }

    @Override
    public void toCloseDlg() {
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        finish();
    }

    @Override
    public void toShowChooseSystemDlg(List<DeviceSystemImageListBean> data) {
        // Two steps: picking an image series opens a confirmation, and only its ok sends the
        // series to toChangeSystem2.
        TwoSystemSelectDlg selectDlg = new TwoSystemSelectDlg(this, data, new TwoSystemSelectDlgListener() {
            @Override
            public void toChange(long imageSeries) {
                TwoSystemChangeConfirmDlg confirmDlg = new TwoSystemChangeConfirmDlg(YunPhoneInfoActivity.this, new TwoSystemChangeConfirmDlgListener() {
                    @Override
                    public void ok() {
                        mPresenter.toChangeSystem2(imageSeries);
                    }
                });
                confirmDlg.show();
            }
        });
        selectDlg.show();
    }


    @Override
    public void toServiceChat(MobileDevice deviceInfo) {

        new CustomerServiceDialog(YunPhoneInfoActivity.this, deviceInfo == null ? null : deviceInfo)
                .show(YunPhoneInfoActivity.this.getSupportFragmentManager(), CustomerServiceDialog.class.getName());

    }

    /**
     * Turns the system close-dialogs broadcast into presenter.home() when its reason extra is
     * homekey or recentapps; other reasons and a missing reason are ignored.
     */
    public class HomeButtonReceiver extends BroadcastReceiver {
        private HomeButtonReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                final String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey") || reason.equalsIgnoreCase("recentapps")) {//Home 键或最近任务键被按下
                        mPresenter.home();
                    }
                }
            }
        }
    }

    /**
     * 云手机传感器移动
     */
    private SensorCallback sensorCallback = new SensorCallback() {

        // Orientation readings are forwarded to setRotate only while a presenter exists; other
        // sensor changes are ignored.
        @Override
        public void senOrientation(int orientation) {
            if (mPresenter != null)
                mPresenter.setRotate(orientation);
        }

        @Override
        public void sensorChange(String type, double x, double y, double z) {

        }
    };

    public float[] accValues = new float[3];
    public float[] magValues = new float[3];
    public float[] r = new float[9];
    public float[] values = new float[3];

    @Override
    public void toShowVirtualKey(int roate) {
        showVirtualKey(roate);
    }

    private SVGAParser svgaParser;//解析

    @Override
    public void toShowVirtualKey(boolean isShowVirtualKey, boolean isT30) {
        // Both bars are set together although only one is attached, so the detached bar already
        // has the right visibility after a rotation. Showing sets the status icon to its close
        // image, hiding to its open image.
        llVirtualKey.setVisibility(View.GONE);
        llVirtualKeyLand.setVisibility(View.GONE);
        if (isT30) {
            if (isShowVirtualKey) {
                llVirtualKey.setVisibility(View.VISIBLE);
                llVirtualKeyLand.setVisibility(View.VISIBLE);
                ivVirtualKeyStatus.setImageResource(R.drawable.icon_yun_phone_virtual_key_close);

            } else {
                llVirtualKey.setVisibility(View.GONE);
                llVirtualKeyLand.setVisibility(View.GONE);
                ivVirtualKeyStatus.setImageResource(R.drawable.icon_yun_phone_virtual_key_open);
            }
        } else {
            if (isShowVirtualKey) {
                llVirtualKey.setVisibility(View.VISIBLE);
                llVirtualKeyLand.setVisibility(View.VISIBLE);

                ivVirtualKeyStatus.setImageResource(R.drawable.icon_yun_phone_virtual_key_close);

            } else {
                llVirtualKey.setVisibility(View.GONE);
                llVirtualKeyLand.setVisibility(View.GONE);

                ivVirtualKeyStatus.setImageResource(R.drawable.icon_yun_phone_virtual_key_open);
            }
        }
    }


    /**
     * 设置是否需要显示虚拟按键
     */
    private void showVirtualKey(boolean isLandscape) {
        // Both bars are removed first because addView throws for a view that still has a parent,
        // while removeView ignores a view that is not a child. Landscape lays the play area and
        // side bar in a row; portrait stacks the bottom bar below it.
        MLog.e("showVirtualKey", "showVirtualKey isLand:" + isLandscape + "  child:" + llVirtualPlayLayout.getChildCount());
        if (isLandscape) {
            llVirtualPlayLayout.removeView(llVirtualKeyLand);
            llVirtualPlayLayout.removeView(llVirtualKey);
            llVirtualPlayLayout.setOrientation(LinearLayout.HORIZONTAL);
            llVirtualPlayLayout.addView(llVirtualKeyLand);
        } else {
            llVirtualPlayLayout.removeView(llVirtualKeyLand);
            llVirtualPlayLayout.removeView(llVirtualKey);
            llVirtualPlayLayout.setOrientation(LinearLayout.VERTICAL);
            llVirtualPlayLayout.addView(llVirtualKey);
        }
    }

    /**
     * 按旋转角度调整横屏虚拟按键的位置，90 度时放在最前面
     */
    private void showVirtualKey(int roate) {
        MLog.e("showVirtualKey", "showVirtualKey roate:" + roate);
        // Only the landscape bar moves: at 90 degrees it goes before the play area, at any other
        // value after it, and it is removed first for the same parent rule.
        if (roate == 90) {
            llVirtualPlayLayout.removeView(llVirtualKeyLand);
            llVirtualPlayLayout.addView(llVirtualKeyLand, 0);
        } else {
            llVirtualPlayLayout.removeView(llVirtualKeyLand);
            llVirtualPlayLayout.addView(llVirtualKeyLand);
        }
    }


    /**
     * 初始化虚拟按键
     */
    private void initVirtualKey() {
        // Both bars are inflated without a parent, so their layout params are set here: the
        // portrait bar is full width and 32 dp tall, the landscape bar 32 dp wide and full height.
        // Each key container gets this activity as click and touch listener.
        llVirtualKey = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_activitu_yun_phone_info_bottom_portrait, null);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back)
                .setOnClickListener(this);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home)
                .setOnClickListener(this);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu)
                .setOnClickListener(this);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back)
                .setOnTouchListener(this);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home)
                .setOnTouchListener(this);
        llVirtualKey.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu)
                .setOnTouchListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(this, 32));
        llVirtualKey.setLayoutParams(layoutParams);

        llVirtualKeyLand = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.view_activitu_yun_phone_info_bottom_landscape, null);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back)
                .setOnClickListener(this);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home)
                .setOnClickListener(this);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu)
                .setOnClickListener(this);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_back)
                .setOnTouchListener(this);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_home)
                .setOnTouchListener(this);
        llVirtualKeyLand.findViewById(R.id.fl_ll_activity_yun_phone_info_bottom_virtual_key_menu)
                .setOnTouchListener(this);
        LinearLayout.LayoutParams landParams = new LinearLayout.LayoutParams(
                ScreenUtil.dip2px(this, 32),
                ViewGroup.LayoutParams.MATCH_PARENT);
        llVirtualKeyLand.setLayoutParams(landParams);
    }

    /**
     * isShow takes View.VISIBLE, View.INVISIBLE or View.GONE and applies it to both bars.
     */
    private void setVirtualKeyVisibility(int isShow) {
        llVirtualKey.setVisibility(isShow);
        llVirtualKeyLand.setVisibility(isShow);
    }

    /***
     * 方向监听
     */
    public class MyOrientationEventListener extends OrientationEventListener {
        /**
         * Last right-angle bucket seen: 0, 90, 180 or 270.
         */
        private int current0rientation = 0;

        public MyOrientationEventListener(Context context) {
            super(context);
        }

        /**
         * Readings left before the current bucket is reported; it starts at 0, so the first
         * reading in the starting bucket is reported at once.
         */
        private int mRoateCount;

        @Override
        public void onOrientationChanged(int orientation) {

            // Only readings within 10 degrees of a right angle, bounds excluded, count; a reading
            // between buckets resets the counter, so passing through 45 degrees reports nothing.
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return;  //手机平放时，检测不到有效的角度
            }    //只检测是否有四个角度的改变
            if (orientation > 350 || orientation < 10) { //0度
                toRotateAction(0);
            } else if (orientation > 80 && orientation < 100) { //90度

                toRotateAction(90);
            } else if (orientation > 170 && orientation < 190) { //180度

                toRotateAction(180);
            } else if (orientation > 260 && orientation < 280) { //270度

                toRotateAction(270);
            } else {
                mRoateCount = 2;
            }
        }

        private static final int SENSOR_ANGLE = 10;

        /**
         * A changed bucket must be seen twice in a row. Example from 0: a reading of 90 resets the
         * count to 2 and decrements to 1, so it returns; a second 90 decrements to 0, calls
         * setRotate(90) and resets to 2. While steady, every second reading reports again.
         */
        private void toRotateAction(int rotate) {
            if (rotate != current0rientation) {
                mRoateCount = 2;
            }
            current0rientation = rotate;
            --mRoateCount;
            if (mRoateCount > 0) {
                return;
            }
            mRoateCount = 2;
            mPresenter.setRotate(rotate);
        }
    }

}
