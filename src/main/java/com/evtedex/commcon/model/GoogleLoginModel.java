package com.evtedex.commcon.model;

import android.app.Activity;
import android.content.Intent;

/**
 * Google sign-in. Google Play services are not part of this build: no sign-in page opens and any
 * result reports an error.
 */
public class GoogleLoginModel {
    public void init(Activity activity) {
    }

    public void onActivityResult(int requestCode, Intent data, OnLoginSuccessListener listener) {
        listener.onError("Google sign-in is not available");
    }

    public void onDestory() {
    }

    public interface OnLoginSuccessListener {
        void onSuccessResult(String token, String idToken, String nickName, String accessToken, String email, String photoUrl);

        void onError(String msg);
    }
}
