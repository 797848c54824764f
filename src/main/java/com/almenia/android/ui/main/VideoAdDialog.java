package com.almenia.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.lib.base.mvp.dialog.BaseDialog2;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;

import com.bumptech.glide.Glide;

import me.jessyan.autosize.AutoSizeConfig;

public class VideoAdDialog extends BaseDialog2<VideoAdContract.Presenter,VideoAdContract.View> implements VideoAdContract.View,
        View.OnClickListener {

    private FrameLayout flRoot;
    private FrameLayout flMain;
    private ImageView ivVideoLoading;
    private ImageView ivSkipClose;
    private VideoView videoView;
    private ImageView ivVideoView;
    private ImageView ivBottomLogo;
    private TextView tvTitle;
    private Context context;
    private AdInfo mInfo;

    public VideoAdDialog(@NonNull Context context, AdInfo info) {
        super(context, R.style.dialog_style1);
        this.context = context;
        this.mInfo = info;
    }

    @Override
    public void showToast(String message) {

    }

    /**
     * Suspending the video first releases its playback before the window closes; every close path
     * goes through here.
     */
    @Override
    public void dismiss() {
        if(videoView!=null){
            videoView.suspend();
        }
        super.dismiss();
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    /**
     * Full-screen, undimmed window that cannot be closed with Back or an outside tap, so the ad
     * can only leave through the click handlers.
     */
    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);//显示时屏幕内容居中
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.0f;//去背景遮盖
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Assigning replaces every flag already on the window instead of adding one.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        window.setAttributes(lp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        // AutoSizeConfig is a shared singleton, so this 360x780 dp design size is set before the
        // layout inflates and stays in force after the dialog closes.
        AutoSizeConfig.getInstance().setDesignWidthInDp(360).setDesignHeightInDp(780);
        return R.layout.dlg_video_ad;
    }

    @Override
    public void initData() {
        mPresenter.initData(mInfo);
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        flMain.setOnClickListener(this);
        ivSkipClose.setOnClickListener(this);
        ivBottomLogo.setOnClickListener(this);
    }

    @Override
    public void initView() {
        flRoot = findViewById(R.id.fl_video_ad_root);
        flMain = findViewById(R.id.fl_video_ad_main);

        tvTitle = findViewById(R.id.tv_video_ad_title);
        ivSkipClose = findViewById(R.id.iv_video_ad_skip);

        videoView = findViewById(R.id.vv_video_ad);
        ivVideoLoading = findViewById(R.id.iv_video_ad_loading);

        ivVideoView = findViewById(R.id.iv_video_ad);
        ivBottomLogo = findViewById(R.id.iv_video_ad_logo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // A blank JumpUrl returns early and leaves the dialog open. A null mInfo or any other
            // JumpType skips the jump but still dismisses.
            case R.id.iv_video_ad_logo:
                // Statistics failures are swallowed so they cannot block the jump.
                try {
                    mPresenter.collectData("Phone_Video_Imag");
                }catch (Exception e){e.printStackTrace();}
                if(mInfo!=null){
                    switch (mInfo.JumpType){
                        case 1://外部
                            if(StringUtil.isBlank(mInfo.JumpUrl)){
                                return;
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri content_url = Uri.parse(mInfo.JumpUrl);
                                intent.setData(content_url);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Toaster.show("链接异常");
                                e.printStackTrace();
                            }
                            break;
                        case 2://WebView
                            if(StringUtil.isBlank(mInfo.JumpUrl)){
                                return;
                            }
                            BaseReqInfo reqinfo = new WebViewReqInfo();
                            String jumpUrl;
                            // The flag says whether the URL already has a query string, so the
                            // appended parameters join it correctly.
                            jumpUrl = mInfo.JumpUrl + reqinfo.mapJsonForWeb(mInfo.JumpUrl.contains("?"));
                            WebViewActivity.toActivity(context, jumpUrl, true);
                            break;
                    }
                }
                dismiss();
                break;
            case R.id.iv_video_ad_skip:
            case R.id.fl_video_ad_root:
                dismiss();
                break;
        }
    }

    @Override
    public void setInfo(AdInfo info) {
        // A null info changes nothing. AdType 1 shows the image. Any other value plays AdUrl as
        // video.
        if(info!=null){
            //AdType：1图片，其他为视频
            tvTitle.setText(StringUtil.isBlank( info.JumpTitle)?"":info.JumpTitle);
            if(!StringUtil.isBlank( info.BigAdUrl)){
                try {
                    Glide.with(context).load(info.BigAdUrl).into(ivBottomLogo);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(info.AdType ==1){
                //没有视频播放状态就不显示
                ivVideoLoading.setVisibility(View.GONE);
                tvTitle.setTextColor(Color.parseColor("#000000"));
                flMain.setBackgroundResource(R.drawable.bg_s_f8_ctr22);
                //播放图片
                ivVideoView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);

                if(!StringUtil.isBlank( info.AdUrl)){
                    try {
                        Glide.with(context).load(info.AdUrl).into(ivVideoView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                // The loading GIF stays visible until the player reports it is prepared.
                ivVideoLoading.setVisibility(View.VISIBLE);
                try {
                    Glide.with(context).asGif().load(R.drawable.video_loading).into(ivVideoLoading);
                }catch (Exception e){
                    e.printStackTrace();
                }
                tvTitle.setTextColor(Color.parseColor("#f6f6f6"));
                flMain.setBackgroundResource(R.drawable.bg_s_000000_ctr22);

                //播放视频
                ivVideoView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                if(!StringUtil.isBlank( info.AdUrl)){
                    videoView.setVideoPath(info.AdUrl);//设置播放的视频地址
                }
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The callback may arrive after the views are gone, so the field is
                        // checked first.
                        if (null != ivVideoLoading) {
                            ivVideoLoading.setVisibility(View.GONE);
                        }
                        mp.start();// 开始播放
                    }
                });
                videoView.start();
            }

        }
    }

    @Override
    public void setSkipView(boolean is) {
        // With false, the skip button is hidden and the root is disabled, so the ad cannot be
        // skipped until the presenter passes true.
        flRoot.setEnabled(is);
        ivSkipClose.setVisibility(is ?View.VISIBLE:View.GONE);
    }

    @Override
    public VideoAdContract.Presenter getPresenter() {
        return new VideoAdPresenter();
    }

    @Override
    public VideoAdContract.View getMvpView() {
        return this;
    }
}
