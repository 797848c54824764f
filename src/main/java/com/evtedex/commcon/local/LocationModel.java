/*
 * Listens for live GPS fixes on API 24 and above and reports the first one. start registers a GNSS
 * status callback and requests GPS updates every 1000 ms or 1 m of movement. The first
 * onLocationChanged passes the coordinates to the weakly held LocationCallback with isNet false,
 * then unregisters both listeners, so each start is a one-shot request. stop removes the same two
 * listeners, and the owner can call it once an address is resolved.
 */
package com.evtedex.commcon.local;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * 新的实时定位代码
 */
public class LocationModel {

    private LocationManager manager;
    //对定位服务的监听
    private LocationListener mLocationListener = new LocationListener() {
        //重写几个方法
        @Override
        public void onLocationChanged(Location location) {
            // The guard matches start: below API 24 nothing is registered, and
            // unregisterGnssStatusCallback needs API 24.
            if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N)
            {
                if((mCallback!=null)&&(mCallback.get()!=null)){
                    mCallback.get().coordinate(location.getLatitude(), location.getLongitude(),false);
                }

                manager.removeUpdates(mLocationListener);
                manager.unregisterGnssStatusCallback(mLocaCallback);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    };
    private LocaCallback mLocaCallback;
    /**
     * Weak reference: if nothing else holds the callback, fixes are dropped. LocalManager keeps
     * its callback as a field of the singleton.
     */
    private WeakReference<LocationCallback> mCallback;

    /**
     * Reads the constellation type of each of the first count satellites. count comes from
     * getSatelliteCount, so the indexes stay in range.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void makeGnssStatus(GnssStatus mGnssStatus,int count){

        if(count>0){
            for(int i=0;i<count;i++){
                int type = mGnssStatus.getConstellationType(i);
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    public class LocaCallback extends GnssStatus.Callback {

        /**
         * Called when GNSS system has started.
         */
        public void onStarted(){
            super.onStarted();
        }

        /**
         * Called when GNSS system has stopped.
         */
        public void onStopped(){
            super.onStopped();
        }

        /**
         * Called periodically to report current satellite information. For
         * GnssMeasurement information, see {@link android.location.GnssMeasurementsEvent.Callback}.
         *
         * @param satellites the current GnssStatus, including visible satellites.
         */

        @Override
        public void onSatelliteStatusChanged(GnssStatus satellites){
            super.onSatelliteStatusChanged(satellites);
            int satelliteCount = satellites.getSatelliteCount();
            makeGnssStatus(satellites, satelliteCount);
        }
    };

    public void setCallback(LocationCallback callback) {
        this.mCallback = new WeakReference<>(callback);
    }

    /**
     * 开始GPS实时定位，GPS未开启或没有定位权限时直接返回
     * @param c 上下文
     */
    public void start(Context c) {
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N) {
            // Created on each start and kept in a field, so onLocationChanged and stop unregister
            // the same instance that was registered.
            mLocaCallback = new LocaCallback();

            //1.获取位置管理器
            manager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            //2.判断GPS是否正常启动
            if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {return;}

            //判断权限
            if (ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            //3.注册卫星状态监听
            manager.registerGnssStatusCallback(mLocaCallback);
            //注册位置变化监听
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, 1, mLocationListener);

        }
    }

    /**
     * 停止事件
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void stop(){
        try {
            // manager is still null if start never ran on API 24 or above; the resulting
            // NullPointerException lands in this catch.
            manager.removeUpdates(mLocationListener);
            manager.unregisterGnssStatusCallback(mLocaCallback);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
