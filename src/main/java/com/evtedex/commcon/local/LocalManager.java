/*
 * Singleton that drives location lookup and caches the result. The private constructor wires one
 * shared LocationCallback into the live GPS model, the last-known-position model and the geocoder.
 * Raw coordinates from either model go to coordinate, which forwards them to LatLngToAddress. Its
 * coordinateArea then fills the shared LocalInfo, saves it through SharedPreUtil and notifies the
 * caller. init must run before results arrive, because mContext and the result callback are read
 * then. start must also succeed with permission first, since it creates mLocalInfo.
 */
package com.evtedex.commcon.local;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.evtedex.utils.SharedPreUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 定位信息的获取管理类
 */
public class LocalManager {
    private static volatile LocalManager manager;

    private Context mContext;
    private boolean isLocal;

    private boolean isLocalSuccess;
    /**
     * Held weakly, so the caller must keep its own reference to the callback; once that reference
     * is collected, results are dropped silently.
     */
    private WeakReference<LocationResultCallBack> mLocationResultCallBack;
    private LocalInfo mLocalInfo;

    private LocationModel mLocationModel;
    private LocaltionModel mLocaltionModel;
    private LatLngToAddress mLatLngToCityModel;

    //定位回调函数
    private LocationCallback mCallBack = new LocationCallback() {
        @Override
        public void coordinate(double lat, double lng,boolean isNet) {
            try {
                LocalManager.this.mLocalInfo.lat = lat;
                LocalManager.this.mLocalInfo.lng = lng;
                // Only strictly positive values are geocoded. A 0,0 fix, or any point south of the
                // equator or west of Greenwich, is stored in mLocalInfo but never turned into an
                // address.
                if((LocalManager.this.mLocalInfo.lat>0)&&(LocalManager.this.mLocalInfo.lng>0)) {
                    LocalManager.this.mLatLngToCityModel.latLngToAddress(mContext,LocalManager.this.mLocalInfo.lat, LocalManager.this.mLocalInfo.lng,isNet);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void coordinateArea(String country, String province, String name) {
            LocalManager.this.mLocalInfo.country = country;
            LocalManager.this.mLocalInfo.province = province;
            LocalManager.this.mLocalInfo.city = name;
            SharedPreUtil.saveClass(mContext,LocalInfo.class.getName(),mLocalInfo);
            callback();
            // Only the first resolved area stops the live GPS model. The flag is never reset, so
            // later areas only save and notify.
            if(!isLocalSuccess) {
                isLocalSuccess = true;
                if(mLocationModel!=null) {
                    mLocationModel.stop();
                }
            }
        }
    };

    /**
     * 将定位结果回调给调用方
     */
    private void callback(){
        if((mLocationResultCallBack!=null)&&(mLocationResultCallBack.get()!=null)) {
            mLocationResultCallBack.get().callBack(mLocalInfo);
        }

    }
    public static LocalManager getInstance(){
        if (manager == null) {
            synchronized (LocalManager.class) {
                if (manager == null) {
                    manager = new LocalManager();
                }
            }
        }
        return manager;
    }

    private LocalManager(){
        mLocationModel = new LocationModel();
        mLocationModel.setCallback(mCallBack);
        mLocaltionModel = new LocaltionModel();
        mLocaltionModel.setCallback(mCallBack);
        mLatLngToCityModel = new LatLngToAddress();
        mLatLngToCityModel.setCallback(mCallBack);
    }

    /**
     * 初始化一些参数
     * @param context 上下文
     * @param callBack 定位结果回调
     */
    public void init(Context context, LocationResultCallBack callBack){
        mContext = context;
        mLocationResultCallBack = new WeakReference<LocationResultCallBack>(callBack);
    }

    /**
     * 开始执行定位，需要已授予定位权限，否则清除已保存的定位信息
     * @param context 上下文
     */
    public void start(Context context){
        boolean code = true;

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            code = false;
        }
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            code = false;
        }
        if(code){
            // A cached LocalInfo is reported right away, so the caller has a value before any
            // fresh fix arrives.
            mLocalInfo = (LocalInfo)SharedPreUtil.
                    jsonToClass(context,LocalInfo.class.getName(),LocalInfo.class);
            if(mLocalInfo == null){
                mLocalInfo = new LocalInfo();
            }else{
                callback();
            }
            // Both models start only on the first permitted call. Later calls just reload and
            // report the cached info.
            if(!isLocal) {
                isLocal = true;
                mLocationModel.start(context);
                mLocaltionModel.start(context);
            }
        }else{
            // Without both coarse and fine permission, the cached location is removed and an empty
            // LocalInfo replaces it.
            SharedPreUtil.put(context,LocalInfo.class.getName(),null);
            mLocalInfo = new LocalInfo();
        }
    }




}
