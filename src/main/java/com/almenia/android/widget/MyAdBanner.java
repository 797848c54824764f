/*
 * Runs a carousel of AdInfo ads that loads each page's image and sends clicks to the matching
 * target. Every constructor calls init, which installs the adapter, a rectangle indicator and this
 * class as both page and click listener. When a page is selected, that ad's PlayTime in seconds
 * sets the autoplay interval and autoplay is restarted. A click with JumpType 1 opens the URL
 * through a system VIEW intent. A click with JumpType 2 opens the URL in the in-app WebView with
 * request parameters added.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.evtedex.utils.StringUtil;
import com.hjq.toast.Toaster;
import com.almenia.android.ui.web.WebViewActivity;
import com.almenia.data.bean.base.BaseReqInfo;
import com.almenia.data.bean.req.WebViewReqInfo;
import com.almenia.data.bean.resp.AdInfo;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;

public class MyAdBanner extends Banner<AdInfo, BannerImageAdapter<AdInfo>> implements OnPageChangeListener, OnBannerListener<AdInfo> {
    /**
     * Starts with an empty list; the ad data reaches it through the banner.
     */
    private final BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<AdInfo>(new ArrayList<>()) {
        @Override
        public void onBindView(BannerImageHolder holder, AdInfo data, int position, int size) {
            try {
                // AdType 1 is loaded as a still image; every other value is decoded as a GIF.
                if (data.AdType == 1) {
                    Glide.with(holder.itemView).load(data.AdUrl).into(holder.imageView);
                } else {
                    Glide.with(holder.itemView)
                            .asGif()
                            .load(data.AdUrl)
                            .into(holder.imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    public MyAdBanner(Context context) {
        super(context);
        init();
    }

    public MyAdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyAdBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        //使用自定义的适配器
        setAdapter(bannerImageAdapter);
        setIndicator(new RectangleIndicator(getContext()));
        addOnPageChangeListener(this);
        setOnBannerListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A null entry at this position skips both the interval change and the restart.
        AdInfo datum = (AdInfo) getAdapter().getData(position);
        if (datum != null) {
            // PlayTime is in seconds, so 5 becomes a 5000 ms interval; a value of 0 or less keeps
            // the interval set by an earlier page.
            if (datum.PlayTime > 0) {
                setLoopTime(datum.PlayTime * 1000);
            }
            // Autoplay is restarted on each selection so a new interval takes effect straight
            // away.
            start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void toBuyWeb(String url){
        // A blank URL is ignored with no feedback to the user.
        if(StringUtil.isBlank(url)){
            return;
        }
        WebViewActivity.toActivity(getContext(), url);
    }

    public void toCustomService(String url){
        if(StringUtil.isBlank(url)){
            return;
        }
        try {
            // An implicit VIEW intent lets the system choose which app handles the URL.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            getContext().startActivity(intent);
        } catch (Exception e) {
            Toaster.show("链接异常");
            e.printStackTrace();
        }
    }

    @Override
    public void OnBannerClick(AdInfo data, int position) {
        if (data != null) {
            switch (data.JumpType){
                case 1: //客服
                    toCustomService(data.JumpUrl);
                    break;
                // Type 2 opens the in-app WebView and needs a non-blank URL.
                case 2:
                    if (StringUtil.isBlank(data.JumpUrl)) {
                        break;
                    }
                    BaseReqInfo reqInfo = new WebViewReqInfo();
                    // The argument tells mapJsonForWeb whether the URL already has a query string,
                    // and its result is appended directly to the URL.
                    toBuyWeb(data.JumpUrl+ reqInfo.mapJsonForWeb(data.JumpUrl.contains("?")));
                    break;
                // Any other jump type makes a click do nothing.
                default:
                    break;
            }
        }
    }


}
