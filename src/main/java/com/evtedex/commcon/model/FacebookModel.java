package com.evtedex.commcon.model;

import android.app.Activity;
import android.content.Intent;

/**
 * Facebook login. The Facebook SDK is not part of this build, so a login fails at once.
 */
public class FacebookModel {
    private CallBack callBack;

    public void init() {
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void login(Activity activity) {
        if (callBack != null) {
            callBack.onFailed("Facebook login is not available");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestory() {
        callBack = null;
    }

    public interface CallBack {
        void onCompleted(String accessToken, String uid, String thirdType, String nickName, String email,
                         String photoUrl, String age, String gender, int type);

        void onFailed(String msg);
    }
}
