/*
 * Keeps one shared renewal-offer payload and runs a once-per-second countdown over it on an
 * Android Handler. init stores the payload and starts the tick. Each tick lowers the first
 * activity's CountDownSec for every device and pushes the new value to the listener registered
 * under that device's order ID. A separate set records the order IDs the user has closed, for
 * later lookup.
 */
package com.almenia.android.model;

import android.os.Handler;

import com.evtedex.utils.Util;
import com.almenia.data.bean.resp.ActDeviceSurplusTimeData;
import com.almenia.data.bean.resp.UserDeviceRenewActRespInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 续费优惠活动管理
 */
public class RenewActManager {

    private static volatile RenewActManager manager;

    /**
     * new Handler() with no argument binds to the Looper of the thread that runs the constructor,
     * so the first getInstance call must come from a thread that has a Looper.
     */
    private Handler mHandler = new Handler();


    private UserDeviceRenewActRespInfo renewActInfo;

    /**
     * Keyed by DeviceOrderId, so each order ID has at most one listener; the tick reads this map
     * on the Handler's thread.
     */
    private HashMap<Long,LessTimeListener> timeListeners  = new HashMap<Long, LessTimeListener>();

    /**
     * A set, so closing the same ID twice stores it once.
     */
    private Set<Long> userCloseIDs = new HashSet<Long>();


    public static RenewActManager getInstance() {
        if (manager == null) {
            synchronized (RenewActManager.class) {
                if (manager == null) {
                    manager = new RenewActManager();
                }
            }
        }
        return manager;
    }

    /**
     * Reschedules itself at the end of every run, even while renewActInfo is null, so after the
     * first init it keeps ticking every second.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(renewActInfo!=null){
                if(!Util.isCollectionEmpty(renewActInfo.Devices)){
                    for(ActDeviceSurplusTimeData actDeviceSurplusTimeData : renewActInfo.Devices){
                        if(!Util.isCollectionEmpty(actDeviceSurplusTimeData.Acts)){
                            if(actDeviceSurplusTimeData.Acts.get(0)!=null){
                                // Once a countdown reaches 0 it is no longer lowered and its
                                // listener is no longer called. For example, 3 is reported as 2,
                                // then 1, then 0, and nothing after that.
                                if(actDeviceSurplusTimeData.Acts.get(0).CountDownSec>0){
                                    actDeviceSurplusTimeData.Acts.get(0).CountDownSec = actDeviceSurplusTimeData.Acts.get(0).CountDownSec - 1;
                                    if(timeListeners.get(actDeviceSurplusTimeData.DeviceOrderId)!=null){
                                        LessTimeListener lessTimeListener = timeListeners.get(actDeviceSurplusTimeData.DeviceOrderId);
                                        lessTimeListener.time(actDeviceSurplusTimeData.Acts.get(0).CountDownSec,
                                                actDeviceSurplusTimeData.Acts.get(0).UnlimitTime,
                                                actDeviceSurplusTimeData.Acts.get(0).SaleId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            mHandler.postDelayed(this,1000);
        }
    };


    public void init(UserDeviceRenewActRespInfo renewActData){
        this.renewActInfo = renewActData;
        if(mHandler!=null && runnable!=null){
            // Removing the pending tick before posting keeps a single chain running; without it,
            // each extra init would add another chain and lower the counts faster than once a
            // second.
            mHandler.removeCallbacks(runnable);
        }
        mHandler.postDelayed(runnable,1000);
    }


    /**
     * 设备秒表
     * @param DeviceOrderId
     * @param lessTimeListener
     */
    public void addIDListener(long DeviceOrderId,LessTimeListener lessTimeListener){
        if(timeListeners!=null){
            timeListeners.put(DeviceOrderId,lessTimeListener);
        }
    }

    public void removeIDListener(long DeviceOrderId){
        if(timeListeners!=null){
            timeListeners.remove(DeviceOrderId);
        }
    }

    /**
     * 获取是否有优惠活动
     * @param DeviceOrderId
     * @return
     */
    public boolean hasRenewAct(long DeviceOrderId){
        if(renewActInfo!=null){
            if(!Util.isCollectionEmpty(renewActInfo.Devices)){
                for(ActDeviceSurplusTimeData actDeviceSurplusTimeData : renewActInfo.Devices){
                    if(actDeviceSurplusTimeData.DeviceOrderId == DeviceOrderId){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void addUserCloseID(long DeviceOrderId){
        if(userCloseIDs!=null){
            userCloseIDs.add(DeviceOrderId);
        }
    }

    /**
     * 是否主动关闭
     * @param DeviceOrderId
     * @return
     */
    public boolean hasUserClose(long DeviceOrderId){
        if(userCloseIDs!=null && userCloseIDs.contains(DeviceOrderId)){
            return true;
        }
        return  false;
    }

}
