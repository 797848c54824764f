package com.almenia.data.bean.resp;

public class BitrateInfoItem {
    public int bitrate;
    public String name;
}
