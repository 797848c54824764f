/*
 * Shows a borderless full-screen dialog that previews one cloud phone: a cover image sized from
 * the screen width, the device name, a logo, and a status badge chosen from the device's job and
 * health state. The host passes in the device, an initial cover, the cover's pixel size and a
 * listener, and initData lays out and fills the views once. Tapping the backdrop or the enter
 * button reports exit or goin to that listener and dismisses the dialog. The refresh button asks
 * the presenter for a new screenshot, and the presenter hands the saved file path back through
 * refreshShot, which reloads the cover on the UI thread.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.lib.base.widget.rclayout.RCRelativeLayout;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.lib.base.manager.ActivityStack;
import com.lib.base.mvp.dialog.BaseDialog2;

import me.jessyan.autosize.AutoSizeConfig;

public class YunPhoneFullScreenDialog extends BaseDialog2<YunPhoneFullScreenDialogContract.Presenter, YunPhoneFullScreenDialogContract.View> implements YunPhoneFullScreenDialogContract.View, View.OnClickListener {

    private FrameLayout flRoot;
    private RCRelativeLayout rcMain;
    private ImageView ivLogo;
    private TextView tvName;
    private ImageView ivCover;
    private TextView tvGoin;
    private View viewStatus;
    private ImageView ivShotRefresh;
    /**
     * Must be non-null, because onClick calls exit and goin on it without a check.
     */
    private YunPhoneFullScreenDialogListener listener;
    private Context context;
    /**
     * When true, the card takes the aspect ratio of coverWidth by coverHeight; when false, a fixed
     * 9:16 portrait ratio is used.
     */
    private boolean isShotCover;
    /**
     * Any model Glide accepts, such as a file path or URL; null leaves the cover image unset.
     */
    private Object currentPath;
    /**
     * Pixel size of the cover, read only when isShotCover is true; coverWidth must then be
     * non-zero for a finite card height.
     */
    private int coverWidth;
    private int coverHeight;
    private UserMobileDevice mobileDevice;

    public YunPhoneFullScreenDialog(@NonNull Context context, UserMobileDevice mobileDevice, boolean isShotCover, Object currentPath, int width, int height, YunPhoneFullScreenDialogListener listener) {
        super(context, R.style.dialog_style1);
        this.listener = listener;
        this.context = context;
        this.mobileDevice = mobileDevice;
        this.isShotCover = isShotCover;
        this.currentPath = currentPath;
        this.coverWidth = width;
        this.coverHeight = height;
    }
    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        // Removes the decor padding so the MATCH_PARENT size below reaches the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.dimAmount=0.0f;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment replaces every flag the window already had with this single one.
        wlp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(wlp);
        // Neither back nor an outside touch closes the dialog, so only the branches in onClick
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public int getLayoutId() {
        // AutoSizeConfig is a shared singleton, so this 360 by 780 dp design size also applies to
        // whatever is laid out afterwards until another call changes it.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.dlg_phone_full_screen;
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        // onClick has no branch for rcMain; registering it makes the card clickable, so taps on
        // the card are consumed and do not reach flRoot, which would close the dialog.
        rcMain.setOnClickListener(this);
        tvGoin.setOnClickListener(this);
        ivShotRefresh.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_full_screen_root);
        rcMain = findViewById(R.id.rc_main);
        ivCover = findViewById(R.id.iv_dlg_full_screen_cover);
        tvGoin = findViewById(R.id.tv_dlg_full_screen_goin);
        viewStatus = findViewById(R.id.tv_dlg_full_screen_health_status);
        ivLogo = findViewById(R.id.iv_dlg_full_screen_device_logo);
        tvName = findViewById(R.id.tv_dlg_full_screen_device_name);
        ivShotRefresh = findViewById(R.id.iv_dlg_full_screen_refresh_shot);
    }

    @Override
    public void initData() {
        //跟随手机屏幕大小动态计算宽高
        ViewGroup.LayoutParams mlp = rcMain.getLayoutParams();
        // The card is 262/360 of the screen width. On a 1080 px screen that is 786 px, and a 720 x
        // 1280 shot then gives 1280 * 786 / 720.0 = 1397 px of height.
        if (isShotCover){
            mlp.width = (int) (ScreenUtil.getScreenWidth(context) * 262 / 360.f);
            mlp.height = (int) ( coverHeight * (int) (ScreenUtil.getScreenWidth(context) * 262 / 360.f) / (coverWidth * 1.0));
        }else {
            mlp.width = (int) (ScreenUtil.getScreenWidth(context) * 262 / 360.f);
            // The integer division runs before the multiply: 786 / 9 = 87, times 16 gives 1392 px.
            mlp.height = (int) (ScreenUtil.getScreenWidth(context) * 262 / 360.f) / 9 * 16;
        }

        rcMain.setLayoutParams(mlp);
        if (currentPath != null) {
            try {
                // Both caches are bypassed because the presenter rewrites the screenshot at the
                // same file path on each refresh, and a cached copy would show the old image.
                Glide.with(getContext())
                        .load(currentPath)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                        .into(ivCover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without device info, the name, logo and status badge keep their layout defaults.
        if (mobileDevice != null
                && mobileDevice.MobileDeviceInfo != null) {


            tvName.setText(mobileDevice.MobileDeviceInfo.MobileName);
            PreManager.getInstance().toSetVipIcon(context, ivLogo, mobileDevice.ModelID);

            int phoneStatus = mobileDevice.MobileDeviceInfo.JobState;

            // JobState 0 gets bg_s_1bff12_c3_5, and -1 or any unlisted value gets bg_s_ff0000_c11.
            // Every other listed value gets bg_s_9aa4b1_c11; for example, JobState 12 falls into
            // the 10/12/14/18 group.
            switch (phoneStatus) {
                case 6:
                case 3:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 0:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_1bff12_c3_5);
                    break;
                case -1:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    break;
                case 8:
                case 16:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 9:
                case 17:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 10:
                case 12:
                case 14:
                case 18:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 11:
                case 13:
                case 15:
                case 19:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 27:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                case 28:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_9aa4b1_c11);
                    break;
                default:
                    viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
                    break;
            }


            // This runs after the switch so that HealthState 5 overrides whatever badge JobState
            // picked: JobState 0 with HealthState 5 ends on bg_s_ff0000_c11.
            if (mobileDevice.MobileDeviceInfo.HealthState == 5) {
                viewStatus.setBackgroundResource(R.drawable.bg_s_ff0000_c11);
            }
        }
    }

    @Override
    public YunPhoneFullScreenDialogContract.Presenter getPresenter() {
        return new YunPhoneFullScreenDialogPresenter();
    }

    @Override
    public YunPhoneFullScreenDialogContract.View getMvpView() {
        return this;
    }

    //===============================================================事件交互开始==================================================================
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener is notified before dismiss runs, in both this branch and the goin branch.
        if (id == R.id.fl_dlg_full_screen_root) {
            listener.exit();
            dismiss();
        } else if (id == R.id.tv_dlg_full_screen_goin) {
            listener.goin();
            dismiss();
        } else if (id == R.id.iv_dlg_full_screen_refresh_shot) {
            // A null device skips the refresh but still records the statistic. A desktop-preview
            // device returns early, so neither the refresh nor the statistic happens.
            if (mobileDevice != null){
                if (mobileDevice.IsDesktopPreview){
                    return;
                }
                mPresenter.toRefreshShot(mobileDevice);
            }
            try {
                // Any exception from statistics collection is swallowed so it cannot disturb the
                // click.
                mPresenter.collectData("Phone_preview_refresh");
            }catch (Exception e){}
        }
    }
    //===============================================================事件交互结束==================================================================

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showToast(String msg) {
    }

    @Override
    public void toExit() {

    }

    @Override
    public void refreshShot(String imageFilePath) {
        // The presenter calls this from its client callback. Posting to the current activity's UI
        // thread lets that callback run on any thread, since Glide's into() must run on the main
        // thread.
        ActivityStack.getInstance().currentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A blank path keeps the current cover.
                if (!StringUtil.isBlank(imageFilePath)){
                    try {
                        Glide.with(getContext())
                                .load(imageFilePath)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .transform(new CenterCrop(), new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                                .into(ivCover);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
