/*
 * Pairs the edit screen's view with its presenter. getVPNInfo loads an entry and its categories
 * and answers through showVPNInfo; doSaveVPN sends the edited fields and answers through
 * showSaveSuccess with the returned list.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import com.lib.base.mvp.presenter.BasePresenter;
import com.lib.base.mvp.view.BaseView;

import java.util.List;

public interface VPNSetEditContract {
    abstract class Presenter  extends BasePresenter<View> {
        public abstract void doSaveVPN(String serviceName, String serviceAddress, String servicePort, String serviceUser, String servicePwd);

        public abstract void getVPNInfo(UserVPNInfo userVPNInfo, List<VpnClassifyInfo> infos);
    }

    interface View extends BaseView {

        void showSaveSuccess(List<UserVPNInfo> infos);
        void showVPNInfo(UserVPNInfo mUserVPNInfo, List<VpnClassifyInfo> mClassifyInfos);
    }
}
