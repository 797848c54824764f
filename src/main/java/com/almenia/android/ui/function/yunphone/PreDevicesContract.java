/*
 * Declares the MVP contract for the device list screen. The View receives device pages, dialogs,
 * bottom-bar state, group lists and batch-operation targets. The Presenter exposes the loading,
 * paging, selection, grouping and batch actions that drive the View. The presenter is typed to
 * this View through BasePresenter, so an implementation pushes its results back by calling the
 * View methods listed here.
 */
package com.almenia.android.ui.function.yunphone;

import com.almenia.data.bean.buildbean.PreBottomItemBean;
import com.almenia.data.bean.resp.DeviceSystemImageListBean;
import com.almenia.data.bean.resp.GroupInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public interface PreDevicesContract {

    interface View extends BaseView2 {

        /**
         * Delivers a list of devices together with two int values.
         */
        void addData(List<UserMobileDevice> dataList, int daoriping, int daojishi);

        void toShowChangeNameDialog(UserMobileDevice useMobileDevice, String OldName);

        void showDeviceInfoDlg(UserMobileDevice item, boolean b);

        /**
         * Passes the selected IDs as a set of Longs, the same type the list adapter's
         * setSelectLong accepts.
         */
        void setSelectIds(HashSet<Long> selectID);

        /**
         * Supplies a flag plus two lists of bottom-bar items, both typed as PreBottomItemBean.
         */
        void setBottom(boolean isRecovery, List<PreBottomItemBean> arrayList, List<PreBottomItemBean> preBottomItemBeen);

        /**
         * The batch view calls receive MobileDevice lists, except toBatchRoot, which takes
         * UserMobileDevice items.
         */
        void toBatchPermission(ArrayList<MobileDevice> deviceList);

        void toBatchCloseApp(ArrayList<MobileDevice> deviceList);

        void toBatchStartApp(ArrayList<MobileDevice> deviceList);

        void toBatchInstall(ArrayList<MobileDevice> deviceList);

        void toBatchRoot(ArrayList<UserMobileDevice> deviceList);

        void toBatchMoni(ArrayList<MobileDevice> deviceList);

        void setListCount(int count);

        void setLessCount(int count);

        void setSelectCount(boolean boo);

        void setBatchAction(boolean boo);

        void setBatchView(int type);


        void showTwoSysNoticeDlg();

        void toSystemActivity();

        void loadComplete();

        /**
         * Shows the group choices along with the current index, the current item and a show flag.
         */
        void showDeviceGroupList(List<GroupInfo> yphoneGroupList, int currentPosition, GroupInfo currItem, boolean isShow);

        void toRefreshItemPre(MobileDevice update);

        void toRemove(Long data);

        void showMsgRedPoint(boolean noticeRead);

        void showVp(long id, GroupInfo data);

        void refreshGroupText();

        void showPreShowDlg(UserMobileDevice data);

        void dismissRefreshLoad();

        void toShowChooseSystemDlg(List<DeviceSystemImageListBean> list);

        void toRestartOrResetEvent(UserMobileDevice data, int actionType);

        void simpleLoadEnd();

        void toBuyWeb(String WebBaseUrl);

    }

    abstract class Presenter extends BasePresenter<View> {


        /**
         * Paging entry point that takes only a page ID, while toGetGroupYunPhoneList also takes
         * the GroupInfo to load for.
         */
        public abstract void toGetYunPhoneList(int pageId);

        public abstract void setKeyword(String keyword, boolean isSet);

        public abstract void setCount(int count);

        public abstract void init();

        public abstract void setSelectCount();

        public abstract void clearSelectId();

        public abstract void collectData(String title);

        public abstract void toGetDeviceGroupList();

        public abstract void toGetGroupYunPhoneList(GroupInfo groupInfo, int page);

        public abstract void toBuy();

        /**
         * getAllDeviceCount and needSafe are the only presenter members that return values; the
         * rest report back through View calls.
         */
        public abstract int getAllDeviceCount();

        public abstract boolean needSafe();

        public abstract void refreshList();

        public abstract void changeBottom(boolean boo);

        public abstract void changeBottomAction();

        public abstract void showSystemDlg();

        /**
         * Takes a page size, unlike the other paging calls, which take a page number or nothing.
         */
        public abstract void toCommit(int oncePageSize);


        public abstract void toUpdate();

        public abstract void toReset(UserMobileDevice data);

        public abstract void toRestart(UserMobileDevice data);

        public abstract void resetGroupInfo();

        public abstract void changeBottomOpen();

        /**
         * The batch actions take no arguments, so an implementation has to draw its targets from
         * selection state it keeps itself, such as the IDs handled by clearSelectId,
         * batchAllSelect and batchUnAllSelect.
         */
        public abstract void batchPermission();

        public abstract void batchRoot();

        public abstract void batchMoni();

        public abstract void batchCloseApp();

        public abstract void batchStartApp();

        public abstract void batchInstall();

        public abstract void batchReset();

        public abstract void batchRestart();

        public abstract void toGetDeviceGroupListForSys();

        public abstract void batchUnAllSelect();

        public abstract void batchAllSelect();

        public abstract void getSimpleNext();

        public abstract void toChangeName(UserMobileDevice data, String title);

        public abstract void toChangeSystem(long systemId);

        public abstract void toRenew();

        public abstract void toRefresh(boolean boo);
    }
}
