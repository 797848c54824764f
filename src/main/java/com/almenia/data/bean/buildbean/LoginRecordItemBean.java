package com.almenia.data.bean.buildbean;

public class LoginRecordItemBean {
    public String account;
    public String psd;
    public boolean isRemember;
}
