/*
 * Runs the main screen: a ViewPager of two or three tab fragments, plus a small ad image with a
 * close button. The tab set depends on the build flavor and on a stored mode. initView finds the
 * views. initData then loads presenter data, may ask once for phone-state permission, and builds
 * the fragment list and adapter. initListener wires clicks and page changes. initData uses
 * viewPager, so initView must run before it. The presenter calls back through the
 * NewMainContract.View methods. initFragment, setModel and setFragmentBg share the fragments list
 * and flag arrays, and all assume the same index layout.
 */
package com.almenia.android.ui.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.base.statistics.StatisticsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtedex.commcon.util.MyRxPermission;
import com.evtedex.commcon.util.RxPermissionsListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.gyf.immersionbar.OnKeyboardListener;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.lib.base.manager.ActivityStack;
import com.lib.base.widget.adapter.MyAdapter;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.data.bean.AppInfo;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.model.screencap.ScreencapManager;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.customerservice.TodayUtil;
import com.almenia.android.ui.function.information.InformationEcalcFragment;
import com.almenia.android.ui.function.information.InformationFragment;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.yunphone.AntiFraudDialog;
import com.almenia.android.ui.function.yunphone.MainAdDialog;
import com.almenia.android.ui.function.yunphone.MsgTipDialog;
import com.almenia.android.ui.function.yunphone.NewMainFragment;
import com.almenia.android.ui.function.yunphone.PreDevicesFragment;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GetAdvertiseResponse;
import com.almenia.data.bean.resp.MsgInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.jessyan.autosize.AutoSizeCompat;

public class NewMainActivity extends LocalMVPActivity<NewMainContract.Presenter, NewMainContract.View> implements NewMainContract.View, View.OnClickListener {
    /**
     * Tab titles in the same order as fragments: three entries when the information tab is
     * present, otherwise two.
     */
    private List<String> titleList = new ArrayList<>();
    /**
     * Tab fragments in page order. Home is index 1 in the three-tab layout and index 0 otherwise,
     * and setModel and setFragmentBg index into this list directly.
     */
    private List<Fragment> fragments = new ArrayList<>();

    //设置按返回键时间
    private long WAIT_TIME = 2000;
    /**
     * Time in ms of the last back press that showed the exit toast. Starting at 0 means the first
     * press always shows the toast, because the current time minus 0 exceeds 2000.
     */
    private long touchTime = 0;

    /**
     * 页面
     */
    private ViewPager viewPager;
    /**
     * Created in initData over fragments and one of the flag arrays; setModel notifies it after
     * replacing the home fragment.
     */
    private MyAdapter viewPagerAdapter;

    /**
     * 记录需要更新的Fragment，初始默认都不需要更新
     */
    private boolean[] fragmentsUpdateFlag = {false, false, false};
    /**
     * Two-entry flag array passed to the adapter in place of the three-entry one when isKpyhw is
     * true. setModel writes entry 0 of whichever array matches the flavor before notifying the
     * adapter.
     */
    private boolean[] fragmentsUpdateFlagEcalc = {false, false};

    //小广告
    private ImageView ivAdSmall;
    //小广告关闭按钮
    private ImageView ivAdSmallClose;

    /**
     * Kept so showMsgRedPoint can skip opening a second notice while one is showing, and so
     * onDestroy can dismiss it.
     */
    private MsgTipDialog msgTipDialog;

    /**
     * Forwards each soft-keyboard show or hide to event subscribers as Event.ChatYTran; the
     * keyboard height is not passed on.
     */
    private OnKeyboardListener keyboardListener = new OnKeyboardListener() {
        @Override
        public void onKeyboardChange(boolean isShow, int keyboardHeight) {
            //键盘 变化处理
            MLog.d("wyc", "2222客服移动？" + isShow);
            Event.post(new Event.ChatYTran(isShow));
        }
    };

    /**
     * 主线程的 handler
     */
    private Handler handler = new Handler();

    /**
     * 初始化tab 页面
     */
    private void initFragment() {
        // The information tab exists only when neither isKpygn nor isKpyhw holds. The same test
        // decides the tab count and home index in initData, initListener, setModel and
        // setFragmentBg.
        if (!FlavorUtils.isKpygn() && !FlavorUtils.isKpyhw()) {
            titleList.add("资讯");
        }
        titleList.add("首页");
        titleList.add("我的");

        //添加显示的fragment
        if (!FlavorUtils.isKpygn() && !FlavorUtils.isKpyhw()) {
            // The ecalc flavor gets its own information fragment type, which setFragmentBg casts
            // to accordingly.
            if (FlavorUtils.isEcalc()) {
                InformationEcalcFragment informationFragment = new InformationEcalcFragment();
                fragments.add(informationFragment);
            } else {
                InformationFragment informationFragment = new InformationFragment();
                fragments.add(informationFragment);
            }
        }


        NewMainFragment newMainFragment = new NewMainFragment();
        PreDevicesFragment preDevicesFragment = new PreDevicesFragment();
        MimeFragment mimeFragment = new MimeFragment();

        // Stored mode 0 puts NewMainFragment on the home tab; any other value puts
        // PreDevicesFragment there. setModel later replaces this entry when the mode changes.
        int model = SharedPreUtil.getInt(BaseApplication.getContext(), "sp_p_model", 0);//0常规模式，其他为基础模式
        if (model != 0) {
            fragments.add(preDevicesFragment);
        } else {
            fragments.add(newMainFragment);
        }
        fragments.add(mimeFragment);//我的
    }


    //隐藏软键盘的方法  点击edittext之外的部分才能隐藏软键盘
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // window bounds; a touch exactly on an edge counts as outside. Example: a field at left
        // 100 with width 200 keeps the keyboard for x 150 and hides it for x 300.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) { // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    //打开本应用的通知设置页
    public static void openNotificationSettingsForApp(Context context) {
        // Uses the app notification settings action and passes the package and uid under the older
        // app_package and app_uid keys as well as the android.provider key, so the settings screen
        // can read either form.
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        context.startActivity(intent);
    }

    //提示打开通知功能
    private void showNotificationSettingsDialog() {
        // The cancel branch does nothing; only commit leaves the app for the notification settings
        // page.
        new CommonDialog2(this, "消息同步功能需要打开通知功能",
                getString(R.string.cancel), getString(R.string.to_set),
                false, new CommonDialogListener() {
            @Override
            public void commit() {
                NewMainActivity.openNotificationSettingsForApp(NewMainActivity.this);
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN checks whether to hide the keyboard, and it then dispatches normally.
        // Other actions go to the window first and fall back to onTouchEvent when no view consumes
        // them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v is non-null here because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }


    @Override
    public NewMainContract.Presenter getPresenter() {
        return new NewMainPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_main;
    }

    @Override
    public NewMainContract.View getMvpView() {
        return this;
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    // 通过 AutoSize 适配全局屏幕密度
    @Override
    public Resources getResources() {
        // Each call queues AutoSize's global density conversion for these resources. When
        // getResources is called on the UI thread, runOnUiThread runs the conversion at once, so
        // the object returned afterwards is already converted.
        Resources resources = super.getResources();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources);

            }
        });
        return super.getResources();
    }

    //打开主界面
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, NewMainActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        // The presenter starts loading before the tabs exist, so its callbacks must not assume
        // fragments or the adapter are ready.
        mPresenter.initData(this);
        // Outside the huawei channel, phone-state permission is requested at most once while the
        // stored flag stays set. The flag is saved before asking, so a refusal does not lead to a
        // second request.
        if (!ReqCfg.ChannelName.equalsIgnoreCase("huawei")
                && !SharedPreUtil.getBoolean(BaseApplication.getContext(), "sphasreqreadphonestate", false)) {
            SharedPreUtil.put(BaseApplication.getContext(), "sphasreqreadphonestate", true);
            // Runtime permissions exist only from API 23. Below that, the flag is still saved but
            // no request is made.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                MyRxPermission.checkPermissionRequest(NewMainActivity.this, new RxPermissionsListener() {
                    @Override
                    public void success() {
                        // On grant, ReqCfg is initialised again with the last argument true,
                        // unlike the false passed in onResume.
                        ReqCfg.init(LocalApplication.getInstance().getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", "", true);
                    }

                    @Override
                    public void refuse() {

                    }
                }, Manifest.permission.READ_PHONE_STATE);
            }
        }

        //从消息进入时跳转到云手机详情
        if (!StringUtil.isBlank(BaseContranst.msgInDeviceOrderID)
                && !StringUtil.isBlank(BaseContranst.msgInpackageName)) {
            // Reached only when both the device order ID and the package name from a message are
            // non-blank; the detail screen then opens on top of this one.
            Intent intent = new Intent(this, YunPhoneInfoActivity.class);
            intent.putExtra("DeviceOrderID", BaseContranst.msgInDeviceOrderID);
            intent.putExtra("packageName", BaseContranst.msgInpackageName);
            startActivity(intent);
        }
        initFragment();
        // The two-entry flag array goes with isKpyhw. Every other flavor, including isKpygn, gets
        // the three-entry array.
        viewPagerAdapter = new MyAdapter(getSupportFragmentManager(), fragments, FlavorUtils.isKpyhw() ? fragmentsUpdateFlagEcalc : fragmentsUpdateFlag);
        // Keeps one page on each side of the current page alive. With home in the middle of three
        // tabs, both neighbours stay loaded.
        viewPager.setOffscreenPageLimit(1);//多缓存一个

        viewPager.setAdapter(viewPagerAdapter);
        if (!FlavorUtils.isKpygn() && !FlavorUtils.isKpyhw()) {
            // Starts on home, index 1, in the three-tab layout. Two-tab layouts keep the default
            // index 0, which is home there.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void initListener() {

        ivAdSmall.setOnClickListener(this);
        ivAdSmallClose.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                // The presenter hears every page switch first. Returning to home also broadcasts
                // BackNewMainFragment.
                mPresenter.setPageSelect(position);
                // Index 1 is home in the three-tab layout; in the two-tab layouts, home is index 0.
                int homeIndex = (!FlavorUtils.isKpygn() && !FlavorUtils.isKpyhw()) ? 1 : 0;
                if (position == homeIndex) {//切回首页
                    EventBus.getDefault().post(new Event.BackNewMainFragment());
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        MLog.e("wycNewMAIN", "initView");
        viewPager = findViewById(R.id.vp_main);
        ivAdSmall = findViewById(R.id.iv_main_ad_small);
        ivAdSmallClose = findViewById(R.id.iv_main_ad_small_close);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获得文件管理权限后打开上传文件弹窗
        if (requestCode == 1024
                && ActivityStack.getInstance().getTopActivity().getClass().getSimpleName().equals(NewMainActivity.class.getSimpleName())
                && Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            // Runs only for requestCode 1024, when this activity is on top of the stack, the API
            // level is at least 30 and all-files access is granted. The dialog takes the device
            // IDs stored earlier in BaseContranst.
            new UpLoadFileDialog(this, BaseContranst.fileMobileDeviceID, BaseContranst.fileDeviceOrderID)
                    .show(getSupportFragmentManager(), UpLoadFileDialog.class.getName());
            // Both IDs being 0 is recorded as Box_upload; any other combination is recorded as
            // Phone_use_upload.
            if (BaseContranst.fileDeviceOrderID == 0L && BaseContranst.fileMobileDeviceID == 0L) {
                StatisticsManager.getInstance().toCollectUserData("Box_upload");
            } else {
                StatisticsManager.getInstance().toCollectUserData("Phone_use_upload");
            }
        }
    }


    @Override
    public void showVersionDialog(AppInfo appInfo) {
    }

    @Override
    public void showMsgRedPoint(boolean b, MsgInfo msgInfo) {
        // Shows the notice only when msgInfo has MsgDisplay 1; the boolean argument is not used. A
        // notice that arrives while one is showing is dropped rather than stacked.
        if (msgInfo != null && msgInfo.MsgDisplay == 1) {
            if (msgTipDialog != null && msgTipDialog.isShowing()) {
                return;
            }
            msgTipDialog = new MsgTipDialog(this, msgInfo);
            msgTipDialog.show();
        }
    }

    @Override
    public void toLoginActivity() {
        LoginActivity.toActivity(this);
        ActivityStack.getInstance().finishActivity(LoginActivity.class);
    }

    @Override
    public void setModel(int model) {
        // Replaces the home fragment with a new instance for the mode: 0 gives NewMainFragment,
        // any other value gives PreDevicesFragment. It marks the home slot in the flag array the
        // adapter holds, notifies the adapter and asks the presenter to refresh messages. Home is
        // index 0 in the two-tab flavors and index 1 otherwise.
        if (FlavorUtils.isKpygn() || FlavorUtils.isKpyhw()) {
            (FlavorUtils.isKpyhw() ? fragmentsUpdateFlagEcalc : fragmentsUpdateFlag)[0] = true;
            if (model == 0) {
                NewMainFragment newMainFragment = new NewMainFragment();
                fragments.set(0, newMainFragment);
            } else {
                PreDevicesFragment preDevicesFragment = new PreDevicesFragment();
                fragments.set(0, preDevicesFragment);//刷新
            }
            viewPagerAdapter.notifyDataSetChanged();
            mPresenter.refreshMsg();//通知消息
        } else {
            fragmentsUpdateFlag[1] = true;
            if (model == 0) {
                NewMainFragment newMainFragment = new NewMainFragment();
                fragments.set(1, newMainFragment);
            } else {
                PreDevicesFragment preDevicesFragment = new PreDevicesFragment();
                fragments.set(1, preDevicesFragment);//刷新
            }
            viewPagerAdapter.notifyDataSetChanged();
            mPresenter.refreshMsg();//通知消息
        }

    }

    @Override
    public void setNotificationMusic(boolean mute) {
        NotificationManager notificationManager = (NotificationManager) LocalApplication.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound cannot be changed once it has been created. So every existing
            // channel is deleted and a single upush_default channel is created again, silent when
            // mute is true and using the default notification sound and audio attributes
            // otherwise.
            List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
            //删除已有的通知渠道
            if (!Util.isCollectionEmpty(notificationChannels)) {
                for (NotificationChannel channel : notificationChannels) {
                    notificationManager.deleteNotificationChannel(channel.getId());
                }
            }
            // The channel is recreated only if the deletions left no channels behind.
            if (Util.isCollectionEmpty(notificationManager.getNotificationChannels())) {
                NotificationChannel channel = new NotificationChannel("upush_default", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(mute ? null : Settings.System.DEFAULT_NOTIFICATION_URI,
                        !mute ? Notification.AUDIO_ATTRIBUTES_DEFAULT : null);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    @Override
    public void setFragmentBg(int position, long currentModelID) {
        // In the three-tab layout, position 0 is the information tab and 2 is the mine tab, and
        // both get 0 in place of currentModelID whenever the stored mode is not 0. In two-tab
        // layouts only position 1, the mine tab, is handled, and it always gets currentModelID.
        // Other positions do nothing. Example: three tabs, mode 1, position 2, ID 42 gives
        // MimeFragment.setBg(0).
        int pModel = SharedPreUtil.getInt(BaseApplication.getContext(), "sp_p_model", 0);//0常规模式
        try {
            if (!FlavorUtils.isKpygn() && !FlavorUtils.isKpyhw()) {
                if (position == 0) {
                    if (!FlavorUtils.isEcalc()) {
                        InformationFragment mimeFragment = (InformationFragment) fragments.get(0);
                        mimeFragment.setBg(pModel != 0 ? 0L : currentModelID);
                    } else {
                        InformationEcalcFragment mimeFragment = (InformationEcalcFragment) fragments.get(0);
                        mimeFragment.setBg(pModel != 0 ? 0L : currentModelID);
                    }
                } else if (position == 2) {
                    MimeFragment mimeFragment = (MimeFragment) fragments.get(2);//我的
                    mimeFragment.setBg(pModel != 0 ? 0L : currentModelID);
                }
            } else if (position == 1) {
                MimeFragment mimeFragment = (MimeFragment) fragments.get(1);//我的
                mimeFragment.setBg(currentModelID);
            }
        } catch (Exception e) {
            // A failed cast or index is rethrown unchecked, so the error still reaches the caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void toTabBox() {
    }

    @Override
    public void setAd8(List<AdInfo> ad8AdList) {
        // Only the first ad in the list is shown; a null or empty list leaves the small image
        // unchanged.
        if (ad8AdList == null || ad8AdList.size() == 0) {
            return;
        }
        AdInfo adInfo = ad8AdList.get(0);
        if (adInfo != null) {
            //设置ImageView显示广告
            try {
                // Center-crops and then rounds the corners by 16dp converted to pixels. Both
                // listener callbacks return false, so Glide still handles the result itself by
                // setting the image or the failure drawable.
                Glide.with(this)
                        .load(adInfo.AdUrl)// 指定要加载的图片url
                        .placeholder(R.drawable.bg_s_de_c4)// 占位图
                        .transform(
                                // 定义图片转换器，会按顺序转换
                                new CenterCrop(),
                                // 设置圆角半径
                                new RoundedCorners(ScreenUtil.dip2px(BaseApplication.getContext(), 16.0f))

                        )
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                return false;
                            }
                        })
                        .into(ivAdSmall);// 指定要加载的目标ImageView
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //对返回键进行监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back needs a double press to exit. A press 2000 ms or more after the last recorded one
        // shows the toast and records the time; a press within 2000 ms finishes and kills the app.
        // Example: presses at 10000 and 11500 ms exit, while presses at 10000 and 12000 ms only
        // toast again. Back is consumed either way.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= WAIT_TIME) {
                Toaster.show(getResources().getString(R.string.exit_phone_one));
                touchTime = currentTime;
            } else {
                finish();
                LocalApplication.getInstance().kill();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Drops the fragment list and pager references and dismisses any open notice dialog before
        // the base class tears down.
        fragments.clear();
        fragments = null;


        viewPager = null;
        viewPagerAdapter = null;
        if (msgTipDialog != null) {
            msgTipDialog.dismiss();
            msgTipDialog = null;
        }

        super.onDestroy();
        MLog.e("wycNewMAIN", "onDestroy");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_ad_small:
                // Tapping the small ad reads the ad list cached under spadlist again and opens the
                // first ad at location 8 in a MainAdDialog. Nothing happens when no list is
                // cached.
                GetAdvertiseResponse getAdvertiseResponse = SharedPreUtil.jsonToClassT(BaseApplication.getContext(), "spadlist", GetAdvertiseResponse.class);
                if (getAdvertiseResponse != null && getAdvertiseResponse.AdList != null) {
                    for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                        if (adInfo.AdLocation == 8) {
                            //广告位 8 的广告，弹窗展示
                            MainAdDialog mainAdDialog = new MainAdDialog(this, adInfo);
                            mainAdDialog.show();
                            break;
                        }
                    }
                }
                break;
            case R.id.iv_main_ad_small_close:
                // The closed state is persisted, and showMainAd checks it before showing either
                // view again.
                PreManager.getInstance().setMainSmallADClose(true);
                ivAdSmall.setVisibility(View.GONE);
                ivAdSmallClose.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showMainAd() {
        try {
            // Uses the first cached ad at location 8. If the small ad was closed, it stops there.
            // Otherwise it shows the small ad views and opens the MainAdDialog unless
            // TodayUtil.getTodayIsShowAdDlg returns true. The image itself is loaded separately by
            // setAd8. Any exception is printed and ignored.
            GetAdvertiseResponse getAdvertiseResponse = SharedPreUtil.jsonToClassT(BaseApplication.getContext(), "spadlist", GetAdvertiseResponse.class);
            if (getAdvertiseResponse != null && getAdvertiseResponse.AdList != null) {
                for (AdInfo adInfo : getAdvertiseResponse.AdList) {
                    if (adInfo.AdLocation == 8) {
                        //广告位 8 的广告，小广告被关闭时不再展示
                        if (PreManager.getInstance().isMainSmallADClose()) {
                            return;
                        }
                        ivAdSmall.setVisibility(View.VISIBLE);
                        ivAdSmallClose.setVisibility(View.VISIBLE);
                        if (!TodayUtil.getTodayIsShowAdDlg()) {
                            MainAdDialog mainAdDialog = new MainAdDialog(this, adInfo);
                            mainAdDialog.show();
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showAntiDlg() {
        String antiURL = PreManager.getInstance().getAppOpenPageUrl(1009L);
        // The anti-fraud dialog needs a non-blank open-page URL for key 1009 and a false result
        // from TodayUtil for its stored key.
        if (!StringUtil.isBlank(antiURL)) {
            boolean b = TodayUtil.getTodayIsShowAndSave("sp_is_show_today_anti0", false);
            if (!b) {
                AntiFraudDialog antiFraudDialog = new AntiFraudDialog(NewMainActivity.this, 0);
                antiFraudDialog.show();
            }
        }
    }

    @Override
    public void showAdVideoDlg(AdInfo adInfo) {
        VideoAdDialog videoAdDialog = new VideoAdDialog(this, adInfo);
        videoAdDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.e("wycNewMAIN", "onResume");
        // Paired with onPause: screenshot state is switched on while this screen is in the
        // foreground and off when it leaves.
        EventBus.getDefault().post(new Event.PreShot(true));//截图

        ScreencapManager.getInstance().setShotOut(true);


        // If any ReqCfg field is blank or zero on resume, it is initialised again with the same
        // values as after the permission grant, but with false as the last argument.
        if (StringUtil.isBlank(ReqCfg.ChannelName)
                || StringUtil.isBlank(ReqCfg.VersionName)
                || ReqCfg.Version == 0
                || ReqCfg.DeviceType == 0) {
            ReqCfg.init(LocalApplication.getInstance().getChannel(), 2013, "2.0.1.3", "com.evtedex.mobile", "", false);
        }

        try {
            // Resumes the image requests paused in onPause.
            Glide.with(this).resumeRequests();// 恢复请求
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        EventBus.getDefault().post(new Event.PreShot(false));//截图

        ScreencapManager.getInstance().setShotOut(false);


        try {
            Glide.with(this).pauseRequests();// 暂停请求
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lets the presenter run its start-time work every time the screen becomes visible, not
        // only on first creation.
        mPresenter.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MLog.e("wycNewMAIN", "onRestart");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MLog.e("wycNewMAIN", "onNewIntent");
    }
}
