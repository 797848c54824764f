package com.almenia.data.bean.web;

public class WebWxPayInfo {
}
