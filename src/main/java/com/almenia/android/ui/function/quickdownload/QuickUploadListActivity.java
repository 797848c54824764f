/*
 * Shows a two-tab pager, with a QuickInstallListFragment on tab 0 and a SendingChildFragment on
 * tab 1, and a MagicIndicator tab strip kept in step with the ViewPager. initView looks up the
 * views. initData then fills the title and page lists in matching order, attaches the adapter,
 * builds the indicator and honours a toSkip extra to open on a chosen tab. The presenter drives
 * the screen through the contract callbacks, which switch between file-list and send-list modes,
 * close the screen or move the pager. A new intent delivered to an existing instance moves the
 * pager to that intent's toSkip tab.
 */
package com.almenia.android.ui.function.quickdownload;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lib.base.mvp.page.BaseMVPActivity;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.R;
import com.almenia.android.ui.function.risk.AppRiskRecordActivity;
import com.almenia.android.ui.function.yunphone.uploadfile.SendingChildFragment;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialogContract;
import com.almenia.android.ui.function.yunphone.uploadfile.UpLoadFileDialogPresenter;
import com.almenia.data.model.UserManager;

import com.gyf.immersionbar.ImmersionBar;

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

public class QuickUploadListActivity extends BaseMVPActivity<UpLoadFileDialogContract.Presenter, UpLoadFileDialogContract.View> implements View.OnClickListener
        ,UpLoadFileDialogContract.View {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;
    /**
     * Tab titles: index i names the page at index i of sendFragments, so both lists must be filled
     * in the same order.
     */
    private final List<String> mSendDataList = new ArrayList<>();
    private final List<Fragment> sendFragments = new ArrayList<>();

    private LinearLayout llMain;
    private TextView tvTitle;
    private ImageView ivBack;

    private FrameLayout flRoot;
    private CommonFragmentViewPagerAdapter sendListAdapter;
    private TextView tvRisk;//风险列表

    /**
     * Page order fixes the tab indexes: 0 is the install list that onPageSelected casts and
     * refreshes, and 1 is the sending list.
     */
    private void initFragmentSend() {
        sendFragments.add(new QuickInstallListFragment());
        sendFragments.add(new SendingChildFragment());
    }


    /**
     * Builds the tab strip from mSendDataList and binds it to viewPager, so it must run after
     * initData has filled the titles and set the pager's adapter.
     */
    private void initMagicIndicatorSend() {
        magicIndicator.setBackgroundResource(R.drawable.bg_s_f8f9fd_c21);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return (mSendDataList == null ? 0 : mSendDataList.size());
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With a 34dp height and a 21dp corner radius, the indicator line becomes a
                // rounded pill, lifted 4dp from the bottom, that marks the selected tab.
                indicator.setLineHeight(UIUtil.dip2px(context, 34d));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp104));
                indicator.setRoundRadius(UIUtil.dip2px(context, 21d));
                indicator.setYOffset(UIUtil.dip2px(context, 4d));
                indicator.setColors(Color.parseColor("#5b7bfd"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ClipPagerTitleView draws the title in the text color, and where the indicator
                // overlaps it in the clip color, so the selected title reads white on the pill.
                ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);
                simplePagerTitleView.setText(mSendDataList.get(index));
                simplePagerTitleView.setTextColor(Color.parseColor("#344356"));
                simplePagerTitleView.setClipColor(Color.parseColor("#ffffff"));
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = 0;
                if (wm != null) {
                    width= wm.getDefaultDisplay().getWidth();
                }

                // Each title gets at least an equal share of the screen width, e.g. 1080px over
                // two titles gives 540px; if no WindowManager is found, the minimum stays 0.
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
        // Binding forwards pager scroll and selection events to the indicator, so the pill follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * toSkip picks the tab to open, 0 for the install list and 1 for the sending list; it is read
     * again in onNewIntent.
     */
    public static void toActivity(Context context,int toSkip) {
        Intent intent = new Intent(context, QuickUploadListActivity.class);
        intent.putExtra("toSkip",toSkip);
        context.startActivity(intent);
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).navigationBarColor(R.color.tran).init();
    }

    @Override
    public void initData() {
        mSendDataList.add(getResources().getString(R.string.load_record));
        mSendDataList.add(getResources().getString(R.string.sending));
        initFragmentSend();
        // The adapter pairs each fragment with the title at the same index, and the pages are
        // hosted by the activity's own fragment manager.
        sendListAdapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), sendFragments, mSendDataList);
        // With only two pages, an offscreen limit of 1 keeps both pages alive, so switching tabs
        // does not recreate them.
        this.viewPager.setOffscreenPageLimit(1);
        this.viewPager.setAdapter(sendListAdapter);
        initMagicIndicatorSend();
        // The pager already starts on page 0, so only a non-zero toSkip needs an explicit jump.
        int toSkip = getIntent().getIntExtra("toSkip",0);
        if(toSkip !=0){
            viewPager.setCurrentItem(toSkip);
        }
    }

    @Override
    public void initListener() {
        flRoot.setOnClickListener(this);
        llMain.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvRisk.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //刷新列表
                try {
                    // Each time tab 0 is selected, the install list is reloaded. The cast relies
                    // on page 0 being a QuickInstallListFragment, and any exception is printed and
                    // swallowed.
                    if(position==0 && sendFragments !=null){
                        ((QuickInstallListFragment)sendFragments.get(0)).toRefreshList();
                    }
                }catch (Exception e){e.printStackTrace();}

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        // initData and initListener use these references, so this lookup must happen before them.
        flRoot = (FrameLayout)findViewById(R.id.fl_activity_quick_upload_file_root);
        llMain = (LinearLayout)findViewById(R.id.ll_activity_quick_upload_file_main);
        ivBack = (ImageView)findViewById(R.id.iv_activity_quick_upload_file_close);
        tvTitle = (TextView)findViewById(R.id.tv_activity_quick_upload_file_title);
        tvRisk = (TextView)findViewById(R.id.tv_activity_quick_upload_risk);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator_upload_file);
        viewPager = (ViewPager)findViewById(R.id.vp_activity_quick_upload_file_send);
    }

    @Override
    public int getLayoutId(){
        return R.layout.activity_quick_upload_list;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on the root frame finishes the activity directly, while the close icon is handed
        // to the presenter's toBack.
        if (viewId== R.id.fl_activity_quick_upload_file_root){
            finish();
        }else if(viewId == R.id.iv_activity_quick_upload_file_close){
            mPresenter.toBack();
        }else if (viewId== R.id.tv_activity_quick_upload_risk) {
            AppRiskRecordActivity.toActivity(this);//去风险
        }
    }


    @Override
    public UpLoadFileDialogContract.Presenter getPresenter() {
        return new UpLoadFileDialogPresenter();
    }

    @Override
    public void showWait() {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public UpLoadFileDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is needed so that getIntent returns the new intent rather than the one that
        // first created the activity.
        setIntent(intent);
        int toSkip = getIntent().getIntExtra("toSkip",0);
        // The pager moves only if it exists and is not already on the requested tab; a missing
        // extra means tab 0.
        if(viewPager !=null && viewPager.getCurrentItem()!=toSkip ){
            viewPager.setCurrentItem(toSkip);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void toCloseDialog() {
        finish();
    }

    @Override
    public void toBackFileList() {
        // File-list mode shows the upload-file title and hides both the tab strip and the pager;
        // toSendList reverses this.
        tvTitle.setText(R.string.upload_file);
        magicIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
    }

    @Override
    public void toSendList() {
        tvTitle.setText(R.string.send_list);
        magicIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

    }

    @Override
    public void toRefreshCapacity(double uploadFileSize){
        // Stores the reported size on the user info held by UserManager, so any later reader of
        // UploadFileSize sees it.
        UserManager.getInstance().getUserInfo().UploadFileSize = uploadFileSize;
    }

    @Override
    public void toSetVpPage(int pos) {
        // The requested position is flipped between the two tabs: pos 0 opens tab 1 and any other
        // value opens tab 0, e.g. pos 1 opens the install list.
        int posIndex = pos==0?1:0;
        viewPager.setCurrentItem(posIndex);
    }
}
