/*
 * Shows one cloud-phone device in a full-screen dialog, with its name, order ID, service expiry
 * times and two grids of function tiles, and routes each tap to another screen, an EventBus event
 * or a presenter call. initData sets the shared BaseContranst.isShowDeviceInfoDlg flag and passes
 * the device to the presenter. The presenter fills the dialog through setInfo, setFunctionList and
 * setFunctionList2, and later answers some tile taps through setMsgSyn, toAcInfo, toVPNSet or
 * toVPNSetError. Tiles are dispatched by the id of their RichBannerListBean, and most paths pass a
 * tag string to the presenter's collectData before closing. dismiss clears the shared flag and
 * releases the immersion bar.
 */
package com.almenia.android.ui.function.yunphone;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.evtedex.utils.FastClickUtils;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.Util;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.lib.base.application.BaseApplication;
import com.almenia.android.LocalApplication;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.android.ui.function.mime.MimeAcManagerInfoActivity;
import com.almenia.android.ui.function.mime.SafeCodeDialogListener;
import com.almenia.android.ui.function.toolsbox.MsgSynSetActivity;
import com.almenia.android.ui.function.toolsbox.OneKeyNewActivity;
import com.almenia.android.ui.function.toolsbox.batch.MsgSynAppActivity;
import com.almenia.android.ui.function.yunphone.apppermission.AppPermissionActivity;
import com.almenia.android.ui.function.yunphone.batch.root.BatchRootActivity;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialog;
import com.almenia.android.ui.function.yunphone.vpnset.VPNSetListActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.buildbean.RichBannerListBean;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AuthorizationListBean;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.model.DeviceHelp;

import com.permission.request.PermissionCallback;
import com.permission.request.PermissionRequester;
import com.lib.base.manager.ActivityStack;
import com.lib.base.mvp.dialog.BaseDialog2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备弹框
 */
public class DeviceInfoDialog extends BaseDialog2<DeviceInfoContract.Presenter, DeviceInfoContract.View> implements DeviceInfoContract.View, View.OnClickListener {
    private LinearLayout llMain;
    private TextView tvName;
    private ImageView ivVip;
    private TextView tvUpDateDevice;
    private TextView tvAuthorizationDevice;
    private TextView tvMyAuthorization;
    private TextView tvOrderId;
    private TextView tvBuy;
    private TextView tvRenew;
    private Context context;
    /**
     * The device shown. It is null when the user has none, in which case setInfo shows the buy
     * layout and isEnableFunc refuses every tile except file transfer.
     */
    private UserMobileDevice device;
    /**
     * Held so that opening the change-model dialog again first dismisses the earlier instance.
     */
    private ChangeDeviceDialog changeDeviceDialog;
    private FrameLayout flRoot;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    /**
     * First grid; its click handler knows ids 1 to 7. The second grid handles ids 8 to 11. Both
     * stay empty until the presenter sends their lists.
     */
    private DeviceInfoDlgFunctionRvAdapter mAdapter;
    private DeviceInfoDlgFunctionRvAdapter mAdapter2;
    private ImageView ivDefaultLogo;
    private LinearLayout llOtherService;
    private LinearLayout llTkService;
    private LinearLayout llTwoService;
    private TextView tvTKTime;
    private TextView tvTwoSysTime;


    /**
     * context is cast to Activity for the immersion bar and the settings request, and to
     * FragmentActivity for the upload dialog, so it must be an activity of that kind.
     */
    public DeviceInfoDialog(@NonNull Context context, UserMobileDevice device, boolean vpnIsConnect) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.device = device;
        this.vpnIsConnect = vpnIsConnect;
    }

    /**
     * Java runs field initializers before the constructor body whatever their position in the
     * source, so the value assigned in the constructor is the one that remains.
     */
    private boolean vpnIsConnect = false;

    @Override
    public int getLayoutId() {
        return R.layout.dlg_device_info;
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context, this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces every flag already on the window; it does not add to them.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(lp);
        this.setCancelable(false);
        // 点击空白区域是否响应
        this.setCanceledOnTouchOutside(false);


    }

    @Override
    public void dismiss() {
        BaseContranst.isShowDeviceInfoDlg = false;
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_lg_device_info_root);
        llMain = findViewById(R.id.ll_lg_device_info_main);
        ivVip = findViewById(R.id.iv_dlg_device_info_tvip);
        tvName = findViewById(R.id.tv_dlg_device_info_name);
        tvUpDateDevice = findViewById(R.id.tv_dlg_device_info_update_device);
        tvAuthorizationDevice = findViewById(R.id.tv_dlg_device_info_authorization_device);
        tvMyAuthorization = findViewById(R.id.tv_dlg_device_info_my_authorization);
        tvBuy = findViewById(R.id.tv_dlg_device_info_buy);
        tvRenew = findViewById(R.id.tv_dlg_device_info_renew);
        tvOrderId = findViewById(R.id.tv_dlg_device_info_order_id);
        ivDefaultLogo = findViewById(R.id.iv_dlg_device_info_default_logo);
        llOtherService = findViewById(R.id.ll_dlg_device_info_other_service);
        llTkService = findViewById(R.id.ll_dlg_device_info_tk_service);
        llTwoService = findViewById(R.id.ll_dlg_device_info_two_service);
        tvTKTime = findViewById(R.id.tv_dlg_device_info_tk_service_time);
        tvTwoSysTime = findViewById(R.id.tv_dlg_device_info_two_system_service_time);
        recyclerView = findViewById(R.id.rv_dlg_device_info_list);
        recyclerView2 = findViewById(R.id.rv_dlg_device_info_list2);

        mAdapter = new DeviceInfoDlgFunctionRvAdapter();
        recyclerView.setAdapter(mAdapter);

        mAdapter2 = new DeviceInfoDlgFunctionRvAdapter();
        recyclerView2.setAdapter(mAdapter2);

    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // llMain has no case in onClick, so a tap on it is consumed and does nothing, while a tap
        // on flRoot closes the dialog.
        llMain.setOnClickListener(this);
        tvName.setOnClickListener(this);
        tvOrderId.setOnClickListener(this);
        tvUpDateDevice.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvRenew.setOnClickListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {

                // Drops repeated taps that FastClickUtils reports as too quick.
                if (FastClickUtils.IsFastClick()) return;
                RichBannerListBean item = mAdapter.getData().get(i);
                int id = item.id;

                // File transfer (id 1) is the only tile that skips isEnableFunc, so it also works
                // with no device; showFileDialog then receives 0 for both IDs.
                if (id != 1) {
                    if (!isEnableFunc()) return;
                }

                if (id == 1) {
                    //文件上传下载
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //先判断有没有权限
                        if (Environment.isExternalStorageManager()) {
                            // On Android R and above with all-files access already granted, the
                            // upload dialog opens at once.
                            if (device != null && device.MobileDeviceInfo != null) {
                                showFileDialog(device.MobileDeviceInfo.MobileDeviceID, device.MobileDeviceInfo.DeviceOrderID);
                            } else {
                                showFileDialog(0, 0);
                            }
                        } else {
                            if (device != null && device.MobileDeviceInfo != null) {
                                // With access still missing, the device IDs are stored in
                                // BaseContranst before the system settings page opens. Request
                                // code 0x400 (1024) marks the result in the host activity's
                                // onActivityResult.
                                BaseContranst.fileMobileDeviceID = device.MobileDeviceInfo.MobileDeviceID;
                                BaseContranst.fileDeviceOrderID = device.MobileDeviceInfo.DeviceOrderID;
                            }
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            // The package URI points the settings page at this app's own entry.
                            intent.setData(Uri.parse("package:" + BaseApplication.getApp().getPackageName()));
                            ((Activity) context).startActivityForResult(intent, 0x400);
                        }

                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //去请求权限
                        PermissionRequester.request(context, new PermissionCallback() {
                            @Override
                            public void denyNotRemindPermission(@NonNull String[] strings) {

                            }

                            @Override
                            public void requestPermissionsSuccess() {
                                // Reached only after both storage permissions are granted on M to
                                // Q. A denial shows a toast instead, and "don't ask again" does
                                // nothing.
                                if (device != null && device.MobileDeviceInfo != null) {
                                    showFileDialog(device.MobileDeviceInfo.MobileDeviceID, device.MobileDeviceInfo.DeviceOrderID);
                                } else {
                                    showFileDialog(0, 0);
                                }
                            }

                            @Override
                            public void denyPermission(@NonNull String[] strings) {
                                Toaster.show(BaseApplication.getApp().getString(R.string.unable_to_obtain_file_without_memory_card_permission));
                            }
                        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        if (device != null && device.MobileDeviceInfo != null) {
                            showFileDialog(device.MobileDeviceInfo.MobileDeviceID, device.MobileDeviceInfo.DeviceOrderID);
                        } else {
                            showFileDialog(0, 0);
                        }
                    }
                    // This dismiss runs on every SDK branch right after the request starts.
                    // Permission callbacks and the upload dialog therefore run after this dialog
                    // is already closed. Below Android M nothing is requested and the upload
                    // dialog is shown directly.
                    dismiss();
                } else if (id == 7) {
                    //7 root权限管理
                    ArrayList<UserMobileDevice> userMobileDevices = new ArrayList<>();
                    // BatchRootActivity receives a one-element list holding this device and the
                    // isDeviceInfo flag. This dialog stays open on this path.
                    userMobileDevices.add(device);

                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("selectId", userMobileDevices);
                    bundle.putBoolean("isDeviceInfo", true);
                    BatchRootActivity.toActivity(context, bundle);

                    // collectData is wrapped in try/catch so a failure there cannot stop the
                    // navigation that has already started. The same pattern repeats for every tag
                    // below.
                    try {
                        mPresenter.collectData("Phone_use_root");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id == 2) {
                    //代理设置
                    mPresenter.toVPNSet(device.DeviceOrderID);
                    // The dialog is not closed here; it closes when the presenter calls back
                    // toVPNSet or toVPNSetError.
                    try {
                        mPresenter.collectData("Phone_use_agent");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (id == 3) {
                    //一健新机
                    OneKeyNewActivity.toActivity(context, device.MobileDeviceInfo, device.DeviceOrderID);
                    try {
                        mPresenter.collectData("Phone_use_master");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The tile sends device.MobileDeviceInfo and the order ID to
                    // OneKeyNewActivity. device is non-null here because isEnableFunc rejects a
                    // null device for every id except 1.
                    dismiss();
                } else if (id == 4) {
                    //权限编辑 机器权限
                    Bundle bundle = new Bundle();
                    // The Parcelable put here may be null if the device has no MobileDeviceInfo,
                    // because isEnableFunc lets that case through.
                    bundle.putParcelable("MobileDevice", device.MobileDeviceInfo);
                    AppPermissionActivity.toActivity(context, bundle);
                    try {
                        mPresenter.collectData("Phone_use_permissions");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                } else if (id == 5) {
                    //我的授权
                    if (device != null) {
                        // A device held through authorization (IsAuthoriza with GetType 1 or 2)
                        // first asks the presenter for its authorization info, and the reply
                        // arrives at toAcInfo. Any other device opens AcManagerActivity directly
                        // with this bundle and closes the dialog.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("UserMobileDevice", device);
                        //判断是否为租借设备，是就获取租借信息，不是就直接跳转到Ac管理页
                        if (device.IsAuthoriza&&(device.GetType == 1||device.GetType == 2)) {
                            //租借中
                            mPresenter.getAInfo(device.DeviceOrderID);
                        }else {
                            AcManagerActivity.toActivity(context, bundle);
                            dismiss();
                        }
                    }
                    try {
                        mPresenter.collectData("Phone_use_authorize");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (id == 6) {
                    //消息同步
                    mPresenter.toMsgSyn();
                    // The presenter answers through setMsgSyn, which decides which page opens and
                    // whether the dialog closes.
                    try {
                        mPresenter.collectData("Phone_use_message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (FastClickUtils.IsFastClick()) return;

                // Unlike the first grid, every tile in the second grid must pass isEnableFunc.
                if (!isEnableFunc()) return;
                RichBannerListBean item = mAdapter2.getData().get(i);
                int id = item.id;
                if (id == 8) {
                    //重启
                    EventBus.getDefault().post(new Event.toRestartOrResetEvent(device, 3));
                    // The restart event carries code 3 and factory reset carries code 4. This
                    // dialog only posts the event and then closes.
                    try {
                        mPresenter.collectData("Phone_use_restart");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                } else if (id == 9) {
                    //恢复出厂
                    EventBus.getDefault().post(new Event.toRestartOrResetEvent(device, 4));
                    try {
                        mPresenter.collectData("Phone_use_reset");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismiss();
                } else if (id == 11) {
                    //系统切换
                    try {
                        // The tag is sent before the support check, so a tap on a device without
                        // switchable systems is still passed to collectData.
                        mPresenter.collectData("Phone_use_system");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (device != null) {

                        // System switching needs DeviceSystemInfo with a non-empty
                        // DeviceSystemImageList. Otherwise a toast appears and the dialog stays
                        // open.
                        if (device.DeviceSystemInfo == null || Util.isCollectionEmpty(device.DeviceSystemInfo.DeviceSystemImageList)) {
                            Toaster.show("当前设备不支持系统切换");
                            return;
                        }

                        EventBus.getDefault().post(new Event.ChangeSystemEvent(device));
                        dismiss();
                    }
                } else if (id == 10) {
                    //更换机型
                    if (device != null) {
                        // The change-model dialog is shown first, and this dialog is dismissed
                        // after it.
                        showChangeDeviceDlg();

                        try {
                            mPresenter.collectData("Phone_use_replace");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                }
            }
        });

    }

    /**
     * 展开显示更换机型的弹窗
     */
    private void showChangeDeviceDlg() {
        // Closes any earlier instance so that this dialog opens at most one at a time.
        if (changeDeviceDialog != null) {
            changeDeviceDialog.dismiss();
            changeDeviceDialog = null;
        }
        if (device != null) {
            changeDeviceDialog = new ChangeDeviceDialog(context, device);
            changeDeviceDialog.show();
        }
    }

    /**
     * 展示上传下载对话框
     */
    private void showFileDialog(long MobileDeviceID, long DeviceOrderID) {
        // The upload dialog is shown through the activity's fragment manager, under the class name
        // as tag, so it stays on screen after this dialog is dismissed.
        UpLoadFileDialog upLoadFileDialog = new UpLoadFileDialog(getContext(), MobileDeviceID, DeviceOrderID);
        upLoadFileDialog.show(((FragmentActivity) context).getSupportFragmentManager(), UpLoadFileDialog.class.getName());
        try {
            mPresenter.collectData("Phone_use_upload");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否显示安全弹窗
     */
    private boolean needShowSafeDlg(SafeCodeDialogListener safeDialogListener) {
        return false;
    }

    @Override
    public void initData() {
        // Set here and cleared in dismiss.
        BaseContranst.isShowDeviceInfoDlg = true;
        //处理逻辑
        mPresenter.init(device);
    }

    /**
     * 功能是否可用，如果可用 返回true
     */
    private boolean isEnableFunc() {
        //如果当前是崩溃状态 不让点击
        if (device != null) {
            // Rules in order: no device gives the "please buy" toast and false. A device without
            // MobileDeviceInfo passes without checks. HealthState 5 gives operation_error2. A job
            // that DeviceHelp.noJob reports as running gives operation_error. Anything else
            // returns true.
            if (device.MobileDeviceInfo != null) {
                int healthState = device.MobileDeviceInfo.HealthState;
                //如果是崩溃状态
                if (healthState == 5) {
                    Toaster.show(context.getString(R.string.operation_error2));
                    return false;
                }

                //如果正在执行某个操作 不让点击
                if (!DeviceHelp.noJob(device.MobileDeviceInfo)) {
                    Toaster.show(context.getString(R.string.operation_error));
                    return false;
                }
            }
        } else {
            Toaster.show(context.getString(R.string.please_buy_device));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the root frame outside the panel closes the dialog; the panel itself is
            // absorbed through llMain.
            case R.id.fl_lg_device_info_root:
                //关闭弹窗
                dismiss();
                break;
            case R.id.tv_dlg_device_info_buy: {
                //跳转到购买
                BaseReqInfo reqInfo = new WebViewReqInfo();
                // The base URL is the one PreManager returns for key 1000. mapJsonForWeb is told
                // whether that URL already contains '?', and its output is appended to it.
                String url = PreManager.getInstance().getAppOpenPageUrl(1000L)
                        + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1000L).contains("?"));
                // Buy opens the web page with an extra true argument, which the renew and upgrade
                // pages do not pass.
                WebViewActivity.toActivity(getContext(), url, true);
                try {
                    mPresenter.collectData("Phone_use_renewal");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
            }
            break;
            case R.id.tv_dlg_device_info_name:
                //传递事件 改名字
                if (device != null) {
                    EventBus.getDefault().post(new Event.ChangeNameEvent(device));
                }
                dismiss();
                break;
            case R.id.tv_dlg_device_info_order_id:
                //复制id 设备id
                if (device != null) {
                    // Copies the order ID as its decimal text, so ID 123456 becomes "123456". The
                    // dialog stays open after the toast.
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(device.DeviceOrderID + "");
                    Toaster.show(getContext().getResources().getString(R.string.copy_clipboard_success));
                    try {
                        mPresenter.collectData("Phone_use_copyID");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_dlg_device_info_renew: {
                //跳转跳续费页
                WebViewReqInfo reqInfo = new WebViewReqInfo();
                // Renew sends both the order ID and the model ID when a device exists, and uses
                // page key 1001. It shares the tag "Phone_use_renewal" with the buy button.
                if (device != null) {
                    reqInfo.DeviceOrderID = device.DeviceOrderID;
                    reqInfo.ModelID = device.ModelID;
                }
                String url = PreManager.getInstance().getAppOpenPageUrl(1001L)
                        + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1001L).contains("?"));
                WebViewActivity.toActivity(getContext(), url);
                try {
                    mPresenter.collectData("Phone_use_renewal");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
            break;
            case R.id.tv_dlg_device_info_update_device: {
                //跳转到升级页
                WebViewReqInfo reqInfo = new WebViewReqInfo();
                // Upgrade sends only the order ID and uses page key 1006.
                if (device != null)
                    reqInfo.DeviceOrderID = device.DeviceOrderID;
                String url = PreManager.getInstance().getAppOpenPageUrl(1006L)
                        + reqInfo.mapJsonForWeb(PreManager.getInstance().getAppOpenPageUrl(1006L).contains("?"));
                WebViewActivity.toActivity(getContext(), url);
                try {
                    mPresenter.collectData("Phone_use_upgrade");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();

            }
            break;
        }
    }

    @Override
    public DeviceInfoContract.Presenter getPresenter() {
        // Returns a new DeviceInfoPresenter on each call.
        return new DeviceInfoPresenter();
    }

    @Override
    public DeviceInfoContract.View getMvpView() {
        return DeviceInfoDialog.this;
    }

    @Override
    public void setFunctionList(List<RichBannerListBean> list) {
        // setList replaces the grid's data with the list the presenter built.
        mAdapter.setList(list);
    }

    @Override
    public void setFunctionList2(List<RichBannerListBean> list) {
        mAdapter2.setList(list);
    }

    @Override
    public void setInfo(UserMobileDevice uItem) {
        // Both images start hidden, and each branch below then decides what to show.
        ivDefaultLogo.setVisibility(View.GONE);
        ivVip.setVisibility(View.GONE);
        if (uItem != null) {
            ivVip.setVisibility(View.VISIBLE);
            tvBuy.setVisibility(View.GONE);
            PreManager.getInstance().toSetVipIcon(getContext(), ivVip, uItem.ModelID);
            if (PreManager.getInstance().isAllowUpDate(uItem.ModelID)) {
                // The upgrade button needs isAllowUpDate to be true for the model and GetType
                // other than 4. GetType 4 also shows the authorization label and hides renew.
                tvUpDateDevice.setVisibility(uItem.GetType == 4 ? View.GONE : View.VISIBLE);
            } else {
                tvUpDateDevice.setVisibility(View.GONE);
            }
            tvAuthorizationDevice.setVisibility(uItem.GetType == 4 ? View.VISIBLE : View.GONE);
            tvRenew.setVisibility(uItem.GetType == 4 ? View.GONE : View.VISIBLE);
            // Matches the condition that the id 5 tile uses to choose the authorization-info path.
            tvMyAuthorization.setVisibility(uItem.IsAuthoriza && (uItem.GetType == 1 || uItem.GetType == 2) ? View.VISIBLE : View.GONE);
            if (uItem.MobileDeviceInfo != null) {
                tvName.setText(!StringUtil.isBlank(uItem.MobileDeviceInfo.MobileName) ? uItem.MobileDeviceInfo.MobileName : "");
                // Builds HTML with "ID:" and the order ID in black, followed by the copy label in
                // blue. The name and ID text are set only when MobileDeviceInfo exists.
                String s = "<font color='#000000'>" + "ID:" + uItem.DeviceOrderID + "</font>"
                        + "<font color='#5b7bfa'>" + " " + context.getString(R.string.copy) + "</font>";
                tvOrderId.setText(Html.fromHtml(s));
            }

            // All three service rows are hidden first and shown again only when the matching
            // expiry time is positive.
            llOtherService.setVisibility(View.GONE);
            llTkService.setVisibility(View.GONE);
            llTwoService.setVisibility(View.GONE);
            long now = System.currentTimeMillis();
            if (uItem.UserVpnExpireTime > 0) {
                llOtherService.setVisibility(View.VISIBLE);
                llTkService.setVisibility(View.VISIBLE);
                // Expiry times are in seconds and are multiplied by the long literal 1000L to get
                // milliseconds, so the product is computed as a long.
                tvTKTime.setText(com.evtedex.utils.DateUtil.getStringDate(uItem.UserVpnExpireTime * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")) + "到期");
                // 259200000 ms is 72 hours. Less than 3 days left, including a time already past,
                // turns the text red. For example, expiry 1,700,000,000 s with now at
                // 1,699,900,000,000 ms leaves 100,000,000 ms (about 27.8 h), so the text is red.
                if (uItem.UserVpnExpireTime * 1000L - now < 259200000L) {
                    tvTKTime.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvTKTime.setTextColor(Color.parseColor("#99343434"));
                }
            }
            // The system service row follows the same positive-time and 3-day rules as the row
            // above.
            if (uItem.DeviceSystemInfo != null && uItem.DeviceSystemInfo.DeviceSystemExpireTime > 0) {
                llOtherService.setVisibility(View.VISIBLE);
                llTwoService.setVisibility(View.VISIBLE);
                tvTwoSysTime.setText(com.evtedex.utils.DateUtil.getStringDate(uItem.DeviceSystemInfo.DeviceSystemExpireTime * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")) + "到期");
                if (uItem.DeviceSystemInfo.DeviceSystemExpireTime * 1000L - now < 259200000L) {
                    tvTwoSysTime.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    tvTwoSysTime.setTextColor(Color.parseColor("#99343434"));
                }
            }
        } else {
            // With no device the panel shows the buy button, the app name, a dash placeholder for
            // the ID and the default logo. Renew and upgrade are hidden.
            ivVip.setVisibility(View.GONE);
            tvBuy.setVisibility(View.VISIBLE);
            PreManager.getInstance().toSetVipIcon(getContext(), ivVip, 9L);
            tvName.setText(context.getString(R.string.app_name));
            tvOrderId.setText("——————");
            tvBuy.setVisibility(View.VISIBLE);
            tvRenew.setVisibility(View.GONE);
            tvUpDateDevice.setVisibility(View.GONE);
            ivDefaultLogo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void setMsgSyn(boolean isPushMsgSwitch, UserMobileDevice userMobileDevice) {
        // With the push switch on, a device with MobileDeviceInfo and no running job opens the
        // app-selection page. A missing device or a busy one gives a toast and keeps the dialog
        // open. With the switch off, the settings page opens with the device as given.
        if (isPushMsgSwitch) {
            if (userMobileDevice == null) {
                Toaster.show(LocalApplication.getInstance().getString(R.string.operation_error));
                return;
            }

            MobileDevice mobileDevice = userMobileDevice.MobileDeviceInfo;
            if (mobileDevice != null && DeviceHelp.noJob(mobileDevice)) {
                Bundle extras = new Bundle();
                ArrayList<UserMobileDevice> selectDevices = new ArrayList<>();
                selectDevices.add(userMobileDevice);
                extras.putParcelableArrayList("selectDevices", selectDevices);
                MsgSynAppActivity.toActivity(context, extras);
            } else {
                Toaster.show(LocalApplication.getInstance().getString(R.string.operation_error));
                return;
            }
        } else {
            MsgSynSetActivity.toActivity(context, userMobileDevice);
        }
        dismiss();
    }

    @Override
    public void toAcInfo(AuthorizationListBean getInfo) {
        // Reply to getAInfo from the id 5 tile. It forwards the authorization record to the info
        // page and closes the dialog.
        Bundle extras = new Bundle();
        extras.putParcelable("AuthorizationListBean",getInfo);
        MimeAcManagerInfoActivity.toActivity(context,extras);
        dismiss();
    }

    @Override
    public void toVPNSet(UserMobileDevice pItem) {
        // Opens the VPN list for the dialog's own device and the vpnIsConnect value from the
        // constructor; the pItem argument is not read.
        VPNSetListActivity.toActivity(context, device, vpnIsConnect);
        dismiss();
    }

    @Override
    public void toVPNSetError() {
        // Called when the presenter cannot open VPN settings; the dialog only closes.
        dismiss();
    }

    @Override
    public void restartApp() {
        //关闭所有页面后重新从启动页进入
        ActivityStack.getInstance().finishAllActivity();
        SplashActivity.toActivity(context);
    }

}
