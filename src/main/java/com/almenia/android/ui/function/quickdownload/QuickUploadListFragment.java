/*
 * Embeds the same two-tab pager inside a fragment, with a QuickInstallListFragment on tab 0, a
 * SendingChildFragment on tab 1 and a MagicIndicator strip bound to the ViewPager. initView finds
 * the views in mContentView. initData then fills the titles and pages in matching order, attaches
 * the adapter and builds the indicator. Tab changes from outside arrive through toSetVpPage, which
 * also reloads the install list when tab 0 is chosen. toCloseDialog, toBackFileList, toSendList
 * and toRefreshCapacity do nothing here.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.R;
import com.almenia.android.ui.function.risk.AppRiskRecordActivity;
import com.almenia.android.ui.function.yunphone.uploadfile.SendingChildFragment;
import com.almenia.android.widget.LinePagerCustomRadiusIndicator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

public class QuickUploadListFragment extends BaseMVPFragment<QuickUpLoadListContract.Presenter, QuickUpLoadListContract.View> implements View.OnClickListener
        ,QuickUpLoadListContract.View {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Titles by tab index, filled in initData in the same order as sendFragments.
     */
    private final List<String> mSendDataList = new ArrayList<>();
    private final List<Fragment> sendFragments = new ArrayList<>();

    private LinearLayout llMain;

    private FrameLayout flRoot;
    private CommonFragmentViewPagerAdapter sendListAdapter;
    /**
     * Held as a FrameLayout to match the cast in initView; tapping it opens the risk record
     * screen.
     */
    private FrameLayout tvRisk;//风险列表

    private void initFragmentSend() {
        sendFragments.add(new QuickInstallListFragment());
        sendFragments.add(new SendingChildFragment());
    }


    /**
     * Must run after initData has filled the titles and set the pager's adapter, because the
     * navigator reads both.
     */
    private void initMagicIndicatorSend() {
        magicIndicator.setBackgroundResource(R.color.transparent);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (mSendDataList == null ? 0 : mSendDataList.size());
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerCustomRadiusIndicator indicator = new LinePagerCustomRadiusIndicator(context);
                // The selected tab is marked by a white bar 40dp tall with an 8dp corner radius,
                // drawn by LinePagerCustomRadiusIndicator with its top-left-right corner option
                // on.
                indicator.setLineHeight(UIUtil.dip2px(context, 40d));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp104));
                indicator.setRoundRadius(UIUtil.dip2px(context, 8d));
                indicator.setTopLeftRightCorner(true);
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(mSendDataList.get(index));
                simplePagerTitleView.setTextColor(Color.parseColor("#7c8ea5"));
                // Titles use the grey text color, and the part overlapped by the indicator
                // switches to the clip color.
                simplePagerTitleView.setClipColor(Color.parseColor("#5b7bfa"));
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = 0;
                if (wm != null) {
                    width= wm.getDefaultDisplay().getWidth();
                }

                // This uses the same equal-share minimum width as the activity: screen width
                // divided by the title count, e.g. 1080px / 2 = 540px, or 0 without a
                // WindowManager.
                simplePagerTitleView.setMinimumWidth(width/mSendDataList.size());
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;

            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void initData() {
        mSendDataList.add(getResources().getString(R.string.load_record));
        mSendDataList.add(getResources().getString(R.string.sending));
        initFragmentSend();
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than hosted by the activity.
        sendListAdapter = new CommonFragmentViewPagerAdapter(getChildFragmentManager(), sendFragments, mSendDataList);
        // With two pages, a limit of 1 keeps both pages alive across swipes.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(sendListAdapter);
        initMagicIndicatorSend();
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        llMain.setOnClickListener(this);
        tvRisk.setOnClickListener(this);
    }

    @Override
    public void initView() {
        // Views are looked up inside mContentView, so it must be inflated before initView runs;
        // initData depends on viewPager being set here.
        flRoot = (FrameLayout)mContentView.findViewById(R.id.fl_activity_quick_upload_file_root);
        llMain = (LinearLayout)mContentView.findViewById(R.id.ll_activity_quick_upload_file_main);
        tvRisk = (FrameLayout)mContentView.findViewById(R.id.tv_activity_quick_upload_risk);
        magicIndicator = (MagicIndicator) mContentView.findViewById(R.id.magic_indicator_upload_file);
        viewPager = (ViewPager)mContentView.findViewById(R.id.vp_activity_quick_upload_file_send);
    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_quick_upload_list;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the close-icon and risk ids trigger actions; taps on other registered views fall
        // through.
        if(viewId == R.id.iv_activity_quick_upload_file_close){
            mPresenter.toBack();
        }else if (viewId== R.id.tv_activity_quick_upload_risk) {
            AppRiskRecordActivity.toActivity(getActivity());//去风险
        }
    }


    @Override
    public QuickUpLoadListContract.Presenter getPresenter() {
        return new QuickUpLoadListPresenter();
    }

    @Override
    public QuickUpLoadListContract.View getMvpView() {
        return this;
    }

    @Override
    public void toCloseDialog() {

    }

    @Override
    public void toBackFileList() {

    }

    @Override
    public void toSendList() {


    }

    @Override
    public void toRefreshCapacity(double uploadFileSize){

    }

    @Override
    public void toSetVpPage(int pos) {
        // Unlike the activity, pos is used as the tab index directly. Choosing tab 0 also reloads
        // the install list, since this fragment has no page-change listener to do it.
        viewPager.setCurrentItem(pos);
        //刷新列表
        if(pos==0 && sendFragments !=null){
            ((QuickInstallListFragment)sendFragments.get(0)).toRefreshList();
        }
    }
}
