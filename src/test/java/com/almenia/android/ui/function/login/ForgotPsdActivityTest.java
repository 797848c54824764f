package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.login.R;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class ForgotPsdActivityTest extends AppTestBase {

    /** J07: Login → forgot password → mailed code and a new password; the new password then signs in. */
    @Test
    public void newPasswordFromTheMailedCodeSignsIn() {
        String email = "empty@mail.example", psd = "fresh-password";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_activity_login_forger_psd).performClick();
        ForgotPsdActivity forgot = next(login, ForgotPsdActivity.class);
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd_e_mail)).setText(email);
        forgot.findViewById(R.id.tv_activity_forgot_get_code).performClick();
        waitUntil(() -> Backend.lastCode(email, 2) != null);
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd_code)).setText(Backend.lastCode(email, 2));
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd)).setText(psd);
        forgot.findViewById(R.id.tv_activity_forgot_next_step).performClick();
        waitUntil(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.success_change), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_activity_login_e_mail)).setText(email);
        ((EditText) login.findViewById(R.id.et_activity_login_psd)).setText(psd);
        login.findViewById(R.id.fl_login_agreement).performClick();
        login.findViewById(R.id.tv_activity_login_to_login).performClick();
        next(login, NewMainActivity.class);
    }

    /** J07 refused: a wrong code gets the server's message and the screen stays. */
    @Test
    public void wrongCodeIsRefused() {
        ForgotPsdActivity forgot = Robolectric.buildActivity(ForgotPsdActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd_e_mail)).setText(DEMO_ACCOUNT);
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd_code)).setText("000000");
        ((EditText) forgot.findViewById(R.id.et_activity_forgot_psd)).setText("another-password");
        forgot.findViewById(R.id.tv_activity_forgot_next_step).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The verification code is wrong or has expired", ShadowToast.getTextOfLatestToast());
        assertTrue(!forgot.isFinishing());
    }
}
