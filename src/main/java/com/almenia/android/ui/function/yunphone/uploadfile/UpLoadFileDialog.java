/*
 * Full-screen dialog that lets the user pick items to upload from an app list or a file list, and
 * track them in a send list with three pages: sending, finished and a record page. It has two
 * modes, each a tab strip bound to its own ViewPager, and only one mode is visible at a time. The
 * close and send-list controls go through the presenter, which decides the mode and calls back
 * toSendList, toBackFileList or toCloseDialog to swap visibility or dismiss. initView must bind
 * the views and listeners before initData builds the pagers, indicators and capacity text, and
 * initData starts the presenter last. The shared BaseContranst.isShowDeviceInfoDlg flag is set
 * while the dialog is set up and cleared on dismiss.
 */
package com.almenia.android.ui.function.yunphone.uploadfile;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evtedex.utils.log.MLog;
import com.lib.base.mvp.page.BaseMVPFragmentDialog;
import com.lib.base.widget.adapter.CommonFragmentViewPagerAdapter;
import com.almenia.android.R;
import com.almenia.android.model.BaseContranst;
import com.almenia.data.bean.Event;
import com.almenia.data.model.UserManager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;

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

import org.greenrobot.eventbus.EventBus;

public class UpLoadFileDialog extends BaseMVPFragmentDialog<UpLoadFileDialogContract.Presenter, UpLoadFileDialogContract.View> implements View.OnClickListener, UpLoadFileDialogContract.View {

    private FrameLayout flRoot;//总布局
    private LinearLayout llMain;//内容主体
    private ImageView ivBack;//关闭
    private TextView tvTitle;//标题
    private TextView tvSendList;//发送列表
    private MagicIndicator magicIndicator;//tab
    private MagicIndicator magicIndicatorSend;//tab
    private ViewPager viewPager;//vp
    private ViewPager viewPagerSend;//vp
    private TextView tvCapacity;//底部文字
    private TextView tvSendIntro1;//说明文字
    private View keyboardView;//透明键盘

    /**
     * Tab titles for the file mode, filled in initData in the same order as fileFragments so title
     * i labels page i; the indicator's tab count is its size.
     */
    private List<String> mFileDataList = new ArrayList<>();
    /**
     * Tab titles for the send mode, index-aligned with sendFragments: 0 sending, 1 finished, 2
     * record.
     */
    private List<String> mSendDataList = new ArrayList<>();
    private List<Fragment> fileFragments = new ArrayList<>();
    private List<Fragment> sendFragments = new ArrayList<>();
    private CommonFragmentViewPagerAdapter fileAdapter;
    private CommonFragmentViewPagerAdapter sendListAdapter;

    /**
     * Set by the three-argument constructor, or taken from getContext() in initData when the
     * no-argument constructor left it null.
     */
    private Context context;

    /**
     * Both IDs stay 0 unless the three-argument constructor is used, and they are only handed to
     * SendFinishChildFragment.
     */
    private long MobileDeviceID = 0;
    private long DeviceOrderID = 0;
    /**
     * Used by the system to restore the dialog; its pages come back with their own arguments.
     */
    public UpLoadFileDialog() {
        setStyle(STYLE_NORMAL, R.style.fullscreen_dialog);
    }

    /**
     * Stores the context and the two IDs for later; nothing is built until initView and initData
     * run.
     */
    public UpLoadFileDialog(Context context,long MobileDeviceID ,long DeviceOrderID) {
        setStyle(STYLE_NORMAL, R.style.fullscreen_dialog);
        this.context = context;
        this.MobileDeviceID = MobileDeviceID;
        this.DeviceOrderID = DeviceOrderID;
    }

    /**
     * Page 0 is the app list and page 1 the file list, matching the order of titles added to
     * mFileDataList.
     */
    private void initFragment(){
        AppListChildFragment fragment1 = new AppListChildFragment();
        FileListChildFragment fragment2 = new FileListChildFragment();
        fileFragments.add(fragment1);
        fileFragments.add(fragment2);
    }

    /**
     * The record page must stay at index 2, because the page listener and toSetVpPage callers cast
     * or address sendFragments by that position.
     */
    private void initFragmentSend(){
        SendingChildFragment fragment1 =  new SendingChildFragment();
        SendFinishChildFragment fragment2 = new SendFinishChildFragment(MobileDeviceID,DeviceOrderID);
        LoadRecordChildFragment fragment3 = new LoadRecordChildFragment();
        sendFragments.add(fragment1);
        sendFragments.add(fragment2);
        sendFragments.add(fragment3);
    }

    private void initListener(){
        flRoot.setOnClickListener(this);
        // Giving the content body its own click listener makes it clickable, so taps inside it are
        // consumed there and do not reach flRoot, whose click dismisses the dialog.
        llMain.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSendList.setOnClickListener(this);
        keyboardView.setOnClickListener(this);
        // Only page selection matters here; the scroll callbacks are left empty.
        viewPagerSend.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Reaching the record page, by swipe or tab tap, makes it reload its list; a
                    // failed cast or lookup is caught and printed instead of crashing the dialog.
                    if (position == 2 && sendFragments != null) {
                        ((LoadRecordChildFragment) sendFragments.get(2)).toRefreshList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundResource(R.drawable.bg_s_3fffffff_c9);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFileDataList == null ? 0 : mFileDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Draws a white rounded pill 34dp tall, shifted 7dp and with 6dp corners, behind
                // the selected title rather than a thin underline.
                indicator.setLineHeight(UIUtil.dip2px(context, 34.0));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp152));
                indicator.setRoundRadius(UIUtil.dip2px(context, 6.0));
                indicator.setYOffset(UIUtil.dip2px(context, 7.0));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                // getTitleView is only asked for indexes below getCount(), so the list has at
                // least one entry here and the division below cannot be by zero.
                clipPagerTitleView.setText(mFileDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#2f383d"));
                clipPagerTitleView.setClipColor(Color.parseColor("#0289fa"));
                // Each title gets an equal share of the screen width, e.g. 1080 px across the 2
                // file tabs gives a minimum of 540 px.
                clipPagerTitleView.setMinimumWidth(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / mFileDataList.size());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        try {
                            if (index == 2 && sendFragments != null) {
                                ((LoadRecordChildFragment) sendFragments.get(2)).toRefreshList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                return clipPagerTitleView;
            }
        });
        // Adjust mode spreads the titles across the strip instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and pill position in step with the pager's scrolling and
        // page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        ivBack.setOnClickListener(this);
    }
    /**
     * 初始化指示器
     */
    private void initMagicIndicatorSend() {
        magicIndicatorSend.setBackgroundResource(R.drawable.bg_s_3fffffff_c9);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mSendDataList == null ? 0 : mSendDataList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineHeight(UIUtil.dip2px(context, 34.0));
                // Same styling as the file tabs, but with a narrower pill, since three tabs share
                // the width here.
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.dp104));
                indicator.setRoundRadius(UIUtil.dip2px(context, 6.0));
                indicator.setYOffset(UIUtil.dip2px(context, 7.0));
                indicator.setColors(Color.parseColor("#ffffff"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mSendDataList.get(index));
                clipPagerTitleView.setTextColor(Color.parseColor("#2f383d"));
                clipPagerTitleView.setClipColor(Color.parseColor("#0289fa"));
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // If no WindowManager is returned, the minimum width falls to 0; otherwise 1080 px
                // over 3 tabs gives 360 px each.
                clipPagerTitleView.setMinimumWidth((windowManager == null ? 0 : windowManager.getDefaultDisplay().getWidth()) / mSendDataList.size());
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The send tabs only switch pages; the record page refresh comes from the
                        // pager's page listener.
                        viewPagerSend.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }
        });
        commonNavigator.setAdjustMode(true);
        magicIndicatorSend.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicatorSend, viewPagerSend);
    }

    @Override
    public void doSomethingBeforeInitView() {
        super.doSomethingBeforeInitView();
        // keyboardEnable lets the layout adjust for the soft keyboard, and the listener shows the
        // transparent keyboardView only while the keyboard is up, so a tap on it can post
        // hideKeyboard.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.tran)
                .keyboardEnable(true)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        keyboardView.setVisibility(isPopup ? View.VISIBLE : View.GONE);
                    }
                }).init();
        // Cleared again in onDismiss, so the flag is true only from setup until the dialog is
        // dismissed.
        BaseContranst.isShowDeviceInfoDlg = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_upload_file;
    }

    @Override
    public void initData() {
        // The no-argument constructor leaves context null, and the indicators need one to build
        // their navigators.
        if (context == null) {
            context = getContext();
        }
        // Title order must match initFragment and initFragmentSend, because the adapters pair
        // titles and fragments by index.
        mFileDataList.add(getContext().getResources().getString(R.string.app));
        mFileDataList.add(getContext().getResources().getString(R.string.file));
        mSendDataList.add(getContext().getResources().getString(R.string.sending));
        mSendDataList.add(getContext().getResources().getString(R.string.send_finish));
        mSendDataList.add(getContext().getResources().getString(R.string.load_record));
        initFragment();
        initFragmentSend();
        // Both adapters use the child fragment manager, so the pages belong to this dialog rather
        // than to the host activity.
        fileAdapter = new CommonFragmentViewPagerAdapter(getChildFragmentManager(), fileFragments, mFileDataList);
        // Keeps one page on each side of the current page alive, so switching between neighbouring
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fileAdapter);
        sendListAdapter = new CommonFragmentViewPagerAdapter(getChildFragmentManager(), sendFragments, mSendDataList);
        viewPagerSend.setOffscreenPageLimit(1);
        viewPagerSend.setAdapter(sendListAdapter);

        // The indicators are built after the adapters are set, because ViewPagerHelper.bind ties
        // each strip to a pager that already has its pages.
        initMagicIndicator();
        initMagicIndicatorSend();
        // Shows the label, two tabs, then available size over UploadTotalSize times 1024 with an
        // MB suffix, e.g. a total of 2 shows as 2048MB.
        tvCapacity.setText(getContext().getResources().getString(R.string.capacity)+"\t\t"+ UserManager.getInstance().getAbleUseSize()
                +"/"+ UserManager.getInstance().getUserInfo().UploadTotalSize * 1024
        + "MB");

        // Starts the presenter last, once pagers and text are in place; it posts a delayed event
        // rather than touching the view.
        mPresenter.init();
    }

    @Override
    public void initView() {
        // Every view is looked up from mContentView before initListener runs, since initListener
        // attaches listeners to most of these fields.
        flRoot = mContentView.findViewById(R.id.fl_dlg_upload_file_root);
        llMain = mContentView.findViewById(R.id.ll_dlg_upload_file_main);
        ivBack = mContentView.findViewById(R.id.iv_dlg_upload_file_close);
        tvTitle = mContentView.findViewById(R.id.tv_dlg_upload_file_title);
        tvSendList = mContentView.findViewById(R.id.tv_dlg_upload_file_send_list);
        magicIndicator = mContentView.findViewById(R.id.magic_indicator_dlg_upload_file);
        magicIndicatorSend = mContentView.findViewById(R.id.magic_indicator_dlg_upload_file_send);
        viewPager = mContentView.findViewById(R.id.vp_dlg_upload_file);
        viewPagerSend = mContentView.findViewById(R.id.vp_dlg_upload_file_send);
        tvCapacity = mContentView.findViewById(R.id.tv_dlg_upload_file_capacity);
        tvSendIntro1 = mContentView.findViewById(R.id.tv_dlg_upload_file_send_intro1);
        keyboardView = mContentView.findViewById(R.id.view_dlg_upload_file);
        initListener();
    }

    @Override
    public void onClick(View v) {
        // A tap on the dim root dismisses at once, while the close button goes to the presenter,
        // which either returns from the send list or closes.
        switch (v.getId()){
            case R.id.fl_dlg_upload_file_root:
                dismiss();
                break;
            case R.id.iv_dlg_upload_file_close:
                mPresenter.toBack();
                break;
            case R.id.tv_dlg_upload_file_send_list:
                mPresenter.toSendList();
                break;
            case R.id.view_dlg_upload_file:
                // The transparent view is only shown while the keyboard is up, and tapping it asks
                // listeners on the event bus to hide the keyboard.
                EventBus.getDefault().post(new Event.hideKeyboard());
                break;
        }
    }

    @Override
    public UpLoadFileDialogContract.Presenter getPresenter() {
        // Each call returns a fresh presenter instance.
        return new UpLoadFileDialogPresenter();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Releases the immersion bar and clears the shared flag before the base dialog finishes
        // its own dismissal.
        ImmersionBar.destroy(this);
        BaseContranst.isShowDeviceInfoDlg = false;
        super.onDismiss(dialog);
    }

    @Override
    public UpLoadFileDialogContract.View getMvpView() {
        return this;
    }

    @Override
    public void toBackFileList() {
        // File mode: shows the upload title, the send-list entry, the file tabs and pager, and
        // hides every send-mode view.
        tvTitle.setText(R.string.upload_file);
        tvSendList.setVisibility(View.VISIBLE);
        magicIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        magicIndicatorSend.setVisibility(View.GONE);
        viewPagerSend.setVisibility(View.GONE);
        tvSendIntro1.setVisibility(View.GONE);
    }

    @Override
    public void toSendList() {
        tvTitle.setText(R.string.send_list);
        tvSendList.setVisibility(View.GONE);
        magicIndicator.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        magicIndicatorSend.setVisibility(View.VISIBLE);
        viewPagerSend.setVisibility(View.VISIBLE);
        tvSendIntro1.setVisibility(View.VISIBLE);
        // Resets the hidden file pager to the app page without animation, so going back later
        // starts on the first tab.
        viewPager.setCurrentItem(0,false);
    }

    @Override
    public void toCloseDialog() {
        dismiss();
    }

    @Override
    public void toRefreshCapacity(double size) {
        // Writes the new size into the shared user info first, then rebuilds the same capacity
        // text as initData; the text update is skipped while tvCapacity is not bound yet.
        UserManager.getInstance().getUserInfo().UploadFileSize = size;
        if (tvCapacity != null) {
            MLog.d("xyz", "去设置容量");
            tvCapacity.setText(getContext().getResources().getString(R.string.capacity) + "\t\t" + UserManager.getInstance().getAbleUseSize()
                    + "/" + UserManager.getInstance().getUserInfo().UploadTotalSize * 1024
                    + "MB");
        }
    }

    @Override
    public void toSetVpPage(int pos) {
        // Always targets the send-list pager, never the file pager; callers pass a send page index
        // from 0 to 2.
        viewPagerSend.setCurrentItem(pos);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void dismissWait() {

    }

    @Override
    public void showWait() {

    }
}
