package com.almenia.android.pay.inf;

/**
 * WeChat pay result; code 1 is success.
 */
public interface PayResultListener {
    void payResult(int code);
}
