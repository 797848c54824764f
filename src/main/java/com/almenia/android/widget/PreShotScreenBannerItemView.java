/*
 * Renders one cloud device as a card in a preview banner and routes taps on it. toBindData creates
 * the presenter if needed, hands it the item, and keeps the item in mItemBean, which onClick, goIn
 * and isT30 read later. From the JobState and HealthState of that item it picks the status
 * indicator and shows either the loading overlay, the error overlay or the enter button. The
 * presenter answers through setImageData, setName and toCloseDlg. Closing the host dialog and
 * opening device info are requested by posting events on EventBus, not by direct calls.
 */
package com.almenia.android.widget;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evtedex.commcon.local.LocalManager;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPView;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.yunphone.AntiFraudDialog;
import com.almenia.android.ui.function.yunphone.BindPhoneActivity;
import com.almenia.android.ui.function.yunphone.ChooseResolutionDialog;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.inf.AntiFraudDialogListener;
import com.almenia.android.ui.function.yunphone.inf.ChooseResolutionDialogListener;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.lib.base.manager.ActivityStack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The view is also its own click listener. initListener uses the views found in initView, so
 * initView must run first or the listener calls hit null fields.
 */
public class PreShotScreenBannerItemView extends BaseMVPView<PreShotScreenBannerItemViewContract.Presenter, PreShotScreenBannerItemViewContract.View> implements View.OnClickListener,PreShotScreenBannerItemViewContract.View {

    /**
     * Kept from the constructor and used to start activities, build dialogs and load images with
     * Glide.
     */
    private Context context;

    private RelativeLayout flRoot;
    /**
     * 云机截图
     */
    private ImageView ivCover;
    /**
     * 立即进入
     */
    private TextView tvGoin;
    /**
     * 设备Loading
     */
    private FrameLayout flLoading;
    /**
     * 设备Loading文字
     */
    private TextView tvLoading;
    /**
     * 设备异常
     */
    private FrameLayout flError;
    /**
     * 修复异常
     */
    private TextView tvError;

    /**
     * Looked up through mContentView. In this class these views are only ever set to GONE, never
     * shown.
     */
    private FrameLayout flTKLoading;
    private TextView tvTkLoading;

    /**
     * Gets a background drawable chosen from JobState in toBindData.
     */
    private View viewStatus;

    private ImageView ivLogo;

    private TextView tvName;

    private ImageView ivMore;
    private FrameLayout rcMain;

    /**
     * The item last passed to toBindData. It may be null, so the click handling, goIn and isT30
     * check it before reading its fields.
     */
    private UserMobileDevice mItemBean;


    /**
     * 选择修改分辨率窗口
     */
    private ChooseResolutionDialog chooseResolutionDialog;


    /**
     * Every constructor only stores the context. Child views are looked up later in initView.
     */
    public PreShotScreenBannerItemView(@NonNull Context context) {
        super(context);
        this.context = context;

    }

    public PreShotScreenBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public PreShotScreenBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        // initView and initListener look up their ids in this layout, so any id renamed here must
        // also change there.
        return R.layout.pre_shot_screen_banner_item_view;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Giving rcMain its own listener makes it consume taps, even though onClick has no case
        // for it. A tap on the card body therefore does not reach flRoot and does not close the
        // dialog.
        flRoot.setOnClickListener(this);
        rcMain.setOnClickListener(this);
        tvGoin.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvError.setOnClickListener(this);
    }


    @Override
    public void initView() {
        // Each cast must match the widget type in the layout, or a ClassCastException is thrown
        // when the view is set up.
        flRoot = (RelativeLayout) findViewById(R.id.fl_dlg_pre_shot_item_view_root);
        rcMain = (FrameLayout) findViewById(R.id.rc_main);
        this.ivCover = (ImageView) findViewById(R.id.iv_dlg_full_screen_cover);
        this.tvGoin = (TextView) findViewById(R.id.tv_dlg_full_screen_goin);

        this.flLoading = (FrameLayout) findViewById(R.id.fl_pre_item_dlg_loading);
        this.tvLoading = (TextView) findViewById(R.id.tv_pre_item_dlg_loading);

        this.flError = (FrameLayout) findViewById(R.id.fl_pre_item_dlg_error);
        this.tvError = (TextView) findViewById(R.id.tv_pre_item_dlg_child1_fix);


        this.flTKLoading = (FrameLayout) mContentView.findViewById(R.id.fl_pre_item_dlg_tk_status);
        this.tvTkLoading = (TextView) mContentView.findViewById(R.id.tv_pre_item_dlg_tk_status);


        this.viewStatus = findViewById(R.id.view_dlg_pre_shot_item_view_status);
        this.ivLogo = (ImageView) findViewById(R.id.iv_dlg_pre_shot_item_view_logo);
        this.tvName = (TextView) findViewById(R.id.tv_dlg_pre_shot_item_view_name);
        this.ivMore = (ImageView) findViewById(R.id.iv_dlg_pre_shot_item_view_more);

    }


    @Override
    public void onClick(View view) {
        // A tap that comes too soon after the previous one is dropped for every button.
        if (FastClickUtils.IsFastClick())return;
        switch (view.getId()) {
            case R.id.fl_dlg_pre_shot_item_view_root:
                // A tap on the root area outside the card asks, through EventBus, for the preview
                // dialog to close.
                EventBus.getDefault().post(new Event.ClosePreShotDlg());
                break;
            case R.id.iv_dlg_pre_shot_item_view_more:
                // Posts the current item, which may still be null, together with a false flag to
                // whatever shows the device info dialog.
                EventBus.getDefault().post(new Event.toShowDeviceInfoDlg(mItemBean,false));
                break;
            case R.id.tv_pre_item_dlg_child1_fix:
               if (mItemBean!=null){
                   // Restarting goes through the presenter and only happens once an item is bound.
                   mPresenter.toRestart(mItemBean);
               }
                break;
            case R.id.tv_dlg_full_screen_goin:
                //判断是否绑定手机号
                if (StringUtil.isBlank(UserManager.getInstance().getUserInfo().MobilePhone)) {
                    BindPhoneActivity.toActivity(context);
                    return;
                }

                /**
                 * 如果没有获取位置 那么提示获取用户位置信息
                 */
                if (!SharedPreUtil.getBoolean(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), false)) {
                    SharedPreUtil.put(BaseApplication.getInstance(), "sp_has_get_location" + UserManager.getInstance().getUserId(), true);
                    PermissionRequester.request(context, new PermissionCallback() {
                        @Override
                        public void requestPermissionsSuccess() {
                            // Location tracking starts only after the permission is granted. A
                            // denial does nothing, and entry is not blocked afterward.
                            LocalManager.getInstance().start(BaseApplication.getInstance());
                        }

                        @Override
                        public void denyPermission(@NonNull String[] permission) {

                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] permission) {

                        }

                    }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    return;
                }
                // Third gate: only HealthState 1 goes on. Any other state shows the operation
                // error toast, and a null item does nothing.
                if (mItemBean != null && mItemBean.MobileDeviceInfo != null && mItemBean.MobileDeviceInfo.HealthState == 1) {
                    // For an authorized item with GetType 1 or 2, a confirmation dialog is shown
                    // first, and goIn runs only from its OK button.
                    if (mItemBean.IsAuthoriza && (mItemBean.GetType == 1 || mItemBean.GetType == 2)) {
                        CommonDialog2 commonDialog = new CommonDialog2(context, getResources().getString(R.string.has_ac_device_dlg_tip), getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new CommonDialogListener() {
                            @Override
                            public void cancel() {

                            }

                            @Override
                            public void commit() {
                               goIn();
                            }
                        });
                        commonDialog.show();
                    } else {
                        // For GetType 4, the anti-fraud dialog is shown only when a page URL is
                        // configured for 1009L and TodayUtil reports the key as not yet shown
                        // today. goIn runs once the dialog is dismissed, and otherwise runs at
                        // once.
                        if (mItemBean.GetType == 4) {
                            boolean open = !StringUtil.isBlank(PreManager.getInstance().getAppOpenPageUrl(1009L));
                            if (open && !TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti1", false)) {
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
                        } else {
                            goIn();
                        }
                    }
                }else if (mItemBean != null) {
                    Toaster.show(BaseApplication.getInstance().getString(R.string.operation_error));
                }

                break;
        }
    }

    /**
     * Called directly and from dialog callbacks that may fire later, so it reads mItemBean again
     * at call time and checks HealthState again. Any exception is printed and swallowed, so a
     * failed launch leaves the card unchanged.
     */
    private void goIn(){
        try {
            if (mItemBean == null || mItemBean.MobileDeviceInfo == null){
                return;
            }
            MobileDevice mobileDeviceInfo = mItemBean.MobileDeviceInfo;
            if (mobileDeviceInfo.HealthState == 1) {
                // MultiMode 1 opens the device screen directly. Modes 0 and 2 first look for a
                // configured resolution that matches the device. Any other mode does nothing.
                switch (mobileDeviceInfo.MultiMode) {
                    case 0:
                        // The device's model resolutions come from PreManager. For example, with
                        // configs 720x1280 and 1080x1920, a device at 720x1280 opens at once and
                        // the loop stops at the first match.
                        List<PhonereSolutionconfigs> list = PreManager.getInstance().getResolutionListModel(mItemBean.ModelID);
                        boolean isAchieve = false;
                        if (list!=null && list.size() >0 ){
                            for (PhonereSolutionconfigs bean:list) {
                                if (bean.Height ==  mItemBean.MobileDeviceInfo.height &&  bean.Width == mItemBean.MobileDeviceInfo.width ) {
                                    isAchieve = true;
                                    YunPhoneInfoActivity.toActivity(context, mobileDeviceInfo, mItemBean.DeviceOrderID);
                                    break;
                                }
                            }
                        }

                        // With no match, most models still open the device screen. Only a model
                        // for which isT30 returns true gets the resolution picker, and it is given
                        // the same list, which may be null or empty.
                        if (!isAchieve) {
                            if (!isT30()) {
                                YunPhoneInfoActivity.toActivity(context, mItemBean.MobileDeviceInfo, mItemBean.DeviceOrderID);
                            } else {
                                showChooseDialog(list);
                            }
                        }
                        break;
                    case 1:
                        YunPhoneInfoActivity.toActivity(context, mobileDeviceInfo, mItemBean.DeviceOrderID);
                        break;
                    case 2:
                        List<PhonereSolutionconfigs> list2 = PreManager.getInstance().getResolutionListModel(mItemBean.ModelID);
                        boolean isAchieve2 = false;
                        if (list2!=null && list2.size() >0 ){
                            for (PhonereSolutionconfigs bean:list2) {
                                // Mode 2 also requires the config's MultiMode to be equal. A
                                // 720x1280 config in mode 0 does not count for a 720x1280 device
                                // in mode 2.
                                if (bean.Height ==  mItemBean.MobileDeviceInfo.height &&  bean.Width == mItemBean.MobileDeviceInfo.width && bean.MultiMode == mItemBean.MobileDeviceInfo.MultiMode) {
                                    isAchieve2 = true;
                                    YunPhoneInfoActivity.toActivity(context, mobileDeviceInfo, mItemBean.DeviceOrderID);
                                    break;
                                }
                            }
                        }

                        if (!isAchieve2) {
                            if (!isT30()) {
                                YunPhoneInfoActivity.toActivity(context, mItemBean.MobileDeviceInfo, mItemBean.DeviceOrderID);
                            } else {
                                showChooseDialog(list2);
                            }
                        }
                        break;

                }
            } else if (mobileDeviceInfo.HealthState == 0 || mobileDeviceInfo.HealthState == 2 || mobileDeviceInfo.HealthState == 4 || mobileDeviceInfo.HealthState == 5 || mobileDeviceInfo.HealthState == 7 || mobileDeviceInfo.HealthState == 21 || mobileDeviceInfo.HealthState == 22) {
                Toaster.show(getResources().getString(R.string.phone_error_tip));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否是t30机型
     */
    private boolean isT30() {
        // Delegates to PreManager with both the model id and the model name, and gives false
        // whenever no item or device info is bound.
        return mItemBean != null && mItemBean.MobileDeviceInfo != null && PreManager.getInstance().isPreConnectDevice(mItemBean.ModelID, mItemBean.ModelName);
    }
    /**
     * 显示更改分辨率窗口
     *
     */
    private void showChooseDialog( List<PhonereSolutionconfigs> list) {
        // Closing the old dialog first stops two pickers from stacking when goIn runs twice.
        if (chooseResolutionDialog != null) {
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
        chooseResolutionDialog = new ChooseResolutionDialog(context, false,list, new ChooseResolutionDialogListener() {
            @Override
            public void onClickDismiss(boolean cancel) {
                if (chooseResolutionDialog != null) {
                    chooseResolutionDialog.dismiss();
                    chooseResolutionDialog = null;
                }
            }

            @Override
            public void toChangeResolution(PhonereSolutionconfigs bean) {
                // The chosen config goes to the presenter. The picker stays open until the user
                // dismisses it or the presenter calls toCloseDlg.
                mPresenter.toChangeResolution(bean);
            }
        });
        chooseResolutionDialog.show();

    }




    @Override
    public void toBuyWeb(String url) {

    }

    @Override
    public void setImageData(UserMobileDevice bean,boolean isCover,String covePath,int width,int height) {
        // Runs the layout and image work on the current activity's UI thread, so the presenter may
        // call this from any thread.
        ActivityStack.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long userId =  mItemBean.DeviceOrderID;
                long _beanId =  bean.DeviceOrderID;
                ViewGroup.LayoutParams layoutParams =  ivCover.getLayoutParams();
                // Width is always 262/360 of the screen width. On a 1080 px screen that is 786.
                // With a cover of 720x1280, height = 1280*786/720 = 1397.
                if (isCover){
                    layoutParams.width =  (int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) * 262 / 360.0F);
                    layoutParams.height =  (int) (height * (int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) * 262 / 360.0F) / (width * 1.0));
                }else {
                    layoutParams.width =  (int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) * 262 / 360.0F);
                    // Without a cover the box is 9:16. With 786 px, 786/9 is 87 in integer
                    // arithmetic, and 87*16 gives 1392.
                    layoutParams.height =  (int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) * 262 / 360.0F) / 9 * 16;
                }

                ivCover.setLayoutParams(layoutParams);

                if (!StringUtil.isBlank(covePath)){
                    // The computed height is posted with the item's DeviceOrderID, so a listener
                    // can size the banner for that device.
                    EventBus.getDefault().post(new Event.CurrentHeight(bean.DeviceOrderID,layoutParams.height));
                    try {
                        MLog.d("PRESHOT==>path==>" + covePath);
                        // Both Glide caches are skipped, so a screenshot rewritten at the same
                        // path is read again each time instead of showing a stale image.
                        Glide.with(context).load(covePath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {
                    // Reports the same fixed 9:16 height that was just applied to the cover.
                    EventBus.getDefault().post(new Event.CurrentHeight(bean.DeviceOrderID,(int) (ScreenUtil.getScreenWidth(BaseApplication.getInstance()) * 262 / 360.0F) / 9 * 16));
                    Glide.with(context).load("").skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(ivCover);
                }
            }
        });
    }

    @Override
    public void setName(String name) {
        // Guarded because the presenter may call this before initView has found tvName.
        if (tvName!=null){
            tvName.setText(name);
        }
    }

    @Override
    public void setInfo(UserMobileDevice itemBean) {
    }

    /**
     * Does the same as the picker's own dismiss callback, so the presenter can close it after a
     * resolution change.
     */
    @Override
    public void toCloseDlg() {
        if (chooseResolutionDialog!=null){
            chooseResolutionDialog.dismiss();
            chooseResolutionDialog = null;
        }
    }

    /**
     * Returns a new presenter on every call. toBindData does not use it; it builds its own
     * presenter when mPresenter is null.
     */
    @Override
    public PreShotScreenBannerItemViewContract.Presenter getPresenter() {
        return new PreShotScreenBannerItemViewPresenter();
    }

    @Override
    public PreShotScreenBannerItemViewContract.View getMvpView() {
        return this;
    }

    @Override
    public void showToast(String msg) {

    }


    @Override
    public void showWait() {

    }


    @Override
    public void dismissWait() {

    }



    @Override
    public void toBindData(UserMobileDevice itemBean) {

        // Lazily creates the presenter, then attaches this view and subscribes before the first
        // bindData. Later binds reuse the same presenter.
        if (mPresenter == null){
            mPresenter = new PreShotScreenBannerItemViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        mPresenter.bindData(itemBean);
        // Stored after the presenter's bindData call. Click handling from then on acts on this
        // item, even when it is null.
        mItemBean = itemBean;
        if (itemBean !=null){
            if (ivLogo!=null){
                PreManager.getInstance().toSetVipIcon(getContext(),ivLogo,itemBean.ModelID);
            }
            // The error overlay is reset on every bind and shown again below only for error
            // states.
            flError.setVisibility(GONE);
            if (mItemBean.MobileDeviceInfo !=null){
                if (viewStatus !=null){
                    this.tvGoin.setVisibility(VISIBLE);
                    // Busy JobStates set the loading text and top icon: 3, 8 and 16 use restart,
                    // 6, 9 and 17 use reset, 10, 12, 14 and 18 use copying, 11, 13, 15 and 19 use
                    // restoring, 27 uses the VPN setting, and 28 uses change system. States 21 and
                    // 22 keep the previous background, and unknown states fall to the default
                    // drawable.
                    switch (mItemBean.MobileDeviceInfo.JobState) {
                        case -1:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                            break;
                        case 0:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_00ff14_c4);
                            break;
                        case 2:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            break;
                        case 21:
                        case 22:
                            break;
                        case 3:
                        case 16:
                        case 8:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.device_restart_loading_text));
                            Drawable drawable3 = getResources().getDrawable(R.drawable.icon_pre_restart);
                            drawable3.setBounds(0,0,drawable3.getMinimumWidth(),drawable3.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null, drawable3, null,null);
                            break;
                        case 6:
                        case 9:
                        case 17:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.device_reset_loading_text));
                            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_pre_reset);
                            drawable2.setBounds(0,0,drawable2.getMinimumWidth(),drawable2.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null, drawable2, null,null);
                            break;
                            case 12:
                            case 10:
                            case 14:
                            case 18:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.info_coyping_tip));
                            Drawable drawable5 = getResources().getDrawable(R.drawable.icon_pre_backup);
                            drawable5.setBounds(0,0,drawable5.getMinimumWidth(),drawable5.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null,drawable5, null, null);
                            break;
                        case 13:
                        case 15:
                        case 19:
                        case 11:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.info_restoring_tip));
                            Drawable drawable4 = getResources().getDrawable(R.drawable.icon_pre_backup);
                            drawable4.setBounds(0,0,drawable4.getMinimumWidth(),drawable4.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null,drawable4, null, null);
                            break;
                        case 27:
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.vpn_setting));
                            Drawable drawable6 = getResources().getDrawable(R.drawable.icon_pre_tk_vpn);
                            drawable6.setBounds(0,0,drawable6.getMinimumWidth(),drawable6.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null,drawable6, null, null);
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            break;
                        case 28:
                            tvLoading.setText(BaseApplication.getInstance().getString(R.string.change_system_loading));
                            Drawable drawable7 = getResources().getDrawable(R.drawable.icon_pre_change_system);
                            drawable7.setBounds(0,0,drawable7.getMinimumWidth(),drawable7.getMinimumHeight());
                            tvLoading.setCompoundDrawables(null,drawable7, null, null);
                            viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                            break;
                        default:
                            viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                            break;
                    }
                }
                if (tvName!=null){
                    tvName.setText(StringUtil.isBlank(mItemBean.MobileDeviceInfo.MobileName) ?"" :mItemBean.MobileDeviceInfo.MobileName);
                }
                MobileDevice bean = itemBean.MobileDeviceInfo;
                // Exactly the JobStates given loading text above. They show the loading overlay
                // and hide both the error overlay and the enter button, whatever the HealthState
                // is.
                if ( bean.JobState == 3
                        || bean.JobState == 6
                        || bean.JobState == 8
                        || bean.JobState == 9
                        || bean.JobState == 10
                        || bean.JobState == 11
                        || bean.JobState == 13
                        || bean.JobState == 12
                        || bean.JobState == 14
                        || bean.JobState == 15
                        || bean.JobState == 16
                        || bean.JobState == 17
                        || bean.JobState == 19
                        || bean.JobState == 18
                        || bean.JobState == 27
                        || bean.JobState == 28
                ) {
                    this.flLoading.setVisibility(VISIBLE);
                    this.flError.setVisibility(GONE);
                    tvGoin.setVisibility(GONE);
                } else{
                    // HealthState 5 or JobState -1 shows the error overlay with its fix button.
                    // The enter button is not hidden here, so it stays visible as set earlier.
                    if (bean.HealthState == 5 || bean.JobState == -1) {//手机异常
                        this.flLoading.setVisibility(GONE);
                        this.flTKLoading.setVisibility(GONE);
                        this.flError.setVisibility(VISIBLE);
                    } else {//状态正常
                        this.flLoading.setVisibility(GONE);
                        this.flTKLoading.setVisibility(GONE);
                        this.flError.setVisibility(GONE);
                        tvGoin.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }
}
