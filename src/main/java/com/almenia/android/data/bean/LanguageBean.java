package com.almenia.android.data.bean;

public class LanguageBean {
    public String name;
    public boolean isSelect;
}
