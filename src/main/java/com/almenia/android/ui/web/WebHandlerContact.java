/*
 * Callbacks the presenter calls for bridge messages that need the host screen. The payment methods
 * also get the bridge CallBackFunction, so the host can reply to the page once the payment ends.
 */
package com.almenia.android.ui.web;

import com.almenia.android.pay.WebWxPayInfo;
import com.almenia.data.bean.web.GooglePayInfo;
import com.almenia.data.bean.web.NavBackgroundColorInfo;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface WebHandlerContact {

    /**
     * 微信支付
     */
    public void wxpay(WebWxPayInfo param, CallBackFunction function);

    /**
     * 支付宝支付
     */
    public void alipay(String param, CallBackFunction function);

    /**
     * 谷歌支付
     */
    public void googlepay(GooglePayInfo param, CallBackFunction function);


    /**
     * 设置标题信息
     */
    public void setTitle(String param);


    public void setNavBackgroundColor(NavBackgroundColorInfo info);


    public void closeWeb();


    /**
     * param is true when the page sent "0".
     */
    public void hideBack(boolean param);


    public void hideTop(boolean param);

}
