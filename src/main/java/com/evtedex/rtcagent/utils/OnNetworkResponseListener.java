package com.evtedex.rtcagent.utils;

import com.evtedex.rtcagent.bean.ClientNetInfo;

public interface OnNetworkResponseListener {
    void onNetworkResponse(ClientNetInfo info);
}
