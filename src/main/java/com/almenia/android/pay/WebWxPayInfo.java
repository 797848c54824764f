package com.almenia.android.pay;

/**
 * WeChat pay parameters from the web page; the same bean as data.bean.web.WebWxPayInfo.
 */
public class WebWxPayInfo extends com.almenia.data.bean.web.WebWxPayInfo {
}
