/*
 * Hosts a searchable, tabbed news section: an ad banner, a keyword box, and a pager with one
 * InformationItemFragment per label category. The presenter drives the fragment through
 * setBannerList, setLabels and setFilter. setLabels rebuilds the page and title lists, then the
 * tab navigator, while setFilter forwards a keyword to every page. Both a search from the keyword
 * box and pull-to-refresh go through mPresenter.setKeyword, and refresh clears the keyword first.
 * The banner is started in onStart, stopped in onStop and destroyed with the view.
 */
package com.almenia.android.ui.function.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.KeyboardUtils;
import com.evtedex.utils.Util;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.almenia.android.R;
import com.almenia.android.widget.MyAdBanner;
import com.almenia.android.widget.NoScrollViewPager;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.NewLabelClassify;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class InformationFragment extends BaseMVPFragment<InformationContract.Presenter, InformationContract.View> implements InformationContract.View, View.OnClickListener {

    private FrameLayout flRoot;
    private SmartRefreshLayout smartRefreshLayout;
    private EditText etKeyWord;
    private CardView cvBanner;
    private MyAdBanner banner;
    private MagicIndicator magicIndicator;
    private NoScrollViewPager viewPager;

    private CommonFragmentViewPagerAdapter vpAdapter;

    /**
     * Tab titles, kept index-aligned with fragments. setLabels rebuilds the two lists together,
     * and the navigator adapter reads titleList live.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Builds a new navigator over titleList and binds it to viewPager, so it has to run after the
     * pager adapter is set. setLabels calls it on every label update.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.dp3));
                indicator.setRoundRadius(context.getResources().getDimension(R.dimen.dp2));
                indicator.setColors(Color.parseColor("#2682ff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2682ff"));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setGravity(Gravity.CENTER);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // One title longer than three characters turns off equal widths for all tabs. The
                // loop keeps scanning, but nothing sets the flag back to true.
                boolean isShortTitle = true;
                for (String title : titleList) {
                    if (title.length() > 3) {
                        isShortTitle = false;
                    }
                }
                // With only short titles, the tabs share the usable screen width equally
                if (isShortTitle) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm != null ? wm.getDefaultDisplay().getWidth() : 0;
                    // Worked example: a 1080-pixel display with 4 tabs gives 1080 * 328 / 360 =
                    // 984, then 984 / 4 = 246 pixels per tab. If no WindowManager is available,
                    // the width is 0.
                    simplePagerTitleView.setWidth((int) (width * 328 / 360f / titleList.size()));
                }
                simplePagerTitleView.getPaint().setFakeBoldText(true);
                simplePagerTitleView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // Scrolling is turned on only around setCurrentItem and turned off again,
                        // which keeps the pager locked between tab taps.
                        viewPager.setCanScroll(true);
                        viewPager.setCurrentItem(index);
                        viewPager.setCanScroll(false);
                        // Any exception from tabClick is swallowed, so the page switch above stays
                        // in effect.
                        try {

                            mPresenter.tabClick(titleList.get(index));
                        } catch (Exception ignored) {
                        }
                    }
                });
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        mPresenter.initData();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Swiping is disabled; pages change only through the tabs
        viewPager.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                return true;
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A blank or whitespace-only entry sends an empty keyword. Otherwise the
                    // untrimmed text is sent, so " bus " arrives as " bus ".
                    String key = !TextUtils.isEmpty(textView.getText().toString().trim()) ? textView.getText().toString() : "";
                    mPresenter.setKeyword(key);
                    KeyboardUtils.hideSoftInput(etKeyWord);
                    // Failures in collectData are ignored. Returning true marks the editor action
                    // as consumed.
                    try {
                        mPresenter.collectData("Information_search");
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                // Other editor actions fall through to the default handling.
                return false;
            }
        });
    }

    @Override
    public void initView() {
        flRoot = mContentView.findViewById(R.id.fl_information_root);
        smartRefreshLayout = mContentView.findViewById(R.id.refresh_fragment_information);
        etKeyWord = mContentView.findViewById(R.id.et_fragment_information_keyword);
        cvBanner = mContentView.findViewById(R.id.rl_banner);
        banner = mContentView.findViewById(R.id.banner_information);

        banner.addBannerLifecycleObserver(this);
        magicIndicator = mContentView.findViewById(R.id.magic_indicator_fragment_information);
        viewPager = mContentView.findViewById(R.id.vp_fragment_information);
        // Only pull-to-refresh is enabled here; each tab's list handles paging on its own.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refreshing resets the search: the box is emptied and the presenter receives an
                // empty keyword.
                etKeyWord.setText("");
                mPresenter.setKeyword("");
                // The header closes after a 500 ms delay, but only while a refresh is in progress;
                // it does not wait for any data to load.
                if (!(smartRefreshLayout == null || !smartRefreshLayout.isRefreshing())) {
                    smartRefreshLayout.finishRefresh(500);
                }
            }
        });
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released together with the view. start and stop below are null-guarded for
        // calls that come before initView.
        if (banner != null) {
            banner.destroy();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void setBannerList(List<AdInfo> list) {
        // An empty list, as judged by Util.isCollectionEmpty, hides the whole banner card.
        // Otherwise the card is shown with the new data.
        if (!Util.isCollectionEmpty(list)) {
            banner.setDatas(list);
            // The first ad's PlayTime sets the loop interval for the whole banner after being
            // multiplied by 1000, so 5 becomes 5000. A zero or negative value keeps the current
            // interval.
            if (list.get(0).PlayTime > 0) {
                banner.setLoopTime(list.get(0).PlayTime * 1000);
            }
            cvBanner.setVisibility(android.view.View.VISIBLE);
        } else {
            cvBanner.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * Uses the same ModelID-to-drawable mapping as InformationEcalcFragment.setBg, and does
     * nothing before flRoot exists.
     */
    public void setBg(long ModelID) {
        if (flRoot != null) {
            if (ModelID == 3 || ModelID == 2) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t30);
            } else if (ModelID == 4 || ModelID == 1) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t10);
            } else if (ModelID == 6) {
                flRoot.setBackgroundResource(R.drawable.icon_default_h07);
            } else if (ModelID == 9 || ModelID == 10) {
                flRoot.setBackgroundResource(R.drawable.icon_default_t50);
            } else {
                flRoot.setBackgroundResource(R.drawable.icon_default_t);
            }
        }
    }

    @Override
    public void setFilter(String keyword) {
        // Only pages created by setLabels receive the keyword. A page whose presenter does not
        // exist yet drops it inside setKeyWord.
        for (Fragment fragment : fragments) {
            if (fragment instanceof InformationItemFragment) {
                ((InformationItemFragment) fragment).setKeyWord(keyword);
            }
        }
    }

    @Override
    public void setLabels(List<NewLabelClassify> list) {
        // Both lists are cleared first so titles and pages stay aligned. An empty label list
        // leaves zero tabs, but a new adapter and navigator are still installed.
        fragments.clear();
        titleList.clear();
        if (!Util.isCollectionEmpty(list)) {
            for (NewLabelClassify classify : list) {
                titleList.add(classify.ClassifyName);
                InformationItemFragment fragment = new InformationItemFragment();
                Bundle bundle = new Bundle();
                // Each page gets its category under the "info" key, which
                // InformationItemPresenter.initData reads back to set LabelID and ClassifyID.
                bundle.putParcelable("info", classify);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        // Builds a new adapter each time over the shared lists. It uses the child fragment manager
        // because the pages are nested inside this fragment.
        vpAdapter = new CommonFragmentViewPagerAdapter(getChildFragmentManager(), fragments, titleList);
        // ViewPager keeps up to three pages on each side of the current one alive, so their loaded
        // lists survive nearby tab switches.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(vpAdapter);
        initMagicIndicator();
    }

    @Override
    public InformationContract.Presenter getPresenter() {
        return new InformationPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    public InformationContract.View getMvpView() {
        return this;
    }
}
