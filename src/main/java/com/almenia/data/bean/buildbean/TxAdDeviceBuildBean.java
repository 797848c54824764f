package com.almenia.data.bean.buildbean;

import com.almenia.data.bean.resp.AdInfo;
import com.almenia.data.bean.resp.UserMobileDevice;

public class TxAdDeviceBuildBean {
    public UserMobileDevice userMobileDevice;
    public AdInfo adInfo;
}
