package com.almenia.data.bean.resp;

public class GetIMAccountRespInfo {
    public IMInfo IMInfo;
}
