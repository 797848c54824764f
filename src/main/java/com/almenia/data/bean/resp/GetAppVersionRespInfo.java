package com.almenia.data.bean.resp;

public class GetAppVersionRespInfo {
    public int AppVersion;
}
