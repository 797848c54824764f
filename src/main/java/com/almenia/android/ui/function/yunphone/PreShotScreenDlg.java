/*
 * Shows the device list as a full-screen, swipeable banner of screenshots, opened on the device it
 * was given. initView builds the banner from the shared PreDataModel list with hidden devices left
 * out, and records the starting device with the presenter. initData then jumps to that device, and
 * initListener wires the arrows, the background tap and page changes. Each page change reports its
 * position and device order ID to the presenter. The presenter later calls back to resize the
 * banner, move it, replace its data or close the dialog.
 */
package com.almenia.android.ui.function.yunphone;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.evtedex.utils.Util;
import com.lib.base.widget.rclayout.RCRelativeLayout;
import com.almenia.android.R;
import com.almenia.android.model.PreDataModel;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import com.lib.base.mvp.dialog.BaseDialog2;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class PreShotScreenDlg extends BaseDialog2<PreShotScreenContract.Presenter, PreShotScreenContract.View> implements PreShotScreenContract.View, View.OnClickListener {

    private FrameLayout flRoot;

    private Banner<UserMobileDevice, PreShotScreenBannerAdapter> banner;

    private ImageView ivLeft;
    private ImageView ivRight;

    /**
     * Device the dialog opens on; its DeviceOrderID picks the starting page.
     */
    private MobileDevice mInfo;

    private Context context;
    private RCRelativeLayout rcBannerContainer;

    public PreShotScreenDlg(@NonNull Context context, MobileDevice info) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.mInfo = info;
    }

    /**
     * Moves one page back with animation. Exceptions from the banner are caught and dropped, so a
     * move that fails leaves the page unchanged.
     */
    @Override
    public void MoveLeft(int i) {
        try {
            banner.setCurrentItem(i - 1, true);
        } catch (Exception e) {

        }
    }

    /**
     * Same as MoveLeft, but one page forward.
     */
    @Override
    public void MoveRight(int i) {
        try {
            banner.setCurrentItem(i + 1, true);
        } catch (Exception e) {

        }
    }

    @Override
    public void dismissMy() {
        dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window edio = getWindow();
        // Zero decor padding, zero dim and MATCH_PARENT size let the content cover the whole
        // screen without a darkened backdrop.
        edio.getDecorView().setPadding(0, 0, 0, 0);
        edio.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0f;     // 黑暗度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces any flags already in the attributes rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        edio.setAttributes(lp);  //设置window属性

        // Back presses and outside taps do not close the dialog; it closes only through the root
        // tap handled in onClick or through dismissMy.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public int getLayoutId() {

        // Sets the design size on the shared AutoSizeConfig instance before returning the layout,
        // and the setting stays on that shared instance after the dialog closes.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);

        return R.layout.dlg_pre_shotscreen;
    }

    @Override
    public void initData() {
        // Searches the full model list, hidden devices included, for the opening device, and
        // passes the index found to both the banner and the presenter, without animation. If
        // nothing matches, the banner and the presenter position stay unchanged.
        for (int i = 0; i < PreDataModel.getInstance().list.size(); i++) {
            if (PreDataModel.getInstance().list.get(i) != null) {
                if (PreDataModel.getInstance().list.get(i).MobileDeviceInfo != null) {
                    if (mInfo != null) {
                        if (PreDataModel.getInstance().list.get(i).MobileDeviceInfo.DeviceOrderID == mInfo.DeviceOrderID) {
                            banner.setCurrentItem(i, false);
                            mPresenter.setCurrentPos(i);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
        //设置滚动事件
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置当前位置
                mPresenter.setCurrentPos(position);
                // Asks the model for more data once the page reaches the end of the model list.
                // Example: with 10 items, position 9 triggers loading and position 8 does not.
                if (position > PreDataModel.getInstance().list.size() - 2) {
                    PreDataModel.getInstance().getNextData(position);
                }

                // Reads the device for this page from the adapter and hands its order ID to the
                // presenter, which schedules the height change for that device.
                UserMobileDevice userMobileDevice = (UserMobileDevice) banner.getAdapter().getData(position);
                if (userMobileDevice != null) {
                    mPresenter.setHeight(userMobileDevice.DeviceOrderID);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_pre_shot_root);
        rcBannerContainer = findViewById(R.id.rc_banner_container);
        banner = findViewById(R.id.banner_pre_shot_dlg);
        List<UserMobileDevice> mobileDevices = new ArrayList<>();
        // Only devices with IsHide false go into the banner; a null or empty model list gives an
        // empty banner.
        if (!Util.isCollectionEmpty(PreDataModel.getInstance().list)) {
            for (UserMobileDevice userMobileDevice : PreDataModel.getInstance().list) {
                if (!userMobileDevice.IsHide) {
                    mobileDevices.add(userMobileDevice);
                }
            }
        }
        banner.setAdapter(new PreShotScreenBannerAdapter(context, mobileDevices))
                .addBannerLifecycleObserver((LifecycleOwner) context);
        // Records the opening device's order ID with the presenter only if that device is among
        // the visible ones; otherwise the presenter keeps its initial ID of 0.
        for (int i = 0; i < mobileDevices.size(); i++) {
            if (mobileDevices.get(i).DeviceOrderID == mInfo.DeviceOrderID) {
                mPresenter.setCurrentID(mobileDevices.get(i).DeviceOrderID);
            }
        }
        // The arrow views are looked up here, so initListener has to run after initView to find
        // them non-null.
        ivLeft = findViewById(R.id.iv_banner_left);
        ivRight = findViewById(R.id.iv_banner_right);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the root frame closes the dialog. The arrows go through the presenter, which
        // checks the bounds before moving.
        if (id == R.id.fl_dlg_pre_shot_root) {
            dismiss();
        } else if (id == R.id.iv_banner_left) {
            mPresenter.moveLeft();

        } else if (id == R.id.iv_banner_right) {
            mPresenter.moveRight();

        }
    }

    @Override
    public void setBannerContainerHeight(Integer integer) {
        if (rcBannerContainer != null) {
            ViewGroup.LayoutParams layoutParams = rcBannerContainer.getLayoutParams();
            layoutParams.height = integer;
            rcBannerContainer.setLayoutParams(layoutParams);
        }
        if (banner != null) {
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = integer;
            banner.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setData(int currentPos, List<UserMobileDevice> mobileDevices) {
        // Replaces the banner's data and jumps to the given position without animation; nothing
        // happens before the banner has been found.
        if (banner != null) {
            banner.setDatas(mobileDevices);
            banner.setCurrentItem(currentPos,false);
        }
    }

    @Override
    public PreShotScreenContract.Presenter getPresenter() {
        // Creates a fresh presenter each time it is called.
        return new PreShotScreenPresenter();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public PreShotScreenContract.View getMvpView() {
        return this;
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }
}
