package com.almenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells its callback when the device switches to another connected network while registered;
 * the sticky broadcast delivered on registration is skipped.
 */
public class NetWorkChanngeModel {
    private BroadcastReceiver receiver;

    public void registerBroadcast(Context context, final NetWorkChanngeModelCallBack callBack) {
        unregisterBroadcast(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (!isInitialStickyBroadcast() && info != null && info.isConnected()) {
                    callBack.netWorkChannge();
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterBroadcast(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface NetWorkChanngeModelCallBack {
        void netWorkChannge();
    }
}
