/*
 * Shows a Banner of TxAdDeviceBuildBean pages with an indicator list holding one entry per page,
 * and turns presenter callbacks into banner updates and dialogs. The presenter sizes the indicator
 * through showVp and supplies pages through showPhoneMapList, which replaces the banner adapter on
 * every call. Each page change updates the indicator's highlight and scroll, posts the current
 * model ID on the EventBus, and asks PreDataModel for more data near the end of its list. The
 * confirmation, rename and device-info dialogs call back into the presenter, and the dialogs the
 * fragment holds are dismissed when its view is destroyed.
 */
package com.almenia.android.ui.function.yunphone;

import android.view.MotionEvent;
import android.view.View;

import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.lib.base.mvp.page.BaseMVPFragment;
import com.lib.base.widget.MaxHeightRecyclerView;
import com.almenia.ad.AdManager;
import com.almenia.ad.data.bean.AdInfo;
import com.almenia.android.LocalApplication;
import com.almenia.android.R;
import com.almenia.android.data.bean.AppInfo;
import com.almenia.android.model.PreDataModel;
import com.almenia.android.ui.function.IndicatorRvAdapter;
import com.almenia.android.ui.function.common.CommonDialog;
import com.almenia.android.ui.function.common.CommonDialogListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemChangeConfirmDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemNoticeDlgListener;
import com.almenia.android.ui.function.yunphone.inf.TwoSystemSelectDlgListener;
import com.almenia.android.ui.function.yunphone.inf.YunPhoneChangeNameDialogListener;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemChangeConfirmDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemNoticeDlg;
import com.almenia.android.ui.function.yunphone.sys.TwoSystemSelectDlg;
import com.almenia.android.ui.function.yunphone.txbanner.MyNewRichBannerAdapter;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.buildbean.IndicatorBean;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewMainFragment extends BaseMVPFragment<NewMainContractFragment.Presenter, NewMainContractFragment.View>
        implements NewMainContractFragment.View, View.OnClickListener{
    private Banner<TxAdDeviceBuildBean, MyNewRichBannerAdapter> richBanner;
    private MaxHeightRecyclerView rvIndicator;
    private IndicatorRvAdapter rvIndicatorAdapter;
    private CommonDialog commonDialog;//通用弹窗
    private YunPhoneChangeNameDialog changeNameDialog;//重命名弹窗
    private DeviceInfoDialog deviceInfoDialog;//设备信息弹窗

    /**
     * Position selected before the current change; onPageSelected compares against it to choose
     * the indicator scroll direction.
     */
    private long lastBannerPos = 0;

    /**
     * Rebuilds the indicator with ICount entries, only the first selected, then scrolls the list
     * to its top. For example, ICount 3 gives selected, unselected, unselected, and ICount 0 or
     * less leaves it empty.
     */
    private void initIndCount(long ICount) {
        rvIndicatorAdapter.getData().clear();
        List<IndicatorBean> list = new ArrayList<>();
        for (int i = 0; i < ICount; i++) {
            IndicatorBean indicatorBean = new IndicatorBean();
            if (i == 0) {
                indicatorBean.isSelect = true;
            }
            list.add(indicatorBean);
        }
        rvIndicatorAdapter.setList(list);
        this.rvIndicator.scrollToPosition(0);
    }

    @Override
    public void initData() {
        mPresenter.initData();
    }

    @Override
    public void initListener() {
        richBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MLog.d("onPageScrolled", "position: " + position + "positionOffset: " + positionOffset + "positionOffsetPixels: " + positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                MLog.d("richBanner", "position: " + position);
                // Any exception in the indicator update or the item lookup is swallowed, so the
                // lastBannerPos update and the preload check below still run.
                try {
                    // Each entry is rewritten and notified so that only the entry at position
                    // stays selected.
                    for (int i = 0; i < rvIndicatorAdapter.getData().size(); i++) {
                        rvIndicatorAdapter.getData().get(i).isSelect = i == position;
                        rvIndicatorAdapter.notifyItemChanged(i);
                    }
                    // With more than five indicators, the list is nudged 10dp per page change, but
                    // not near either end. With 10 entries, moving forward to 4 scrolls down
                    // because 4-2>0 and 10-4>2, while moving forward to 2 or to 8 does not.
                    if (rvIndicatorAdapter.getData().size() > 5) {
                        if (lastBannerPos < position) {
                            MLog.d("richBanner", "下移");
                            if (position - 2 > 0 && rvIndicatorAdapter.getData().size() - position > 2) {
                                rvIndicator.scrollBy(0, ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                            }
                        } else {
                            // Equal positions also take this branch. Moving back to 4 of 10
                            // scrolls up since 7<10 and 2>=0, while moving back to 7 or to 1
                            // leaves the list in place.
                            MLog.d("richBanner", "上移");
                            if (position + 3 < rvIndicatorAdapter.getData().size() && position - 2 >= 0) {
                                rvIndicator.scrollBy(0, -ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                            }
                        }
                    }
                    // getRealData maps the banner position to its data item; the add placeholder
                    // reports model ID 0, and any other device reports its own ModelID.
                    TxAdDeviceBuildBean builder = (TxAdDeviceBuildBean) richBanner.getAdapter().getRealData(position);
                    if (builder!=null&&builder.userMobileDevice!=null){
                        EventBus.getDefault().post(new Event.CurrentModelID(builder.userMobileDevice.isAdd?0:builder.userMobileDevice.ModelID));
                    }
                } catch (Exception ignored) {
                }
                lastBannerPos = position;
                // Fires once position passes the second-to-last index of PreDataModel's list: with
                // 5 items, position 4 asks for the next data and position 3 does not.
                if (position > PreDataModel.getInstance().list.size() - 2) {
                    PreDataModel.getInstance().getNextData(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //指示器不响应触摸
        rvIndicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                // Consuming every touch leaves the list movable only by the code in this fragment.
                return true;
            }
        });
    }

    @Override
    public void initView() {
        richBanner = mContentView.findViewById(R.id.new_banner_mobile_list);
        rvIndicator = mContentView.findViewById(R.id.new_banner_mobile_list_indicator);
        rvIndicatorAdapter = new IndicatorRvAdapter();
        rvIndicator.setAdapter(rvIndicatorAdapter);
        //创建数据
        List<TxAdDeviceBuildBean> mDatas = new ArrayList<>();
        // Until the presenter delivers data, the banner holds a single placeholder item marked
        // isAdd.
        TxAdDeviceBuildBean addBuildBean = new TxAdDeviceBuildBean();
        addBuildBean.userMobileDevice = new UserMobileDevice();
        addBuildBean.userMobileDevice.isAdd = true;
        mDatas.add(addBuildBean);

        richBanner.setAdapter(new MyNewRichBannerAdapter(mDatas)).addBannerLifecycleObserver(this);//添加生命周期观察者
        // Stays hidden until showPhoneMapList makes it visible.
        richBanner.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Dismisses and drops each dialog still held, so none remains shown once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        if (deviceInfoDialog != null) {
            deviceInfoDialog.dismiss();
            deviceInfoDialog = null;
        }
    }

    @Override
    public void showVp(long Count,GroupInfo groupInfo) {
        // With event data from AdManager, the indicator gets two entries more than the count,
        // otherwise one more. With event data and a group whose DeviceCount is 5 that makes 7, and
        // without event data Count 3 gives 4 whether or not groupInfo is present.
        if (AdManager.getInstance().hasEventData()) {
            if (groupInfo==null){
                initIndCount(Count+2);
            }else {
                initIndCount(groupInfo.DeviceCount+2);
            }

        }else {
            if (groupInfo==null){
                initIndCount(Count+1);
            }else {
                initIndCount(Count+1);
            }
        }


    }


    @Override
    public void showTwoSysNoticeDlg() {
        // Confirming the notice opens the system choice through the presenter; this is skipped
        // while mPresenter is null.
        TwoSystemNoticeDlg dialog = new TwoSystemNoticeDlg(getContext(), new TwoSystemNoticeDlgListener() {
            @Override
            public void ok() {
                if (mPresenter != null) {
                    mPresenter.showSystemDlg();
                }

            }
        });
        dialog.show();
    }

    @Override
    public NewMainContractFragment.Presenter getPresenter() {
        return new NewMainPresenter();
    }

    @Override
    public NewMainContractFragment.View getMvpView() {
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_main;
    }

    /**
     * 服务器请求数据后按页码刷新列表
     */
    @Override
    public void showPhoneMapList(List<TxAdDeviceBuildBean> phonemaplist, int CurrentPage, int SkipPosition) {
        MLog.d("mainList", "" + phonemaplist.size());
        // Serialises the whole list to JSON for the log on every call.
        MLog.d("mainList", JsonUtil.toJson(phonemaplist));
        richBanner.setVisibility(View.VISIBLE);
        // Page 1 installs a new adapter, jumps to item 0 without animation, and posts the first
        // item's model ID the same way onPageSelected does.
        if (CurrentPage == 1) {
            richBanner.setAdapter(new MyNewRichBannerAdapter(phonemaplist)).addBannerLifecycleObserver(this);//添加生命周期观察者
            richBanner.setCurrentItem(0, false);
            if (phonemaplist.size() > 0) {
                TxAdDeviceBuildBean builder = (TxAdDeviceBuildBean) richBanner.getAdapter().getRealData(0);
                if (builder!=null&&builder.userMobileDevice!=null){
                    EventBus.getDefault().post(new Event.CurrentModelID(builder.userMobileDevice.isAdd?0:builder.userMobileDevice.ModelID));
                }
            }
        }
        // Later pages also replace the adapter with the full list passed in, then restore
        // SkipPosition when it is above zero; a CurrentPage of 0 or less only makes the banner
        // visible.
        if (CurrentPage > 1) {
            richBanner.setAdapter(new MyNewRichBannerAdapter(phonemaplist)).addBannerLifecycleObserver(this);//添加生命周期观察者
            if (SkipPosition > 0) {
                richBanner.setCurrentItem(SkipPosition,false);
            }
        }
    }

    @Override
    public void showDeviceInfoDlg(UserMobileDevice userMobileDevice, boolean vpnIsConnect) {
        if (deviceInfoDialog != null) {
            deviceInfoDialog.dismiss();
        }
        // The old dialog is dismissed and replaced on every call, so the fragment holds at most
        // one device-info dialog.
        deviceInfoDialog = null;
        deviceInfoDialog = new DeviceInfoDialog(getContext(), userMobileDevice, vpnIsConnect);
        deviceInfoDialog.show();
        // A failure while collecting usage data is only logged and does not affect the dialog
        // already shown.
        try {
            mPresenter.collectData("Phone_use");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toRestartOrResetEvent(UserMobileDevice userMobileDevice, int commandCfg) {
        if (commonDialog != null) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        String title = "";
        String content = "";
        // commandCfg 3 means restart and 4 means reset; any other value leaves the title and
        // content empty.
        switch (commandCfg) {
            case 3:
                title = getResources().getString(R.string.restart_phone);
                content = getResources().getString(R.string.restart_dlg_content);
                break;
            case 4:
                title = getResources().getString(R.string.reset);
                content = getResources().getString(R.string.reset_dlg_content);
                break;
        }
        commonDialog = new CommonDialog(getContext(), title, content, false, new CommonDialogListener() {
            @Override
            public void commit() {
                if (userMobileDevice != null) {
                    switch (commandCfg) {
                        case 3:
                            // The device's current JobState is recorded under its DeviceOrderID
                            // before the presenter sends the command.
                            ErrorManager.getInstance().saveJobStateTime(userMobileDevice.DeviceOrderID, userMobileDevice.MobileDeviceInfo.JobState);
                            mPresenter.toRestart(userMobileDevice);
                            break;
                        case 4:
                            ErrorManager.getInstance().saveJobStateTime(userMobileDevice.DeviceOrderID, userMobileDevice.MobileDeviceInfo.JobState);
                            mPresenter.toReset(userMobileDevice);
                            break;
                    }
                    // Runs after either case, and also for any other commandCfg, whose confirm
                    // otherwise sends nothing.
                    ErrorManager.getInstance().saveJobStateTimeSp();
                }
            }

            @Override
            public void cancel() {

            }
        });
        commonDialog.show();
    }

    @Override
    public void toShowChooseSystemDlg(List<DeviceSystemImageListBean> deviceSystemImageList) {
        // Without an attached context nothing is shown. Otherwise, choosing a system opens a
        // second confirmation, and only its ok passes the chosen imageSeries to the presenter.
        if (getContext() != null) {
            TwoSystemSelectDlg dlg = new TwoSystemSelectDlg(getContext(), deviceSystemImageList, new TwoSystemSelectDlgListener() {
                @Override
                public void toChange(long imageSeries) {
                    //确认切换系统
                    if (getContext() != null) {
                        TwoSystemChangeConfirmDlg dlg = new TwoSystemChangeConfirmDlg(getContext(), new TwoSystemChangeConfirmDlgListener() {
                            @Override
                            public void ok() {
                                mPresenter.toChangeSystem(imageSeries);
                            }
                        });
                        dlg.show();
                    }
                }
            });
            dlg.show();
        }
    }

    @Override
    public void showAdInfos(AdInfo adInfo) {

    }

    @Override
    public void showVersionDialog(AppInfo versionInfo) {

    }

    @Override
    public void toLoginActivity() {

    }

    @Override
    public void toRefreshItem(MobileDevice mobileDevice) {
        // Finds the banner item whose device has the same DeviceOrderID as mobileDevice, refreshes
        // that one item and stops. Items without a device are skipped, and no match leaves the
        // banner unchanged.
        if (richBanner != null) {
            for (int i = 0; i < richBanner.getItemCount(); i++) {
                TxAdDeviceBuildBean item = (TxAdDeviceBuildBean) richBanner.getAdapter().getData(i);
                if(item!=null){
                    UserMobileDevice userMobileDevice = item.userMobileDevice;
                    if (userMobileDevice != null) {

                        MobileDevice mDevice = userMobileDevice.MobileDeviceInfo;
                        if (mDevice != null) {
                            if (mDevice.DeviceOrderID == mobileDevice.DeviceOrderID) {
                                try {
                                    richBanner.getAdapter().notifyItemChanged(i);
                                } catch (Exception ignored) {
                                }
                                break;
                            }
                        }
                    }
                }

            }
        }
    }

    @Override
    public void toShowChangeNameDialog(UserMobileDevice userMobileDevice, String name) {
        // Any earlier rename dialog is closed first, and a null device shows nothing new.
        if (changeNameDialog != null) {
            changeNameDialog.dismiss();
            changeNameDialog = null;
        }
        if (userMobileDevice != null) {
            changeNameDialog = new YunPhoneChangeNameDialog(getContext(), name, LocalApplication.getInstance().getString(R.string.change_name));
            changeNameDialog.show();
            changeNameDialog.toBindData(userMobileDevice, 10, new YunPhoneChangeNameDialogListener() {
                @Override
                public void setName(UserMobileDevice bean, String name) {
                    if (mPresenter != null) {
                        // A blank entry renames the device to its DeviceOrderID as text; for
                        // example, order ID 12 gives the name 12.
                        if (StringUtil.isBlank(name)) {
                            //名字为空 恢复默认
                            mPresenter.toChangeName(bean, "" + bean.DeviceOrderID);
                        } else {
                            mPresenter.toChangeName(bean, name);
                        }

                    }
                }
            });
        }
    }
}
