/*
 * Holds app-wide network state as a lazily created singleton. init stores a context and an outside
 * listener, then posts a ChangeNetWork event on the default EventBus. When a non-null response
 * reaches the internal listener, its query field is cached as the client IP and the response is
 * passed on to the outside listener. getClientIp reads that cache.
 */
package com.almenia.data.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtedex.utils.NetWorkModel;
import com.almenia.data.bean.Event;

import org.greenrobot.eventbus.EventBus;

//用于做全质变量基本数据的管理
public class DataManager {

    private static volatile DataManager manager;
    private Context mContext;
    private String mClientIp;
    private NetWorkModel.OnNetworkResponseListener mOnNetworkResponseListenerPro;//外界的回调
    /**
     * Null responses are dropped, so neither the cached IP nor the outside listener sees them. The
     * IP is stored before forwarding, so the outside listener can already read it through
     * getClientIp.
     */
    private NetWorkModel.OnNetworkResponseListener mOnNetworkResponseListener = new NetWorkModel.OnNetworkResponseListener() {
        @Override
        public void onNetworkResponse(NetWorkModel.NetWorkIpInfo netWorkIpInfo) {
            if(netWorkIpInfo!=null){
                mClientIp = netWorkIpInfo.query;
                if (mOnNetworkResponseListenerPro != null) {
                    mOnNetworkResponseListenerPro.onNetworkResponse(netWorkIpInfo);
                }
            }
        }
    };

    /**
     * Double-checked locking: the volatile field lets the first unlocked read skip the lock once
     * an instance exists, and the check inside the lock keeps two threads from each creating one.
     */
    public static DataManager getInstance() {
        DataManager dataManager = manager;
        if (dataManager == null) {
            synchronized (DataManager.class) {
                dataManager = manager;
                if (manager == null) {
                    dataManager = new DataManager();
                    manager = dataManager;
                }
            }
        }
        return dataManager;
    }


    private static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public void init(Context context,NetWorkModel.OnNetworkResponseListener networkResponseListener) {
        this.mContext = context;
        this.mOnNetworkResponseListenerPro = networkResponseListener;
        // Posted after both fields are assigned, so subscribers that react to the event find the
        // context and listener in place.
        EventBus.getDefault().post(new Event.ChangeNetWork());
    }

    public void obtainClient() {
    }


    /**
     * Null until a non-null response has come through the internal listener.
     */
    public String getClientIp() {
        return mClientIp;
    }

}
