/*
 * Holds the entry being edited, its category list and an operation code, all set by getVPNInfo,
 * which must run before doSaveVPN. A null entry means create mode: op is 1 and a new entry is
 * built. A given entry means edit mode with op 3. doSaveVPN copies the fields into the held entry
 * and sends it, alone in a list, together with op through HttpManager.OpUserVpn.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.UserVPNListResponse;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

//vpn 设置
public class VPNSetEditPresenter extends VPNSetEditContract.Presenter {
    /**
     * Operation code: 1 for create, 3 for edit. It is sent with every save.
     */
    private int op;
    private UserVPNInfo mUserVPNInfo;
    private List<VpnClassifyInfo> mClassifyInfos;

    @Override
    public void doSaveVPN(String serviceName, String serviceAddress, String servicePort, String serviceUser, String servicePwd) {
        mView.showWait();
        List<UserVPNInfo> infos = new ArrayList<>();
        mUserVPNInfo.Name = serviceName;
        mUserVPNInfo.Address = serviceAddress;
        mUserVPNInfo.Prot = servicePort;
        mUserVPNInfo.Account = serviceUser;
        mUserVPNInfo.Password = servicePwd;
        infos.add(mUserVPNInfo);
        mHttpTask.startTask(HttpManager.getInstance().OpUserVpn(op, infos), new Consumer<UserVPNListResponse>() {
            @Override
            public void accept(UserVPNListResponse info) throws Exception {
                mView.dismissWait();
                // A null response only closes the wait dialog, the same as the error path, so the
                // screen stays open.
                if (info != null) {
                    mView.showSaveSuccess(info.UserVpnList);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();

            }
        });
    }

    @Override
    public void getVPNInfo(UserVPNInfo userVPNInfo, List<VpnClassifyInfo> infos) {
        this.mUserVPNInfo = userVPNInfo;
        this.mClassifyInfos = infos;
        if (mUserVPNInfo != null) {
            //修改模式
            op = 3;
            // If Classify is 0, the first category is taken and the loop stops; for example,
            // categories with IDs 5 and 7 give Classify 5. Otherwise the category with the
            // matching ID supplies ClassifyName, and a Classify with no match keeps its existing
            // name.
            for (int i = 0; i < mClassifyInfos.size(); i++) {
                VpnClassifyInfo mVpnClassifyInfo = mClassifyInfos.get(i);
                //如果分类ID等于0
                if (mUserVPNInfo.Classify == 0) {
                    //第一个分类
                    mUserVPNInfo.Classify = mVpnClassifyInfo.ID;
                    mUserVPNInfo.ClassifyName = mVpnClassifyInfo.Name;
                    break;
                } else {
                    if (mVpnClassifyInfo.ID == mUserVPNInfo.Classify) {
                        mUserVPNInfo.Classify = mVpnClassifyInfo.ID;
                        mUserVPNInfo.ClassifyName = mVpnClassifyInfo.Name;
                    }
                }
            }

        } else {
            //创建模式
            mUserVPNInfo = new UserVPNInfo();
            op = 1;

            // A null or empty list leaves the new entry's Classify and ClassifyName unset.
            if (mClassifyInfos != null && mClassifyInfos.size() > 0) {
                VpnClassifyInfo mVpnClassifyInfo = mClassifyInfos.get(0);
                //第一个分类
                mUserVPNInfo.Classify = mVpnClassifyInfo.ID;
                mUserVPNInfo.ClassifyName = mVpnClassifyInfo.Name;
            }

        }
        // The held entry is passed to the view by reference, so changes the view makes to it reach
        // this object before the save.
        mView.showVPNInfo(mUserVPNInfo, mClassifyInfos);
        MLog.d("mUserVPNInfo",mUserVPNInfo.toString());
    }

}
