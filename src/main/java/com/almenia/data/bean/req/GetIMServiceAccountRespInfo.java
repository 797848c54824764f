package com.almenia.data.bean.req;

public class GetIMServiceAccountRespInfo {
    public String CustomerServiceIMAccount;
}
