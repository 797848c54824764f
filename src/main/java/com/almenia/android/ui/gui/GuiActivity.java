/*
 * Full-screen guide page that shows one ad image with a countdown and a skip button, with
 * GuiPresenter making every decision. The first onStart asks the presenter to start. The presenter
 * answers through showAd, which loads the image and starts a one-second tick on mHandler; each
 * tick asks downTime whether to schedule the next one. Leaving the page is done only by finishing
 * it from showLogin, showProfile or showMain, and the back key is swallowed.
 */
package com.almenia.android.ui.gui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtedex.commcon.glide.ImageLoadManager;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.ad.data.bean.AdInfo;
import com.almenia.android.R;

import com.gyf.immersionbar.ImmersionBar;
import com.lib.base.manager.AppStatusManager;

/**
 * @ Description : 引导页
 */
public class GuiActivity extends LocalMVPActivity<GuiContract.Presenter, GuiContract.View>
        implements GuiContract.View {

    private TextView mTvGuiTimeDown;
    private ImageView mIvGuiAd;
    private LinearLayout mBtnGuiSkip;
    private boolean isFirst = true;
    /**
     * Tick loop keyed by message 1001: each delivery calls downTime and reposts itself one second
     * later only while that returns true, so the presenter decides when counting stops.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mPresenter.downTime()){
                mHandler.sendEmptyMessageDelayed(1001,1000);
            }
        }
    };
    
    @Override
    public GuiContract.Presenter getPresenter() {
        return new GuiPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.m_gui_activity;
    }


    @Override
    public void initData() {

    }
    
    @Override
    public void initListener() {
        mBtnGuiSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.skip();
            }
        });

        mIvGuiAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.adClick();
            }
        });
    }
    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar().navigationBarColor(R.color.white)
                .init();
        mBtnGuiSkip = (LinearLayout) findViewById(R.id.btn_gui_skip);
        mTvGuiTimeDown = (TextView) findViewById(R.id.tv_gui_time_down);
        mIvGuiAd = (ImageView) findViewById(R.id.iv_gui_ad);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The app status is set before super.onCreate, so it is already in place while the base
        // class runs its own onCreate.
        AppStatusManager.getInstance().setAppStatus(1);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending tick so downTime is not called after the page is gone.
            mHandler.removeMessages(1001);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the guide cannot be closed with it.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();

        //页面可见，才进行初始化的流程
        if (isFirst){
            // isFirst limits presenter start-up to the first onStart; coming back from the
            // background does not start the flow again.
            isFirst = false;
            mPresenter.initData();
        }
    }

    @Override
    public void showAd(String url) {
        // The first downTime call comes one second after the ad is handed over, and the tick is
        // queued before the image load is even requested.
        mHandler.sendEmptyMessageDelayed(1001,1000);
        ImageLoadManager.getImageLoad().loadImage(this,mIvGuiAd,url);
    }

    @Override
    public GuiContract.View getMvpView() {
        return this;
    }

    @Override
    public void showLogin() {
        finish();
    }
    @Override
    public void showProfile() {
        finish();
    }

    @Override
    public void showPermission() {
        
    }

    @Override
    public void showMain() {
        finish();
    }

    @Override
    public void showAdEvent(AdInfo adInfo) {
        
    }

    @Override
    public void showTimeDown(int currTime) {
        // Skip button and counter stay hidden until the first count arrives; the number is shown
        // as given, e.g. 3 appears as "3".
        mBtnGuiSkip.setVisibility(View.VISIBLE);
        mTvGuiTimeDown.setVisibility(View.VISIBLE);
        mTvGuiTimeDown.setText(String.valueOf(currTime));
    }
}
