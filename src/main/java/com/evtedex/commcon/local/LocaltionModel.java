/*
 * Reports the device's last known position once, without waiting for a new fix. start picks an
 * enabled provider, preferring GPS over network, reads its cached location and passes it to the
 * callback with isNet true. When no provider is enabled, or no cached location exists, it posts a
 * LocationFinish event on the default EventBus instead.
 */
package com.evtedex.commcon.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.almenia.data.bean.Event;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据上次已知位置获取经纬度
 */
public class LocaltionModel {

    private LocationCallback mCallback;

    public void setCallback(LocationCallback callback) {
        this.mCallback = callback;
    }


    /**
     * 读取上次已知的位置并回调经纬度，无法获取时发送定位结束事件
     */
    @SuppressLint("MissingPermission")
    public void start(Context c) {
        try {
            //1.获取位置管理器
            LocationManager locationManager = (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
            //2.获取位置提供器，GPS或是NetWork
            List<String> providers = locationManager.getProviders(true);

            String locationProvider = null;
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                //如果是GPS
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是Network
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else {
                EventBus.getDefault().post(new Event.LocationFinish());
                return;
            }
            //3.获取上次的位置，一般第一次运行，此值为null
            Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location != null) {
                double longitude = location.getLongitude();
                double lat = location.getLatitude();
                if (mCallback != null) {
                    mCallback.coordinate(lat, longitude,true);
                }
            } else {
                //改用网络定位的上次位置，仍然失败则发送定位结束事件
                Location location1 = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location1 != null) {
                    if (mCallback != null) {
                        mCallback.coordinate(location1.getLatitude(), location1.getLongitude(),true);
                    }
                } else {
                    EventBus.getDefault().post(new Event.LocationFinish());
                }
            }
        }catch (Exception e){
            // Errors such as a SecurityException from a missing permission are only logged, with
            // neither a callback nor a LocationFinish event.
            e.printStackTrace();
        }

    }
}
