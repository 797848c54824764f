package com.almenia.data.bean.resp;

import java.util.List;

public class MsgListRespInfo {
    public List<MsgInfo> MsgData;
    public Pages Page;
}
