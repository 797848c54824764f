package com.almenia.android.pay.inf;

/**
 * Google Play purchase result: onPay/onSuccess carry the order and purchase token to verify.
 */
public interface GoogleResultListener {
    void onPay(String orderId, String purchaseToken);

    void onSuccess(String orderId, String purchaseToken);

    void onError(String msg);
}
