package com.almenia.data.bean.buildbean;

public class MimeServiceBean {
    public String name;
    public int type;
}
