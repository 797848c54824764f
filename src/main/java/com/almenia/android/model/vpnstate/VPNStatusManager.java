/*
 * Keeps an in-memory index of devices grouped by their VPN config ID and answers VPN queries from
 * it through callbacks. setEnabledVPN rebuilds the index, and the updateEnabledVPN variants patch
 * it one device at a time. The two reqVpnStatus overloads answer at once from the index: each
 * parks its callback in mMaps under a fixed key, calls it, then removes it. A private path instead
 * asks each device over a command client, zips the replies on an IO thread and delivers the
 * combined result on the main thread. All state lives in one shared singleton.
 */
package com.almenia.android.model.vpnstate;

import androidx.annotation.NonNull;

import com.base.cmd.connect.client.CmdClinetSimpleMoreCallBack;
import com.base.cmd.connect.client.CmdClinetSimpleVpnModel;
import com.base.cmd.data.CmdWrapModel;
import com.base.cmd.data.req.CmdScreenCapInfo;
import com.base.cmd.data.resp.CmdScreenCapRespInfo;
import com.evtedex.rtcagent.utils.AgentUtils;
import com.evtedex.utils.JsonUtil;
import com.evtedex.utils.ScreenUtil;
import com.evtedex.utils.log.MLog;
import com.lib.base.application.BaseApplication;
import com.almenia.data.bean.resp.AgentInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VPNStatusManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile VPNStatusManager manager;
    /**
     * Maps UserVpnConfigID to the devices filed under it. setEnabledVPN never files ID 0, but
     * updateEnabledVPN(UserMobileDevice) files whatever ID the device carries. Only
     * updateEnabledVPN(long, UserMobileDevice) removes a key, and only once its list is empty.
     */
    private final HashMap<Long, List<UserMobileDevice>> mYunPhoneEnabledVPNs = new HashMap<>();
    /**
     * Holds each command client created for an outstanding per-device request, so it stays
     * referenced until the zipped result arrives or clearCallbacks runs.
     */
    private final List<CmdClinetSimpleVpnModel> mModels = new ArrayList<>();
    /**
     * Per-device observables build up here and are cleared only after a zipped result is delivered
     * or by clearCallbacks. Any observable still listed from an earlier call is zipped again in
     * the next batch.
     */
    private final List<Observable<Long>> deviceObservables = new ArrayList<>();
    /**
     * Holds one callback per key. A later put under the same key replaces the earlier callback.
     */
    private final Map<String,VPNStatusCallback> mMaps=new HashMap<>();



    /**
     * Builds the command string sent to each device. It asks for a zipped capture of 146 by 259
     * dp, converted to pixels by ScreenUtil.dip2px, at definition 0.5 and resolution 1.0, wrapped
     * under command code 100016.
     */
    private String createScreencap() {
        int scrW = ScreenUtil.dip2px(BaseApplication.getContext(), 146);
        int scrH = ScreenUtil.dip2px(BaseApplication.getContext(), 259);
        CmdScreenCapInfo info = new CmdScreenCapInfo();
        info.width =  scrW;
        info.height = scrH;
        info.isZip = true;
        info.Definition = 0.5f;
        info.Resolution = 1.0f;
        return CmdWrapModel.createCmdWrapReqInfoForStr(100016,
                JsonUtil.toJson(info));
    }





    public static VPNStatusManager getInstance() {
        if (manager == null) {
            synchronized (VPNStatusManager.class) {
                if (manager == null) {
                    manager = new VPNStatusManager();
                }
            }
        }
        return manager;
    }

    /**
     * The result type depends on the caller: Boolean for the single-ID query, List<Long> for the
     * list query, and whatever the zip function returns for the per-device path.
     */
    public interface VPNStatusCallback<T> {
        void onCompleted(T result);
    }



    /**
     * Sends one request per device and combines the per-device answers. The function receives an
     * Object[] with one Long per device, in list order, and its return value goes to the callback
     * stored under key. Devices that are null, or have no MobileDeviceInfo, are skipped.
     */
    private <T> void reqVpnStatusWithCmdClient(String key,List<UserMobileDevice> enabledVPNDevices, Function<Object[], T> function) {
        for (final UserMobileDevice device : enabledVPNDevices) {
            if(device==null||device.MobileDeviceInfo==null) continue;
            // Observable.create is lazy, so nothing is sent until zip subscribes on the IO
            // scheduler.
            Observable<Long> deviceObservable = Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Long> emitter) throws Exception {
                    AgentInfo url = AgentUtils.getMsgAgentInfo(device.MobileDeviceInfo);
                    String orderId = String.valueOf(device.MobileDeviceInfo.DeviceOrderID);
                    CmdClinetSimpleVpnModel cmdClinetSimpleAcitvityModel = new CmdClinetSimpleVpnModel();
                    // The device's order ID serves as the request id. Each reply is parsed as a
                    // screen-capture response.
                    cmdClinetSimpleAcitvityModel.req(orderId, url.getMsgUrl(), url.getLocalMsgUrl(), url.isProxy(), createScreencap(), new CmdClinetSimpleMoreCallBack() {
                        @Override
                        public void response(String id, String cmdStr, int responseStatus) {
                            MLog.d("VPNStatusManager","response id:"+id);
                            CmdScreenCapRespInfo cmdAppActivityRespInfo = JsonUtil.parsData(cmdStr, CmdScreenCapRespInfo.class);
                            if (cmdAppActivityRespInfo != null) {
                                // Emits the device's config ID when vpnstatus is "1", and 0
                                // otherwise. For example, a device filed under config 42 that
                                // replies "1" yields 42, while a reply of "0" or a missing field
                                // yields 0.
                                emitter.onNext("1".equals(cmdAppActivityRespInfo.vpnstatus) ? device.UserVpnConfigID: 0L);
                            } else {
                                emitter.onNext(0L);
                            }
                            emitter.onComplete();
                        }

                        @Override
                        public void error(String id, String msg) {
                            MLog.d("VPNStatusManager","error id:"+id);
                            // Errors emit 0, so zip still gets one item from this source and can
                            // produce a result.
                            emitter.onNext(0L);
                            emitter.onComplete();
                        }

                        @Override
                        public void close(String id) {
                            MLog.d("VPNStatusManager","close id:"+id);
                            // Completes without an item. If close arrives before a reply, zip
                            // completes without emitting, and the callback is never called for
                            // this batch.
                            emitter.onComplete();
                        }
                        @Override
                        public void success(String id) {
                            MLog.d("VPNStatusManager","success id:"+id);
                        }

                        @Override
                        public void disconnectForServer(String id) {
                        }

                        @Override
                        public void finalize() throws Throwable {
                            super.finalize();
                            MLog.d("VPNStatusManager","CmdClinetSimpleVpnModel finalize");
                        }
                    });
                    mModels.add(cmdClinetSimpleAcitvityModel);
                }
            });
            deviceObservables.add(deviceObservable);
        }

        MLog.d("VPNStatusManager","deviceObseervables:"+deviceObservables.size());

        // Zip waits for one item from every source. With no usable devices the source list is
        // empty, so zip completes at once and accept never runs.
        Observable.zip(Observable.fromIterable(deviceObservables), function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T result) throws Exception {
                        // The callback is looked up at delivery time, so a callback dropped by
                        // clearCallbacks in the meantime receives nothing.
                        VPNStatusCallback callback=mMaps.get(key);
                        if (callback != null) {
                            callback.onCompleted(result);
                            mMaps.remove(key);
                        }
                        // Resets both lists so the next batch starts empty.
                        mModels.clear();
                        deviceObservables.clear();
                    }
                });
    }

    /**
     * Empties only the device index. Callbacks and pending requests stay in place.
     */
    public void clear() {
        mYunPhoneEnabledVPNs.clear();
    }

    /**
     * Drops callbacks and pending lists. Requests already sent may still finish, but accept then
     * finds no callback.
     */
    public void clearCallbacks() {
        mMaps.clear();
        deviceObservables.clear();
        mModels.clear();
    }

    /**
     * 获取
     */
    public void reqVpnStatus(long userVpcConfigId, VPNStatusCallback<Boolean> callback) {
        // Answers synchronously from the index: true if at least one device is filed under this
        // config ID. The callback stays in mMaps only for the length of this call.
        mMaps.put("VpnConfigID",callback);
        final List<UserMobileDevice> enabledVPNDevices=mYunPhoneEnabledVPNs.get(userVpcConfigId);
        if(enabledVPNDevices==null||enabledVPNDevices.size()==0){
            if (callback != null) {
                callback.onCompleted(false);
                mMaps.remove("VpnConfigID");
            }
        }else {
            callback.onCompleted(true);
            mMaps.remove("VpnConfigID");
        }
    }

    /**
     * Reports, in input order, the given IDs that have devices filed under them, or null if none
     * do. For example, IDs [5, 7, 9] where only 7 has devices give [7], while [3] with nothing
     * filed gives null. Duplicate input IDs are reported twice.
     */
    public void reqVpnStatus(List<Long> userVpcConfigIds, VPNStatusCallback<List<Long>> callback) {
        List<UserMobileDevice> tempAllEnabledVPNDevices = new ArrayList<>();
        List<Long> tempAllEnabledVPNConfigIds = new ArrayList<>();
        mMaps.put("VpnConfigIDs",callback);
        for (long userVpcConfigId : userVpcConfigIds) {
            final List<UserMobileDevice> enabledVPNDevices = mYunPhoneEnabledVPNs.get(userVpcConfigId);
            if (enabledVPNDevices == null || enabledVPNDevices.size() == 0) {
                continue;
            }
            // Empty lists were skipped above, so addAll returns true here whenever it runs.
            boolean hasItem = tempAllEnabledVPNDevices.addAll(enabledVPNDevices);
            if (hasItem) {
                tempAllEnabledVPNConfigIds.add(userVpcConfigId);
            }
        }
        // No device matched, so the callback gets null rather than an empty list.
        if(tempAllEnabledVPNDevices.size()==0) {
            if (callback != null) {
                callback.onCompleted(null);
                mMaps.remove("VpnConfigIDs");
            }
        }
        else if (callback != null) {
            callback.onCompleted(tempAllEnabledVPNConfigIds);
            mMaps.remove("VpnConfigIDs");
        }
    }


    /**
     * Rebuilds the index from scratch. Devices sharing an ID are grouped in input order, so (A,5),
     * (B,0), (C,5) gives {5: [A, C]}. An empty input leaves the old index untouched.
     */
    public void setEnabledVPN(List<UserMobileDevice> userVpcConfigIds) {
        if(userVpcConfigIds.isEmpty()) {
            return;
        }
        mYunPhoneEnabledVPNs.clear();
        for (UserMobileDevice obj : userVpcConfigIds) {
            if (obj.UserVpnConfigID != 0) {
                List<UserMobileDevice> values = mYunPhoneEnabledVPNs.get(obj.UserVpnConfigID);
                if (values == null) {
                    values = new ArrayList<>();
                }
                values.add(obj);
                mYunPhoneEnabledVPNs.put(obj.UserVpnConfigID, values);
            }
        }
    }

    /**
     * Files the device under its config ID when that ID has no list yet. Otherwise it refreshes
     * the name of entries with the same DeviceOrderID, or adds the device to the existing list
     * when no entry matches.
     */
    public void updateEnabledVPN(UserMobileDevice userVpcConfigInfo) {
        if (userVpcConfigInfo == null) {
            return;
        }

        // Unlike setEnabledVPN, this path does not skip config ID 0.
        List<UserMobileDevice> values = mYunPhoneEnabledVPNs.get(userVpcConfigInfo.UserVpnConfigID);

        if (values == null) {
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(userVpcConfigInfo);
            mYunPhoneEnabledVPNs.put(userVpcConfigInfo.UserVpnConfigID, values);
        } else {
            boolean found = false;
            // Every entry with a matching order ID is updated, not only the first. The ID written
            // back equals the list's own key.
            for (UserMobileDevice obj : values) {
                if (obj.DeviceOrderID == userVpcConfigInfo.DeviceOrderID) {
                    obj.UserVpnConfigName = userVpcConfigInfo.UserVpnConfigName;
                    obj.UserVpnConfigID = userVpcConfigInfo.UserVpnConfigID;
                    found = true;
                }
            }
            if (!found) {
                values.add(userVpcConfigInfo);
            }
        }
    }

    /**
     * Moves a device from its old config to its current one. The first entry in configId's list
     * with the same DeviceOrderID is removed, and the key is dropped if the list becomes empty.
     * The device is then refiled by updateEnabledVPN. For example, D moving from 5 to 7 turns list
     * 5 from [D, E] into [E], then files D under 7.
     */
    public void updateEnabledVPN(long configId, UserMobileDevice userVpcConfigInfo) {
        if (configId != 0 ) {
            final List<UserMobileDevice> values = mYunPhoneEnabledVPNs.get(configId);
            if (values != null) {
                for (UserMobileDevice obj : values) {
                    if(obj.DeviceOrderID==userVpcConfigInfo.DeviceOrderID)
                    {
                        values.remove(obj);
                        // Breaking right after remove ends the for-each before it can throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
                if (values.size() == 0) {
                    mYunPhoneEnabledVPNs.remove(configId);
                } else {
                    mYunPhoneEnabledVPNs.put(configId, values);
                }
            }
        }
        // Runs even when configId is 0 or no old list exists, so the device is always filed under
        // its current ID.
        updateEnabledVPN(userVpcConfigInfo);
    }

    /**
     * Merges each device into the existing index without clearing it, unlike setEnabledVPN.
     */
    public void updateEnabledVPNs(List<UserMobileDevice> userVpcConfigIds) {
        for (UserMobileDevice obj : userVpcConfigIds) {
            updateEnabledVPN(obj);
        }
    }
}
