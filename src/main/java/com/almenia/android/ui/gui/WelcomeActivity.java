/*
 * Shows the first-launch guide as an image banner and then leaves it for the main screen or the
 * login screen. initView builds the banner with an empty adapter, and initData then asks the
 * presenter for the guide list, which comes back through setListData. On each page change the
 * start button shows only on the last page and the bottom image only on the first. The skip button
 * shows when the presenter's getSkip returns 1 for that page. Both buttons call the presenter's
 * toStart, which comes back through loginSuccess.
 */
package com.almenia.android.ui.gui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.resp.NoviceGuideBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次登陆引导页
 *
 */
public class WelcomeActivity extends LocalMVPActivity<WelcomeContract.Presenter, WelcomeContract.View> implements WelcomeContract.View, View.OnClickListener {


    private Banner<NoviceGuideBean, BannerImageAdapter<NoviceGuideBean>> banner;
    private TextView tvStart;
    private TextView tvSkip;
    private ImageView ivBottom1;


    @Override
    public WelcomeContract.Presenter getPresenter() {
        return new WelcomePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public WelcomeContract.View getMvpView() {
        return this;
    }

    /**
     * Starts the guide from any Context; the Intent carries no extras.
     */
    public static void toActivity(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mPresenter.initData();
    }

    @Override
    public void initListener() {

        tvSkip.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With 3 pages, position 2 shows the start button and position 0 shows ivBottom1.
                tvStart.setVisibility((position == banner.getRealCount() - 1) ? View.VISIBLE : View.GONE);
                ivBottom1.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
                // getSkip answers 1 for any position it has no item for, so skip shows by default.
                tvSkip.setVisibility((mPresenter.getSkip(position) == 1) ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        banner = findViewById(R.id.banner_activity_welcome);
        tvSkip = findViewById(R.id.tv_activity_welcome_skip);
        tvStart = findViewById(R.id.tv_activity_welcome_start);
        ivBottom1 = findViewById(R.id.iv_activity_welcome_bottom1);

        // The adapter begins empty; setListData fills it once the presenter has built the list.
        banner.setAdapter(new BannerImageAdapter<NoviceGuideBean>(new ArrayList<>()) {
            @Override
            public void onBindView(BannerImageHolder holder, NoviceGuideBean data, int position, int size) {

                //图片加载自己实现
                int type = data.type;
                // type 0 entries hold a drawable resource id in res, and type 1 entries load
                // GuideImageUrl; any other type loads nothing. Load errors are only printed, which
                // leaves the image empty.
                if (type == 0) {
                    try {
                        Glide.with(holder.itemView).load(Integer.valueOf(data.res)).into(holder.imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type == 1) {
                    try {
                        Glide.with(holder.itemView).load(data.GuideImageUrl).into(holder.imageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an image moves to the next page; on the last page (position 2 of
                        // 3) it does nothing, so the start button is the way on.
                        if (position < banner.getAdapter().getRealCount() - 1) {
                            banner.setCurrentItem(position + 1);
                        }
                    }
                });


            }
        }).setIndicator(new RectangleIndicator(this));
    }


    @Override
    public void loginSuccess() {
        // finish removes the guide so that going back does not return to it.
        NewMainActivity.toActivity(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_welcome_skip://跳过
                mPresenter.toStart();
                break;
            case R.id.tv_activity_welcome_start://开始体验
                mPresenter.toStart();
                break;
            default:
                break;
        }
    }

    @Override
    public void setListData(List<NoviceGuideBean> list) {
        // With one page or none, the button visibility from the layout is left unchanged; with
        // more, the first page's skip flag decides and start stays hidden until the last page is
        // selected.
        if (list.size() > 1) {
            tvSkip.setVisibility((mPresenter.getSkip(0) == 1) ? View.VISIBLE : View.GONE);
            tvStart.setVisibility(View.GONE);
        }
        if (banner != null) {
            banner.setDatas(list);
        }
    }

    @Override
    public void setSkipStr(String str, boolean bl) {
        // Null before initView has run, in which case the text and clickability are not applied.
        if (tvSkip != null) {
            tvSkip.setClickable(bl);
            tvSkip.setText(str);
        }
    }

    @Override
    public void toLogin() {
        LoginActivity.toActivity(this);
        finish();
    }
}
