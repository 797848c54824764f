/*
 * Shows a full-screen dialog with two switch icons for one device and forwards taps on them to a
 * DeviceManagerPresenter, which answers through setSafeLock and setHideDevice. The base dialog
 * drives setup through the overridden hooks. initData hands the device to the presenter, so the
 * icons get their first state from its init. BaseContranst.isShowDeviceInfoDlg is set true in
 * initData and back to false in dismiss, so it marks the time the dialog is up. The context is
 * cast to Activity for the immersion bar, so it must be one.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.evtedex.utils.FastClickUtils;
import com.gyf.immersionbar.BarHide;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.mvp.dialog.BaseDialog2;

public class DeviceManagerDialog extends BaseDialog2<DeviceManagerContract.Presenter, DeviceManagerContract.View> implements DeviceManagerContract.View, View.OnClickListener{

    private Context context;
    private UserMobileDevice device;
    private ImageView openSafeCode;
    private ImageView hideDevice;
    private FrameLayout flRoot,flMain;
    private ImageView ivClose;


    public DeviceManagerDialog(@NonNull Context context, UserMobileDevice device) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.device = device;
    }

    @Override
    public void dismiss() {
        BaseContranst.isShowDeviceInfoDlg=false;
        // Undoes the bar setup from doSomethingBeforeInitView, using the same Activity and dialog
        // pair.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window mWindow = getWindow();
        ImmersionBar.with((Activity) context, this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        mWindow.setGravity(Gravity.CENTER);
        //设置对话框背景为透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // No dimming behind the dialog. Width and height of -1 are the platform's match-parent
        // value, so the window fills the screen.
        lp.dimAmount = 0f;
        lp.width=-1;
        lp.height=-1;
        // This assigns rather than ORs, so any flags already on the params are replaced by this
        // single value.
        lp.flags=256;
        mWindow.setAttributes(lp);
        // Back presses and outside taps cannot close it; here only the close icon or a tap on
        // flRoot calls dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initData() {
        BaseContranst.isShowDeviceInfoDlg =true;
        mPresenter.init(device);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        openSafeCode.setOnClickListener(this);
        hideDevice.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_device_manager_root);
        flMain = findViewById(R.id.fl_dlg_device_manager_main);
        ivClose = findViewById(R.id.iv_dlg_device_manager_close);
        openSafeCode = findViewById(R.id.iv_dlg_device_manager_open_safe_code);
        hideDevice = findViewById(R.id.iv_dlg_device_manager_hide_device);
    }

    @Override
    public DeviceManagerContract.Presenter getPresenter() {
        return new DeviceManagerPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_device_manager;
    }

    @Override
    public DeviceManagerContract.View getMvpView() {
        return this;
    }

    @Override
    public void showWait() {
    }

    @Override
    public void dismissWait() {
    }

    @Override
    public void showToast(String desc) {
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickUtils reports as too quick are dropped, so rapid repeats don't reach
        // the presenter.
        if(FastClickUtils.IsFastClick())return;
        int id = v.getId();
        // flMain has a listener but no case here, so taps on it do nothing.
        switch (id){
            case R.id.iv_dlg_device_manager_close:
            case R.id.fl_dlg_device_manager_root:
                dismiss();
                break;
            case R.id.iv_dlg_device_manager_open_safe_code:
                mPresenter.toOpenSafeCode();
                break;
            case R.id.iv_dlg_device_manager_hide_device:
                mPresenter.toHideDevice();
                break;
        }
    }

    @Override
    public void setSafeLock(boolean flag) {
        // Both switches share the same check and uncheck drawables.
        openSafeCode.setImageResource(flag?R.drawable.icon_safe_check:R.drawable.icon_safe_uncheck);
    }

    @Override
    public void setHideDevice(boolean flag) {
        hideDevice.setImageResource(flag?R.drawable.icon_safe_check:R.drawable.icon_safe_uncheck);
    }

}
