package com.almenia.data.bean.resp;

public class IMInfo {
    public String IMAccount;
    public String IMUserSign;
}
