/*
 * Embeds the same two-page tab layout as QuickInstallActivity inside a fragment, with a download
 * page and an upload list page under a MagicIndicator tab bar. The views are looked up in
 * mContentView rather than the window, and there is no back button, so initListener has nothing to
 * wire. initData depends on initView having bound the indicator and pager. It fills the titles,
 * creates the pages, attaches the adapter and builds the navigator, in that order. Skip events
 * from the presenter switch pages through toSkip.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lib.base.mvp.page.BaseMVPFragment;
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
public class QuickInstallFragment extends BaseMVPFragment<QuickInstallContract.Presenter, QuickInstallContract.View> implements QuickInstallContract.View {


    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonFragmentViewPagerAdapter mTabAdapter;
    /**
     * Page titles by index. They must be in place before initMagicIndicator, since the navigator's
     * count and title views come from this list.
     */
    private final List<String> mTabDataList = new ArrayList<>();
    /**
     * Child pages paired with mTabDataList by position.
     */
    private final List<Fragment> mInstallFragments = new ArrayList<>();

    @Override
    public QuickInstallContract.Presenter getPresenter() {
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

        // getContext() is used because a fragment is not itself a Context.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTabDataList == null ? 0 : mTabDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The 21dp radius is larger than half the 34dp height, so the indicator draws as a
                // pill behind the selected title.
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
                // The covered part of each title turns white over the indicator, and the uncovered
                // part keeps the #344356 text colour.
                clipPagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = 0;
                if (wm != null) {
                    width = wm.getDefaultDisplay().getWidth();
                }
                // Splits the screen width evenly. For example, a 720 px width with two titles
                // gives a 360 px minimum each. If no WindowManager was returned, width is 0 and
                // the minimum is 0. The list is never empty here, because getTitleView runs only
                // for indexes below getCount.
                clipPagerTitleView.setMinimumWidth(width / mTabDataList.size());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The captured final index makes each title select its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });
        // Titles share the available width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator position in step with the pager while swiping.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        mTabDataList.add(getResources().getString(R.string.quick_download_title));
        mTabDataList.add(getResources().getString(R.string.quick_tx_fraud_check));
        initFragment();
        // The child FragmentManager is used because these pages live inside this fragment rather
        // than directly in the activity.
        mTabAdapter = new CommonFragmentViewPagerAdapter(getChildFragmentManager(), mInstallFragments, mTabDataList);
        // With two pages, a limit of 1 keeps both alive at all times.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(mTabAdapter);
        initMagicIndicator();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        magicIndicator = mContentView.findViewById(R.id.magic_indicator_quick_install_main);
        viewPager = mContentView.findViewById(R.id.vp_fragment_quick_install_main);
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
        // Ignores the request if initView has not yet bound the pager.
        if (viewPager != null) {
            viewPager.setCurrentItem(skip);
        }
    }

}
