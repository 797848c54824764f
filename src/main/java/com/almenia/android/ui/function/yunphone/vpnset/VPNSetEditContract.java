package com.almenia.android.ui.function.yunphone.vpnset;

import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import e.v.a.c.b.a_2;

import java.util.List;

/**
 * MVP contract. The activity hands raw field text to doSaveVPN. The presenter calls showVPNInfo
 * once after getVPNInfo and showSaveSuccess after a successful save.
 */
public interface VPNSetEditContract {
    abstract class Presenter  extends a_2<View> {
        public abstract void doSaveVPN(String serviceName, String serviceAddress, String servicePort, String serviceUser, String servicePwd);

        public abstract void getVPNInfo(UserVPNInfo userVPNInfo, List<VpnClassifyInfo> infos);
    }

    interface View extends e.v.a.c.c.a_2 {

        void showSaveSuccess(List<UserVPNInfo> infos);
        void showVPNInfo(UserVPNInfo mUserVPNInfo, List<VpnClassifyInfo> mClassifyInfos);
    }
}
