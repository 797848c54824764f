/*
 * Shows a full-screen, non-cancelable ad dialog for one AdInfo. It hides the system bars,
 * stretches its transparent window over the screen and loads the ad's large image into the cover
 * view. It then routes taps: the backdrop or close button dismisses the dialog, and the cover
 * opens JumpUrl according to JumpType. initListener and initData use the views that initView looks
 * up, so they must run after it.
 */
package com.almenia.android.ui.function.yunphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.Toaster;
import com.lib.base.mvp.dialog.BaseDialog2;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import me.jessyan.autosize.AutoSizeConfig;

public class MainAdDialog extends BaseDialog2<MainAdContract.Presenter, MainAdContract.View> implements MainAdContract.View, View.OnClickListener {

    /**
     * Kept as the creating Context; dismiss and doSomethingBeforeInitView cast it to Activity, so
     * building the dialog from a non-Activity context throws ClassCastException there.
     */
    private Context context;
    /**
     * May be null; initData then loads nothing and cover taps do nothing.
     */
    private AdInfo adInfo;
    private FrameLayout flRoot;
    private ImageView ivCover;
    private ImageView ivClose;

    public MainAdDialog(@NonNull Context context, AdInfo adInfo) {
        super(context, R.style.fullscreen_dialog);
        this.context = context;
        this.adInfo = adInfo;
    }

    @Override
    public void dismiss() {
        // Releases the ImmersionBar bound to this dialog, which pairs with the with(activity,
        // this).init() call made during window setup.
        ImmersionBar.destroy((Activity) context, this);
        super.dismiss();
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with((Activity) context,this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        // The design size is swapped by orientation: landscape uses 780x360 dp, portrait 360x780
        // dp. It is set on the shared AutoSizeConfig instance.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            AutoSizeConfig.getInstance().setDesignWidthInDp(780).setDesignHeightInDp(360);
        }else{
            AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Clears the decor view's padding so the layout can reach the window edges.
        decorView.setPadding(0,0,0,0);
        window.setGravity(Gravity.CENTER);
        //设置背景透明度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f; // 表示完全透明
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Plain assignment, so this replaces any flags set on the attributes before rather than
        // adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        //获取状态栏高度
        int dip2px = ScreenUtil.getStatusBarHeight1(context);
        //透明
        lp.format = PixelFormat.TRANSLUCENT;
        lp.x = 0;
        // With CENTER gravity, a negative y moves the window up by the height from
        // ScreenUtil.getStatusBarHeight1; for example, a 24 px status bar gives y = -24.
        lp.y = -(dip2px);
        getWindow().setAttributes(lp);

        //设置不可取消
        setCancelable(false);
        // Back presses and outside taps do not close the dialog; only the onClick branches for the
        // root and close views call dismiss.
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void initData() {
        if(adInfo!=null){
            try{
                // CenterCrop runs before RoundedCorners, so the 16 dp radius (converted to pixels)
                // is applied to the cropped image's corners.
                Glide
                        .with(context)
                        .load(adInfo.BigAdUrl)
                        .transform(new CenterCrop(),
                                new RoundedCorners(ScreenUtil.dip2px(getContext(), 16)))
                        .addListener(new RequestListener<Drawable>(){

                            // Both callbacks return false, so Glide still does its default
                            // handling and the target ivCover receives the image or the failure as
                            // usual.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(ivCover);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initListener() {
        // Taps on the cover are handled by its own listener, so only taps around the image reach
        // the root view's dismiss branch.
        flRoot.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivCover.setOnClickListener(this);

    }

    /**
     * The wait, info and toast callbacks of the view contract are left empty; this dialog shows
     * none of them.
     */
    @Override
    public void dismissWait() {

    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_dlg_main_ad_root);
        ivCover = findViewById(R.id.iv_dlg_main_ad_cover);
        ivClose = findViewById(R.id.iv_dlg_main_ad_close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_main_ad;
    }

    @Override
    public MainAdContract.Presenter getPresenter() {
        // A new MainAdPresenter is created on each call.
        return new MainAdPresenter();
    }

    @Override
    public MainAdContract.View getMvpView() {
        // The dialog serves as its own MVP view.
        return this;
    }

    @Override
    public void showInfo(int quality) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showWait() {

    }

    @Override
    public void onClick(View v) {
        // The root and close ids share one branch and both dismiss. The cover branch does not
        // dismiss, so the dialog stays open after a jump.
        switch (v.getId()){
            case R.id.fl_dlg_main_ad_root:
            case R.id.iv_dlg_main_ad_close:
                dismiss();
                break;
            case R.id.iv_dlg_main_ad_cover:
                if(adInfo!=null){
                    // A JumpType other than 1 or 2 does nothing. A blank JumpUrl returns before
                    // any jump is attempted.
                    switch(adInfo.JumpType){
                        case 1://外部浏览器
                            if(StringUtil.isBlank(adInfo.JumpUrl)){
                                return;
                            }
                            // startActivity throws if no app can handle the URI; the catch turns
                            // that into a toast instead of a crash.
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(adInfo.JumpUrl);
                                intent.setData(content_url);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Toaster.show("链接异常");
                                e.printStackTrace();
                            }
                            break;
                        case 2://内部浏览器
                            if(StringUtil.isBlank(adInfo.JumpUrl)){
                                return;
                            }
                            BaseReqInfo req = new WebViewReqInfo();
                            // The flag passed to mapJsonForWeb is true when JumpUrl already
                            // contains '?', so the appended query string depends on whether the
                            // URL already has one.
                            String content = adInfo.JumpUrl + req.mapJsonForWeb(adInfo.JumpUrl.contains("?"));
                            WebViewActivity.toActivity(context,content);
                            break;
                    }
                }
                break;
        }
    }
}
