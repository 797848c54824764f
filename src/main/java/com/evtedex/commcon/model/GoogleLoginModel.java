package com.evtedex.commcon.model;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Google sign-in. Google Play services are not part of this build: init opens the sign-in page for
 * request 10086 where a device has one, and any result that comes back reports an error.
 */
public class GoogleLoginModel {
    public void init(Activity activity) {
        try {
            activity.startActivityForResult(new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms"), 10086);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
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
