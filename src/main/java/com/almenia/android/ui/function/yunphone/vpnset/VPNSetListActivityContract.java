/*
 * Defines both halves of the VPN list screen's MVP pairing. View holds the calls the presenter
 * makes to render the list, open the edit screen or redraw one row. Presenter holds the actions
 * the activity triggers from user input. Position arguments are adapter row indices, except that
 * the activity passes -1 to toEditIndex from its add button.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;

public interface VPNSetListActivityContract {
    interface View extends BaseView{

        /**
         * isManage tells the adapter whether rows should show selection checkboxes.
         */
        void showUserVPNList(List<UserVPNInfo> userVPNInfos, boolean isManage);

        void showVPNEditView(UserVPNInfo item,List<VpnClassifyInfo> vpnClassifyInfos);

        /**
         * index is the adapter position of the row to redraw.
         */
        void notifyItemState(int index);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getUserVPNList(UserMobileDevice mobileDevice,boolean isVpnConnect);

        public abstract void toManager();

        public abstract void toCancelSelect();

        public abstract void toEditIndex(int position);

        public abstract void toSelectAll();

        public abstract void toDeleteSelect();

        public abstract void toSelectIndex(int position);

        public abstract void updateUserVPNList(List<UserVPNInfo> userVPNInfoList);

        public abstract void startOrEndVpn(int position);
    }
}
