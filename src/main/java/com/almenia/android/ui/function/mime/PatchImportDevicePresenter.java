/*
 * Runs the patch-import screen: it loads the user's devices, lets the user pick some, sends the
 * patch GUIDs from the launching intent to the picked devices, and polls the import status every
 * 30 seconds. The device list, the selected IDs, the patch GUIDs and the batch GUIDs are shared by
 * the request callbacks, the user actions and the polling runnable. init must run first, because
 * it parses the patch GUIDs and starts the polling. Polling sends no request until toImportPatch
 * has stored a batch GUID. unsubscribe stops the polling.
 */
package com.almenia.android.ui.function.mime;

import android.content.Intent;
import android.os.Handler;

import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.ErrorManager;
import com.evtedex.utils.StringUtil;
import com.evtedex.utils.log.MLog;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.InstallResult;
import com.almenia.data.bean.resp.LoadingPatchRespInfo;
import com.almenia.data.bean.resp.LoopPatchStatusRespInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.UserMobileDevice;
import com.almenia.data.bean.resp.YunPhoneListResponse;
import com.almenia.data.model.DeviceHelp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PatchImportDevicePresenter extends PatchImportDeviceContract.Presenter{

    /**
     * 设备集合
     * */
    private List<UserMobileDevice> list=new ArrayList<>();
    /**
     * 保存选择的设备id
     * */
    private Set<Long> selectIds=new HashSet<>();
    /**
     * 是否是首次进来
     * */
    private boolean isFirst=true;
    /**
     * 补丁guid
     * */
    private List<String> PatchGUIDs=new ArrayList<>();
    /**
     * 批次guid
     * */
    private Set<String> BatchGUIDs=new HashSet<>();

     /**
      * Drives the 30-second polling loop; unsubscribe clears it.
      */
     private Handler handler=new Handler();

    @Override
    public void getDeviceList() {
        mView.showWait();
        // The wait dialog shown here is dismissed in both the success and the error callback.
        mHttpTask.startTask(HttpManager.getInstance().getDeviceGroupPhoneAll(0L, -1L),new Consumer<YunPhoneListResponse>() {
            @Override
            public void accept(YunPhoneListResponse yunPhoneListResponse)  {
                mView.dismissWait();
                if(yunPhoneListResponse!=null){
                    if(yunPhoneListResponse.UserPhones != null){
                        List<UserMobileDevice> userPhones = new ArrayList();
                        for (UserMobileDevice pi : yunPhoneListResponse.UserPhones) {
                            MobileDevice mi = pi.MobileDeviceInfo;
                            // Copies the order ID onto the device info, because selection, import
                            // marking and status matching all read MobileDeviceInfo.DeviceOrderID.
                            mi.DeviceOrderID = pi.DeviceOrderID;
                            // Three cases update the per-device job-state timing: idle with
                            // HealthState 5 replaces pi with the updated record, idle with
                            // HealthState 1 drops the record, and anything else saves the current
                            // JobState. The records are persisted once after the loop.
                            if(mi.JobState==0 && mi.HealthState==5){//如果故障了
                                pi = ErrorManager.getInstance().updateJobStateTime(pi);
                            }else if(mi.HealthState==1 && mi.JobState==0){//正常的情况下不用显示
                                ErrorManager.getInstance().removeJobStateTime(pi.DeviceOrderID);
                            }else{
                                ErrorManager.getInstance().saveJobStateTime(pi.DeviceOrderID,pi.MobileDeviceInfo.JobState);
                            }

                            // Hidden devices are still tracked above but are left out of the list.
                            if (!pi.IsHide) {
                                userPhones.add(pi);
                            }
                        }
                        // Replaces the contents of the same list object rather than assigning a
                        // new one. If UserPhones is null, the old rows stay and are handed to the
                        // view again.
                        list.clear();
                        list.addAll(userPhones);
                        ErrorManager.getInstance().saveJobStateTimeSp();
                    }
                   if(isFirst){
                       isFirst=false;
                       mView.setList(list,true);
                   }else{
                       mView.setList(list,false);
                   }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                mView.dismissWait();
            }
        });
    }

    @Override
    public void init(Intent intent) {
        // The intent must carry a "checkPatchCode" string. It is split on newlines and blank
        // pieces are skipped, so "a\n\nb\n" yields the GUIDs a and b.
        String checkpatchcode = intent.getExtras().getString("checkPatchCode");
        String [] str=checkpatchcode.split("[\n]");
        for(String str02:str){
            if(!StringUtil.isBlank(str02)){
                PatchGUIDs.add(str02);
            }
        }
        //30秒去获取一次
        handler.postDelayed(runnable,  30000);
    }

    @Override
    public void removeSuccess() {
        //如果是成功状态
        for(int m=list.size()-1;m>=0;m--){
            if(list.get(m)==null ){
                continue;
            }
            // Status 2 is the value the adapter shows as success.
            if(list.get(m).importPatchStatus==2){
                try {
                    mView.removeItem(m);
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void selectAll()
    {
        // Only devices with device info for which DeviceHelp.noJob holds get checked; the second
        // pass also redraws each checked row.
        for(UserMobileDevice item:list){
           MobileDevice device = item.MobileDeviceInfo;
            if(device!=null && DeviceHelp.noJob(device) ){
                item.isSelect=true;
                selectIds.add(item.MobileDeviceInfo.DeviceOrderID);
            }
        }
        for(int i=0;i<list.size();i++){
            MobileDevice mobileDeviceInfo = list.get(i).MobileDeviceInfo;
            if(mobileDeviceInfo!=null && DeviceHelp.noJob(mobileDeviceInfo) ){
                list.get(i).isSelect=true;
                selectIds.add(list.get(i).MobileDeviceInfo.DeviceOrderID);
                mView.setItemData(i,list.get(i));

            }
        }
        // When nothing qualified, setHasSelect is not called, so the view keeps its previous
        // state.
        if(selectIds.size()>0){
            mView.setHasSelect(true);
        }
    }

    @Override
    public void toChangeSelect(int position) {
        // Flips the row's flag and its ID in selectIds together. The "has selection" state is then
        // found by scanning every row's flag.
        if(list.get(position).isSelect){
            selectIds.remove(list.get(position).MobileDeviceInfo.DeviceOrderID);
            list.get(position).isSelect=false;
        }else{
            selectIds.add(list.get(position).MobileDeviceInfo.DeviceOrderID);
            list.get(position).isSelect=true;
        }
        boolean isselect=false;
        for(UserMobileDevice item:list){
            if(item.isSelect){
                isselect=true;
                break;
            }
        }
        mView.setHasSelect(isselect);
        mView.setItemData(position,list.get(position));

    }

    @Override
    public void toImportPatch() {
        // With nothing selected, only a toast is shown and no request is sent.
        if(selectIds.size()==0){
            mView.showSelectToast();
            return;
        }
        mView.showWait();
        // One command covers every selected device and every patch GUID.
        CommandInfo commandInfo=new CommandInfo();
        commandInfo.DeviceOrderIDs=new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(selectIds);
        commandInfo.PatchGUIDs=new ArrayList<>();
        commandInfo.PatchGUIDs.addAll(PatchGUIDs);
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel20(20, commandInfo),
                new Consumer<LoadingPatchRespInfo>() {
                    @Override
                    public void accept(LoadingPatchRespInfo loadingPatchRespInfo) {
                        mView.dismissWait();
                        if(loadingPatchRespInfo!=null){
                            // A blank or missing BatchGUID is not stored, so polling cannot report
                            // on that import.
                            if(!StringUtil.isBlank(loadingPatchRespInfo.BatchGUID)){
                                BatchGUIDs.add(loadingPatchRespInfo.BatchGUID);
                            }
                        }
                        // Marks every selected row as importing (status 1), whether or not a batch
                        // ID came back.
                        for(int i=0;i<list.size();i++){
                        for(Long id:selectIds){
                            if(id==list.get(i).MobileDeviceInfo.DeviceOrderID){
                                list.get(i).importPatchStatus=1;
                                mView.setItemData(i,list.get(i));
                            }
                        }
                    }
                        MLog.d("开始导入补丁");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure, the rows keep their previous status.
                        mView.dismissWait();
                        MLog.d("导入补丁失败");
                    }
                });

    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        if (handler != null) {
            // Passing null removes every pending post, including the scheduled poll.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * Each run queries the status of all stored batches, copies each returned Status onto the row
     * with the same DeviceOrderID and redraws that row. It reschedules itself 30 seconds later
     * whether or not a query was sent. Errors are only printed.
     */
    private Runnable runnable=new Runnable() {
        @Override
        public void run() {
            //去轮询更新补丁状态
            if(BatchGUIDs!=null && BatchGUIDs.size()>0){
                mHttpTask.startTask(HttpManager.getInstance().toLoopPatchStatus(BatchGUIDs),
                        new Consumer<LoopPatchStatusRespInfo>() {
                            @Override
                            public void accept(LoopPatchStatusRespInfo loopPatchStatusRespInfo) {
                                if(loopPatchStatusRespInfo!=null){
                                    if(loopPatchStatusRespInfo.InstallResult_2!=null){
                                        for(int i=0;i<list.size();i++){
                                            for(InstallResult or : loopPatchStatusRespInfo.InstallResult_2){
                                                if(list.get(i).MobileDeviceInfo.DeviceOrderID==or.DeviceOrderID){
                                                    list.get(i).importPatchStatus=or.Status;
                                                    mView.setItemData(i,list.get(i));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
            }
            handler.postDelayed(this,30000);
        }
    };

}
