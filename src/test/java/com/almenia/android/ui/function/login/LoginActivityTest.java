package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.almenia.android.R;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.almenia.android.AppTestBase;
import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    /** J03: e-mail and password, agreement ticked, lead to the main screen. */
    @Test
    public void emailAndPasswordOpenTheMainScreen() {
        assertNotNull(signIn());
    }

    /** J04: Google sign-in opens its page (request 10086); without Play services it comes back cancelled and Login says it failed. */
    @Test
    public void googleSignInCancelledIsReportedAsFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_activity_login_to_google_login).performClick();
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(10086, page.requestCode);
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J04: Facebook sign-in is not available in this build: Login says it failed and stays open. */
    @Test
    public void facebookSignInUnavailableIsReportedAsFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_activity_login_to_facebook_login).performClick();
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
