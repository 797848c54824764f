/*
 * Presents a device's VPN configuration list and drives select, delete, edit and start/stop
 * actions on it. getUserVPNList loads the list from the server and splits it by VpnScheme.
 * updateUserVPNList then rebuilds the shared mUserVPNInfos with the scheme-2 entries first and
 * marks the device's configured VPN as running. The selection methods flip isSelect flags on that
 * list and redraw through mView; delete and edit first ask VPNStatusManager whether the VPNs are
 * in use before calling the server or opening the editor. startOrEndVpn toggles one entry with a
 * pending state, guarded by isStartVpning, and on success updates mDevice and lastRunVPNInfo and
 * posts a change event.
 */
package com.almenia.android.ui.function.yunphone.vpnset;

import com.evtedex.api.api.HttpManager;
import com.evtedex.utils.log.MLog;
import com.hjq.toast.Toaster;
import com.almenia.android.R;
import com.almenia.android.model.vpnstate.VPNStatusManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.req.DeviceOrderVpnInfo;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.UserVPNInfo;
import com.almenia.data.bean.resp.UserVPNListResponse;
import com.almenia.data.bean.resp.VpnClassifyInfo;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class VPNSetListPresenter extends VPNSetListActivityContract.Presenter {

    /**
     * Combined list the view shows: scheme-2 entries first, then the rest. Positions passed in
     * from the view index into this list, so its order must match what is on screen.
     */
    private List<UserVPNInfo> mUserVPNInfos     = new ArrayList<>();
    /**
     * Entries whose VpnScheme is 2, kept apart so updateUserVPNList can put them back at the front
     * whenever a new list arrives from the server.
     */
    private List<UserVPNInfo> mUserBindVPNInfos = new ArrayList<>();
    /**
     * Classification list from the last load, handed to the edit view both for a new entry and for
     * an existing one.
     */
    private List<VpnClassifyInfo> vpnClassifyInfos = new ArrayList<>();

    /** 设备 */
    private UserMobileDevice mDevice;

    /** 是否全选 */
    private boolean isSelectAll = false;
    /** vpn状态 */
    private boolean isVpnConnect;

    /**
     * Entry currently treated as running on mDevice; startOrEndVpn compares the chosen entry's ID
     * with this one to decide between stopping and starting.
     */
    private UserVPNInfo lastRunVPNInfo;

    /** 是否vpn 启动中 */
    private boolean isStartVpning = false;
    /** 全选是否展示管理 */
    private boolean isManage = false;

    @Override
    public void getUserVPNList(UserMobileDevice device, boolean isVPNConnect) {
        // Stored before the request because updateUserVPNList reads mDevice.UserVpnConfigID to
        // mark the running entry.
        mDevice = device;
        this.isVpnConnect = isVPNConnect;
        mView.showWait();
        mHttpTask.startTask(HttpManager.getInstance().GetUserVPNList(device.DeviceOrderID), new Consumer<UserVPNListResponse>() {
            @Override
            public void accept(UserVPNListResponse response) throws Exception {
                mView.dismissWait();
                if (response != null) {
                    vpnClassifyInfos = response.VpnClassifyList;
                    // Cleared before splitting so a reload does not duplicate the scheme-2
                    // entries.
                    mUserBindVPNInfos.clear();
                    List<UserVPNInfo> initList = new ArrayList<>();
                    // Example: a response with schemes [2, 1, 2] puts two entries in
                    // mUserBindVPNInfos and one in initList, so the shown list becomes both
                    // scheme-2 entries in response order followed by the other one.
                    for (UserVPNInfo userVpnList : response.UserVpnList) {
                        if (userVpnList.VpnScheme == 2) {
                            mUserBindVPNInfos.add(userVpnList);
                        } else {
                            initList.add(userVpnList);
                        }
                    }
                    // Only the non-bound entries are passed, because updateUserVPNList adds
                    // mUserBindVPNInfos itself.
                    updateUserVPNList(initList);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the wait dialog is closed; the current list stays as it was.
                throwable.printStackTrace();
                mView.dismissWait();
            }
        });
    }

    @Override
    public void toManager() {

        isManage = true;
        // Enters manage mode without touching any selection flag.
        mView.showUserVPNList(mUserVPNInfos,true);
    }

    @Override
    public void toCancelSelect() {
        // Resets isSelectAll too, so the next toSelectAll call selects rather than clears.
        isSelectAll = false;
        isManage = false;
        if (mUserVPNInfos != null && mUserVPNInfos.size() > 0) {
            for (UserVPNInfo userVPNInfo : mUserVPNInfos) {
                userVPNInfo.isSelect = false;
            }
        }
        mView.showUserVPNList(mUserVPNInfos,isManage);
    }

    @Override
    public void toSelectAll() {
        // Toggles the flag instead of inspecting items, so one call selects all and the next
        // clears all, whatever single rows were changed in between.
        isSelectAll = !isSelectAll;
        if (mUserVPNInfos != null && mUserVPNInfos.size() > 0) {
            for (UserVPNInfo userVPNInfo : mUserVPNInfos) {
                // Scheme-2 entries keep their flag, so select-all neither selects nor clears them.
                if(userVPNInfo.VpnScheme == 2){
                    continue;
                }
                userVPNInfo.isSelect = isSelectAll;
            }
        }
        mView.showUserVPNList(mUserVPNInfos,isManage);
    }

    @Override
    public void toSelectIndex(int position) {
        // Positions at or past the end of the list are ignored.
        if (mUserVPNInfos != null && mUserVPNInfos.size() > position) {
            boolean select = mUserVPNInfos.get(position).isSelect;
            mUserVPNInfos.get(position).isSelect = !select;
            // Only the changed row is redrawn, not the whole list.
            mView.notifyItemState(position);
        }
    }

    @Override
    public void toDeleteSelect() {
        // userVPNInfos holds the entry objects sent to the server; vpnIds holds the same entries'
        // IDs for the in-use check.
        final List<UserVPNInfo> userVPNInfos = new ArrayList<>();
        List<Long> vpnIds = new ArrayList<>();
        if (mUserVPNInfos != null && mUserVPNInfos.size() > 0) {
            for (UserVPNInfo userVPNInfo : mUserVPNInfos) {
                if (userVPNInfo.isSelect) {
                    // A single selected entry with isRunState 1 stops the whole delete with a
                    // toast, before any request is made.
                    if (userVPNInfo.isRunState != 1) {
                        vpnIds.add(userVPNInfo.ID);
                        userVPNInfos.add(userVPNInfo);
                    }else{
                        Toaster.show(R.string.vpn_set_useing_can_not_del);
                        return;
                    }
                }
            }
        }
        // Nothing deletable was selected, so warn and send nothing.
        if (vpnIds.isEmpty()) {
            Toaster.show(R.string.vpn_set_no_select_del_item);
            return;
        }
        //选中当中包含在使用中的vpn不能删除
        mView.showWait();
        // Server-side check on the selected IDs; the callback receives a list of IDs.
        VPNStatusManager.getInstance().reqVpnStatus(vpnIds, new VPNStatusManager.VPNStatusCallback<List<Long>>() {
            @Override
            public void onCompleted(List<Long> useVpnList) {
                // Any ID in the returned list blocks the whole delete, even when other selected
                // entries are free.
                if(useVpnList!= null && useVpnList.size() > 0){
                    //存在vpn再使用
                    mView.dismissWait();
                    Toaster.show(R.string.vpn_set_useing_can_not_del);
                }else{
                    if(useVpnList!= null){
                        for (long useId : useVpnList) {
                            for (UserVPNInfo userVPNInfo : userVPNInfos) {
                                if(useId == userVPNInfo.ID){
                                    userVPNInfos.remove(userVPNInfo);
                                    break;
                                }
                            }
                        }
                    }
                    MLog.d("VPNStatusManager","userVPNInfos:"+userVPNInfos.size());
                    // Avoids sending a delete request with no entries.
                    if(userVPNInfos.isEmpty()){
                        mView.dismissWait();
                        return;
                    }
                    // Operation 2 sends the remaining entries; the response carries the new list,
                    // which replaces the current one before a VPNUpdateEvent is posted.
                    mHttpTask.startTask(HttpManager.getInstance().OpUserVpn(2, userVPNInfos), new Consumer<UserVPNListResponse>() {
                        @Override
                        public void accept(UserVPNListResponse response) throws Exception {
                            mView.dismissWait();
                            if (response != null) {
                                updateUserVPNList(response.UserVpnList);
                                Event.post(new Event.VPNUpdateEvent());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mView.dismissWait();
                        }
                    });
                }
            }
        });

    }

    @Override
    public void toEditIndex(final int index) {
        // Index -1 opens the editor with no entry, for adding a new VPN.
        if (index == -1) {
            //新增VPN
            mView.showVPNEditView(null, vpnClassifyInfos);
            return;
        }
        if (mUserVPNInfos != null && mUserVPNInfos.size() > index) {
            UserVPNInfo userVPNInfo = mUserVPNInfos.get(index);
            // The local running flag is checked first, so a known running entry is rejected
            // without a server call.
            if(userVPNInfo.isRunState == 1){
                Toaster.show(R.string.vpn_set_useing_can_not_edit);
                return;
            }
            mView.showWait();
            // The editor opens only when the server reports false. The entry is read again by
            // index when the reply arrives, so the list order must not change in between.
            VPNStatusManager.getInstance().reqVpnStatus(userVPNInfo.ID, new VPNStatusManager.VPNStatusCallback<Boolean>() {
                @Override
                public void onCompleted(Boolean isInUse) {

                    mView.dismissWait();
                    MLog.d("VPNStatusManager","onCompleted:"+isInUse);
                    if(isInUse){
                        Toaster.show(R.string.vpn_set_useing_can_not_edit);
                        return;
                    }else{
                        mView.showVPNEditView(mUserVPNInfos.get(index), vpnClassifyInfos);
                    }

                }
            });

        }
    }

    @Override
    public void startOrEndVpn(final int position) {
        //开启或关闭vpn
        if(isStartVpning){//vpn 状态变化中
            return;
        }

        if (mUserVPNInfos != null && mUserVPNInfos.size() > position) {
            UserVPNInfo userVPNInfo = mUserVPNInfos.get(position);
            userVPNInfo.isRunState = 2;
            // Every entry with the chosen ID gets 2 and all others 0 until the reply. Example:
            // with three entries and the second chosen, the states become [0, 2, 0].
            for (UserVPNInfo info : mUserVPNInfos) {
                if (info.ID == userVPNInfo.ID) {
                    info.isRunState = 2;
                } else {
                    info.isRunState = 0;
                }
            }
            mView.showUserVPNList(mUserVPNInfos, isManage);
            // Set only after the range check, so an out-of-range position leaves later toggles
            // possible.
            isStartVpning = true;

            final CommandInfo commandInfo = new CommandInfo();
            //关闭vpn
            if(lastRunVPNInfo != null && lastRunVPNInfo.ID == userVPNInfo.ID) {

                // Choosing the entry lastRunVPNInfo already holds means stop, and the request
                // carries only the device ID list. Any other entry means start, which sends a
                // device-to-VPN pair instead.
                List<Long> deviceIds = new ArrayList<>();
                deviceIds.add(mDevice.DeviceOrderID);
                commandInfo.DeviceOrderIDs = deviceIds;

                mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(22, commandInfo), new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        MLog.d("关闭vpn");
                        // Code 0 counts as success; any other code puts the entry back to 1, since
                        // the stop did not happen and it is still running.
                        if (baseWrapperResInfo.Code == 0) {
                            //成功
                            mUserVPNInfos.get(position).isRunState = 0;
                            long vpnId = mUserVPNInfos.get(position).ID;
                            lastRunVPNInfo = null;
                            isVpnConnect = false;
                            // Clearing the device's config keeps updateUserVPNList from marking
                            // this entry as running on the next rebuild.
                            mDevice.UserVpnConfigID = 0;
                            mDevice.UserVpnConfigName = "";
                            //关闭vpn
                            VPNStatusManager.getInstance().updateEnabledVPN(vpnId,mDevice);
                            Event.post(new Event.VPNChangedEvent(userVPNInfo.ID, userVPNInfo.Name, mDevice.DeviceOrderID,22));

                        } else {
                            mUserVPNInfos.get(position).isRunState = 1;

                            Toaster.show(R.string.vpn_set_useing_fail);
                        }
                        mView.showUserVPNList(mUserVPNInfos, isManage);
                        // Cleared on both success and failure of each request, so the next toggle
                        // is accepted.
                        isStartVpning = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        // A network error also restores the running state shown before the
                        // request.
                        mUserVPNInfos.get(position).isRunState = 1;
                        mView.showUserVPNList(mUserVPNInfos, isManage);
                        isStartVpning = false;
                    }
                });

            }else{//开启vpn
                List<DeviceOrderVpnInfo> setDeviceOrderVpn = new ArrayList<>();
                DeviceOrderVpnInfo deviceOrderVpnInfo = new DeviceOrderVpnInfo();
                deviceOrderVpnInfo.DeviceOrderID = mDevice.DeviceOrderID;
                deviceOrderVpnInfo.UserVpnConfigID = userVPNInfo.ID;
                setDeviceOrderVpn.add(deviceOrderVpnInfo);

                commandInfo.SetDeviceOrderVpn = setDeviceOrderVpn;
                mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(21, commandInfo), new Consumer<BaseWrapperResInfo>() {
                    @Override
                    public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                        mView.dismissWait();
                        MLog.d("启动vpn");
                        if (baseWrapperResInfo.Code == 0) {
                            //vpn启动命令接口调用成功
                            mUserVPNInfos.get(position).isRunState = 1;
                            // The previous running VPN's ID, or 0 when there is none, is captured
                            // before lastRunVPNInfo is overwritten. It is passed with the device,
                            // which now points at the new ID.
                            long lastVpnId = lastRunVPNInfo != null ? lastRunVPNInfo.ID : 0;
                            lastRunVPNInfo = mUserVPNInfos.get(position);
                            isVpnConnect = true;
                            mDevice.UserVpnConfigID = userVPNInfo.ID;
                            mDevice.UserVpnConfigName = userVPNInfo.Name;
                            VPNStatusManager.getInstance().updateEnabledVPN(lastVpnId,mDevice);

                            Event.post(new Event.VPNChangedEvent(userVPNInfo.ID, userVPNInfo.Name, mDevice.DeviceOrderID,21));



                        } else {
                            // On rejection the chosen entry goes back to 0, and the earlier
                            // running entry, which the pending step had set to 0, is restored to
                            // 1.
                            mUserVPNInfos.get(position).isRunState = 0;
                            if (lastRunVPNInfo != null) {
                                lastRunVPNInfo.isRunState = 1;
                            }
                            Toaster.show(R.string.vpn_set_useing_fail);
                        }
                        mView.showUserVPNList(mUserVPNInfos, isManage);
                        isStartVpning = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.dismissWait();
                        mUserVPNInfos.get(position).isRunState = 0;
                        if(lastRunVPNInfo!= null){
                            lastRunVPNInfo.isRunState = 1;
                        }
                        mView.showUserVPNList(mUserVPNInfos, isManage);
                        isStartVpning = false;
                    }
                });
            }
        }
    }

    @Override
    public void updateUserVPNList(List<UserVPNInfo> vpnInfos) {
        // Rebuilt in place rather than replaced. Callers pass only the non-bound entries, because
        // the scheme-2 entries are added back here first.
        mUserVPNInfos.clear();
        if(!mUserBindVPNInfos.isEmpty()) {
            mUserVPNInfos.addAll(mUserBindVPNInfos);
        }
        mUserVPNInfos.addAll(vpnInfos);

        // UserVpnConfigID 0 skips marking. Otherwise every entry with that ID is set to 1 and
        // becomes lastRunVPNInfo; other entries keep whatever state they already had.
        if(mDevice != null && mDevice.UserVpnConfigID != 0) {
            for (UserVPNInfo userVPNInfo : mUserVPNInfos) {
                if (userVPNInfo.ID == mDevice.UserVpnConfigID) {
                    userVPNInfo.isRunState = 1;
                    lastRunVPNInfo = userVPNInfo;
                }
            }
        }
        mView.showUserVPNList(mUserVPNInfos, isManage);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();

        // Besides what super clears, the callbacks held by VPNStatusManager are cleared, so
        // pending status replies from delete or edit checks no longer reach this presenter.
        VPNStatusManager.getInstance().clearCallbacks();
    }


    public class VPNStatusCallback<T> {
        private VPNStatusCallback() {}
    }
}
