package com.almenia.android.pay.inf;

/**
 * Alipay result; code 9000 is success.
 */
public interface AliPayResultListener {
    void payResult(int code);
}
