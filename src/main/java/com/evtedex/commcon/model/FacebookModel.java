package com.evtedex.commcon.model;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lib.base.application.BaseApplication;

import java.util.Arrays;

/**
 * Facebook login through the Facebook SDK: login opens its sign-in page, onActivityResult hands the page's
 * result to the SDK, and the callback gets the account's token and id (name and picture where the SDK has a
 * profile), or a failure for a cancelled or failed sign-in.
 */
public class FacebookModel {
    private CallBack callBack;
    private CallbackManager callbackManager;

    public void init() {
        FacebookSdk.sdkInitialize(BaseApplication.getAppContext());
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken token = result.getAccessToken();
                Profile profile = Profile.getCurrentProfile();
                if (callBack != null) {
                    callBack.onCompleted(token.getToken(), token.getUserId(), "facebook", profile == null ? "" : profile.getName(), "",
                            profile == null ? "" : String.valueOf(profile.getProfilePictureUri(200, 200)), "", "", 2);
                }
            }

            @Override
            public void onCancel() {
                if (callBack != null) {
                    callBack.onFailed("Facebook login was cancelled");
                }
            }

            @Override
            public void onError(FacebookException error) {
                if (callBack != null) {
                    callBack.onFailed(error.getMessage());
                }
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void login(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestory() {
        LoginManager.getInstance().unregisterCallback(callbackManager);
        callBack = null;
    }

    public interface CallBack {
        void onCompleted(String accessToken, String uid, String thirdType, String nickName, String email,
                         String photoUrl, String age, String gender, int type);

        void onFailed(String msg);
    }
}
