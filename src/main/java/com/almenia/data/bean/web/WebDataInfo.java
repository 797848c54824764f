package com.almenia.data.bean.web;

public class WebDataInfo<T> {
    public T param;
}
