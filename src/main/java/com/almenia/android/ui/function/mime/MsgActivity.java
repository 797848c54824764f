/*
 * Hosts a message center with two tab pages, each a MsgListFragment. initData fills the title list
 * and the fragment list in step, attaches them to the ViewPager, and only then builds the tab
 * strip, because the navigator reads titleList and binds to the pager that already has its
 * adapter. Each fragment gets a "MsgType" argument of 0 or 3, which it passes to its own
 * presenter. The back button finishes the activity.
 */
package com.almenia.android.ui.function.mime;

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
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;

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

/**
 * 消息中心
 */
public class MsgActivity extends LocalMVPActivity<MsgActivityContract.Presenter,MsgActivityContract.View> implements MsgActivityContract.View, View.OnClickListener {

    private ImageView ivBack;
    private TextView tvClear;
    private ImageView ivClear;
    private MagicIndicator magicIndicator;
    /**
     * Indexed together with fragments: title i labels page i, so both lists must be filled in the
     * same order.
     */
    private List<String> titleList = new ArrayList<>();
    private ViewPager viewPager;
    private CommonFragmentViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private void initMagicIndicator(){
        magicIndicator.setBackgroundResource(R.drawable.bg_s_3fffffff_c9);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Zero titles means the navigator asks for no title views, so the division in
                // getTitleView never runs with a size of 0.
                return titleList==null?0:titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a rounded white bar 34dp tall, dp152 wide, with a 6dp radius and a 7dp
                // offset. It sits behind the selected title as a highlight instead of a thin
                // underline.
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
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#2f383d"));
                // ClipPagerTitleView shows the clip color on the part of the text covered by the
                // moving indicator, and the base color elsewhere.
                clipPagerTitleView.setClipColor(Color.parseColor("#0289fa"));
                // Each tab gets at least an equal share of the display width. For example, a
                // 1080px screen with 2 titles gives each tab a minimum of 540px.
                int width = (((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()).getWidth();
                clipPagerTitleView.setMinimumWidth(width/titleList.size());
                clipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with the pager's scroll and page changes, while the title
        // click listeners move the pager the other way.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    public static void toActivity(Context context){
        context.startActivity(new Intent(context,MsgActivity.class));
    }


    @Override
    public MsgActivityContract.Presenter getPresenter() {
        return new MsgActivityPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public MsgActivityContract.View getMvpView() {
        return this;
    }

    @Override
    public void doSomethingBeforesetContentView() {
        super.doSomethingBeforesetContentView();
    }

    @Override
    public void initData() {
        titleList.add(LocalApplication.getInstance().getString(R.string.sys_msg));
        titleList.add(LocalApplication.getInstance().getString(R.string.public_msg));
        Fragment fragment = new MsgListFragment();
        Bundle bundle = new Bundle();
        // Type 0 is the sys_msg tab and type 3 is the public_msg tab. MsgListFragment hands these
        // arguments to its presenter's init.
        bundle.putInt("MsgType", 0);
        fragment.setArguments(bundle);
        fragments.add(fragment);

        Fragment fragment2 = new MsgListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("MsgType", 3);
        fragment2.setArguments(bundle2);
        fragments.add(fragment2);

        pagerAdapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        // With two pages, a limit of 1 keeps both fragments alive while the user switches between
        // tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // Has to come after the pager has its adapter and titleList is filled, because
        // ViewPagerHelper binds to this pager and the navigator counts titleList.
        initMagicIndicator();
        mPresenter.init();
    }

    @Override
    public void initListener() {
        ivBack.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_activity_msg_back);
        tvClear = findViewById(R.id.tv_activity_msg_clear);
        ivClear = findViewById(R.id.iv_activity_msg_clear);
        magicIndicator = findViewById(R.id.magic_indicator_msg_list);
        viewPager = findViewById(R.id.vp_msg_list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity_msg_back://返回
                finish();
                break;
        }
    }
}
