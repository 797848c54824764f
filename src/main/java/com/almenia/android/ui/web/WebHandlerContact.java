package com.almenia.android.ui.web;

import com.almenia.android.pay.WebWxPayInfo;
import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.NavBackgroundColorInfo;

import e.m.c.a.d_2;

public interface WebHandlerContact {

    /**
     * 微信支付
     */
    public void wxpay(WebWxPayInfo param, d_2 function);

    /**
     * 支付宝支付
     */
    public void alipay(String param, d_2 function);

    /**
     * 谷歌支付
     */
    public void googlepay(GooglePayInfo param, d_2 function);


    /**
     * 设置标题信息
     */
    public void setTitle(String param);


    public void setNavBackgroundColor(NavBackgroundColorInfo info);


    public void closeWeb();


    public void hideBack(boolean param);


    public void hideTop(boolean param);

}
