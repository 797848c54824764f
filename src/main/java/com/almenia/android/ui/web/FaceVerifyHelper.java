package com.almenia.android.ui.web;

import android.app.Activity;

/**
 * Stand-in for the app's face-verification helper over the Aliyun real-person SDK (not served):
 * getInstance() is the singleton, verify() reports that verification is not available.
 */
public class FaceVerifyHelper {
    private static final FaceVerifyHelper INSTANCE = new FaceVerifyHelper();

    public static FaceVerifyHelper getInstance() {
        return INSTANCE;
    }

    public void verify(Activity activity, String certifyId, FaceVerifyCallback callback) {
        callback.status("-1", "face verification not available");
    }
}
