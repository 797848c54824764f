/*
 * Fills the home-screen header card for one cloud phone from a UserMobileDevice and forwards taps
 * on that card to a MainTopViewContract presenter. initView looks up the child views and
 * initListener registers this view as their click handler; after that, toBindData is the main
 * entry point. toBindData creates the presenter if none exists, hands it the device, and then sets
 * the name, remaining-time gauge, expiry date, status dot, loading or error overlay, VPN row and
 * system background image. setPingInfo, resetTip, setTips and the two VPN-state methods can be
 * called later to update single parts of the card. The VPN-state methods post their work to the
 * view's message queue.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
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

import com.evtedex.rtcagent.bean.PingInfo;
import com.evtedex.utils.DateUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPViewUnSub;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.toolsbox.inf.OrderOrRenewDialogListener;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.android.widget.MyHtmlTagHandler;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.buildbean.CloseTipBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.UserManager;

import java.text.SimpleDateFormat;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * 主页云机详情
 */
public class MainTopView extends BaseMVPViewUnSub<MainTopViewContract.Presenter, MainTopViewContract.View> implements View.OnClickListener,MainTopViewContract.View {
    /**
     * Set by every constructor. Used for string lookups in the tip text and for the VIP icon in
     * toBindData.
     */
    private Context context;

    /**
     * 头部ui
     *
     */
    private ImageView ivSystemBg; //系统底图
    /**
     * The ping row. setPingInfo changes its background for each latency band, and toBindData hides
     * it for two build flavors.
     */
    private LinearLayout llPing;
    /**
     * setPingInfo hides this icon and shows ivPing2 once a positive average ping arrives.
     */
    private ImageView ivPing1;
    private ImageView ivPing2;
    private TextView tvPingText; //ping值网络描述
    private TextView tvPingValue; //ping值
    private ImageView ivAcDevice;   //样机标志
    private ImageView ivHasDevice;   //已有设备标志
    private ImageView ivModelLogo; //盒子logo
    private TextView tvName; //云机名称
    private TextView tvLessTime; //截止时间
    private View viewStatus; //状态点
    private TextView tvStatus; //状态点描述
    private TextView tvRenew; //续费
    private TextView tvBuy; //购买

    /**
     * The arc gauge. Its point size is the remaining fraction of the total time, scaled to 360.
     * Its colours turn red when less than 72 hours remain.
     */
    private CustomGauge customGauge;
    private TextView tvLessDay; //剩余天数

    /**
     * VPN信息
     */
    private LinearLayout layoutVPN;
    /**
     * The dot colour shows failure (state 0) or success (state 1). It is hidden while the loading
     * spinner is shown (state 2).
     */
    private View viewVPNState;
    private TextView tvVPNName;
    /**
     * The spinner image. A rotation animation is attached in state 2 and cleared in states 0 and
     * 1.
     */
    private ImageView viewVPNLoading;
    /**
     * Only visible in the failure state. A tap reconnects only if the presenter reports that the
     * function is enabled.
     */
    private TextView tvVPNReconnect;

    /**
     * 提示文案
     */
    private LinearLayout llTip;
    private TextView tvTip;
    private ImageView ivTipClose;
    /**
     * 设备处于任务状态
     */
    private FrameLayout flLoading;
    private TextView tvLoading;
    /**
     * 设备发生错误文案
     */
    private FrameLayout flError;
    private TextView tvError;
    private TextView tvErrorFix;
    /**
     * Forwards the buy, renew and update choices from an order or renew dialog to the matching
     * presenter calls.
     */
    private OrderOrRenewDialogListener dialogListener = new OrderOrRenewDialogListener() {
        @Override
        public void toBuy() {
            mPresenter.toBuy();
        }

        @Override
        public void toRenew() {
            mPresenter.toRenew();
        }

        @Override
        public void toUpdate() {
            mPresenter.toUpdate();
        }

    };

    /**
     * All three constructors keep the Context so that string resources can be read through it
     * later.
     */
    public MainTopView(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    public MainTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MainTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_common_top;
    }

    @Override
    public void initData() {
    }

    /**
     * Needs the fields found in initView, because a null field here would throw. Setting a
     * listener also makes flLoading clickable. onClick has no case for it, so taps on the loading
     * overlay are consumed and do nothing.
     */
    @Override
    public void initListener() {
        tvName.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvRenew.setOnClickListener(this);
        tvTip.setOnClickListener(this);
        ivTipClose.setOnClickListener(this);
        flLoading.setOnClickListener(this);
        flError.setOnClickListener(this);
        tvErrorFix.setOnClickListener(this);
        tvVPNReconnect.setOnClickListener(this);
    }

    /**
     * Each lookup uses an id from R.layout.main_common_top. Any field whose id is missing from
     * that layout stays null.
     */
    @Override
    public void initView() {
        ivSystemBg = findViewById(R.id.iv_main_common_top_systembg);
        ivAcDevice = findViewById(R.id.iv_main_common_top_ac_device);
        ivHasDevice = findViewById(R.id.iv_main_common_top_has_ac);
        llPing = findViewById(R.id.ll_main_common_top_ping);
        ivPing1 = findViewById(R.id.iv_main_common_top_ping_icon1);
        ivPing2 = findViewById(R.id.iv_main_common_top_ping_icon2);
        tvPingText = findViewById(R.id.tv_main_common_top_ping_text);
        tvPingValue = findViewById(R.id.tv_main_common_top_ping_value);
        ivModelLogo = findViewById(R.id.iv_main_common_top_model_logo);
        tvName = findViewById(R.id.tv_main_common_top_name);
        tvLessTime = findViewById(R.id.tv_main_common_top_less_time);
        viewStatus = findViewById(R.id.view_main_common_top_healthstatus);
        tvStatus = findViewById(R.id.tv_main_common_top_healthstatus);
        tvRenew = findViewById(R.id.tv_main_common_top_renew);
        tvBuy = findViewById(R.id.tv_main_common_top_buy);

        customGauge = findViewById(R.id.gague_main_common_top);
        tvLessDay = findViewById(R.id.tv_main_common_less_day);

        layoutVPN = findViewById(R.id.ll_main_common_top_vpn);
        viewVPNState = findViewById(R.id.view_main_common_top_vpn_state);
        tvVPNName = findViewById(R.id.tv_main_common_top_vpn_name);
        viewVPNLoading = findViewById(R.id.view_main_common_top_vpn_loading);
        tvVPNReconnect = findViewById(R.id.tv_main_common_top_vpn_reconnect);

        llTip = findViewById(R.id.ll_renew_tip);
        tvTip = findViewById(R.id.tv_renew_tip);
        ivTipClose = findViewById(R.id.iv_renew_tip_close);

        flLoading = findViewById(R.id.fl_main_common_top_loading);
        tvLoading = findViewById(R.id.tv_main_common_top_loading);
        flError = findViewById(R.id.fl_main_common_top_error);
        tvError = findViewById(R.id.tv_main_common_top_error);
        tvErrorFix = findViewById(R.id.tv_main_common_top_error_fix);

        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first
        // to a 15dp square. Without them the edit icon next to the name would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_topview_edit);
        drawable.setBounds(0, 0, ScreenUtil.dip2px(BaseApplication.getAppContext(), 15),
                ScreenUtil.dip2px(BaseApplication.getAppContext(), 15));
        tvName.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * The toast and wait hooks required by the contract do nothing in this view.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    /**
     * Returns a new MainTopViewPresenter on every call.
     */
    @Override
    public MainTopViewContract.Presenter getPresenter() {
        return new MainTopViewPresenter();
    }

    @Override
    public MainTopViewContract.View getMvpView() {
        return this;
    }

    /**
     * Maps the clicked view id to a presenter action. Ids that are not listed, such as the loading
     * overlay, fall through with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_common_top_buy:
                mPresenter.toBuy();
                break;
            case R.id.tv_main_common_top_renew:
                mPresenter.toRenew();
                break;
            // Tapping the tip does nothing on a device for which the presenter reports isAcDevice.
            // Otherwise the order id is first marked as closed, so the tip stays hidden, and then
            // the renew flow opens. A failure while sending the "Phone_tip_renew" event is caught
            // and ignored.
            case R.id.tv_renew_tip:
                if (!mPresenter.isAcDevice()) {
                    mPresenter.addCloseDeviceOrderID();
                    mPresenter.toRenew();
                    try {
                        mPresenter.collectData("Phone_tip_renew");
                    } catch (Exception e) {

                    }
                }
                break;
            case R.id.iv_renew_tip_close:
                mPresenter.addCloseDeviceOrderID();
                break;
            case R.id.tv_main_common_top_name:
                mPresenter.toChangeName();
                break;
            // The error overlay and its fix button share one action.
            case R.id.fl_main_common_top_error:
            case R.id.tv_main_common_top_error_fix:
                mPresenter.toFixTaskOrRestart();
                break;
            case R.id.tv_main_common_top_vpn_reconnect:
                if (mPresenter.isEnableFunc()) {
                    mPresenter.toReconnectVPN();
                }
                break;
        }
    }

    /**
     * 使用默认提示文案
     *
     * @param userMobileDevice
     */
    private void setDefaultTip(UserMobileDevice userMobileDevice) {
        // ExpireTime is in seconds, so 259200 is 72 hours. The tip shows the hours left using
        // integer division. For example, 100000 seconds gives 100000 / 3600 = 27. The tip stays
        // hidden for a null device or for an order id already in HasCloseRenewTipSet.
        if (userMobileDevice != null && userMobileDevice.ExpireTime < 259200 && !CommonConstant.HasCloseRenewTipSet.contains(userMobileDevice.DeviceOrderID)) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(context.getString(R.string.renew_tip_left) + (userMobileDevice.ExpireTime / 3600) + context.getString(R.string.renew_tip_right));

        } else {
            llTip.setVisibility(View.GONE);
        }
    }

    /**
     * A non-blank tips string is shown unless this device's order id is in the close list saved in
     * shared preferences under "sp_closetip_orderids" plus the user id. In that case, and for
     * blank tips, the default expiry tip logic decides instead. With a null device nothing
     * matches, so the given tips are shown.
     */
    @Override
    public void resetTip(String tips, UserMobileDevice userMobileDevice) {
        if (!StringUtil.isBlank(tips)) {
            CloseTipBean closeTipBean = SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "sp_closetip_orderids" + UserManager.getInstance().getUserId(), CloseTipBean.class);
            boolean hasCloseTip = false;
            if (closeTipBean != null && !Util.isCollectionEmpty(closeTipBean.DeviceOrderIDs)) {
                for (long deviceOrderID : closeTipBean.DeviceOrderIDs) {
                    if (userMobileDevice != null && deviceOrderID == userMobileDevice.DeviceOrderID) {
                        hasCloseTip = true;
                    }
                }
            }

            if (hasCloseTip) {
                setDefaultTip(userMobileDevice);
            } else {
                llTip.setVisibility(View.VISIBLE);
                tvTip.setText(tips);
            }
        } else {
            setDefaultTip(userMobileDevice);
        }
    }

    /**
     * A null PingInfo, or an average of 0 or less, leaves the row unchanged. The bands are below
     * 50, 50 to below 100, 100 to below 200, and 200 or more. For example, avg 73.6 picks the
     * second background and shows "73ms". Any average of 999 or more shows "999+ms". The null
     * checks let this run before initView has set the fields.
     */
    public void setPingInfo(PingInfo pingInfo) {
        if (pingInfo != null && pingInfo.avg > 0) {
            if (ivPing1 != null)
                ivPing1.setVisibility(View.GONE);
            if (ivPing2 != null)
                ivPing2.setVisibility(View.VISIBLE);
            if (pingInfo.avg < 50) {
                if (llPing != null)
                    llPing.setBackgroundResource(R.drawable.icon_ping_speed1);
                if (tvPingText != null)
                    tvPingText.setText(R.string.very_good_network);
            }
            if (pingInfo.avg >= 50 && pingInfo.avg < 100) {
                if (llPing != null)
                    llPing.setBackgroundResource(R.drawable.icon_ping_speed2);
                if (tvPingText != null)
                    tvPingText.setText(R.string.good_network);
            }
            if (pingInfo.avg >= 100 && pingInfo.avg < 200) {
                if (llPing != null)
                    llPing.setBackgroundResource(R.drawable.icon_ping_speed3);
                if (tvPingText != null)
                    tvPingText.setText(R.string.normal_network);
            }
            if (pingInfo.avg >= 200) {
                if (llPing != null)
                    llPing.setBackgroundResource(R.drawable.icon_ping_speed4);
                if (tvPingText != null)
                    tvPingText.setText(R.string.poor_network);
            }

            if (tvPingValue != null) {
                if (pingInfo.avg < 999) {
                    tvPingValue.setText((int) Math.floor(pingInfo.avg) + "ms");
                } else {
                    tvPingValue.setText("999+ms");
                }
            }
        }
    }

    /**
     * Shows the given text without the close-list check that resetTip makes. Nothing happens if
     * the tip views are not yet set.
     */
    @Override
    public void setTips(String tips) {
        if (llTip != null && tvTip != null) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(tips);
        }
    }

    /**
     * Opens the URL in WebViewActivity with the extra true flag. toBuyWeb2 uses the overload
     * without that flag.
     */
    @Override
    public void toBuyWeb(String url) {
        WebViewActivity.toActivity(getContext(), url, true);
    }

    @Override
    public void toBuyWeb2(String url) {
        WebViewActivity.toActivity(getContext(), url);
    }

    /**
     * The switch runs in a posted Runnable, so it is applied on the UI thread after any work
     * already queued. State -1 hides the whole row. States 0 and 1 leave the row's visibility as
     * it was and only switch between the failure and success looks. State 2 shows the row with the
     * spinner.
     */
    @Override
    public void showVPNState(int state, UserMobileDevice userMobileDevice) {
        post(() -> {
            switch (state) {
                case -1://未开启
                    layoutVPN.setVisibility(View.GONE);
                    break;
                case 0:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvVPNReconnect.setVisibility(View.VISIBLE);
                    tvVPNName.setText("代理失败");
                    break;
                case 1:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                    tvVPNReconnect.setVisibility(View.GONE);
                    tvVPNName.setText(userMobileDevice.UserVpnConfigName);
                    break;
                case 2:
                    layoutVPN.setVisibility(View.VISIBLE);

                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNState.setVisibility(View.GONE);
                    tvVPNReconnect.setVisibility(View.GONE);
                    viewVPNLoading.setVisibility(View.VISIBLE);
                    // The rotation starts only if no animation is attached yet, so repeated
                    // state-2 calls do not restart the spin.
                    if (viewVPNLoading.getAnimation() == null) {
                        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate_vpn);
                        viewVPNLoading.startAnimation(operatingAnim);
                    }
                    // The label for state 2 depends on the presenter's health state: 21 and 22 use
                    // fixed strings, and any other value uses the device's VPN config name.
                    if (mPresenter.getHealthState() == 21) {
                        tvVPNName.setText(R.string.vpn_starting);
                    } else if (mPresenter.getHealthState() == 22) {
                        tvVPNName.setText(R.string.vpn_close);
                    } else {
                        tvVPNName.setText(userMobileDevice.UserVpnConfigName);
                    }
                    break;

            }
        });
    }

    /**
     * 更新vpn状态
     *
     * @param state
     * @param vpnConfigName
     */
    public void updateVPNState(int state, String vpnConfigName) {
        // Uses the same posted state switch as showVPNState, but the name comes from the caller.
        // It does not consult the presenter, so toBindData can call it directly.
        post(() -> {
            switch (state) {
                case -1://未开启
                    layoutVPN.setVisibility(View.GONE);
                    break;
                case 0:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvVPNReconnect.setVisibility(View.VISIBLE);
                    tvVPNName.setText("代理失败");
                    break;
                case 1:
                    viewVPNState.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNLoading.setVisibility(View.GONE);
                    viewVPNLoading.clearAnimation();
                    viewVPNState.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                    tvVPNReconnect.setVisibility(View.GONE);
                    tvVPNName.setText(vpnConfigName);
                    break;
                case 2:
                    layoutVPN.setVisibility(View.VISIBLE);
                    tvVPNName.setVisibility(View.VISIBLE);
                    viewVPNState.setVisibility(View.GONE);
                    tvVPNReconnect.setVisibility(View.GONE);
                    viewVPNLoading.setVisibility(View.VISIBLE);
                    if (viewVPNLoading.getAnimation() == null) {
                        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.circle_rotate_vpn);
                        viewVPNLoading.startAnimation(operatingAnim);
                    }
                    tvVPNName.setText(vpnConfigName);
                    break;
            }
        });
    }

    /**
     * 设置设备信息
     *
     * @param mUserMobileDevice
     */
    public void toBindData(UserMobileDevice mUserMobileDevice) {
        // Does nothing for a null device. The presenter is created, given this view and subscribed
        // only if none exists yet, and it then receives the device before any widget is set. Most
        // fields are set only when MobileDeviceInfo is present, but the system background below is
        // always recomputed.
        if (mUserMobileDevice == null) {
            return;
        }

        if (mPresenter == null) {
            mPresenter = new MainTopViewPresenter();
            mPresenter.setView(this);
            mPresenter.subscribe();
        }
        //初始化主内容
        mPresenter.init(mUserMobileDevice);

        // Hidden first so that an earlier bind cannot leave it showing. The expiry check further
        // down may show it again.
        llTip.setVisibility(View.GONE);

        if(FlavorUtils.isEcalc() || FlavorUtils.isKpygn()){
            llPing.setVisibility(View.GONE);
        }else {
            llPing.setVisibility(View.VISIBLE);
        }
        PreManager.getInstance().toSetVipIcon(context, ivModelLogo, mUserMobileDevice.ModelID);
        if (mUserMobileDevice.MobileDeviceInfo != null) {
            //部分信息直接显示
            ivAcDevice.setVisibility(mUserMobileDevice.GetType == 4 ? View.VISIBLE : View.GONE);
            if (mUserMobileDevice.GetType == 4) {
                tvRenew.setVisibility(View.GONE);
                tvBuy.setVisibility(View.VISIBLE);
            } else {
                tvRenew.setVisibility(View.VISIBLE);
                tvBuy.setVisibility(View.GONE);
            }

            // The has-device badge is visible only when IsAuthoriza is true and GetType is 1 or 2.
            ivHasDevice.setVisibility(mUserMobileDevice.IsAuthoriza ? mUserMobileDevice.GetType == 1 || mUserMobileDevice.GetType == 2 ? View.VISIBLE : View.GONE : View.GONE);
            if (!StringUtil.isBlank(mUserMobileDevice.MobileDeviceInfo.MobileName))
                tvName.setText(mUserMobileDevice.MobileDeviceInfo.MobileName);

            //剩余天数等
            String remainingDays = "";
            // A day or more gives HTML with the day count in custom myfont tags. Counts of three
            // or more digits get smaller fonts. For example, 864000 seconds is 10 days and uses
            // 36px, while 8640000 seconds is 100 days and uses 28px (24px in the Ecalc flavor).
            if (mUserMobileDevice.ExpireTime >= 86400) {
                if ((mUserMobileDevice.ExpireTime / 86400 + "").length() >= 3) {
                    if (FlavorUtils.isEcalc()) {
                        remainingDays = "<myfont  color='#343434' size='24px'>" + mUserMobileDevice.ExpireTime / 86400 + "</myfont >" +
                                "<myfont  color='#343434' size='28px'>" + getResources().getString(R.string.day_) + "</myfont >";
                    } else {
                        remainingDays = "<myfont  color='#343434' size='28px'>" + mUserMobileDevice.ExpireTime / 86400 + "</myfont >" +
                                "<myfont  color='#343434' size='32px'>" + getResources().getString(R.string.day_) + "</myfont >";
                    }
                } else {
                    if (FlavorUtils.isEcalc()) {
                        remainingDays = "<myfont  color='#343434' size='36px'>" + mUserMobileDevice.ExpireTime / 86400 + "</myfont >" +
                                "<myfont  color='#343434' size='32px'>" + getResources().getString(R.string.day_) + "</myfont >";
                    } else {
                        remainingDays = "<myfont  color='#343434' size='36px'>" + mUserMobileDevice.ExpireTime / 86400 + "</myfont >" +
                                "<myfont  color='#343434' size='32px'>" + getResources().getString(R.string.day_) + "</myfont >";
                    }
                }

            } else if (mUserMobileDevice.ExpireTime > 3600) {
                remainingDays = mUserMobileDevice.ExpireTime / 3600 + "h";
            } else {
                remainingDays = "<1h";
            }

            //转圈圈
            long allUseDay = mUserMobileDevice.ExpireTotal;//总时长
            // Both values are longs, so the product is taken before dividing. For example, 15 days
            // left of 30 gives 1296000 * 360 / 2592000 = 180. An ExpireTotal of 0 or less draws
            // the full 360. Any exception from the gauge is caught so that the rest of the binding
            // still runs.
            long currentUseDay = mUserMobileDevice.ExpireTime; //剩余时长（秒）
            try {
                if (allUseDay > 0) {
                    customGauge.setPointSize(((int) (currentUseDay * 360 / allUseDay)));
                } else {
                    customGauge.setPointSize(360);
                }
            } catch (Exception e) {

            }
            //剩余多少天
            if (remainingDays.contains("h")) {
                tvLessDay.setText(remainingDays);
            } else {
                tvLessDay.setText(Html.fromHtml(remainingDays, null, new MyHtmlTagHandler("myfont")));
            }
            //显示时间
            String time = DateUtil.getStringDate(mUserMobileDevice.DeviceExpireTime * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
            String endTime = LocalApplication.getInstance().getString(R.string.expire_);
            tvLessTime.setText(time + endTime);


            //剩余时间颜色改变
            if (mUserMobileDevice.ExpireTime < 259200) { //少于三天变色
                tvLessTime.setTextColor(Color.parseColor("#ff0000"));
                customGauge.setPointStartColor(Color.parseColor("#ff0000"));
                customGauge.setPointEndColor(Color.parseColor("#ff0000"));
                if (!CommonConstant.HasCloseRenewTipSet.contains(mUserMobileDevice.DeviceOrderID)) { //没有关闭 则显示提示
                    llTip.setVisibility(View.VISIBLE);
                } else {
                    llTip.setVisibility(View.GONE);
                }
            } else {
                tvLessTime.setTextColor(Color.parseColor("#66343434"));
                customGauge.setPointStartColor(Color.parseColor("#ffc400"));
                customGauge.setPointEndColor(Color.parseColor("#ff5e00"));
                llTip.setVisibility(View.GONE);
            }

            // Both overlays are hidden before the status switch. The second JobState switch below
            // decides which one, if any, is shown.
            flLoading.setVisibility(View.GONE);
            flError.setVisibility(View.GONE);
            // Set only for JobState 22. It keeps the VPN row visible even when no VPN config id is
            // set.
            boolean VPNSetting = false;
            // Sets the status dot and text for each JobState, and for task states also the loading
            // text and top icon. Cases 4, 5, 21 and 22 do not set the dot, so it keeps its earlier
            // background.
            switch (mUserMobileDevice.MobileDeviceInfo.JobState) {
                case -1:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
                    break;
                case 5:
                    tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
                    break;
                case 4://关机
                    tvStatus.setText(getContext().getResources().getString(R.string.shutdown));
                    break;
                case 3://重启中
                case 8:
                case 16:
                    //状态点显示重启中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.restarting));
                    //加载显示重启中
                    tvLoading.setText(getContext().getResources().getString(R.string.device_restart_loading_text));
                    // The bounds come from the drawable's minimum size, because
                    // setCompoundDrawables does not measure the drawable itself.
                    Drawable drawableResetRestart = getResources().getDrawable(R.drawable.icon_pre_restart);
                    drawableResetRestart.setBounds(0, 0, drawableResetRestart.getMinimumWidth(), drawableResetRestart.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableResetRestart, null, null);
                    break;
                case 6://重置
                case 9:
                case 17:
                    //状态点显示重置中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.reseting));
                    tvLoading.setText(getContext().getResources().getString(R.string.device_reset_loading_text));
                    Drawable drawableReset = getResources().getDrawable(R.drawable.icon_pre_reset);
                    drawableReset.setBounds(0, 0, drawableReset.getMinimumWidth(), drawableReset.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableReset, null, null);
                    break;
                case 0://正常
                    //状态点显示运行中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_1bff12_c2_5);
                    tvStatus.setText(getContext().getResources().getString(R.string.running));

                    break;
                case 27://正在设置vpn
                    //状态点显示设置vpn中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.vpn_setting2));
                    //加载显示设置vpn中
                    tvLoading.setText(getContext().getResources().getString(R.string.vpn_setting));
                    Drawable drawableSetingVpn = getResources().getDrawable(R.drawable.icon_pre_tk_vpn);
                    drawableSetingVpn.setBounds(0, 0, drawableSetingVpn.getMinimumWidth(), drawableSetingVpn.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableSetingVpn, null, null);
                    break;
                case 11:
                case 13:
                case 15:
                case 19:
                    //恢复中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.info_restoring));
                    //加载显示数据恢复中
                    tvLoading.setText(getContext().getResources().getString(R.string.info_restoring_tip));
                    Drawable drawableRestoring = getResources().getDrawable(R.drawable.icon_pre_backup);
                    drawableRestoring.setBounds(0, 0, drawableRestoring.getMinimumWidth(), drawableRestoring.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableRestoring, null, null);

                    break;
                case 10://备份中
                case 12://备份中
                case 14://备份中
                case 18:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.info_coyping));
                    tvLoading.setText(getContext().getResources().getString(R.string.info_coyping_tip));
                    Drawable drawableCopying = getResources().getDrawable(R.drawable.icon_pre_backup);
                    drawableCopying.setBounds(0, 0, drawableCopying.getMinimumWidth(), drawableCopying.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableCopying, null, null);
                    break;
                // updateVPNState posts its work, so the spinner and name change are applied after
                // this method returns. That is after the VPN visibility decision further down.
                case 21:
                    updateVPNState(2, mUserMobileDevice.getUserVpnConfigName());

                    tvLoading.setText(getContext().getResources().getString(R.string.pre_vpn_setting));
                    Drawable drawableSetVPN = getResources().getDrawable(R.drawable.icon_pre_vpn);
                    drawableSetVPN.setBounds(0, 0, drawableSetVPN.getMinimumWidth(), drawableSetVPN.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawableSetVPN, null, null);
                    break;
                case 22:
                    layoutVPN.setVisibility(View.VISIBLE);
                    updateVPNState(2, mUserMobileDevice.getUserVpnConfigName());
                    VPNSetting = true;
                    break;
                case 28:
                    //状态点显示更换系统中
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.change_system_actionging));
                    //加载显示更换系统中
                    tvLoading.setText(getContext().getResources().getString(R.string.change_system_loading2));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_pre_change_system);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvLoading.setCompoundDrawables(null, drawable, null, null);
                    break;
                default:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    tvStatus.setText(getContext().getResources().getString(R.string.exception));
                    break;
            }


            //如果为异常 那么显示
            if (mUserMobileDevice.MobileDeviceInfo.HealthState == 5 && mUserMobileDevice.MobileDeviceInfo.JobState == 0) {
                viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
            }

            //vpn状态

            if (!(PreManager.getInstance().openCode(1007))) {
                layoutVPN.setVisibility(View.GONE);
            } else if (mUserMobileDevice.UserVpnConfigID == 0 && !VPNSetting) {
                layoutVPN.setVisibility(View.GONE);
            } else {
                layoutVPN.setVisibility(View.VISIBLE);
                tvVPNName.setText(mUserMobileDevice.getUserVpnConfigName());
            }

            // The listed states are the task states that set loading text above, and they show the
            // loading overlay. State 22 is not listed and falls to the health checks. There,
            // HealthState 5 shows the fix prompt, and HealthState 1 with JobState -1 shows the
            // task-failure prompt with the back button text.
            switch (mUserMobileDevice.MobileDeviceInfo.JobState) {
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
                    if (mUserMobileDevice.MobileDeviceInfo.HealthState == 5) { //设备异常
                        flLoading.setVisibility(View.GONE);
                        flError.setVisibility(View.VISIBLE);

                        tvError.setText(getContext().getResources().getString(R.string.error_device_tip));
                        Drawable drawableSetVPN = getResources().getDrawable(R.drawable.icon_common_top_error);
                        drawableSetVPN.setBounds(0, 0, drawableSetVPN.getMinimumWidth(), drawableSetVPN.getMinimumHeight());
                        tvError.setCompoundDrawables(null, drawableSetVPN, null, null);

                        tvErrorFix.setText(getContext().getResources().getString(R.string.fix));
                    } else if (mUserMobileDevice.MobileDeviceInfo.HealthState == 1 && mUserMobileDevice.MobileDeviceInfo.JobState == -1) {
                        tvStatus.setText(getContext().getResources().getString(R.string.malfunction));
                        flLoading.setVisibility(View.GONE);
                        flError.setVisibility(View.VISIBLE);
                        tvError.setText(getContext().getResources().getString(R.string.device_task_fail_loading_text));
                        Drawable drawableSetVPN = getResources().getDrawable(R.drawable.icon_common_top_task_fail);
                        drawableSetVPN.setBounds(0, 0, drawableSetVPN.getMinimumWidth(), drawableSetVPN.getMinimumHeight());
                        tvError.setCompoundDrawables(null, drawableSetVPN, null, null);

                        tvErrorFix.setText(getContext().getResources().getString(R.string.back_yun_phone));
                    } else {
                        flLoading.setVisibility(View.GONE);
                        flError.setVisibility(View.GONE);
                    }

                    break;
            }
        }

        //设置系统底图
        ivSystemBg.setVisibility(View.GONE);
        if (mUserMobileDevice.DeviceSystemInfo != null && !Util.isCollectionEmpty(mUserMobileDevice.DeviceSystemInfo.DeviceSystemImageList)) {
            for (DeviceSystemImageListBean item : mUserMobileDevice.DeviceSystemInfo.DeviceSystemImageList) {
                if (item.IsUseImage) {
                    if (item.ImageSeries == 7) {
                        ivSystemBg.setVisibility(View.VISIBLE);
                        ivSystemBg.setImageResource(R.drawable.icon_top_systembg7);
                    } else if (item.ImageSeries == 10) {
                        ivSystemBg.setVisibility(View.VISIBLE);
                        ivSystemBg.setImageResource(R.drawable.icon_top_systembg10);
                    }else if (item.ImageSeries == 13) {
                        ivSystemBg.setVisibility(View.VISIBLE);
                        ivSystemBg.setImageResource(R.drawable.icon_top_systembg13);
                    }
                }
            }
        }
    }
}
