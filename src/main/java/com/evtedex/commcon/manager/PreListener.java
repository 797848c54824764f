package com.evtedex.commcon.manager;

import com.almenia.data.bean.resp.SysInitRespInfo;

public interface PreListener {
    void onPre(SysInitRespInfo info);
}
