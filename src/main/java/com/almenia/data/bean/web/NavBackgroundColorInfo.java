package com.almenia.data.bean.web;

public class NavBackgroundColorInfo {
    public int r;
    public int g;
    public int b;
    public float a;
}
