/*
 * Builds the two lists of action tiles for one device's info screen and runs the network calls
 * behind some of those actions. init stores the device and derives isHW from it. It then assembles
 * each tile list from the build flavor, the channel name, a remote switch and fields of the
 * device, and hands both lists and the device to the view. toMsgSyn reads the device stored by
 * init, so init has to run first; the other requests take their input as parameters and report
 * back through the view.
 */
package com.almenia.android.ui.function.yunphone;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.Util;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.utils.FlavorUtils;
import com.almenia.data.bean.base.ReqCfg;
import com.almenia.data.bean.buildbean.RichBannerListBean;
import com.almenia.data.bean.resp.GetAuthorizationInfoRespInfo;
import com.almenia.data.bean.resp.GetUserDeviceResponse;
import com.almenia.data.bean.resp.LoginInitResInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoPresenter extends DeviceInfoContract.Presenter{

    /**
     * Kept from init so toMsgSyn can hand it back to the view along with the push switch.
     */
    private UserMobileDevice device;
    /**
     * Set true only when the device's MobileDeviceInfo reports DeviceSource 1; while true, the VPN
     * tile is left out.
     */
    private boolean isHW=false;

    @Override
    public void collectData(String code) {
        StatisticsManager.getInstance().toCollectUserData(code);
    }

    @Override
    public void getAInfo(long deviceOrderID) {
        // Only a non-null response that carries AuthorizationInfo reaches the view.
        mHttpTask.startTask(HttpManager.getInstance().GetAuthorizationInfo(deviceOrderID), new Consumer<GetAuthorizationInfoRespInfo>() {
            @Override
            public void accept(GetAuthorizationInfoRespInfo getAuthorizationInfoRespInfo) throws Exception {
                if(getAuthorizationInfoRespInfo!=null&&getAuthorizationInfoRespInfo.AuthorizationInfo!=null){
                     mView.toAcInfo(getAuthorizationInfoRespInfo.AuthorizationInfo);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    @Override
    public void init(UserMobileDevice device) {
        this.device = device;
        if(device!=null){
            if(device.MobileDeviceInfo!=null){
               isHW = device.MobileDeviceInfo.DeviceSource == 1;
            }
        }
        // Each tile gets a fixed id: 1 to 7 in this list and 8 to 11 in list2. A tile keeps its id
        // whether or not earlier tiles were skipped.
        List<RichBannerListBean> list = new ArrayList<>();
        RichBannerListBean bean = new RichBannerListBean();
        FlavorUtils.isEcalc();

        // The upload tile has no condition, so the first list always holds at least this entry.
        bean = new RichBannerListBean();
        bean.id = 1;
        bean.imgRes = R.drawable.icon_new_device_info_file_upload;
        bean.text = R.string.upload_file;
        list.add(bean);
        //只有云手机且开启
        if(!FlavorUtils.isEcalc()
                //vpn设置开关
                && !isHW
                && PreManager.getInstance().openCode(1007)
        &&!ReqCfg.ChannelName.equalsIgnoreCase("vivo")
        ){
            // Reached only when isEcalc() is false, isHW is false, openCode(1007) is on, and the
            // channel name differs from the excluded one, compared ignoring case.
            bean = new RichBannerListBean();
            bean.id = 2;
            bean.imgRes = R.drawable.icon_new_device_info_vpn;
            bean.text = R.string.vpn_list_set;
            list.add(bean);
        }

        // If the channel comparison throws, the view is asked to restart the app and tiles 3 and 4
        // are left out, while the rest of init still runs.
        try {
            if(!ReqCfg.ChannelName.equalsIgnoreCase("oppo")&&!ReqCfg.ChannelName.equalsIgnoreCase("huawei")){
                bean = new RichBannerListBean();
                bean.id = 3;
                bean.imgRes = R.drawable.icon_new_device_info_key_new;
                bean.text = R.string.key_new;
                list.add(bean);
                bean = new RichBannerListBean();
                bean.id = 4;
                bean.imgRes = R.drawable.icon_new_device_info_permission;
                bean.text = R.string.app_permission;
                list.add(bean);
            }
        } catch (Exception e) {
            mView.restartApp();
            e.printStackTrace();
        }

        // Tile 5 shows whenever there is no device; with a device, GetType 4 drops it. A device
        // with GetType 4 loses both this tile and tile 6 below, whatever its ModelID.
        if(device==null || device.GetType != 4){
            bean = new RichBannerListBean();
            bean.id = 5;
            bean.imgRes = R.drawable.icon_new_device_info_ac;
            bean.text = R.string.authorization_manager;
            list.add(bean);
        }

        if(!FlavorUtils.isEcalc()){
            //无设备时，或型号为 3、9、10 且 GetType 不为 4 时显示消息同步
            if(device==null
                    || ((device.ModelID==3 || device.ModelID==9 || device.ModelID==10) && device.GetType != 4)){
                // Example: on a build where isEcalc() is false, a device with ModelID 9 and
                // GetType 2 gets this tile, but ModelID 9 with GetType 4, or ModelID 5, does not.
                bean = new RichBannerListBean();
                bean.id = 6;
                bean.imgRes = R.drawable.icon_new_device_info_msg_syn;
                bean.text = R.string.msg_syn;
                list.add(bean);
            }

        }

        // Same two-channel exclusion as tiles 3 and 4.
        if(!ReqCfg.ChannelName.equalsIgnoreCase("oppo")&&!ReqCfg.ChannelName.equalsIgnoreCase("huawei")){
            //ROOT授权
            bean = new RichBannerListBean();
            bean.id = 7;
            bean.imgRes = R.drawable.icon_new_device_info_root;
            bean.text = R.string.root_;
            list.add(bean);
        }
        mView.setFunctionList(list);

        // The second list always starts with restart, reset and change-device (ids 8 to 10), and
        // id 9 reuses the restart icon.
        List<RichBannerListBean> list2 = new ArrayList<>();
        bean = new RichBannerListBean();
        bean.id = 8;
        bean.imgRes = R.drawable.icon_new_device_info_restart;
        bean.text = R.string.restart_phone;
        list2.add(bean);
        bean = new RichBannerListBean();
        bean.id = 9;
        bean.imgRes = R.drawable.icon_new_device_info_restart;
        bean.text = R.string.resetset;
        list2.add(bean);
        bean = new RichBannerListBean();
        bean.id = 10;
        bean.imgRes = R.drawable.icon_new_device_info_change_device;
        bean.text = R.string.change_device;
        list2.add(bean);
        if(!FlavorUtils.isEcalc()){
            //判断是否是双系统
            if(device==null
                    ||(device.DeviceSystemInfo!=null&&!Util.isCollectionEmpty(device.DeviceSystemInfo.DeviceSystemImageList))){
                // Shown with no device, or when DeviceSystemInfo has a non-empty
                // DeviceSystemImageList; a device with no DeviceSystemInfo gets no tile.
                bean = new RichBannerListBean();
                bean.id = 11;
                bean.imgRes = R.drawable.icon_new_device_info_change_system;
                bean.text = R.string.two_system;
                list2.add(bean);
            }

        }
        mView.setFunctionList2(list2);
        mView.setInfo(device);

    }

    @Override
    public void toMsgSyn() {
        // Uses the device from the latest init call, and a null response leaves the view
        // untouched.
        mHttpTask.startTask(HttpManager.getInstance().LoginInit(), new Consumer<LoginInitResInfo>() {
            @Override
            public void accept(LoginInitResInfo loginInitResInfo) throws Exception {
                if(loginInitResInfo!=null){
                    mView.setMsgSyn(loginInitResInfo.IsPushMsgSwitch,device);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    @Override
    public void toVPNSet(long DeviceOrderID) {
        // GetUserDevice takes a list, so the single order id is wrapped, and only the first
        // returned phone is used.
        List<Long> list = new ArrayList<>();
        list.add(DeviceOrderID);
        mHttpTask.startTask(HttpManager.getInstance().GetUserDevice(list), new Consumer<GetUserDeviceResponse>() {
            @Override
            public void accept(GetUserDeviceResponse getUserDeviceResponse) throws Exception {
                if(getUserDeviceResponse!=null&&getUserDeviceResponse.UserPhones!=null&&getUserDeviceResponse.UserPhones.size()>0){
                    UserMobileDevice userMobileDevice = getUserDeviceResponse.UserPhones.get(0);
                    mView.toVPNSet(userMobileDevice);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // A failure reaches the view through toVPNSetError, while an empty UserPhones list
                // triggers neither callback.
                mView.toVPNSetError();
            }
        });
    }
}
