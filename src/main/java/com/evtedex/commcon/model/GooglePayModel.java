package com.evtedex.commcon.model;

import android.content.Context;

import com.almenia.android.pay.inf.GoogleResultListener;

/**
 * One Google Play purchase. Play billing is not available in this build, so every purchase ends
 * unpaid through onError.
 */
public class GooglePayModel {
    private final GoogleResultListener listener;
    private final String productId;

    public GooglePayModel(Context context, GoogleResultListener listener, String userId, String orderId, String productId, String productType) {
        this.listener = listener;
        this.productId = productId;
    }

    public void pay() {
        listener.onError("Google Play billing is not available: " + productId + " not paid");
    }
}
