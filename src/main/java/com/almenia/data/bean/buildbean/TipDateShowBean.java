package com.almenia.data.bean.buildbean;

public class TipDateShowBean {
    public String date;
}
