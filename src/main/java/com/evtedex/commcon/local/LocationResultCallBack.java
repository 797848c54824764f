package com.evtedex.commcon.local;

public interface LocationResultCallBack {
    void callBack(LocalInfo localInfo);
}
