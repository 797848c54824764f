/*
 * Hosts a two-page batch APK install screen: a ViewPager with two fragments, a MagicIndicator tab
 * strip bound to it, a running count of selected apps and a next button. The intent extras go to
 * the presenter before the pages are built. After that, the presenter drives the view through
 * setSelectCount, toFinish and toSelectDevice. The next button hands off to the presenter's
 * toCommit, and the back arrow just finishes the activity. tabList and fragments are filled in the
 * same order, so tab i is the title for fragment i.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.commcon.widget.base.LocalMVPActivity;
import com.hjq.toast.Toaster;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.AllRestartSetActivity;
import com.almenia.data.bean.buildbean.BatchInstallBean;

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

public class BatchInstallApkActivity extends LocalMVPActivity<BatchInstallApkContract.Presenter, BatchInstallApkContract.View>
        implements BatchInstallApkContract.View, View.OnClickListener {
    private ImageView ivBack;
    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    private CommonFragmentViewPagerAdapter vpAdapter;

    /**
     * Tab titles, filled in initData. Both the pager adapter and the title views look these up by
     * position, so the order must match the fragments list.
     */
    private List<String> tabList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    /**
     * Adds the pages in tab order, so index 0 pairs with the first title and index 1 with the
     * second. A second call would add duplicate pages, and initData is its only caller.
     */
    private void initFragment() {
        fragments.add(new SendingFinishBatchFragment());
        fragments.add(new AppListBatchFragment());

    }

    /**
     * Builds the tab strip. It must run after tabList is filled and the ViewPager has its adapter:
     * getCount and the title views read tabList, and ViewPagerHelper.bind ties indicator scrolling
     * and selection to viewPager.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.bg_s_3fffffff_c9);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // tabList is created at its declaration, so this is 2 once initData has added both
                // titles.
                return tabList == null ? 0 : tabList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A 34dp-high, 6dp-rounded white line offset by 7dp is drawn behind the titles, so
                // it works as a moving pill-shaped tab background rather than an underline.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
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
                // ClipPagerTitleView paints the part of the text that the indicator covers in the
                // clip color, so the color shifts smoothly during a swipe.
                titleView.setClipColor(Color.parseColor("#0289fa"));
                // Each title is at least the screen width divided by the tab count. With two tabs
                // on a 1080px-wide display, each title gets 540px.
                titleView.setMinimumWidth(((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() / tabList.size());
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final, so each listener keeps the tab it was built for.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        // Adjust mode spreads the tabs evenly across the navigator width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        // The presenter reads the selected devices from the extras first, so its device list is
        // set before the pages are created.
        mPresenter.init(getIntent().getExtras());
        tabList.add("上传完成");
        tabList.add("应用列表");
        initFragment();
        vpAdapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, tabList);
        // With only two pages, a limit of 1 keeps both fragments alive, so picks made on the other
        // tab survive a swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpAdapter);

        initMagicIndicator();
        // Shows a zero count and the greyed next button until the first selection event arrives.
        setSelectCount(0);
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        // tvNextStep is assigned in initView, which must have run before this.
        tvNextStep.setOnClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();
        ivBack = (ImageView) findViewById(R.id.iv_activity_all_install_back);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_activity_all_install);
        viewPager = (ViewPager) findViewById(R.id.vp_activity_all_install);
        tvSelectCount = (TextView) findViewById(R.id.tv_activity_install_select_count);
        tvNextStep = (TextView) findViewById(R.id.tv_activity_install_next);
    }

    public static void toActivity(Context mContext, Bundle bundle) {
        Intent intent = new Intent(mContext, BatchInstallApkActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public BatchInstallApkContract.Presenter getPresenter() {
        return new BatchInstallApkPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_batch_install_apk;
    }

    @Override
    public BatchInstallApkContract.View getMvpView() {
        return this;
    }

    /**
     * Assigned in initView and used by setSelectCount and initListener.
     */
    private TextView tvSelectCount;
    private TextView tvNextStep;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_activity_all_install_back:
                finish();
                break;
            case R.id.tv_activity_install_next:
                // Next goes straight to the presenter's commit. The presenter checks for an empty
                // selection itself.
                mPresenter.toCommit();
                break;
        }
    }

    @Override
    public void setSelectCount(int selectCount) {
        // The count is appended to both labels, so a count of 3 shows 3 on each.
        tvSelectCount.setText("已选择应用：" + selectCount);
        tvNextStep.setText("批量安装应用" + selectCount + "个");
        // A zero count gives a greyed style: half-transparent dark text on a light background. The
        // button keeps its click listener, so a press with nothing picked still reaches toCommit,
        // which shows a toast.
        if(selectCount>0){
            tvNextStep.setTextColor(Color.parseColor("#ffffff"));
            tvNextStep.setBackgroundResource(R.drawable.bg_s_0289fa_c12);
        }else{
            tvNextStep.setTextColor(Color.parseColor("#7f2f383d"));
            tvNextStep.setBackgroundResource(R.drawable.bg_s_e6_c12);
        }
    }

    @Override
    public void toFinish() {
        // Posted to the UI thread because the presenter may call this from a network or command
        // callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void toSelectDevice(List<BatchInstallBean> bean) {
        // An empty list only shows a toast. Otherwise the apps are passed to the device setup
        // screen with type 6.
        if (bean.size() == 0) {
            Toaster.show(R.string.please_choose_app);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 6);
            // The cast needs an ArrayList, and the presenter's toSelectDevice builds the list as
            // one.
            bundle.putParcelableArrayList("selectApps", (ArrayList<? extends Parcelable>) bean);
            AllRestartSetActivity.toActivity(this, bundle);
        }
    }
}
