package com.almenia.data.bean.buildbean;

public class SpRememberAccountPsdBean {
    public String account;
    public String psd;
    public boolean isRemerber;
}
