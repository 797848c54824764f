package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.login.R;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class ForgotPsdActivityTest extends AppTestBase {

    /** Login → forgot password → mailed code and a new password; the new password then signs in. */
    @Test
    public void newPasswordFromTheMailedCodeSignsIn() {
        String email = "empty@mail.example", psd = "fresh-password";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_forger_psd));
        ForgotPsdActivity forgot = next(login, ForgotPsdActivity.class);
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd_e_mail), email);
        JobSteps.tap(forgot.findViewById(R.id.tv_activity_forgot_get_code));
        waitUntil(() -> Backend.lastCode(email, 2) != null);
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd_code), Backend.lastCode(email, 2));
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd), psd);
        JobSteps.tap(forgot.findViewById(R.id.tv_activity_forgot_next_step));
        waitUntil(forgot::isFinishing);
        assertEquals(forgot.getString(R.string.success_change), ShadowToast.getTextOfLatestToast());

        JobSteps.type(login.findViewById(R.id.et_activity_login_e_mail), email);
        JobSteps.type(login.findViewById(R.id.et_activity_login_psd), psd);
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        next(login, NewMainActivity.class);
    }

    /** Refused: a wrong code gets the server's message and the screen stays. */
    @Test
    public void wrongCodeIsRefused() {
        ForgotPsdActivity forgot = Robolectric.buildActivity(ForgotPsdActivity.class).setup().get();
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd_e_mail), DEMO_ACCOUNT);
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd_code), "000000");
        JobSteps.type(forgot.findViewById(R.id.et_activity_forgot_psd), "another-password");
        JobSteps.tap(forgot.findViewById(R.id.tv_activity_forgot_next_step));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The verification code is wrong or has expired", ShadowToast.getTextOfLatestToast());
        assertTrue(!forgot.isFinishing());
    }
}
