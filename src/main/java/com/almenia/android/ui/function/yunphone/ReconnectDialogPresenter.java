/*
 * Prepares the reconnect dialog's data from a device. It reads the network line type stored for
 * the current user and device, and copies the device's IpList into its own list. It then passes
 * both to the view. With a null device it calls nothing on the view.
 */
package com.almenia.android.ui.function.yunphone;

import com.evtedex.utils.SharedPreUtil;
import com.evtedex.utils.Util;
import com.lib.base.application.BaseApplication;
import com.almenia.data.bean.resp.AgentWebInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.model.UserManager;

import java.util.ArrayList;
import java.util.List;

public class ReconnectDialogPresenter extends ReconnectDialogContract.Presenter{

    private MobileDevice mInfo;
    private List<AgentWebInfo> ipList=new ArrayList<>();
    private int lastSelectType=0;


    @Override
    public void init(MobileDevice mInfo) {
        this.mInfo=mInfo;
        ipList.clear();

        if (mInfo!=null){

            //记录上次选择
            String mKey = "sp_currrent_network_line_"+ UserManager.getInstance().getUserId()+"_"+mInfo.DeviceOrderID;
            // The key must match the one ReconnectDialog writes when a line is tapped.
            int mType = SharedPreUtil.getInt(BaseApplication.getAppContext(), mKey);

            if (!Util.isCollectionEmpty(mInfo.IpList)){
                ipList.addAll(mInfo.IpList);
                mView.setLastType(mType);

            }

            // Called whenever the device is non-null, even with an empty list; setLastType is
            // called only when IpList has entries.
            mView.setNetList(ipList);
        }


    }


    /**
     * 取消订阅
     */
    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }

    @Override
    public void tonItemClick(int mType) {

    }
}
