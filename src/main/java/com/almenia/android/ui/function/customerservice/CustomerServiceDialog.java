/*
 * A full-screen dialog that hosts a one-to-one TUIKit chat with the customer service account and
 * sends that account a screenshot as an image message. initData hands the device to the presenter.
 * If a device is present, it asks the presenter for a cloud screenshot, which comes back through
 * toShotDevice; otherwise it calls toShotActivity. Each screenshot is written as a PNG to the app
 * files directory, passed to the presenter's toObsUpLoad and sent via IMManager.sendImage; a
 * success reported with isDel false rebuilds the chat fragment. The static flag
 * CommonConstant.isCustomerService is true from onAttach until the end of onDestroyView.
 * BaseContranst.isCloseChatTopText keeps the work-hours tip hidden once it has been closed.
 */
package com.almenia.android.ui.function.customerservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.DateUtil;
import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.Util;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPFragmentDialog;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.data.bean.CommonConstant;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.resp.MobileDevice;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter;
import com.wyc.libtxim.IMManager;

import com.blankj.utilcode.util.DeviceUtils;
import lib.im.callback.ImSendCallback;
import com.lib.base.widget.loading.LoadingDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class CustomerServiceDialog extends BaseMVPFragmentDialog<CustomerServiceContract.Presenter, CustomerServiceContract.View> implements CustomerServiceContract.View, View.OnClickListener {

    private FrameLayout flContainer;
    private View viewClose;
    /**
     * Set only by the two-argument constructor and cast to Activity for screen capture and
     * runOnUiThread, so the capture paths need an Activity here.
     */
    private Context context;
    /**
     * Chooses the screenshot path in initData; null means the hosting activity is captured instead
     * of a cloud screenshot being requested.
     */
    private MobileDevice mobileDevice;
    /**
     * Replaced with a new instance on every toRefreshFragment call.
     */
    private TUIC2CChatFragment chatFragment;
    /**
     * TUIKit's chat presenter, separate from mPresenter; a fresh one is created and wired to each
     * new chat fragment.
     */
    private  C2CChatPresenter presenter;
    /**
     * Created lazily by toShotActivity; onDestroyView clears its pending callbacks and nulls it,
     * so a delayed capture never runs after the view is gone.
     */
    private Handler handler;
    private FrameLayout flTimeoutTip;
    private TextView tvTimeoutTip;
    private ImageView ivClose;


    @Override
    public CustomerServiceContract.Presenter getPresenter() {
        return new CustomerServicePresenter();
    }

    @Override
    public void showInfo() {

    }

    @Override
    public void toCloseImDlg() {
        dismiss();
    }

    @Override
    public void showToast(String msg) {

    }


    /**
     * Android recreates fragments through a public no-argument constructor; an instance built this
     * way has a null context and mobileDevice.
     */
    public CustomerServiceDialog() {
    }

    /**
     * The style must be set before the dialog is created; this one makes the dialog full screen.
     */
    public CustomerServiceDialog(Context context, MobileDevice mobileDevice) {
        //指定dialog使用的style
        setStyle(STYLE_NORMAL, R.style.fullscreen_dialog);
        this.context = context;
        this.mobileDevice = mobileDevice;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_customer_service;
    }


    @Override
    public void initView() {
        flContainer = mContentView.findViewById(R.id.fl_dlg_customer_service_container);
        viewClose = mContentView.findViewById(R.id.view_dlg_customer_service_close);

       flTimeoutTip= mContentView.findViewById(R.id.fl_dlg_customer_service_timeout_tip);
        tvTimeoutTip = mContentView.findViewById(R.id.tv_dlg_customer_service_timeout_tip);
        ivClose = mContentView.findViewById(R.id.iv_dlg_customer_service_timeout_tip_close);

        // Listeners are attached only after both clickable views have been looked up above.
        initListener();

    }

    private void initListener() {
        viewClose.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The presenter gets the device before any screenshot request so the cloud shot can use
        // it.
        mPresenter.init(mobileDevice);
        //截取当前界面
        if(mobileDevice!=null){
            mPresenter.toCloudShotScreen(true);
        }else{
            // Passing true makes toShotActivity skip the capture and only build the chat fragment
            // immediately.
            toShotActivity(true);
        }

        if(!TodayUtil.getTodayIsShowDef()){
            mPresenter.toSendText();
        }


        // The flag is static, so once the tip is closed it stays hidden on later openings of the
        // dialog within the same process.
        if(!BaseContranst.isCloseChatTopText) {
            flTimeoutTip.setVisibility(View.VISIBLE);

            List<String> customTimeoutString = PreManager.getInstance().getCustomTimeoutString();
            String tip = "尊敬的用户您好\n" +
                    "平台客服工作时间为：工作日10：00-21：00\n" +
                    "周末及法定节假日10：00-18：00\n" +
                    "如您遇到产品使用的相关问题，可以给客服留言。";
            // The first configured string replaces the built-in default; a null or empty list
            // keeps the default text.
            if (customTimeoutString != null && customTimeoutString.size() > 0) {
                //使用配置的提示
                tip = customTimeoutString.get(0);
            }
            tvTimeoutTip.setText(tip);
        }else {
            flTimeoutTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();

        // getDialog() must already exist here, and this runs before initView so the window is
        // sized before the content is laid out.
        Window window = getDialog().getWindow();
        //去掉dialog默认的padding
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        //设置dialog居中
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        //背景不变暗
        lp.dimAmount = 0.0f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Paired with the reset at the end of onDestroyView.
        CommonConstant.isCustomerService = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_dlg_customer_service_close:
                dismiss();
                break;
            case R.id.iv_dlg_customer_service_timeout_tip_close:
                // The flag is set before the animation so later openings skip the tip. The view is
                // not set to GONE; it slides up by its own height over 500 ms and stays in layout
                // off-screen.
                BaseContranst.isCloseChatTopText = true;
                flTimeoutTip.animate().translationY(-flTimeoutTip.getHeight())
                        .setInterpolator(new LinearInterpolator())
                        .setDuration(500)
                        .start();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        TUIChatService.isRecWebHit = false;
    }

    @Override
    public void onDestroyView() {
        // Drops any capture still waiting in postDelayed before the view is torn down.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // The session tag and current conversation are cleared, and ChatTipHide is posted, before
        // super.onDestroyView; the customer service flag is cleared only after super returns.
        IMManager.getInstance().sessionTag = "";
        IMManager.getInstance().updateConversation("");
        EventBus.getDefault().post(new Event.ChatTipHide());
        super.onDestroyView();
        CommonConstant.isCustomerService = false;
    }


    @Override
    public void showWait() {
        LoadingDialogManager.getInstance().show(context);
    }

    @Override
    public void dismissWait() {
        LoadingDialogManager.getInstance().dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void toRefreshFragment() {
        // Also reached from IM send callbacks after the dialog may have been detached; without
        // this guard getResources() and getChildFragmentManager() would throw.
        if (!isAdded()) return;

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setChatName(getResources().getString(R.string.customer_service));  //会话界面标题
        chatInfo.setId(IMManager.getInstance().customerServiceId);
        chatInfo.setTopChat(false);  //会话是否置顶
        chatInfo.setFaceUrl("");   //会话头像
        chatInfo.setType(1);
        chatFragment = new TUIC2CChatFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatInfo", chatInfo);  //传递会话信息
        chatFragment.setArguments(bundle);
        // Each refresh builds a new chat presenter and fragment, and replace() swaps out any
        // previous chat fragment in the container.
        presenter = new C2CChatPresenter();
        presenter.initListener();
        chatFragment.setPresenter(presenter);
        //替换默认fragment
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_dlg_customer_service_container, chatFragment)
                .commit();

    }

    private void sendPhoneMsg() {
        int savedVersion = SharedPreUtil.getInt(BaseApplication.getInstance(), "sp_im_phome_msg_version");
        String savedDate = SharedPreUtil.getString(BaseApplication.getInstance(), "sp_im_phome_msg_date");
        String today = DateUtil.getUserDate("yyyy-MM-dd");
        //同一版本当天只发送一次
        if (2013 == savedVersion && savedDate.equals(today)) {
            return;
        }
        mPresenter.toSendTextDel("系统版本：" + DeviceUtils.getSDKVersionName() + ",产商：" + DeviceUtils.getManufacturer() + ",型号：" + DeviceUtils.getModel()
                + ",app版本:" + Util.getVersionName(BaseApplication.getInstance()));
        SharedPreUtil.put(BaseApplication.getInstance(), "sp_im_phome_msg_version", 2013);
        SharedPreUtil.put(BaseApplication.getInstance(), "sp_im_phome_msg_date", today);
    }

    @Override
    public void toShotActivity(boolean isDel) {
        MLog.d("wyc_im",isDel+"000");
        // With isDel true, nothing is captured: the chat is shown at once and the method returns.
        if (isDel) {
            toRefreshFragment();
            return;
        }
        // Only isDel false reaches this point, so the ternary below gives a 100 ms delay here.
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Captures the activity held in context; a non-Activity context would fail the
                // cast.
                Bitmap bitmap = IMManager.getInstance().captureScreen((Activity) context);
                File filesDir = context.getFilesDir();
                // A millisecond timestamp prefix keeps successive shots apart, and any file with
                // the same name is deleted first.
                File file = new File(filesDir, System.currentTimeMillis()+(isDel?"shotDel.png":"shotAdd.png"));
                if (file.exists()) {
                    file.delete();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even if writing failed, so upload and send are attempted with whatever
                    // file path was built.
                    bitmap.recycle();
                    mPresenter.toObsUpLoad(file.getAbsolutePath());
                    // The success callback's own isDel decides the refresh; with false, the chat
                    // fragment is rebuilt on the activity's UI thread.
                    IMManager.getInstance().sendImage(IMManager.getInstance().customerServiceId, file.getAbsolutePath(), isDel, new ImSendCallback() {
                        @Override
                        public void success(boolean isDel) {
                            MLog.d("wyc_im",isDel+"");
                            if (!isDel) {
                                try {
                                    if (context != null) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toRefreshFragment();
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // A failed send is ignored here, so the chat fragment is not rebuilt on
                        // that path.
                        @Override
                        public void error() {

                        }
                    });
                }

            }
        }, isDel ? 1000 : 100);
    }

    @Override
    public void toShotDevice(Bitmap bitmap, boolean isDel) {
        // Handles the bitmap the presenter delivers for the cloud screenshot, using the same save,
        // upload and send steps as toShotActivity.
        File filesDir = context.getFilesDir();
        File file = new File(filesDir, System.currentTimeMillis() + "deviceShotDel.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Recycles only a bitmap that has not already been recycled.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            mPresenter.toObsUpLoad(file.getAbsolutePath());
            IMManager.getInstance().sendImage(IMManager.getInstance().customerServiceId, file.getAbsolutePath(), isDel, new ImSendCallback() {
                @Override
                public void success(boolean isDel) {
                    // The loading dialog is closed on success and on error, so each send outcome
                    // ends any wait shown through showWait.
                    dismissWait();
                    MLog.d("wyc", isDel + "");
                    if (!isDel) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toRefreshFragment();
                            }
                        });
                    }
                }

                @Override
                public void error() {
                    dismissWait();
                }
            });
        }

    }

    @Override
    public CustomerServiceContract.View getMvpView() {
        return this;
    }


}
