package com.almenia.data.bean.resp;

public class LoginInfo {
    public String City;
    public String LoginAccount;
    public int LoginSource;
    public String LoginTime;
}
