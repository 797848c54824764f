package com.almenia.android.data.bean;

public class AccountBean {
    public String account;
    public boolean isSelect;
}
