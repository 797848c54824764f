package com.almenia.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.almenia.data.bean.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * App-wide connectivity receiver: posts Event.ChangeNetWork each time a network becomes connected.
 */
public class NetWorkChanngeBroadcastReceiver extends BroadcastReceiver {

    public void registerBroadcast(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            EventBus.getDefault().post(new Event.ChangeNetWork());
        }
    }
}
