package com.almenia.data.bean.buildbean;

public class InformationEcalcItemBean {
    public String title;
    public String url;
}
