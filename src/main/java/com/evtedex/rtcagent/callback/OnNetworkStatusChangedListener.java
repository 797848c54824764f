package com.evtedex.rtcagent.callback;

public interface OnNetworkStatusChangedListener {
    void onConnectedWIFI();

    void onConnectedMobile();
}
