package com.almenia.android.ui.web;

/**
 * App-own result callback of the face-verification helper {@link FaceVerifyHelper}.
 */
public interface FaceVerifyCallback {
    void status(String status, String reason);
}
