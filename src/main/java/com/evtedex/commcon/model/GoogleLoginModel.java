package com.evtedex.commcon.model;

import android.app.Activity;
import android.content.Intent;

import com.almenia.android.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in: init opens Google's sign-in page for request 10086, and onActivityResult hands the account
 * that the page returns on (its ID token, id, name, e-mail and photo), or an error for a cancelled or failed
 * sign-in.
 */
public class GoogleLoginModel {
    public void init(Activity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.google_server_client_id))
                .requestEmail()
                .build();
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 10086);
    }

    /** The listener's idToken is the account's id, which the login sends as its unique id; token is the ID token for the server. */
    public void onActivityResult(int requestCode, Intent data, OnLoginSuccessListener listener) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            listener.onSuccessResult(account.getIdToken(), account.getId(), account.getDisplayName(), "", account.getEmail(),
                    account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
        } catch (ApiException e) {
            listener.onError("Google sign-in failed: " + e.getStatusCode());
        }
    }

    public void onDestory() {
    }

    public interface OnLoginSuccessListener {
        void onSuccessResult(String token, String idToken, String nickName, String accessToken, String email, String photoUrl);

        void onError(String msg);
    }
}
