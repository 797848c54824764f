package com.almenia.data.bean.resp;

public class LoginResponse {
    public UserInfo UserData;
}
