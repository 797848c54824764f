/*
 * Hosts the main screen: a container of tab fragments under a five-item bottom bar, where a tap on
 * a bar item hides every created fragment, shows or first adds the chosen one, recolors the bar
 * and logs an event through the presenter. initView binds the views and starts with
 * YunPhoneFragment shown and CustomerServiceFragment added hidden. initData relies on initView
 * having run, since it measures the container, asks once for the phone-state permission and may
 * open YunPhoneInfoActivity straight away. Static request settings in ReqCfg and shared values in
 * BaseContranst are read and written here as global state. The activity also hides the soft
 * keyboard on outside taps, needs two quick back presses to exit, and rebuilds notification
 * channels to switch their sound.
 */
package com.almenia.android.ui.main;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.base.statistics.StatisticsManager;
import com.evtedex.commcon.util.MyRxPermission;
import com.evtedex.commcon.util.RxPermissionsListener;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.data.bean.AppInfo;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.ui.function.common.CommonDialog2;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.customerservice.CustomerServiceFragment;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.quickdownload.QuickInstallFragment;
import com.almenia.android.ui.function.toolsbox.ToolsBoxFragment;
import com.almenia.android.ui.function.yunphone.YunPhoneFragment;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.resp.AdInfo;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lib.base.manager.ActivityStack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends LocalMVPActivity<MainContract.Presenter, MainContract.View> implements MainContract.View, View.OnClickListener {

    /**
     * Support fragment manager, set in initView; every tab transaction in this class goes through
     * it.
     */
    private FragmentManager fManager;

    /**
     * Holder that all tab fragments are added to; its size is read once the posted runnable in
     * initData runs.
     */
    private FrameLayout flMainContainer;

    /**
     * Tab views and their fragments by position; in this class only select reads them, with one
     * position indexing both lists alike.
     */
    public List<View> mBottonTabs;
    /**
     * Bottom bar; keyboardListener makes it invisible while the soft keyboard is up.
     */
    private LinearLayout llBottom;
    public List<Fragment> mFragments;
    private FrameLayout flYunPhone;
    private ImageView ivYunPhone;
    private TextView tvYunPhone;
    private FrameLayout flQuickDownload;
    private ImageView ivQuickDownload;
    private TextView tvQuickDownload;
    private FrameLayout flHomeInformation;
    private ImageView ivHomeInformation;
    private TextView tvHomeInformation;
    private FrameLayout flToolsBox;
    private ImageView ivToolsBox;
    private TextView tvToolsBox;
    private FrameLayout flMime;
    private ImageView ivMime;
    private TextView tvMime;

    /**
     * Each tab fragment stays null until first created; hideAllFragment skips nulls, and onClick
     * adds a fragment on first use and only shows it afterwards.
     */
    private Fragment fragmentYunPhone;
    private Fragment fragmentQuickDownload;
    private Fragment fragmentCustomerService;
    private Fragment fragmentToolsBox;
    private Fragment fragmentMime;
    /**
     * Position chosen through select; -1 means none yet, so the first select runs no hide/show
     * transaction.
     */
    public int mSelectIndex = -1;

    /**
     * Back presses closer together than this many milliseconds exit the app; touchTime holds the
     * time of the last press that showed the hint, 0 before any.
     */
    private long waitTime = 2000;
    private long touchTime = 0;


    /**
     * Set on ImmersionBar in initView and on each tab switch. While the keyboard is up the bar
     * goes INVISIBLE, which keeps its layout space, and every change is posted as Event.ChatYTran
     * with the popup flag.
     */
    private OnKeyboardListener keyboardListener = new OnKeyboardListener() {
        @Override
        public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
            MLog.d("wyc","2222客服移动？"+isPopup);

            if (llBottom!=null){
                llBottom.setVisibility(isPopup? View.INVISIBLE: View.VISIBLE);
            }
            Event.post(new Event.ChatYTran(isPopup));
        }
    };
    /**
     * Adds a hide for every tab fragment created so far to the caller's transaction without
     * committing it, so the caller's single commit hides the old tab and shows the new one
     * together; then greys all tab icons and labels.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (fragmentYunPhone != null) {
            fragmentTransaction.hide(fragmentYunPhone);
        }
        if (fragmentQuickDownload != null) {
            fragmentTransaction.hide(fragmentQuickDownload);
        }

        if (fragmentCustomerService != null) {
            fragmentTransaction.hide(fragmentCustomerService);
        }
        if (fragmentToolsBox != null) {
            fragmentTransaction.hide(fragmentToolsBox);
        }
        if (fragmentMime != null) {
            fragmentTransaction.hide(fragmentMime);
        }
        reset();
    }


    /**
     * True only when the focused view is an EditText and the touch lies outside its window
     * rectangle, edges excluded. Example: an EditText at (100,200) sized 300x50 spans x 100–400
     * and y 200–250; a touch at (50,220) gives true, one at (150,220) false, and one exactly at
     * x=100 true. Any other view, or null, gives false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can close the keyboard; it then takes the normal Activity dispatch.
        // Other actions go to the window first and fall back to onTouchEvent when nothing there
        // consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            // v is non-null inside this branch, because isShouldHideInput returns false for null.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }


    /**
     * Starts MainActivity from the given context with a plain Intent and no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mPresenter.initData();
        // Runs after layout so the container has its real size; stores that size and pins the
        // layout params to those pixel values.
        flMainContainer.post(new Runnable() {
            @Override
            public void run() {
                mainContainerHeight = flMainContainer.getHeight();
                mainContainerWidth = flMainContainer.getWidth();
                MLog.d("flMainContainer","Height==>"+mainContainerHeight+"width==>"+mainContainerWidth);
                ViewGroup.LayoutParams layoutParams = flMainContainer.getLayoutParams();
                layoutParams.height = flMainContainer.getHeight();
                layoutParams.width = flMainContainer.getWidth();
            }
        });

        initFragment();
        //检查权限
        if (!ReqCfg.ChannelName.equalsIgnoreCase("huawei")&&
                SharedPreUtil.getBoolean(BaseApplication.getAppContext(),"sphasreqreadphonestate",false)==false){
            SharedPreUtil.put(BaseApplication.getAppContext(),"sphasreqreadphonestate",true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                MyRxPermission.checkPermissionRequest(this, new RxPermissionsListener() {
                    @Override
                    public void success() {
                        // On grant, request settings are rebuilt with the last argument true;
                        // onResume uses false.
                        ReqCfg.init(LocalApplication.getInstance().getChannel(),
                                2013,
                                "2.0.1.3",
                                "com.evtedex.mobile",
                                "",true);
                    }

                    @Override
                    public void refuse() {

                    }
                }, Manifest.permission.READ_PHONE_STATE);
            }
        }


        // When both message fields are non-blank, opens YunPhoneInfoActivity with them as the
        // DeviceOrderID and packageName extras; if either is blank nothing opens.
        if (!StringUtil.isBlank(BaseContranst.msgInDeviceOrderID) &&
                !StringUtil.isBlank(BaseContranst.msgInpackageName)) {
            Intent intent = new Intent(this, YunPhoneInfoActivity.class);
            intent.putExtra("DeviceOrderID", BaseContranst.msgInDeviceOrderID);
            intent.putExtra("packageName", BaseContranst.msgInpackageName);
            startActivity(intent);
        }
    }

    /**
     * Puts all five tabs in the unselected state, with the unselect icon and the #99000000 label
     * color. Called by hideAllFragment and again by onClick before the chosen tab is recolored
     * with #5b7bfd.
     */
    private void reset() {
        ivYunPhone.setImageResource(R.drawable.icon_yun_unselect);
        ivQuickDownload.setImageResource(R.drawable.icon_quick_download_unselect);
        ivHomeInformation.setImageResource(R.drawable.icon_infomation_unselect);
        ivToolsBox.setImageResource(R.drawable.icon_tools_unselect);
        ivMime.setImageResource(R.drawable.icon_mime_unselect);

        tvYunPhone.setTextColor(Color.parseColor("#99000000"));
        tvQuickDownload.setTextColor(Color.parseColor("#99000000"));
        tvHomeInformation.setTextColor(Color.parseColor("#99000000"));
        tvToolsBox.setTextColor(Color.parseColor("#99000000"));
        tvMime.setTextColor(Color.parseColor("#99000000"));
    }

    @Override
    public void initListener() {
        // 初始化事件
        flYunPhone.setOnClickListener(this);

        flQuickDownload.setOnClickListener(this);

        flHomeInformation.setOnClickListener(this);

        flToolsBox.setOnClickListener(this);

        flMime.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the views, then sets up the startup tab. CustomerServiceFragment is added hidden
        // with commitAllowingStateLoss, so later taps on its tab take the show branch;
        // YunPhoneFragment is added visible and its tab is highlighted. The null checks make a
        // repeat call show the existing YunPhoneFragment instead of adding a second one.
        fManager = getSupportFragmentManager();

        flMainContainer = findViewById(R.id.fl_main_container);

        llBottom = findViewById(R.id.ll_main_bottom);
        flYunPhone = findViewById(R.id.fl_yun_phone);
        ivYunPhone = findViewById(R.id.iv_yun_phone);
        tvYunPhone = findViewById(R.id.tv_yun_phone);
        flQuickDownload = findViewById(R.id.fl_quick_download);
        ivQuickDownload = findViewById(R.id.iv_quick_download);
        tvQuickDownload = findViewById(R.id.tv_quick_download);
        flHomeInformation = findViewById(R.id.fl_home_information);
        ivHomeInformation = findViewById(R.id.iv_home_information);
        tvHomeInformation = findViewById(R.id.tv_home_information);
        flToolsBox = findViewById(R.id.fl_tools_box);
        ivToolsBox = findViewById(R.id.iv_tools_box);
        tvToolsBox = findViewById(R.id.tv_tools_box);
        flMime = findViewById(R.id.fl_mime);
        ivMime = findViewById(R.id.iv_mime);
        tvMime = findViewById(R.id.tv_mime);

        // Dark status-bar icons, keyboard changes routed to keyboardListener, keyboard handling
        // on; each tab switch re-inits these settings for its tab.
        ImmersionBar.with(this).statusBarDarkFont(true).setOnKeyboardListener(keyboardListener).keyboardEnable(true ,18).init();

        if (fragmentCustomerService == null) {
            fragmentCustomerService = new CustomerServiceFragment();
            fManager.beginTransaction().add(R.id.fl_main_container, fragmentCustomerService)
                    .hide(fragmentCustomerService).commitAllowingStateLoss();
        }

        if (fragmentYunPhone == null) {
            fragmentYunPhone = new YunPhoneFragment();
            fManager.beginTransaction().add(R.id.fl_main_container, fragmentYunPhone).commit();
        } else {
            fManager.beginTransaction().show(fragmentYunPhone).commit();
        }
        ivYunPhone.setImageResource(R.drawable.icon_yun_select);
        tvYunPhone.setTextColor(Color.parseColor("#5b7bfd"));
    }

    /**
     * Acts only for request code 1024, and only when ActivityStack.getInstance().currentActivity() returns an object whose class has
     * the simple name MainActivity. On Android 11 (R) and above the upload dialog opens only if
     * all-files access was granted. Below R nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1024 &&
                ActivityStack.getInstance().currentActivity().getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    new UpLoadFileDialog(this,
                            BaseContranst.fileMobileDeviceID,
                            BaseContranst.fileDeviceOrderID).show(getSupportFragmentManager(), UpLoadFileDialog.class.getName());
                    // Both ids zero selects the Box_upload event; any nonzero id selects
                    // Phone_use_upload. The dialog has already been shown either way.
                    if (BaseContranst.fileDeviceOrderID == 0 && BaseContranst.fileMobileDeviceID == 0) {
                        //上传文件(盒子)
                        StatisticsManager.getInstance().toCollectUserData("Box_upload");
                    } else {
                        //上传文件(云机)
                        StatisticsManager.getInstance().toCollectUserData("Phone_use_upload");
                    }
                }
            }
        }
    }

    @Override
    public void toLoginActivity() {
        // Opens login, then asks ActivityStack to finish the tracked activities except
        // LoginActivity.
        LoginActivity.toActivity(this);
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
    }

    @Override
    public void toTabBox() {

    }


    @Override
    public void showVersionDialog(AppInfo appInfo) {

    }

    @Override
    public void showAdInfos(AdInfo resp) {

    }

    @Override
    public void showAdVideoDlg(AdInfo adInfo) {

    }

    @Override
    public void onClick(View v) {
        // One transaction per tap: hideAllFragment hides every created tab and greys the bar, then
        // the matching case adds the chosen fragment on first use or shows it, and commits. Each
        // case also stores its position 0–4 in BaseContranst.MAIN_POS, posts showSmallCustomer,
        // re-inits ImmersionBar and logs a collectData event. The fl_quick_download case is the
        // one that posts false and turns keyboard handling off, and the fl_mime case uses light
        // status-bar icons.
        FragmentTransaction fragmentTransaction = fManager.beginTransaction();
        hideAllFragment(fragmentTransaction);
        reset();
        switch (v.getId()) {
            case R.id.fl_yun_phone: {
                BaseContranst.MAIN_POS = 0;

                EventBus.getDefault().post(new Event.showSmallCustomer(true));
                ImmersionBar.with(this).statusBarDarkFont(true).keyboardMode(0b010011).setOnKeyboardListener(keyboardListener).keyboardEnable(true).init();
                if (fragmentYunPhone == null) {
                    fragmentYunPhone = new YunPhoneFragment();
                    fragmentTransaction.add(R.id.fl_main_container, fragmentYunPhone).commit();
                } else {
                    fragmentTransaction.show(fragmentYunPhone).commit();
                }
                ivYunPhone.setImageResource(R.drawable.icon_yun_select);
                tvYunPhone.setTextColor(Color.parseColor("#5b7bfd"));
                mPresenter.collectData("Phone_main");

            }
            break;
            case R.id.fl_quick_download: {
                BaseContranst.MAIN_POS = 1;

                EventBus.getDefault().post(new Event.showSmallCustomer(false));
                ImmersionBar.with(this).statusBarDarkFont(true).setOnKeyboardListener(keyboardListener).keyboardEnable(false).init();
                if (fragmentQuickDownload == null) {
                    fragmentQuickDownload = new QuickInstallFragment();
                    fragmentTransaction.add(R.id.fl_main_container, fragmentQuickDownload).commit();
                } else {
                    fragmentTransaction.show(fragmentQuickDownload).commit();
                }
                ivQuickDownload.setImageResource(R.drawable.icon_quick_download_select);
                tvQuickDownload.setTextColor(Color.parseColor("#5b7bfd"));
                mPresenter.collectData("detection_main");
            }
            break;
            //客服tab
            case R.id.fl_home_information: {
                BaseContranst.MAIN_POS = 2;

                EventBus.getDefault().post(new Event.showSmallCustomer(true));
                ImmersionBar.with(this).statusBarDarkFont(true).keyboardMode(0b010011).setOnKeyboardListener(keyboardListener).keyboardEnable(true).init();
                if (fragmentCustomerService == null) {
                    fragmentCustomerService = new CustomerServiceFragment();
                    fragmentTransaction.add(R.id.fl_main_container, fragmentCustomerService).commit();
                } else {
                    fragmentTransaction.show(fragmentCustomerService).commit();
                }

                ivHomeInformation.setImageResource(R.drawable.icon_infomation_select);
                tvHomeInformation.setTextColor(Color.parseColor("#5b7bfd"));

                mPresenter.collectData("Service_main");
            }
            break;
            case R.id.fl_tools_box: {
                BaseContranst.MAIN_POS = 3;
                EventBus.getDefault().post(new Event.showSmallCustomer(true));
                ImmersionBar.with(this).statusBarDarkFont(true).keyboardMode(0b010011).setOnKeyboardListener(keyboardListener).keyboardEnable(true).init();
                if (fragmentToolsBox == null) {
                    fragmentToolsBox = new ToolsBoxFragment();
                    fragmentTransaction.add(R.id.fl_main_container, fragmentToolsBox).commit();
                } else {
                    fragmentTransaction.show(fragmentToolsBox).commit();
                }
                ivToolsBox.setImageResource(R.drawable.icon_tools_select);
                tvToolsBox.setTextColor(Color.parseColor("#5b7bfd"));

                mPresenter.collectData("Box_main");
            }
            break;
            case R.id.fl_mime: {
                BaseContranst.MAIN_POS = 4;

                EventBus.getDefault().post(new Event.showSmallCustomer(true));
                ImmersionBar.with(this).statusBarDarkFont(false).keyboardMode(0b010011).setOnKeyboardListener(keyboardListener).keyboardEnable(true).init();
                if (fragmentMime == null) {
                    fragmentMime = new MimeFragment();
                    fragmentTransaction.add(R.id.fl_main_container, fragmentMime).commit();
                } else {
                    fragmentTransaction.show(fragmentMime).commit();
                }
                ivMime.setImageResource(R.drawable.icon_mime_select);
                tvMime.setTextColor(Color.parseColor("#5b7bfd"));

                mPresenter.collectData("Mine_main");
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on key-down is always consumed. Example with waitTime 2000: a press at 10000 ms is
        // 10000 past touchTime 0, so the hint shows and touchTime becomes 10000. A press at 11500
        // is only 1500 later, so the activity finishes and the application's kill runs. Waiting
        // until 12000 or later shows the hint again instead.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toaster.show(R.string.exit_phone_one);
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
     * 刷新点击
     *
     * @param selectIndex
     */
    private void refreshClick(int selectIndex) {

    }

    /**
     * 选中tab
     * @param position
     */
    private void select(int position ) {
        // Re-selecting the current position only calls refreshClick. Otherwise each tab view's
        // selected flag is set for the new position, and the hide/show commit runs only when there
        // was a previous selection and the new fragment is already added. Example: from -1,
        // select(2) just marks tab 2 and records it; select(0) then hides fragment 2 and shows
        // fragment 0 if 0 is added.
        if (position == mSelectIndex) {
            refreshClick(position);
            return;
        }

        for (int i = 0; i < mBottonTabs.size(); i++) {// 改变tab背景
            mBottonTabs.get(i).setSelected(i == position);
        }

        Fragment fragment = mFragments.get(position);
        if (mSelectIndex != -1 && fragment.isAdded()) {// fragment做隐藏与显示
            getSupportFragmentManager().beginTransaction()
                    .hide(mFragments.get(mSelectIndex))
                    .show(mFragments.get(position))
                    .commitAllowingStateLoss();
        }
        mSelectIndex = position;
    }


    private void initFragment() {
    }


     private void showNotificationSettingsDialog() {
        // Confirm opens this app's notification settings through openNotificationSettingsForApp;
        // cancel has no action.
        new CommonDialog2(this, "消息同步功能需要打开通知功能"
                , getString(R.string.cancel), getString(R.string.to_set), false, new CommonDialogListener() {
            @Override
            public void commit() {
                openNotificationSettingsForApp(MainActivity.this);
            }

            @Override
            public void cancel() {

            }
        }).show();

    }

    public static void openNotificationSettingsForApp(Context context) {
        Intent intent = new Intent();

        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package is supplied both under the app_package/app_uid extras and under the
        // android.provider extra key, so settings screens reading either form find the app.
        intent.putExtra("app_package", context.getPackageName());
        intent.putExtra("app_uid", context.getApplicationInfo().uid);
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        context.startActivity(intent);
    }

    @Override
    public void setNotificationMusic(boolean isMute) {
        NotificationManager manager = (NotificationManager) LocalApplication.getInstance().getSystemService(NOTIFICATION_SERVICE);
        // Below API 26 there are no notification channels, so nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's sound cannot be changed once it is created, so every channel is deleted
            // and upush_default is made again with the wanted sound.
            List<NotificationChannel> channelList = manager.getNotificationChannels();

            if (!Util.isCollectionEmpty(channelList)) {
                for (NotificationChannel notificationChannel : channelList) {
                    manager.deleteNotificationChannel(notificationChannel.getId());
                }
            }

            // channelList is read again after the deletions, so upush_default is created whenever
            // no channel remains.
            channelList = manager.getNotificationChannels();
            if (Util.isCollectionEmpty(channelList)) {
                NotificationChannel channel = new NotificationChannel("upush_default", "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
                // Mute passes a null sound and null attributes, giving a silent channel; otherwise
                // the system default notification sound with default audio attributes.
                channel.setSound(isMute ? null : Settings.System.DEFAULT_NOTIFICATION_URI, isMute ? null : Notification.AUDIO_ATTRIBUTES_DEFAULT);
                manager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Container size from the runnable posted in initData; 0 until it runs.
     */
    private int mainContainerHeight = 0 ;
    private int mainContainerWidth = 0 ;
    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds request settings when any field is missing: a blank channel or version name, or
        // a zero version or device type. Example: an empty VersionName triggers init with the last
        // argument false.
        if (StringUtil.isBlank(ReqCfg.ChannelName) || StringUtil.isBlank(ReqCfg.VersionName) || ReqCfg.Version == 0 || ReqCfg.DeviceType == 0) {
            ReqCfg.init(LocalApplication.getInstance().getChannel(),
                    2013,
                    "2.0.1.3",
                    "com.evtedex.mobile",
                    "",false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the start callback to the presenter after the base class has run.
        mPresenter.onStart();
    }

    @Override
    public MainContract.Presenter getPresenter() {
        // Creates a new MainPresenter on each call.
        return new MainPresenter();
    }

    @Override
    public MainContract.View getMvpView() {
        // The activity itself is the view the presenter drives.
        return this;
    }

}
