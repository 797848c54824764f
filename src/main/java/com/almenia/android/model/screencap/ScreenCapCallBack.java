package com.almenia.android.model.screencap;

/**
 * Results of a cloud phone screenshot (base64 image or saved file path) and of its VPN state query.
 */
public interface ScreenCapCallBack {
    void image(String image);

    void imageFile(String filePath);

    void updateVPNState(int state);
}
