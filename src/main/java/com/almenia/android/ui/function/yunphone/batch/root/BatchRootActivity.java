/*
 * Screen hosting root actions for one or more selected phones. initData hands the intent extras to
 * the presenter, which calls back setTitle and setView; setView builds the tab titles, the
 * fragments and the pager, then binds the tab indicator to the pager. The system-root fragment
 * forwards its open and close clicks to the presenter, and the app-root fragment, added only when
 * the presenter allows it, receives the selected phones from the extras.
 */
package com.almenia.android.ui.function.yunphone.batch.root;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.evtedex.utils.Util;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.data.bean.resp.UserMobileDevice;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

//批量ROOT
public class BatchRootActivity extends LocalMVPActivity<BatchRootContract.Presenter, BatchRootContract.View> implements BatchRootContract.View
        , View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ImageView ivBack;
    private TextView tvTitle;
    private ViewPager viewPager;
    private CommonFragmentViewPagerAdapter vpAdapter;
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The Bundle carries the selected phones under "selectId" and an optional "isDeviceInfo" flag,
     * both read by the presenter's initData.
     */
    public static void toActivity(Context mContext, Bundle data) {
        Intent mIntent = new Intent(mContext, BatchRootActivity.class);
        mIntent.putExtras(data);
        mContext.startActivity(mIntent);
    }

    @Override
    public BatchRootContract.Presenter getPresenter() {
        return new BatchRootPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_root;
    }

    @Override
    public BatchRootContract.View getMvpView() {
        return this;
    }

    @Override
    public void initData() {
        // Extras may be null; the presenter then keeps its empty device list and allows app root,
        // and still calls setTitle and setView.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = findViewById(R.id.iv_activity_batch_root_back);
        tvTitle = findViewById(R.id.tv_activity_batch_root_title);
        magicIndicator = findViewById(R.id.magic_indicator_activity_batch_root);
        viewPager = findViewById(R.id.vp_activity_batch_root);
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the back button is registered with this listener, so it is the only id handled.
        switch (v.getId()) {
            case R.id.iv_activity_batch_root_back:
                finish();
                break;
        }
    }

    @Override
    public void setTitle(ArrayList<UserMobileDevice> deviceList) {
        // More than one phone gives the batch title; one phone, an empty list or null gives the
        // single-device title, e.g. 3 phones show batch_root and 1 shows root_.
        if (deviceList != null && !Util.isCollectionEmpty(deviceList)) {
            if (deviceList.size() > 1) {
                tvTitle.setText(R.string.batch_root);
            } else {
                tvTitle.setText(R.string.root_);
            }
        } else {
            tvTitle.setText(R.string.root_);
        }
    }

    @Override
    public void setView(boolean isCanAppRoot) {
        //设置二级tab标签
        tabList.add(LocalApplication.getInstance().getString(R.string.system_root));
        // Tab titles are appended in the same order as initFragment adds fragments, because the
        // pager adapter pairs titles and pages by index.
        if (isCanAppRoot) {
            tabList.add(LocalApplication.getInstance().getString(R.string.app_root));
        }
        //标签页面初始化
        initFragment(isCanAppRoot);
        vpAdapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabList);
        // With at most two tabs, a limit of 1 keeps both pages alive when switching between them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpAdapter);
        //初始化标签页滑动指示器
        initMagicIndicator();
    }


    private void initFragment(boolean isCanRoot) {
        //系统ROOT
        BatchSysRootFragment batchRootFragment = new BatchSysRootFragment();
        // Both clicks go to the presenter, which sends the root command with state 0 for close and
        // 1 for open.
        batchRootFragment.setCallBack(new BatchRootCallBack() {
            @Override
            public void clickSystemClose() {
                mPresenter.clickSystemClose();
            }

            @Override
            public void clickSystemOpen() {
                mPresenter.clickSystemOpen();
            }
        });
        fragments.add(batchRootFragment);
        if (isCanRoot) {
            //应用ROOT
            BatchAppRootFragment batchAppRootFragment = new BatchAppRootFragment();
            Bundle data = new Bundle();
            if (getIntent().getExtras() != null) {
                // The phone list is passed on under a different key, "selectDevices", from the one
                // it arrives under, "selectId".
                data.putParcelableArrayList("selectDevices",getIntent().getExtras().getParcelableArrayList("selectId"));
            }
            batchAppRootFragment.setArguments(data);
            fragments.add(batchAppRootFragment);
        }
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.bg_s_3fffffff_c9);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Drives how many title views and pages the navigator lays out; it follows
                // tabList, which setView fills before this adapter is set.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator is drawn 34dp tall with 6dp rounded corners, 7dp off the bottom,
                // and as wide as the dp152 dimension.
                indicator.setLineHeight(UIUtil.dip2px(context, 34));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp152));
                indicator.setRoundRadius(UIUtil.dip2px(context, 6));

                indicator.setYOffset(UIUtil.dip2px(context, 7));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView titleView = new ClipPagerTitleView(context);
                titleView.setText(tabList.get(index));
                titleView.setTextColor(Color.parseColor("#2f383d"));
                titleView.setClipColor(Color.parseColor("#0289fa"));
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // Each title gets an equal share of the display width; e.g. a 1080px wide display
                // with 2 tabs gives each title at least 540px.
                titleView.setMinimumWidth(wm.getDefaultDisplay().getWidth() / tabList.size());
                titleView.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        // The final index captured here makes a tapped title switch the pager to
                        // the page at the same position.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with pager swipes as well as with title taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void setType(int type) {

    }

    @Override
    public void toFinish() {
        // Called by the presenter after the root command succeeds.
        finish();
    }
}
