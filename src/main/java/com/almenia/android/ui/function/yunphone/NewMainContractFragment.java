/*
 * Declares the contract between the paged device fragment and its presenter. The presenter drives
 * the View callbacks, and BasePresenter is parameterised with this View so it can reach them.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.ad.data.bean.AdInfo;
import com.almenia.android.data.bean.AppInfo;
import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.List;

public interface NewMainContractFragment {
    interface View extends BaseView2 {
        /**
         * The fragment sizes its page indicator from Count, or from groupInfo.DeviceCount in one
         * of its branches.
         */
        void showVp(long Count,GroupInfo groupInfo);

        void showTwoSysNoticeDlg();

        /**
         * currentPage 1 shows a fresh list from its first item; later pages replace the list and
         * jump to SkipPosition when it is above zero.
         */
        void showPhoneMapList(List<TxAdDeviceBuildBean> phonelist, int currentPage, int SkipPosition);

        void showDeviceInfoDlg(UserMobileDevice userMobileDevice, boolean vpnIsConnect);

        /**
         * commandCfg picks the confirmation text and action: in the fragment, 3 is restart and 4
         * is reset.
         */
        void toRestartOrResetEvent(UserMobileDevice userMobileDevice, int commandCfg);

        void toShowChooseSystemDlg(List<DeviceSystemImageListBean> deviceSystemImageList);

        void showAdInfos(AdInfo adInfo);

        void showVersionDialog(AppInfo versionInfo);

        void toLoginActivity();

        void toRefreshItem(MobileDevice mobileDevice);

        void toShowChangeNameDialog(UserMobileDevice userMobileDevice, String name);
    }


    /**
     * Actions the view triggers. toChangeSystem receives the imageSeries confirmed in the system
     * dialogs, and toChangeName never receives a blank name from the fragment.
     */
    abstract class Presenter extends BasePresenter<View> {


        public abstract void getMsgCount();

        public abstract void initData();

        public abstract void onStart();


        public abstract void showSystemDlg();

        public abstract void toChangeSystem(long imageSeries);

        public abstract void toReset(UserMobileDevice userMobileDevice);

        public abstract void toRestart(UserMobileDevice userMobileDevice);

        public abstract void toGetYunPhoneListWithAd();

        public abstract void collectData(String actionCode);

        public abstract void toChangeName(UserMobileDevice userMobileDevice,String name);

        public abstract void addHeartPhoneIds(long deviceId);
    }
}
