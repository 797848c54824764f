// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, Play services, not on Maven Central): only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Opens Google's sign-in page: an intent to Play services, answered by the host (on a device, the provider's page). */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).setPackage("com.google.android.gms")
                .putExtra("serverClientId", options.serverClientId).putExtra("requestEmail", options.email);
    }
}
