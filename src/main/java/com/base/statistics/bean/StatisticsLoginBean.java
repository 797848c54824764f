package com.base.statistics.bean;

public class StatisticsLoginBean {
    public long UserID;
    public String AccessToken;
    public int LoginType;
}
