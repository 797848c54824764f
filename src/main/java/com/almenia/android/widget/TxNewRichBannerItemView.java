/*
 * Renders one cloud-device card inside a banner list and turns taps on it into navigation, dialogs
 * and presenter calls. Data enters through toBindData, toRefresh or onAttachedToWindow, and each
 * of them runs toRefreshSelfData. That method creates the presenter on first use, hands it the
 * TxAdDeviceBuildBean, and picks which panels are visible for a purchased device, an unpurchased
 * placeholder or an ad entry. The presenter answers through the contract methods further down
 * (function buttons, banner ads, notice text, VPN state, dialogs), and most click branches read
 * the shared mItemBean and delegate back to the presenter. The view fields are looked up in
 * initView, so it has to run before initListener and before any binding touches them.
 */
package com.almenia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.lib.base.widget.loading.LoadingDialogManager;
import com.lib.base.manager.ActivityStack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtedex.commcon.local.LocalManager;
import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPView;
import com.lib.base.widget.rclayout.RCRelativeLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.almenia.ad.AdManager;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.mime.MsgActivity;
import com.almenia.android.ui.function.mime.SecurityManagementActivity;
import com.almenia.android.ui.function.quickdownload.QuickInstallActivity;
import com.almenia.android.ui.function.toolsbox.MsgSynSetActivity;
import com.almenia.android.ui.function.toolsbox.batch.MsgSynAppActivity;
import com.almenia.android.ui.function.yunphone.AntiFraudDialog;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.ChangeDeviceDialog;
import com.almenia.android.ui.function.yunphone.ChooseResolutionDialog;
import com.almenia.android.ui.function.yunphone.DefaultTwoSystemActivity;
import com.almenia.android.ui.function.yunphone.MainTopView;
import com.almenia.android.ui.function.yunphone.YunPhoneFullScreenDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneFullScreenDialogListener;
import com.almenia.android.ui.function.yunphone.YunPhoneGetSuccessDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.batch.changesystem.BatchSystemActivity;
import com.almenia.android.ui.function.yunphone.inf.AntiFraudDialogListener;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemNoticeDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemSelectDlgListener;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemChangeConfirmDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemNoticeDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemSelectDlg;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetListActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.main.Ad16Dialog;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.MainFunctionBean;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.QuickToolsBean;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;
import com.almenia.data.model.UserManager;
import com.blankj.utilcode.util.DebouncingUtils;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * Acts both as the Android view and as the MVP view interface its presenter calls back on. Clicks
 * on every registered child go through onClick below; children without a matching case there, such
 * as the cover, do nothing on click.
 */
public class TxNewRichBannerItemView extends BaseMVPView<TxNewRichBannerItemViewContract.Presenter
        ,TxNewRichBannerItemViewContract.View>  implements View.OnClickListener, TxNewRichBannerItemViewContract.View {

    /**
     * Kept from the constructor and later cast to Activity, FragmentActivity and LifecycleOwner,
     * so this view must be created with an Activity context that is all three, such as a
     * FragmentActivity, or those casts throw.
     */
    private final Context context;
    public FrameLayout flAdd; //添加
    public RCRelativeLayout rcAdd;
    public FrameLayout flNewUserEvent; //新用户
    public ImageView ivTip4;
    public ImageView ivTip5;

    public ImageView ivCover; //封面
    public FrameLayout flLoading;
    public TextView tvLoading;

    public FrameLayout flError;
    public FrameLayout flError1;
    public FrameLayout flError2;
    public TextView flError1Fix; //修复
    public TextView flError1ContactService; //联系客服

    public TextView tvError2Yes;
    public TextView tvError2No;

    /**
     * Holds the one resolution chooser in use. showChooseDialog, toCloseDlg and
     * onDetachedFromWindow each dismiss the old dialog and null this field.
     */
    private ChooseResolutionDialog chooseResolutionDialog;

    private FrameLayout flFunction; //功能

    private TextView tvNotic; //通知栏公告

    private ImageView ivFunction0;

    /**
     * Ad carousel filled by setBannerData; a click on an ad goes to presenter.bannerToJump.
     */
    private MyAdBanner banner;

    private ChangeDeviceDialog changeDeviceDialog;

    /**
     * Top bar bound with device data, ping and VPN state; hidden for unpurchased devices and for
     * ad entries.
     */
    private MainTopView topView;

    private ImageView ivFunction1;

    private ImageView ivFunction2;

    private ImageView ivFunction3;

    private ImageView ivFunction4;

    private ImageView ivFunction5;

    private ImageView ivFunction6;

    private ImageView ivFunction7;

    private ImageView ivFunction8;

    private FrameLayout flSearch; //搜索tab

    private ImageView ivShotScreen; //截屏

    private ImageView ivDeviceInfo; //设备详情

    private FrameLayout flNoAction; //没有可操作的项

    //设备的Item 适配数据类
    private TxAdDeviceBuildBean mItemBean;

    private boolean isFirst = true;

    /**
     * Cover touch coordinates: x1/y1 are recorded on ACTION_DOWN and x2/y2 on ACTION_UP or
     * ACTION_CANCEL, and their difference decides whether the touch counts as a tap.
     */
    public float x1 = 0;
    public float x2 = 0;
    public float y1 = 0;
    public float y2 = 0;

    /**
     * True between ACTION_DOWN and the following UP/CANCEL on the cover. The asynchronous SVGA
     * decode checks it, so an animation that finishes decoding after the finger lifted is not
     * added.
     */
    private boolean isPress = false;

    /**
     * Container under the cover that holds either the static 80dp placeholder image or the
     * pressed-state SVGA animation; setSvga empties it before adding either.
     */
    private FrameLayout flSvga;

    /**
     * Replaced with a new parser on each press, since setSvga(false) builds one per call.
     */
    private SVGAParser svgaParser;

    private RCRelativeLayout rcBanner;

    /**
     * Attached to every animated view built in setSvga; all four callbacks are empty, so playback
     * events are ignored.
     */
    private SVGACallback svgaCallback=new SVGACallback() {
        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {

        }
    };

    /**
     * Returns the device's HealthState, or -1 when the device or its MobileDeviceInfo is missing.
     * mItemBean itself must be non-null; showVPNState checks this before calling.
     */
    private int getHealthState(){
        int state = -1;
        if ( mItemBean.userMobileDevice!=null){
            if ( mItemBean.userMobileDevice.MobileDeviceInfo!=null){
                return  mItemBean.userMobileDevice.MobileDeviceInfo.HealthState;
            }
        }
        return state;
    }

    /**
     * 0：单屏任务栏不隐藏
     * 1：单屏任务栏隐藏
     * 2：多屏
     */
    private void goIn() {
        // Opens the cloud device screen, but only when HealthState is 1; the route depends on
        // MultiMode and on resolution configs saved locally for the device's ModelID. Any
        // exception, such as a null mItemBean, is caught and printed, so a failed entry shows
        // nothing to the user.
        try {
            UserMobileDevice userMobileDevice = mItemBean.userMobileDevice;
            if (userMobileDevice != null){
                if (userMobileDevice!=null){
                    if (userMobileDevice.MobileDeviceInfo != null){
                        // States other than 1 never open the device. The else-if below shows a
                        // toast for a fixed set of states, and every other state returns silently.
                        if (userMobileDevice.MobileDeviceInfo.HealthState == 1 ){
                            int multiMode = userMobileDevice.MobileDeviceInfo.MultiMode;
                            // MultiMode values other than 0, 1 and 2 match no case, so the tap
                            // does nothing.
                            switch (multiMode){
                                case 0: //单屏任务栏不隐藏
                                    PhonereSolutionconfigs phonereSolutionconfigs =
                                            null;
                                    //查询本地保存是否有这个配置
                                    List<PhonereSolutionconfigs> phoneConfigs = PreManager.getInstance().getResolutionListModel(userMobileDevice.ModelID);
                                    // Looks for a saved config whose Height and Width equal the
                                    // device's, and the first match wins. Example: a 720x1280
                                    // device with saved [1080x1920, 720x1280] selects the second
                                    // entry.
                                    if (null != phoneConfigs && !phoneConfigs.isEmpty()){
                                        for (PhonereSolutionconfigs config : phoneConfigs){
                                            int height = config.Height;
                                            int width = config.Width;

                                            MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
                                            int mobileDeviceHeight = mobileDevice.height;
                                            int mobileDeviceWidth = mobileDevice.width;
                                            if (height == mobileDeviceHeight && width == mobileDeviceWidth){
                                                phonereSolutionconfigs =config;
                                                break;
                                            }


                                        }
                                    }
                                    // A matching config opens the device directly. Without one,
                                    // only T30 models are asked to choose a resolution and other
                                    // models still open directly. A T30 with an empty or null
                                    // saved list also reaches the chooser, which is handed that
                                    // same list.
                                    if (phonereSolutionconfigs != null ){
                                        YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                                    }else {
                                        if(!isT30()){
                                            YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                                            return;
                                        }
                                        showChooseDialog(phoneConfigs);
                                    }


                                    break;
                                case 1: //单屏任务栏隐藏
                                    YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                                    break;
                                // Dual-screen mode needs a saved config that matches width, height
                                // and MultiMode together. A width/height match with a different
                                // mode is not enough and leads to the same T30 chooser fallback as
                                // mode 0.
                                case 2: //双屏
                                    //从本地 读取 选择过的信息
                                    List<PhonereSolutionconfigs> phoneConfigs2 = PreManager.getInstance().getResolutionListModel(userMobileDevice.ModelID);
                                    if (null != phoneConfigs2 && !phoneConfigs2.isEmpty()){
                                        for (PhonereSolutionconfigs config : phoneConfigs2){
                                            int height = config.Height;
                                            int width = config.Width;
                                            int mode =config.MultiMode;
                                            MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
                                            int mobileDeviceHeight = mobileDevice.height;
                                            int mobileDeviceWidth = mobileDevice.width;
                                            int mobileDeviceMode = mobileDevice.MultiMode;
                                            // Opens with the local mobileDevice reference, which
                                            // is the same MobileDeviceInfo object the other
                                            // branches pass.
                                            if (height == mobileDeviceHeight && width == mobileDeviceWidth&& mode == mobileDeviceMode){
                                                YunPhoneInfoActivity.toActivity(context, mobileDevice, userMobileDevice.DeviceOrderID);
                                                return ;
                                            }
                                        }
                                    }
                                    //如果没有保存就手动选择
                                    if(!isT30()){
                                        YunPhoneInfoActivity.toActivity(context, userMobileDevice.MobileDeviceInfo, userMobileDevice.DeviceOrderID);
                                        return;
                                    }
                                    showChooseDialog(phoneConfigs2);
                                    break;
                            }

                        }else if (userMobileDevice.MobileDeviceInfo.HealthState == 0|| userMobileDevice.MobileDeviceInfo.HealthState == 2
                                || userMobileDevice.MobileDeviceInfo.HealthState == 4|| userMobileDevice.MobileDeviceInfo.HealthState == 5
                                || userMobileDevice.MobileDeviceInfo.HealthState == 7 ||  userMobileDevice.MobileDeviceInfo.HealthState == 21
                                ||  userMobileDevice.MobileDeviceInfo.HealthState == 22){
                            String  tip = getResources().getString(R.string.phone_error_tip);
                            Toaster.show(tip);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the cover overlay between the static placeholder (isNormal true) and a looping SVGA
     * animation (false). The touch listener passes false on press and true on release.
     */
    @Override
    public void setSvga(boolean isNormal) {
        // Clearing first removes the previous placeholder or animation before the new one is set
        // up.
        flSvga.removeAllViews();
        if (isNormal){
            ImageView ivPhoto = new ImageView(getContext());
            ivPhoto.setImageResource(R.drawable.icon_zw_default);
            ivPhoto.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtil.dip2px(BaseApplication.getAppContext(),80),ScreenUtil.dip2px(BaseApplication.getAppContext(),80)));
            flSvga.addView(ivPhoto);
        }
        else {
            SVGAImageView svgaImageView = new SVGAImageView(getContext());
            svgaParser = new SVGAParser(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dip2px(BaseApplication.getAppContext(), 80), ScreenUtil.dip2px(BaseApplication.getAppContext(), 80));
            params.gravity = Gravity.CENTER;
            svgaImageView.setLayoutParams(params);
            svgaImageView.setLoops(-1);
            svgaImageView.setCallback(svgaCallback);
            // Decoding from assets runs asynchronously, and in this branch isNormal is false, so
            // the ternary yields goinquan.svga. The view is attached only in onComplete, and only
            // if the finger is still down. A quick tap released before decoding finishes therefore
            // keeps the placeholder that setSvga(true) put back.
            svgaParser.decodeFromAssets(isNormal ? "goinclick.svga" : "goinquan.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    MLog.d("SVGAParser==>解压成功", "加载完成");
                    try {
                        if (svgaImageView != null && flSvga != null) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                            MLog.d("SVGAParser==>渲染", "");
                            if (isPress) {
                                flSvga.addView(svgaImageView);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }

                @Override
                public void onError() {
                    MLog.d("SVGAParser", "失败");
                }
            }, null);

        }

    }

    /*
     * 弹出选择框
     * */
    @Override
    public void showChooseDialog(List<PhonereSolutionconfigs> resolutionListModel){
        // Dismisses any chooser still open so the field tracks one dialog; the new dialog's
        // dismiss callback clears the field again.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        chooseResolutionDialog = new ChooseResolutionDialog(context,false,resolutionListModel, new ChooseResolutionDialogListener() {
            @Override
            public void onClickDismiss(boolean isCancelFinish) {
                if (chooseResolutionDialog != null){
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
            }

            @Override
            public void toChangeResolution(PhonereSolutionconfigs bean) {
                // The chosen resolution is passed to the presenter; this view does not store the
                // choice.
                mPresenter.toChangeResolution(bean);
            }
        });
        chooseResolutionDialog.show();
    }

    /**
     * 是否是T30
     */
    private boolean isT30() {
        // Returns false when mItemBean, its device or MobileDeviceInfo is null; otherwise
        // PreManager decides from ModelID and ModelName. goIn uses the result to decide whether a
        // missing saved resolution needs the chooser.
        if (null != mItemBean) {
            if (null != mItemBean.userMobileDevice) {
                if (null != mItemBean.userMobileDevice.MobileDeviceInfo) {

                    PreManager preManager = PreManager.getInstance();
                    long modelID = mItemBean.userMobileDevice.ModelID;
                    boolean isT30 = preManager.isT30(modelID,mItemBean.userMobileDevice.ModelName);
                     if (isT30){
                         return true;
                     }
                }
            }
        }
        return false;
    }

    /**
     * All three constructors keep the passed context in a field; child views are looked up later
     * in initView.
     */
    public TxNewRichBannerItemView(@NonNull Context context) {
        super(context);
        this.context=context;
    }

    public TxNewRichBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public TxNewRichBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }

    /**
     * 重置功能按钮的显示情况
     */
    private void resetFunctionView() {
        // INVISIBLE rather than GONE keeps each unused button's space in the layout.
        ivFunction0.setVisibility(INVISIBLE);
        ivFunction1.setVisibility(INVISIBLE);
        ivFunction2.setVisibility(INVISIBLE);
        ivFunction3.setVisibility(INVISIBLE);
        ivFunction4.setVisibility(INVISIBLE);
        ivFunction5.setVisibility(INVISIBLE);
        ivFunction6.setVisibility(INVISIBLE);
        ivFunction7.setVisibility(INVISIBLE);
        ivFunction8.setVisibility(INVISIBLE);
    }

    /**
     * 设置功能按钮的显示情况
     */
    private void setFunctionView(QuickToolsBean quickToolsBean, ImageView ivPath) {
        // Maps a tool's ToolType to its icon, and ToolType 8 also controls visibility. A ToolType
        // with no case leaves the button visible with whatever image it already had, because
        // setFunctionList made it VISIBLE before calling this.
        switch (quickToolsBean.ToolType) {
            case 3:
                ivPath.setImageResource(R.drawable.bg_function_refresh);
                break;
            case 7:
                ivPath.setImageResource(R.drawable.bg_function_change_devices);
                break;
            case 4:
                ivPath.setImageResource(R.drawable.bg_function_install_test);
                break;
            case 2:
                ivPath.setImageResource(R.drawable.bg_function_model);
                break;
            case 1:
                ivPath.setImageResource(R.drawable.bg_function_file_upload);
                break;
            case 6:
                ivPath.setImageResource(R.drawable.bg_function_msg_syn);
                break;
            case 5:
                ivPath.setImageResource(R.drawable.bg_function_lock_screen);
                break;
            case 8:
                // Type 8 starts hidden and becomes visible only through one of two routes below:
                // an in-use system image, or an unpurchased device or ad entry with no image list
                // to inspect.
                ivPath.setVisibility(GONE);
                if (null != mItemBean) {
                    if (null != mItemBean.userMobileDevice) {
                        if (null != mItemBean.userMobileDevice.DeviceSystemInfo) {
                            List<DeviceSystemImageListBean> images = mItemBean.userMobileDevice.DeviceSystemInfo.DeviceSystemImageList;
                            if (!Util.isCollectionEmpty(images)) {
                                for (DeviceSystemImageListBean userImage : images) {
                                    // The first image with IsUseImage decides the icon and ends
                                    // the method. ImageSeries 7, 10 and 13 have their own icons;
                                    // any other series leaves the button visible with its previous
                                    // image. A non-empty list with no image in use leaves the
                                    // button GONE.
                                    if (userImage.IsUseImage) {
                                        ivPath.setVisibility(VISIBLE);
                                        MLog.d("设置当前系统图标", "1");
                                        long type = userImage.ImageSeries;
                                        if (type ==7) {
                                            ivPath.setImageResource(R.drawable.bg_two_system7);
                                        } else if (type ==10) {
                                            ivPath.setImageResource(R.drawable.bg_two_system10);
                                        } else if (type ==13) {
                                            ivPath.setImageResource(R.drawable.bg_two_system13);
                                        }
                                        return;
                                    }

                                }
                                //没有正在使用的系统镜像时保持隐藏
                                return;
                            }

                        }
                    }
                }
                // Reached when there is no device system image list to inspect. The default
                // two-system icon is shown for an isAdd device or an ad entry; otherwise the
                // button stays GONE.
                if (null != mItemBean ){
                    if ((null != mItemBean.userMobileDevice && mItemBean.userMobileDevice.isAdd)
                            || null != mItemBean.adInfo) { //尚未购买
                        ivPath.setVisibility(VISIBLE);
                        ivPath.setImageResource(R.drawable.icon_two_system_default);
                        return ;
                    }
                }

                break;
            case 9:
                ivPath.setImageResource(R.drawable.bg_function_safe_manager);
                break;
        }
    }


    /**
     * Enters the device through goIn directly, without the checks in goInClick.
     */
    @Override
    public void goInSetScreenPwd() {
        goIn();
    }

    /**
     * 设置默认背景
     *
     * @param id 型号ID
     */
    private void setDefaultBg(long id) {
        // Picks a built-in cover by ModelID: 1 and 4 use the t10 image, 2 and 3 use t30, 6 uses
        // h07, 9 and 10 use t50, and anything else uses the generic one. Callers pass 0 when there
        // is no device, which gives the generic image.
        if (ivCover != null) {
            if (id == 1) {
                ivCover.setImageResource(R.drawable.icon_default_t10);
            } else if (id == 9 || id == 10) {
                ivCover.setImageResource(R.drawable.icon_default_t50);
            } else if (id == 6) {
                ivCover.setImageResource(R.drawable.icon_default_h07);
            } else if (id == 2 || id == 3) {
                ivCover.setImageResource(R.drawable.icon_default_t30);
            } else if (id == 4) {
                ivCover.setImageResource(R.drawable.icon_default_t10);
            } else {
                ivCover.setImageResource(R.drawable.icon_default_t);
            }
        }

    }

    /**
     * Loads the desk icon PreManager stores for the device's ModelID into the cover with Glide. A
     * null mItemBean or device throws inside the try and is only printed.
     */
    private void setDeskCover() {
        try {
            Glide.with(getContext()).load(PreManager.getInstance().getModelIDDeskIcon(mItemBean.userMobileDevice.ModelID)).into(ivCover);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single rendering path for the card; every bind or refresh ends up here. The presenter is
     * created and bound before the visibility work, and mItemBean is assigned only after
     * presenter.bindData and getBanner have run with the incoming bean.
     */
    private void toRefreshSelfData(TxAdDeviceBuildBean itemBean) throws Exception {



        // subscribe() is called only when mPresenter is still null; later renders reuse the same
        // presenter.
        if (null == mPresenter) {
            mPresenter = new TxNewRichBannerItemViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        mPresenter.bindData(itemBean);
        mPresenter.getBanner();

        // A marquee ellipsis only scrolls while the TextView is selected; showNotice selects it
        // again when the text changes.
        if (null != tvNotic) {
            tvNotic.setSelected(true);
        }

        // Sets AndroidAutoSize's design size to 360x780 dp, the same values getLayoutId sets.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);

        this.mItemBean = itemBean;
        if (itemBean != null){
            if (itemBean.userMobileDevice != null){
                UserMobileDevice userMobileDevice=itemBean.userMobileDevice;
                setDefaultBg(userMobileDevice.ModelID);
            }else {
                setDefaultBg(0);

            }
        }else {
            setDefaultBg(0);
        }

        // Function buttons are redrawn only when setFunctionList is later called on this view;
        // this call only asks the presenter to set them up.
        mPresenter.initFunction1();

        // Three cases follow: a device entry, an ad entry without a device, or neither. In the
        // last case only the default cover and function setup above apply, and every panel keeps
        // its previous visibility.
        if (null != itemBean && null != itemBean.userMobileDevice) {
            UserMobileDevice userMobileDevice = itemBean.userMobileDevice;


            topView.toBindData(userMobileDevice);
            {
                flNewUserEvent.setVisibility(GONE);
            }
            if (null != userMobileDevice.MobileDeviceInfo) {
                long id = userMobileDevice.ModelID;
                if (id ==3 ||id == 9||id == 10){
                    int healthState = userMobileDevice.MobileDeviceInfo.HealthState;
                }

                long time = userMobileDevice.ExpireTime;
                if (time >= 86400L) {
                    if (time > 86400L) {
                        time = time / 86400L;

                    }
                }

            }



            // An isAdd device stands for one not yet bought. It shows the add panel and hides the
            // top view, loading and error panels.
            if (userMobileDevice.isAdd) { //尚未购买
                rcAdd.setVisibility(VISIBLE); //添加
                flAdd.setVisibility(GONE); //添加
                ivCover.setVisibility(VISIBLE);
                flLoading.setVisibility(GONE);
                flError.setVisibility(GONE);
                topView.setVisibility(GONE);
                flSearch.setVisibility(VISIBLE);
                flFunction.setVisibility(VISIBLE);

            } else {
                //展示动画

                setSvga(true);
                // Owned device: setSvga(true) above restores the placeholder in the SVGA slot, the
                // add panels and top view swap visibility, and health state then decides the error
                // sub-panels.
                flAdd.setVisibility(GONE);
                rcAdd.setVisibility(GONE); //添加
                ivCover.setVisibility(VISIBLE);
                flError.setVisibility(GONE);
                topView.setVisibility(VISIBLE);
                flSearch.setVisibility(VISIBLE);
                flFunction.setVisibility(VISIBLE);


                if (null != itemBean.userMobileDevice.MobileDeviceInfo){
                    // Every state hides the loading panel and flError. Only state 5 also chooses
                    // between the two error sub-panels by errorStatus.
                    switch (itemBean.userMobileDevice.MobileDeviceInfo.HealthState) {
                        case 0:
                        case 2:
                        case 4:
                        case 7:
                            flLoading.setVisibility(GONE);
                            flError.setVisibility(GONE);
                            break;

                        case 5:
                            flLoading.setVisibility(GONE);
                            flError.setVisibility(GONE);
                            flError1.setVisibility(GONE);
                            flError2.setVisibility(GONE);
                            // errorStatus 0 shows flError1 and 1 shows flError2; any other value
                            // leaves both hidden. The "no" button in onClick sets errorStatus back
                            // to 0 and renders again, which switches from panel 2 to panel 1.
                            switch (itemBean.userMobileDevice.errorStatus) {
                                case 0: //异常一
                                    flError1.setVisibility(VISIBLE);
                                    flError2.setVisibility(GONE);
                                    break;
                                case 1: //异常二
                                    flError1.setVisibility(GONE);
                                    flError2.setVisibility(VISIBLE);
                                    break;
                            }
                        break;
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
                        default:
                            flLoading.setVisibility(GONE);
                            flError.setVisibility(GONE);
                            break;
                    }
                }

            }
        } else if (null != itemBean && null != itemBean.adInfo) {
            // Ad entry: the top view is hidden and the new-user panel shown. AdLocation 13 uses
            // ivTip4 and 14 uses ivTip5; any other location leaves both tips as they were.
            topView.setVisibility(GONE);
            flNewUserEvent.setVisibility(VISIBLE);

            if (itemBean.adInfo.AdLocation == 13) {
                ivTip4.setVisibility(VISIBLE);
                try {
                    // For location 13 the URL's https is replaced with http before loading, while
                    // location 14 loads its URL unchanged. Both skip Glide's memory cache but use
                    // the disk cache.
                    Glide.with(getContext()).load(itemBean.adInfo.AdUrl.replace("https", "http"))
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTip4);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ivTip5.setVisibility(GONE);
            }
            if (itemBean.adInfo.AdLocation == 14) {
                ivTip4.setVisibility(GONE);
                ivTip5.setVisibility(VISIBLE);
                try {
                    Glide.with(getContext()).load(itemBean.adInfo.AdUrl)
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivTip5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            flAdd.setVisibility(GONE); //添加
            rcAdd.setVisibility(GONE); //添加
            setDefaultBg(0);
            flLoading.setVisibility(GONE);
            flError.setVisibility(GONE);

            //新用户活动
            flNewUserEvent.setOnClickListener(new View.OnClickListener() {
                // Whichever of this listener and the one from initListener was set last on
                // flNewUserEvent stays active. Both run the same checks: location 13 with JumpType
                // 3 claims the new-user event, and location 14 goes to renewal.
                @Override
                public void onClick(View view) {
                    AdInfo adInfo = itemBean.adInfo;

                    if (adInfo.AdLocation == 13 && adInfo.JumpType == 3) {
                        mPresenter.toGetNewUserEvent(itemBean.adInfo);
                    }
                    if (itemBean.adInfo.AdLocation == 14) {
                        mPresenter.toRenew();
                    }
                }
            });
        }

        invalidate();

    }


    @Override
    public void initData() {

        try {
            // Both channel branches are empty, so normally nothing happens. If the comparison
            // throws, for example because ChannelName is null, every activity is finished and the
            // splash screen is started again.
            if (ReqCfg.ChannelName.equalsIgnoreCase("oppo")) { //oppo包
            } else if (ReqCfg.ChannelName.equalsIgnoreCase("huawei")) { //华为包
            }
        } catch (Exception e) {
            MLog.d("cccccc", "1");
            ActivityStack.getInstance().finishAllActivity();
            SplashActivity.toActivity(getContext());
            e.printStackTrace();
        }

    }



    /**
     * Checks a tap on the cover before entering the device. The checks run in order: unpurchased
     * or busy device, missing bound phone, the one-time location request, then device readiness
     * and entry dialogs. Each failed step stops there, so a tap that triggers phone binding or the
     * location request does not also enter the device.
     */
    public void goInClick() {
        if (null != mItemBean) {
            if (null != mItemBean.userMobileDevice) {
                if (mItemBean.userMobileDevice.isAdd) { //尚未购买
                    Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                    return;
                }  else {
                    // The presenter decides isAction for this bean; when it is true the
                    // operation_error2 toast is shown and nothing else happens.
                    if (mPresenter.isAction(mItemBean)) {
                        Toaster.show(R.string.operation_error2);
                        return;
                    }
                }
            }
        }

        // In every flavor except Ecalc, a user without a MobilePhone is sent to bind one first.
        if (!FlavorUtils.isEcalc()  && StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)){
            BindPhoneActivity.toActivity(getContext());
        }else {
            // Location is requested once per user id. The flag key is "sp_has_get_location" plus
            // the user id, and it is stored as true before asking, so a denial is never asked
            // again from here. On success LocalManager is started, and in either case the user
            // must tap again to enter.
            if (!FlavorUtils.isEcalc()  && !SharedPreUtil.getBoolean(BaseApplication.getAppContext(), "sp_has_get_location" + UserManager.getInstance().getUserId(), false)) {
                SharedPreUtil.put(BaseApplication.getAppContext(), "sp_has_get_location" + UserManager.getInstance().getUserId(), true);
                PermissionRequester.requestPermissions(getContext(), new PermissionCallback() {
                    @Override
                    public void requestPermissionsSuccess() {
                        //申请成功
                        LocalManager.getInstance().start(BaseApplication.getAppContext());
                    }

                    @Override
                    public void denyPermission(@NonNull String[] deniedPermissions) {
                        //权限被拒绝,未点击不再询问或者禁止询问
                    }

                    @Override
                    public void denyNotRemindPermission(@NonNull String[] deniedPermissions) {
                        //权限被拒绝,点击不再询问或者禁止询问
                    }


                }, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                if (mItemBean != null) {
                    if (mItemBean.userMobileDevice != null) {
                        // Entry needs MobileDeviceInfo with no job running, as DeviceHelp.noJob
                        // judges; otherwise the toasts below explain why.
                        if (mItemBean.userMobileDevice.MobileDeviceInfo != null && DeviceHelp.noJob(mItemBean.userMobileDevice.MobileDeviceInfo)) {
                            //直接连接云机
                            if (mItemBean.userMobileDevice.IsAuthoriza && (mItemBean.userMobileDevice.GetType == 1 || mItemBean.userMobileDevice.GetType == 2)) {
                                // An authorized device with GetType 1 or 2 needs the user to
                                // confirm this dialog before goIn runs; cancel does nothing.
                                CommonDialog2 dialog = new CommonDialog2(getContext(), getResources().getString(R.string.has_ac_device_dlg_tip), getResources().getString(R.string.cancel)
                                        , getResources().getString(R.string.ok),
                                        new CommonDialogListener() {
                                            @Override
                                            public void commit() {
                                                goIn();
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                                dialog.show();
                            } else {
                                // GetType 4 may show the anti-fraud dialog first. goIn runs at
                                // once if PreManager has no open-page URL under 1009L or TodayUtil
                                // reports the key sp_is_show_today_anti1 as already shown;
                                // otherwise goIn runs when the dialog is dismissed.
                                if (mItemBean.userMobileDevice.GetType == 4) {
                                    String antiFraudAdLocation = PreManager.getInstance().getAppOpenPageUrl(1009L);
                                    if (StringUtil.isBlank(antiFraudAdLocation)) {
                                        goIn();
                                    } else {
                                        boolean isShow = TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1", false);
                                        if (!isShow) {
                                            AntiFraudDialog dialog = new AntiFraudDialog(context, 1);
                                            dialog.setListener(new AntiFraudDialogListener() {
                                                @Override
                                                public void dismiss() {
                                                    goIn();
                                                }
                                            });
                                            dialog.show();
                                        } else {
                                            goIn();
                                        }
                                    }
                                } else {
                                    goIn();
                                }

                            }
                        } else {
                            if (mItemBean.userMobileDevice.MobileDeviceInfo != null) {
                                // HealthState 5 with JobState 0 gets operation_error2, and every
                                // other combination gets operation_error. A null MobileDeviceInfo
                                // gives no feedback.
                                if (mItemBean.userMobileDevice.MobileDeviceInfo.HealthState == 5
                                        && mItemBean.userMobileDevice.MobileDeviceInfo.JobState == 0) {
                                    Toaster.show(context.getResources().getString(R.string.operation_error2));
                                } else {
                                    Toaster.show(context.getResources().getString(R.string.operation_error));
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Registers this view as click listener for the cover, panels, error buttons, tips, notice and
     * all nine function buttons. It dereferences the fields from initView, so initView must run
     * first.
     */
    @Override
    public void initListener() {
        ivCover.setOnClickListener(this);
        flNoAction.setOnClickListener(this);
        flAdd.setOnClickListener(this);
        rcAdd.setOnClickListener(this);
        flError1Fix.setOnClickListener(this);
        flError1ContactService.setOnClickListener(this);
        tvError2Yes.setOnClickListener(this);
        tvError2No.setOnClickListener(this);
        flNewUserEvent.setOnClickListener(this);
        ivTip4.setOnClickListener(this);
        ivTip5.setOnClickListener(this);
        flSearch.setOnClickListener(this);
        tvNotic.setOnClickListener(this);

        ivFunction0.setOnClickListener(this);
        ivFunction1.setOnClickListener(this);
        ivFunction2.setOnClickListener(this);
        ivFunction3.setOnClickListener(this);
        ivFunction4.setOnClickListener(this);
        ivFunction5.setOnClickListener(this);
        ivFunction6.setOnClickListener(this);
        ivFunction7.setOnClickListener(this);
        ivFunction8.setOnClickListener(this);
        ivDeviceInfo.setOnClickListener(this);

        ivShotScreen.setOnClickListener(this);
        // The cover's tap is detected here rather than in onClick, which has no case for the cover
        // id. Returning false lets the view still handle the touch normally.
        ivCover.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction())
                {
                    // Pressing records the start point and starts the SVGA press animation.
                    case MotionEvent.ACTION_DOWN: //Touch screen pressed
                        isPress = true;
                        x1 = motionEvent.getX();
                        y1 = motionEvent.getY();
                        MLog.d("ivCover"+"ACTION_DOWN");
                        setSvga(false);
                        break;

                    // Release and cancel both restore the placeholder and record the end point, so
                    // a cancel whose end point is close enough also counts as a tap.
                    case MotionEvent.ACTION_UP: //Touch screen lifted
                    case MotionEvent.ACTION_CANCEL:
                        isPress = false;
                        x2 = motionEvent.getX();
                        y2 = motionEvent.getY();
                        setSvga(true);
                        MLog.d("ivCover"+"ACTION_UP");
                        // A tap means the finger moved less than 8 pixels on both axes, with the
                        // bounds exclusive. Example: down at (100,200) and up at (105,196) give
                        // differences -5 and 4, so goInClick runs; up at (108,200) gives -8 and is
                        // ignored.
                        if (y1 - y2 < 8 && y1 - y2 > -8 && x1 - x2 < 8 && x1 - x2 > -8) {
                            goInClick();
                        }
                        break;
                }
                return  false;
            }
        });

        // Banner clicks hand the tapped AdInfo to the presenter, which decides where to jump.
        banner.setOnBannerListener(new OnBannerListener<AdInfo>() {
            @Override
            public void OnBannerClick(AdInfo o, int position) {
                mPresenter.bannerToJump(o);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Sets the AutoSize design size to 360x780 dp before returning the layout, the same values
        // toRefreshSelfData applies.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.tx_new_rich_banner_item_view;
    }

    @Override
    public TxNewRichBannerItemViewContract.View getMvpView() {
        return this;
    }

    /**
     * Returns a new presenter on each call. toRefreshSelfData also creates its own when mPresenter
     * is null, so which instance is used depends on whether mPresenter was already set.
     */
    @Override
    public TxNewRichBannerItemViewContract.Presenter getPresenter() {
        return new TxNewRichBannerItemViewPresenter();
    }

    /**
     * Looks up every child view from mContentView. Most later methods use these fields without
     * null checks, so this must run before binding or listener setup.
     */
    @Override
    public void initView() {

        flNoAction = (FrameLayout) mContentView.findViewById(R.id.fl_no_action);
        flAdd = (FrameLayout) mContentView.findViewById(R.id.fl_rich_banner_item_add);
        rcAdd = (RCRelativeLayout) mContentView.findViewById(R.id.rc_top_add);
        flNewUserEvent = (FrameLayout) mContentView.findViewById(R.id.fl_rich_banner_item_new_user);
        ivTip4 = (ImageView) mContentView.findViewById(R.id.iv_tip4);
        ivTip5 = (ImageView) mContentView.findViewById(R.id.iv_tip5);

        ivCover = (ImageView) mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_cover);
        flLoading = (FrameLayout) mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_loading);
        tvLoading = (TextView) mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_loading);
        flError = (FrameLayout) mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_error);
        flError1 = (FrameLayout) mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_child1);
        flError2 = (FrameLayout) mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_child2);
        flError1Fix = (TextView) mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child1_fix);
        flError1ContactService = (TextView) mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child1_contact_service);
        tvError2Yes = (TextView) mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child2_yes);
        tvError2No = (TextView) mContentView.findViewById(R.id.tv_yun_phone_rich_banner_list_item_child2_no);
        topView = (MainTopView) mContentView.findViewById(R.id.iv_yun_phone_rich_banner_list_item_top_view);
        flSearch = (FrameLayout) mContentView.findViewById(R.id.fl_yun_phone_rich_banner_list_item_search);

        tvNotic = (TextView) mContentView.findViewById(R.id.tv_notice);

        flFunction = (FrameLayout) mContentView.findViewById(R.id.fl_function);
        ivFunction0 = (ImageView) mContentView.findViewById(R.id.iv_function0);
        ivFunction1 = (ImageView) mContentView.findViewById(R.id.iv_function1);
        ivFunction2 = (ImageView) mContentView.findViewById(R.id.iv_function2);
        ivFunction3 = (ImageView) mContentView.findViewById(R.id.iv_function3);
        ivFunction4 = (ImageView) mContentView.findViewById(R.id.iv_function4);
        ivFunction5 = (ImageView) mContentView.findViewById(R.id.iv_function5);
        ivFunction6 = (ImageView) mContentView.findViewById(R.id.iv_function6);
        ivFunction7 = (ImageView) mContentView.findViewById(R.id.iv_function7);
        ivFunction8 = (ImageView) mContentView.findViewById(R.id.iv_function8);

        banner = (MyAdBanner) mContentView.findViewById(R.id.banner_main);
        // The banner observes the host's lifecycle, which is why context must be a LifecycleOwner.
        banner.addBannerLifecycleObserver((LifecycleOwner) context);

        rcBanner = (RCRelativeLayout) mContentView.findViewById(R.id.rc_banner_main);

        ivShotScreen = (ImageView) mContentView.findViewById(R.id.iv_shot_screen);
        ivDeviceInfo = (ImageView) mContentView.findViewById(R.id.iv_device_info);
        flSvga = (FrameLayout) mContentView.findViewById(R.id.fl_item_svga);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Renders again each time the view is attached, using the bean stored last. Exceptions
            // are swallowed, so rendering failures do not propagate out of attachment.
            toRefreshSelfData(mItemBean);
        } catch (Exception e) {
        }


    }

    @Override
    public void onDetachedFromWindow() {
        // Closes the resolution chooser when the card leaves the window, so it is not left open
        // for an item that is no longer shown.
        super.onDetachedFromWindow();
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Most cases read mItemBean and delegate to the presenter, and several first test
        // userMobileDevice.isAdd to reject devices not yet bought.
        switch (view.getId()) {
            case R.id.iv_yun_phone_rich_banner_screen_lock:
                if (null != mItemBean && mItemBean.userMobileDevice.isAdd) { //尚未购买
                    Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                    return;
                }
                // DebouncingUtils lets the screen-lock request through only if this view has not
                // passed the check in the previous 5000 ms, so rapid taps send one request.
                if (DebouncingUtils.isValid(view, 5000L)) {
                    mPresenter.toScreenLock(mItemBean.userMobileDevice);
                }
                break;
            // Function buttons pass their slot index 0–8, which matches the position of the tool
            // in the list given to setFunctionList.
            case R.id.iv_function8:
                mPresenter.toFunctionAction(8, view);
                break;
            case R.id.iv_function7:
                mPresenter.toFunctionAction(7, view);
                break;
            case R.id.iv_function6:
                // Slot 6 alone checks isAdd before forwarding.
                if (null != mItemBean && null != mItemBean.userMobileDevice && mItemBean.userMobileDevice.isAdd) { //尚未购买
                    Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                    return;
                }
                mPresenter.toFunctionAction(6, view);
                break;
            case R.id.iv_function5:
                mPresenter.toFunctionAction(5, view);
                break;
            case R.id.iv_function4:
                mPresenter.toFunctionAction(4, view);
                break;
            case R.id.iv_function3:
                mPresenter.toFunctionAction(3, view);
                break;
            case R.id.iv_function2:
                mPresenter.toFunctionAction(2, view);
                break;
            case R.id.iv_function1:
                mPresenter.toFunctionAction(1, view);
                break;
            case R.id.iv_function0:
                mPresenter.toFunctionAction(0, view);
                break;
            case R.id.fl_yun_phone_rich_banner_list_item_top: //显示详情
                if (mItemBean.userMobileDevice != null) {

                    // Posts an EventBus request to show the device info dialog, carrying the
                    // presenter's VPN connection state.
                    EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean.userMobileDevice,mPresenter.isVpnConnect()));

                }
                try {
                    mPresenter.collectData("Phone_use");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tv_yun_phone_rich_banner_list_item_vpn_reconnect:
                // isEnableFunc shows a toast and blocks the reconnect when HealthState is not 1.
                if (isEnableFunc()) {
                    mPresenter.toReconnectVPN();
                }
                break;
            case R.id.fl_rich_banner_item_add:
                mPresenter.toBuy();
                break;
            case R.id.rc_top_add:
                mPresenter.toBuy();
                break;

            case R.id.tv_yun_phone_rich_banner_list_item_child1_fix:
                //重启实例
                if (null != mItemBean.userMobileDevice) {
                    // Restart and change requests go through the presenter with the current
                    // device; a null device is ignored.
                    mPresenter.toRestart(mItemBean.userMobileDevice);
                }
                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child2_yes:
                    //修改实例
                if (null != mItemBean.userMobileDevice) {
                    mPresenter.toChangeMobile(mItemBean.userMobileDevice);
                }
                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child1_contact_service:
                    //联系客服
                mPresenter.toCustomService();
                break;
            case R.id.tv_yun_phone_rich_banner_list_item_child2_no:
                if (null != mItemBean.userMobileDevice) {
                    // Declining resets errorStatus to 0 and renders again, so a device in
                    // HealthState 5 moves from the second error panel to the first.
                    mItemBean.userMobileDevice.errorStatus = 0;
                    try {
                        toRefreshSelfData(mItemBean);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.fl_rich_banner_item_new_user:
                // Same routing as the listener set in toRefreshSelfData; mItemBean.adInfo must be
                // non-null here.
                AdInfo adInfo = mItemBean.adInfo;
                if (adInfo.AdLocation == 13 && adInfo.JumpType == 3) {
                    mPresenter.toGetNewUserEvent(adInfo);
                }
                if ( mItemBean.adInfo.AdLocation==14){
                    mPresenter.toRenew();
                }
                break;
            case R.id.iv_tip4:
            case R.id.iv_tip5:
                // Both tip images route exactly like the new-user panel.
                adInfo = mItemBean.adInfo;
                if (adInfo.AdLocation == 13 && adInfo.JumpType == 3) {
                    mPresenter.toGetNewUserEvent(adInfo);
                }
                if ( mItemBean.adInfo.AdLocation==14){
                    mPresenter.toRenew();
                }
                break;
            case R.id.fl_yun_phone_rich_banner_list_item_search:
            case R.id.tv_notice:
                // The search area and the notice text trigger the same presenter action.
                mPresenter.toNoticeClick();
                break;
            case R.id.iv_device_info:
                //设备详情
                if (null != mItemBean ) {
                    // A bought, idle device gets the info dialog, and a busy one gets
                    // operation_error2.
                    if (null != mItemBean.userMobileDevice && !mItemBean.userMobileDevice.isAdd) {
                        if (!mPresenter.isAction(mItemBean)) {
                            EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean.userMobileDevice,mPresenter.isVpnConnect()));

                        } else {
                            Toaster.show(R.string.operation_error2);


                        }
                    } else { //尚未购买

                        // For an unpurchased or missing device, the Kpygn and Ecalc flavors only
                        // show a toast. Other flavors post the event with a null device and return
                        // before analytics is recorded.
                        if (FlavorUtils.isKpygn() ||FlavorUtils.isEcalc()){
                            Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                        }else {
                            EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(null,false));
                            return;
                        }


                    }
                }
                // "Phone_use" is recorded for every other outcome, including the toasts; any
                // failure is ignored.
                try {
                    mPresenter.collectData("Phone_use");
                } catch (Exception e) {
                }
                break;
            case R.id.iv_shot_screen:
                //预览
                if (null != mItemBean ) {
                    // A bought, idle device opens the full-screen preview through the presenter,
                    // and a busy one gets operation_error2.
                    if (null != mItemBean.userMobileDevice && !mItemBean.userMobileDevice.isAdd) {
                       if ( !mPresenter.isAction(mItemBean)){
                           mPresenter.toShowFullScreen();
                       }else {
                           Toaster.show(R.string.operation_error2);
                       }
                    }else { //尚未购买
                        // Without a bought device, the first ad in AdManager slot 16 is offered in
                        // Ad16Dialog; with no such ad the buy-device toast is shown.
                        List<AdInfo> adList =   AdManager.getInstance().getAdList(16);
                        if (!Util.isCollectionEmpty(adList)){
                            AdInfo info = adList.get(0);
                            Ad16Dialog dialog16 = new Ad16Dialog(getContext(),info);
                            dialog16.show();
                        }else {
                            Toaster.show(LocalApplication.getInstance().getString(R.string.please_buy_device));
                        }

                    }
                }
                try {
                    mPresenter.collectData("Phone_preview");
                } catch (Exception e) {
                }
                break;
        }





    }

    /**
     * 是否可以使用功能
     */
    private boolean isEnableFunc() {
        // Returns false, after a toast, only when device info exists and HealthState is not 1; a
        // missing device or info counts as enabled.
        if (mItemBean.userMobileDevice != null && mItemBean.userMobileDevice.MobileDeviceInfo != null) {
            if (mItemBean.userMobileDevice.MobileDeviceInfo.HealthState != 1) {
                Toaster.show(getResources().getString(R.string.operation_error));
                return false;
            }
        }
        return true;
    }


    /**
     * 功能
     */
    @Override
    public void setFunctionList(List<QuickToolsBean> functionList) {

        //重置图片
        resetFunctionView();

        //展示按钮
        if (functionList.size() > 0) {
            // Fills at most nine buttons: item i goes to ivFunction i, and items past index 8 are
            // ignored. Example: three tools make buttons 0–2 visible with their icons and leave
            // 3–8 invisible from resetFunctionView. A ToolType 8 item can still be hidden again by
            // setFunctionView.
            ivFunction0.setVisibility(VISIBLE);
            setFunctionView(functionList.get(0), ivFunction0);
        }
        if (functionList.size() > 1) {
            ivFunction1.setVisibility(VISIBLE);
            setFunctionView(functionList.get(1), ivFunction1);
        }
        if (functionList.size() > 2) {
            ivFunction2.setVisibility(VISIBLE);
            setFunctionView(functionList.get(2), ivFunction2);
        }
        if (functionList.size() > 3) {
            ivFunction3.setVisibility(VISIBLE);
            setFunctionView(functionList.get(3), ivFunction3);
        }
        if (functionList.size() > 4) {
            ivFunction4.setVisibility(VISIBLE);
            setFunctionView(functionList.get(4), ivFunction4);
        }
        if (functionList.size() > 5) {
            ivFunction5.setVisibility(VISIBLE);
            setFunctionView(functionList.get(5), ivFunction5);
        }
        if (functionList.size() > 6) {
            ivFunction6.setVisibility(VISIBLE);
            setFunctionView(functionList.get(6), ivFunction6);
        }
        if (functionList.size() > 7) {
            ivFunction7.setVisibility(VISIBLE);
            setFunctionView(functionList.get(7), ivFunction7);
        }
        if (functionList.size() > 8) {
            ivFunction8.setVisibility(VISIBLE);
            setFunctionView(functionList.get(8), ivFunction8);
        }

    }

    @Override
    public void setFunctionList1(List<MainFunctionBean> functionList1) {

    }


    @Override
    public void setBannerData(List<AdInfo> adInfoList) {
        if (banner != null) {
            if (adInfoList.size() > 0) {
                // The first ad's PlayTime sets the loop interval for the whole banner, multiplied
                // by 1000 for setLoopTime, which takes milliseconds: PlayTime 5 gives 5000. An
                // empty list changes neither time nor data, so the previous ads stay.
                banner.setLoopTime(adInfoList.get(0).PlayTime * 1000);
            }
            if (!Util.isCollectionEmpty(adInfoList)) {
                banner.setDatas(adInfoList);
            }
        }

    }

    /**
     * 文件上传
     */
    @Override
    public void setFileUpLoad(TxAdDeviceBuildBean mItemBean) {
        // Opens the upload dialog once storage access is available, choosing the permission route
        // by SDK level. On SDK levels below 23 neither branch runs, so nothing happens.
        if (null != mItemBean) {
            if (null != mItemBean.userMobileDevice) {
                UserMobileDevice device = mItemBean.userMobileDevice;
                if (Build.VERSION.SDK_INT >= 30) {
                    // On SDK 30 and above, all-files access (isExternalStorageManager) is required
                    // instead of the runtime storage permissions.
                    if (Environment.isExternalStorageManager()) {
                        if (null != mItemBean.userMobileDevice.MobileDeviceInfo) {
                            showFileDialog(device.MobileDeviceInfo.MobileDeviceID, device.MobileDeviceInfo.DeviceOrderID);

                        } else {
                            showFileDialog(0, 0);
                        }
                    } else {
                        // Without that access, the device IDs are kept in static BaseContranst
                        // fields and the system all-files settings screen is opened for this
                        // package with request code 1024. The result goes to the hosting Activity,
                        // not to this view.
                        if (null != mItemBean.userMobileDevice.MobileDeviceInfo) {
                            BaseContranst.fileMobileDeviceID = device.MobileDeviceInfo.MobileDeviceID;
                            BaseContranst.fileDeviceOrderID = device.MobileDeviceInfo.DeviceOrderID;
                        }
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + BaseApplication.getAppContext().getPackageName()));
                        ((Activity)context).startActivityForResult(intent,1024);
                    }

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // On SDK 23–29, read and write storage are requested. Success opens the dialog
                    // for the captured device, and either kind of denial only shows a toast.
                    PermissionRequester.requestPermissions(getContext(),new PermissionCallback() {
                        @Override
                        public void requestPermissionsSuccess() {

                            if (null != device.MobileDeviceInfo) {
                                showFileDialog(device.MobileDeviceInfo.MobileDeviceID, device.MobileDeviceInfo.DeviceOrderID);

                            } else {
                                showFileDialog(0, 0);
                            }
                        }

                        @Override
                        public void denyPermission(@NonNull String[] deniedPermissions) {
                            //权限被拒绝,未点击不再询问或者禁止询问
                            Toaster.show(context.getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] deniedPermissions) {
                            //权限被拒绝,点击不再询问或者禁止询问
                            Toaster.show(context.getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                        }
                    }, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else {
                // No device: the same permission routes apply, but every dialog opens with IDs 0
                // and 0 and nothing is stored in BaseContranst.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (Environment.isExternalStorageManager()) {
                        showFileDialog(0, 0);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + BaseApplication.getAppContext().getPackageName()));
                        ((Activity)context).startActivityForResult(intent,1024);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionRequester.requestPermissions(getContext(),new PermissionCallback() {
                        @Override
                        public void requestPermissionsSuccess() {

                            showFileDialog(0, 0);
                        }

                        @Override
                        public void denyPermission(@NonNull String[] deniedPermissions) {
                            //权限被拒绝,未点击不再询问或者禁止询问
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] deniedPermissions) {
                            //权限被拒绝,点击不再询问或者禁止询问
                            Toaster.show(getResources().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                        }
                    }, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * 文件上传
     */
    private void showFileDialog(long MobileDeviceID, long DeviceOrderID) {
        // The dialog is shown through the host's support fragment manager, tagged with its class
        // name, so context must be a FragmentActivity. An upload analytics event follows, and its
        // failure is only printed.
        UpLoadFileDialog dialog = new UpLoadFileDialog(getContext(), MobileDeviceID, DeviceOrderID);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), UpLoadFileDialog.class.getName());

        try {
            mPresenter.collectData("Phone_use_upload");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //客服
    @Override
    public void toCustomService(String url) {
        // A blank URL is ignored. Otherwise an ACTION_VIEW intent hands the link to whatever app
        // handles it, and a failure such as no handler shows a toast.
        if (StringUtil.isBlank(url)) {
            return;
        }

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);

        } catch (Exception exception) {
            Toaster.show("链接异常");
            exception.printStackTrace();
        }

    }
    @Override
    public void toMsgList() {
        // Any exception while opening the message list is swallowed without feedback.
        try {
            MsgActivity.toActivity(getContext());

        } catch (Exception ex) {

        }
    }

    @Override
    public void toOutPath(String url) {
        // Same as toCustomService but started from getContext(); blank URLs are ignored.
        if (StringUtil.isBlank(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception ex) {
            Toaster.show("链接异常");
            ex.printStackTrace();
        }

    }

    @Override
    public void toInPath(String url) {
        // Internal links open in the app's WebViewActivity; blank URLs are ignored.
        if (StringUtil.isBlank(url)) {
            return;
        }

        WebViewActivity.toActivity(getContext(), url);
    }

    @Override
    public void toBatchMsgSyn() {
        // Opens message sync settings without a device; setMsgSyn passes one for the single-device
        // case.
        MsgSynSetActivity.toActivity(getContext());
    }

    @Override
    public void showTwoSysNoticeDlg() {
        // The notice dialog comes first. Confirming asks the presenter to show the system
        // selection, and with a null presenter confirming does nothing.
        new TwoSystemNoticeDlg(context, new TwoSystemNoticeDlgListener() {
            @Override
            public void ok() {
                if (null != mPresenter) {
                    mPresenter.showSystemDlg();
                }
            }
        }).show();
    }

    @Override
    public void toDefaultTwoSystem() {
        // Uses the same notice dialog, but confirming opens DefaultTwoSystemActivity instead of
        // going through the presenter.
        new TwoSystemNoticeDlg(getContext(), new TwoSystemNoticeDlgListener() {
            @Override
            public void ok() {
                DefaultTwoSystemActivity.toActivity(getContext());
            }
        }).show();
    }

    @Override
    public void toShowChooseSystemDlg(List<DeviceSystemImageListBean> deviceSystemImageList) {
        // Two-step switch: picking an image series in the select dialog opens a confirm dialog,
        // and only its OK sends that series to presenter.toChangeSystem.
        new TwoSystemSelectDlg(context, deviceSystemImageList, new TwoSystemSelectDlgListener() {
            @Override
            public void toChange(long imageSeries) {

                if (null != context) {
                    new TwoSystemChangeConfirmDlg(context, new TwoSystemChangeConfirmDlgListener() {
                        @Override
                        public void ok() {
                            mPresenter.toChangeSystem(imageSeries);
                        }
                    }).show();
                }


            }
        }).show();
    }

    //系统切换
    @Override
    public void toChangeSystem(Bundle bundle) {
        if (null != context) {

            // The presenter prepares the bundle; this view only launches BatchSystemActivity with
            // it.
            BatchSystemActivity.toActivity(context, bundle);
        }

    }

    //下载管理
    @Override
    public void toQuickInstall() {
        if (null != context) {
            QuickInstallActivity.toActivity(context);
        }

    }

    /**
     * 修改设备
     */
    @Override
    public void toChangeDevice(UserMobileDevice device) {
        // Keeps one change-device dialog and dismisses the previous one first. A null device opens
        // nothing, but the "Phone_use_replace" analytics event is still recorded.
        if (changeDeviceDialog != null) {
            changeDeviceDialog.dismiss();
            changeDeviceDialog = null;
        }
        if (device != null) {
            changeDeviceDialog = new ChangeDeviceDialog(context, device);
            changeDeviceDialog.show();

        }

        try {
            mPresenter.collectData("Phone_use_replace");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void toVPNSet(UserMobileDevice device) {

        // Passes the presenter's current VPN connection flag along with the device.
        VPNSetListActivity.toActivity(context, device,mPresenter.isVpnConnect());

    }

    @Override
    public void toBuyWeb(String mUrl, boolean isShowTitle) {
        if (StringUtil.isBlank(mUrl)) {
            return;
        }
        WebViewActivity.toActivity(getContext(), mUrl, isShowTitle);
    }

    @Override
    public void showCover(String coverUrl) {

    }

    @Override
    public void showCover(byte[] coverByte) {

    }

    @Override
    public void showWait() {

        // LoadingDialogManager owns the loading indicator, and dismissWait closes it through the
        // same manager.
        LoadingDialogManager.getInstance().showLoading(context);
    }

    @Override
    public void showToast(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void dismissWait() {
        LoadingDialogManager.getInstance().dismissLoading();
    }

    /**
     * The dialog is built inside runOnUiThread, so callers on other threads are supported; this
     * needs the view's context to be an Activity.
     */
    @Override
    public void showFullScreen(UserMobileDevice userMobileDevice, boolean isBackHome, Object filePath, int cW, int cH) {
        ((Activity)getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog's enter action calls goInClick, so the same purchase, phone, location
                // and readiness checks apply from full screen.
                YunPhoneFullScreenDialog dialog = new YunPhoneFullScreenDialog(getContext(), userMobileDevice, isBackHome, filePath, cW, cH, new YunPhoneFullScreenDialogListener() {
                    @Override
                    public void goin() {
                        goInClick();
                    }

                    @Override
                    public void exit() {

                    }
                });
                dialog.show();
            }
        });



    }

    @Override
    public void showNotice(String title) {
        // Selection is set again before the new text, so a marquee notice keeps scrolling.
        if (tvNotic != null) {
            tvNotic.setSelected(true);
            tvNotic.setText(title);
        }
    }


    @Override
    public void setTopPing(PingInfo pingInfo) {

            topView.setPingInfo(pingInfo);
    }

    @Override
    public void showVPNState(int vpnState) {

        // Returns quietly until a bean with a device is bound.
        if (mItemBean == null) return;
        if (mItemBean.userMobileDevice == null) return;
        MLog.d("rich id:" + mItemBean.userMobileDevice.DeviceOrderID + "  showVPNState state:" + vpnState+" getHealthState:"+getHealthState());

        if (topView!=null) {
            String name = mItemBean.userMobileDevice.getUserVpnConfigName();
            // HealthState 21 shows vpn_starting and 22 shows vpn_close, whatever the config name.
            // Other states show the device's VPN config name, or vpn_unknow when it is empty.
            if (getHealthState()== 21){
                name=getResources().getString(R.string.vpn_starting);
            }else if (getHealthState()== 22){
                name=getResources().getString(R.string.vpn_close);
            }else {
                if (StringUtils.isEmpty(name)) {
                    name =getResources().getString(R.string.vpn_unknow);
                }
            }

            topView.updateVPNState(vpnState,name);
        }
    }

    public void toBindData(TxAdDeviceBuildBean mItemBean) {
        // Stores the bean first so onAttachedToWindow renders the same bean later, then renders
        // now; errors are swallowed.
        this.mItemBean = mItemBean;
        try {
            toRefreshSelfData(mItemBean);
        } catch (Exception e) {
        }
    }

    @Override
    public void toRefresh(TxAdDeviceBuildBean mItemBean) {
        // Renders the given bean, which toRefreshSelfData also stores as mItemBean; errors are
        // swallowed.
        try {
            toRefreshSelfData(mItemBean);
        } catch (Exception e) {
        }
    }

    @Override
    public void toSecurityManagement() {
        SecurityManagementActivity.toActivity(context);
    }

    @Override
    public void setMsgSyn(boolean isMultiSelect, UserMobileDevice userMobileDevice) {
        if (context == null) {
            return;
        }
        // Multi-select sends the single device, wrapped in a one-item list under "selectDevices",
        // to the batch sync screen, and only when it has no job running. Single mode opens the
        // per-device settings without that check.
        if (isMultiSelect) {
            if (userMobileDevice != null && userMobileDevice.MobileDeviceInfo != null
                    && DeviceHelp.noJob(userMobileDevice.MobileDeviceInfo)) {
                Bundle bundle = new Bundle();
                List<UserMobileDevice> userMobileDevices = new ArrayList<>();
                userMobileDevices.add(userMobileDevice);
                bundle.putParcelableArrayList("selectDevices", (ArrayList<? extends Parcelable>) userMobileDevices);
                MsgSynAppActivity.toActivity(context, bundle);
            } else {
                Toaster.show(LocalApplication.getInstance().getString(R.string.operation_error));
            }
        } else {
            MsgSynSetActivity.toActivity(context, userMobileDevice);
        }

    }

    @Override
    public void showGetNewEventDlg() {
        new YunPhoneGetSuccessDialog(context).show();
    }

    @Override
    public void toCloseDlg() {
        // Lets the presenter close the resolution chooser; the field is cleared so
        // showChooseDialog starts fresh.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }
}
