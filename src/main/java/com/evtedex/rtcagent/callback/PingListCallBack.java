package com.evtedex.rtcagent.callback;

import com.evtedex.rtcagent.bean.PingInfo;

public interface PingListCallBack {
    void onPingResult(PingInfo[] pingInfos);
}
