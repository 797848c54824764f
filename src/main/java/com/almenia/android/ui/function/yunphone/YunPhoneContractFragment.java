/*
 * Declares the view and presenter contract for a screen of cloud phones. It covers paged and
 * simple browsing of devices, device groups, banners and ads, search by keyword, and per-device
 * actions such as renaming, restart, reset and switches. Most presenter methods return nothing and
 * report their results through View callbacks; only getAllDeviceCount, getKeyword, isSimple and
 * toGetTotalList hand back a value directly.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.buildbean.TxAdDeviceBuildBean;
import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.MsgInfo;
import com.almenia.data.bean.resp.Pages;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.HashMap;
import java.util.List;

public interface YunPhoneContractFragment {
    interface View extends BaseView2 {

        /**
         * Presenter setSearchStatus pairs with this and passes the matching flag.
         */
        void setSearchStatus(boolean isSearch);

        /**
         * 底部局部刷新
         */
        void toRefreshCover(int type);

        /**
         * The two flags say whether a previous and a next item can be moved to in the simple mode.
         */
        void showSimple(boolean canPreNext, boolean canGetNext);

        void simpleLoadEnd();

        void setRichBannerCount(String text);


        void setBannerData(List<AdInfo> adInfoList);

        void setBannerUpIcon(boolean isActive);

        void setBannerDownIcon(boolean isActive);

        void setAd8(List<AdInfo> adInfoList);


        /**
         * isUseCache and the group let the view show a page for a given position and group.
         */
        void showVp(int pos, boolean isUseCache, GroupInfo groupInfo);

        /**
         * 是否允许刷新
         * @param isEnable
         */
        void enableRefresh(boolean isEnable);


        void showDeviceGroupList(List<GroupInfo> groupInfoList, int type, GroupInfo clickGroupInfo);

        void vpSetScrollable(boolean scrollable);


        /**
         * Delivers one page of devices together with the ad device lists keyed by an integer, the
         * paging info and a type value.
         */
        void showPhoneMapList(List<UserMobileDevice> phoneLists, HashMap<Integer, List<TxAdDeviceBuildBean>> hashMap, Pages pages, int type);

        /**
         * 刷新列表中的某一项
         * @param mobileDevice
         */
        void toRefreshItem(MobileDevice mobileDevice);

        /**
         * 刷新广告位列表的某一项
         * @param hashMap
         * @param direction
         */
        void toRefreshBannerItem(HashMap<Integer, List<TxAdDeviceBuildBean>> hashMap, int direction);

        /**
         * 跳转
         * @param url
         */
        void toCustomService(String url);

        /**
         * 跳转到网页
         * @param url
         */
        void toBuyWeb(String url);

        /**
         * 更新提示
         * @param hasNewVersion
         * @param msgInfo
         */
        void showMsgRedPoint(boolean hasNewVersion, MsgInfo msgInfo);

        /**
         * 修改名字的 dlg
         *
         * @param deviceBean
         * @param newName
         */
        void toShowChangeNameDialog(UserMobileDevice deviceBean, String newName);

        /**
         * 设置分组修改名字
         * @param groupInfo
         * @param newName
         */
        void setGroupChangeName(GroupInfo groupInfo, String newName);

        /**
         * 设备信息的dlg
         * @param mobileDevice
         * @param isAdd 是否为添加设备
         */
        void showDeviceInfoDlg(UserMobileDevice mobileDevice, boolean isAdd);

        /**
         * isOpen gives the switch state to apply to the device, and type selects which kind of
         * switch.
         */
        void toBatchSetPhoneSwitch(UserMobileDevice mobileDevice, boolean isOpen, int type);

        void showMainAd();

        /**
         * eventType tells restart and reset apart, matching the presenter's toRestart and toReset.
         */
        void toRestartOrResetEvent(UserMobileDevice deviceBean, int eventType);

        void showGetNewEventDlg();


    }

    /**
     * The View type parameter lets the base presenter call these view methods.
     */
    abstract class Presenter extends BasePresenter<YunPhoneContractFragment.View> {
        public abstract void setSearchStatus(boolean canSearch);
        public abstract void setVpPos(int type);

        public abstract void getSimpleNext();

        /**
         * Takes the current position and the total count to work out the next request of the list.
         */
        public abstract void toGetNextYunPhoneList(int current, int total);

        public abstract void richPreNext(int type);

       public abstract void getHeartPhoneIds();

       public abstract void toRestart(UserMobileDevice deviceBean);

       public abstract void toReset(UserMobileDevice deviceBean);

       /**
        * Adds a single device id, as a long, to the heart id set that toCoverHeart and
        * getHeartPhoneIds work on.
        */
       public abstract void addHeartPhoneIds(long userDeviceId);
       public abstract void toCoverHeart();

       public abstract void toGetYunPhoneListSkip(int pageNum, int type);
       public abstract void toGetYunPhoneList(int pageNum);

       public abstract void toGetYunPhoneListWithAd();

       public abstract void UpDateBannerCount(int direction);
       public abstract void toGetPhonesPic(List<UserMobileDevice> phoneLists);

       /**
        * Flattens the integer-keyed map of ad device lists that showPhoneMapList and
        * toRefreshBannerItem receive into one list.
        */
       public abstract List<TxAdDeviceBuildBean> toGetTotalList(HashMap<Integer, List<TxAdDeviceBuildBean>> allAdPhoneIds);

       public abstract void bannerToJump(AdInfo adInfo);

       /**
        * isSearch tells whether the keyword should also start a search; getKeyword returns what
        * was stored.
        */
       public abstract void setKeyword(String keyword, boolean isSearch);
       public abstract int getAllDeviceCount();
       public abstract String getKeyword();

       /**
        * Takes two separate mode values, mModeType and modeType, besides the group.
        */
       public abstract void toGetGroupYunPhoneListSkip(GroupInfo groupInfo, int mModeType, int modeType);

       //获取用户所有设备分组列表
       public abstract void toGetDeviceGroupList();

       public abstract void toGetGroupYunPhoneList(GroupInfo groupInfo, int modeType);

       public abstract void changeStyle();

       public abstract void collectData(String key);

       public abstract void getMsgCount();

       public abstract void toChangeName(UserMobileDevice deviceBean, String newName);

       public abstract void toUpdate();

       public abstract void toChangeMobile(UserMobileDevice deviceBean);

       public abstract void toGetNewUserEvent(AdInfo adInfo);

       public abstract void getAdList();

       public abstract void toCustomService();

       public abstract void toBuy();

       public abstract void toRenew();

       public abstract void resetGroupInfo();

       /**
        * Lets the view ask synchronously which display mode is active.
        */
       public abstract boolean isSimple();
    }
}
