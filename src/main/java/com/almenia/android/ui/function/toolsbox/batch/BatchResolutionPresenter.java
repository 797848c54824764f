/*
 * Keeps the chosen quality, frame-rate and resolution indexes for a set of devices and sends one
 * batch command carrying the chosen resolution. init copies the model ID and the device list from
 * the launch extras, and the setters store an index and repaint the view only when it changed.
 * save builds the command, records each device's new resolution index locally, notifies other
 * screens and closes the view.
 */
package com.almenia.android.ui.function.toolsbox.batch;

import android.os.Bundle;

import com.base.statistics.StatisticsManager;
import com.evtedex.api.api.HttpManager;
import com.evtedex.commcon.manager.RealmManager;
import com.almenia.android.PreManager;
import com.almenia.data.bean.Event;
import com.almenia.data.bean.base.BaseWrapperResInfo;
import com.almenia.data.bean.realmBean.ChangeDeviceResolutionRealmBean;
import com.almenia.data.bean.req.CommandInfo;
import com.almenia.data.bean.resp.MobileDevice;
import com.almenia.data.bean.resp.PhonereSolutionconfigs;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BatchResolutionPresenter extends BatchResolutionContract.Presenter {
    //todo 当前使用的机型
    private int  modelID = 4;
    //todo 选中的云机
    private List<MobileDevice> list = new ArrayList<>();
    //todo Q
    private int quality = 0;
    //todo fps
    private int fps = 0;
    //todo 分辨率
    private int resolution = 0;

    /**
     * todo 采集用户数据
     */
    @Override
    public void collectData(String key) {
        StatisticsManager.getInstance().toCollectUserData(key);
    }
    @Override
    public void init(Bundle bundle) {
        // With no extras nothing is set and the view is not filled; with extras, a missing modelID
        // reads as 0 from Bundle.getInt and replaces the default of 4.
        if(bundle != null){
            modelID = bundle.getInt("modelID");
            List<MobileDevice> temp = bundle.getParcelableArrayList("selectDevices");
            if(temp != null){
                list.addAll(temp);
            }
            //todo 切换成第一个分辨率
            mView.switchResolution(0,modelID);
            mView.setModelID(modelID);
        }
    }
    //保存设置
    @Override
    public void save() {
        // The wait indicator is dismissed in both the success and the error callback.
        mView.showWait();
        CommandInfo commandInfo = new CommandInfo();
        List<Long> selected = new ArrayList<>();
        for(MobileDevice mobileDevice:list){
            selected.add(mobileDevice.DeviceOrderID);
        }
        commandInfo.DeviceOrderIDs = new ArrayList<>();
        commandInfo.DeviceOrderIDs.addAll(selected);
        List<PhonereSolutionconfigs> phonereSolutionconfigsList = PreManager.getInstance().getResolutionListModel(modelID);
        // ResolutionId is set only when the stored index lies inside the model's list; with three
        // entries, indexes 0 to 2 pass and index 3 leaves it unset.
        if(phonereSolutionconfigsList != null && resolution <= phonereSolutionconfigsList.size() - 1){
            commandInfo.ResolutionId = phonereSolutionconfigsList.get(resolution).ResolutionId;
        }
        // The callbacks run later and read the resolution field at that time, not its value when
        // save was called.
        mHttpTask.startTask(HttpManager.getInstance().toCommandChannel(25,commandInfo), new Consumer<BaseWrapperResInfo>() {
            @Override
            public void accept(BaseWrapperResInfo baseWrapperResInfo) throws Exception {
                mView.dismissWait();
                if(baseWrapperResInfo != null){
                    //todo 修改
                    // 改变界面
                    for(Long mobileDeviceID:selected){
                        ChangeDeviceResolutionRealmBean changeDeviceResolutionRealmBean = new ChangeDeviceResolutionRealmBean();
                        changeDeviceResolutionRealmBean.MobileDeviceID = mobileDeviceID;
                        // The stored value is the list index, not the ResolutionId sent in the
                        // command.
                        changeDeviceResolutionRealmBean.resolution = resolution;
                        //todo 记录修改分辨率的信息
                        RealmManager.getInstance().add(changeDeviceResolutionRealmBean);
                    }
                    //todo 做个通知 进行刷新页面
                    EventBus.getDefault().post(new Event.toRefreshList(selected,3));
                    mView.toFinish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.dismissWait();
            }
        });
        // The statistics event is logged once the request has started, whatever its outcome, and
        // any exception it throws is swallowed so it cannot stop the save.
        try {
            //todo 统计事件
            collectData("Box_resolution_swtich");
        }catch (Exception e){

        }
    }
    @Override
    public void setCurrentResolution(int position) {
        // Unlike toChangeResolution, this has no same-index check, so it always redraws the row.
        resolution = position;
        //todo 切换分辨率
        mView.switchResolution(position,modelID);
    }

    //todo 设置FPS
    @Override
    public void setFps(int position) {
        // Tapping the option already chosen does nothing; since fps starts at 0, a first tap on
        // index 0 is ignored too.
        if(fps== position){
           return;
        }
        fps = position;
        mView.setFps(position);
    }

    //todo 设置Q
    @Override
    public void setQuality(int position) {
        if(quality == position){
            return;
        }
        quality = position;
        mView.setQuality(position);
    }

    //todo 切换分辨率
    @Override
    public void toChangeResolution(int position) {
        // Same-index taps are skipped so the row is not rebuilt for nothing.
        if(resolution == position){
            return;
        }
        resolution = position;
        //todo 切换分辨率
        mView.switchResolution(position,modelID);
    }
}
