package com.almenia.data.bean.resp;

public class DomainItemInfo {
    public String Protocol;
    public String SLD;
    public String Domain;
    public String key;
}
