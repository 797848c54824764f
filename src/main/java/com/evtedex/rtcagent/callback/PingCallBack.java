package com.evtedex.rtcagent.callback;

import com.evtedex.rtcagent.bean.PingInfo;

public interface PingCallBack {
    void onPingResult(PingInfo pingInfo);
}
