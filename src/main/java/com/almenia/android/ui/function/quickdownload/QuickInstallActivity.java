/*
 * Shows two swipeable pages, QuickDownloadFragment and QuickUploadListFragment, under a
 * MagicIndicator tab bar with a rounded indicator that slides between the titles. initView binds
 * the back button, indicator and ViewPager. initData then fills the titles, builds the pages,
 * attaches the adapter and wires the indicator, so it depends on initView having run first. Titles
 * and pages are paired by index, so both lists must keep the same length and order. The presenter
 * relays skip events to toSkip, which moves the pager to a given page.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lib.base.mvp.page.BaseMVPActivity;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

/**
 * 快速安装页面
 */
public class QuickInstallActivity extends BaseMVPActivity<QuickInstallContract.Presenter, QuickInstallContract.View> implements QuickInstallContract.View {

    private ImageView ivBack;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonFragmentViewPagerAdapter mTabAdapter;
    /**
     * Titles by page index. getCount and getTitleView read this list, so it must be filled before
     * initMagicIndicator runs.
     */
    private final List<String> mTabDataList = new ArrayList<>();
    /**
     * Pages in the same order as mTabDataList: index 0 is the download page and index 1 is the
     * upload list.
     */
    private final List<Fragment> mInstallFragments = new ArrayList<>();

    @Override
    public QuickInstallContract.Presenter getPresenter() {
        // Uses the same presenter class as QuickInstallFragment. That presenter calls toSkip when
        // a skip event arrives.
        return new QuickInstallFragmentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quick_install;
    }

    /**
     * 初始化子页面
     */
    private void initFragment() {
        mInstallFragments.add(new QuickDownloadFragment());
        mInstallFragments.add(new QuickUploadListFragment());
    }

    //设置标题栏
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.bg_s_f8f9fd_c21);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabDataList == null ? 0 : mTabDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // A 34dp-tall line with a 21dp corner radius is fully rounded, because the radius
                // exceeds half the height. It is drawn behind the selected title and shifted by
                // small 4dp vertical and 3dp horizontal offsets.
                indicator.setLineHeight(UIUtil.dip2px(context, 34));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp104));
                indicator.setRoundRadius(UIUtil.dip2px(context, 21));
                indicator.setYOffset(UIUtil.dip2px(context, 4));
                indicator.setXOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#5b7bfd"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mTabDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#344356"));
                // ClipPagerTitleView paints the part of the text covered by the indicator white
                // and leaves the rest #344356, so the text stays readable as the #5b7bfd indicator
                // slides under it.
                clipPagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Stays 0 if no WindowManager is returned, and then no minimum width is imposed.
                int width = 0;
                if (wm != null) {
                    width = wm.getDefaultDisplay().getWidth();
                }
                // Each title gets an equal share of the screen width. For example, a 1080 px
                // screen with two titles gives each title 540 px. The division never sees an empty
                // list here, because titles are requested only for an index below getCount.
                clipPagerTitleView.setMinimumWidth(width / mTabDataList.size());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured per title, so a click selects the page at
                        // the same position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection callbacks to the indicator, so swiping
        // moves the indicator in step with the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, QuickInstallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        mTabDataList.add(getResources().getString(R.string.quick_download_title));
        mTabDataList.add(getResources().getString(R.string.quick_tx_fraud_check));
        initFragment();
        // The adapter reads pages and titles from the two lists at matching indexes.
        mTabAdapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), mInstallFragments, mTabDataList);
        // Keeps one page on each side alive, so with only two pages neither is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mTabAdapter);
        // Must come after the titles are added, because the navigator asks for its count and
        // titles as soon as it is attached.
        initMagicIndicator();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_quick_upload_file_back);
        magicIndicator = findViewById(R.id.magic_indicator_quick_install_main);
        viewPager = findViewById(R.id.vp_fragment_quick_install_main);
    }

    @Override
    public QuickInstallContract.View getMvpView() {
        return this;
    }

    /**
     * 跳转
     *
     * @param skip
     */
    @Override
    public void toSkip(int skip) {
        // The null check covers a skip that arrives before initView has bound the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(skip);
        }
    }

}
