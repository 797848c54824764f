package com.almenia.data.bean.buildbean;

public class ClipBoardBean {
    public String content;
    public boolean isSelect;
}
