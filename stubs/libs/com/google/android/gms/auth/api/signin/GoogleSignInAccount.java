// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin, Play services, not on Maven Central): only the members this app calls.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Bundle;

/** The signed-in account as the sign-in page's result carries it (extra "googleSignInAccount": id, email, displayName, idToken, photoUrl). */
public class GoogleSignInAccount {
    private final Bundle b;

    GoogleSignInAccount(Bundle b) {
        this.b = b;
    }

    public String getId() {
        return b.getString("id");
    }

    public String getEmail() {
        return b.getString("email");
    }

    public String getDisplayName() {
        return b.getString("displayName");
    }

    public String getIdToken() {
        return b.getString("idToken");
    }

    public Uri getPhotoUrl() {
        return b.getString("photoUrl") == null ? null : Uri.parse(b.getString("photoUrl"));
    }
}
