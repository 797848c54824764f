package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.login.R;
import com.almenia.android.ui.gui.WelcomeActivity;
import com.almenia.data.model.UserManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class RegisterActivityTest extends AppTestBase {

    /** From Login: register with the mailed code; a new account is shown the welcome pages. */
    public static WelcomeActivity register(String email, String psd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_register));
        RegisterActivity register = next(login, RegisterActivity.class);
        JobSteps.type(register.findViewById(R.id.et_activity_register_email), email);
        JobSteps.tap(register.findViewById(R.id.tv_activity_register_get_code));
        waitUntil(() -> Backend.lastCode(email, 1) != null);
        JobSteps.type(register.findViewById(R.id.et_activity_register_code), Backend.lastCode(email, 1));
        JobSteps.type(register.findViewById(R.id.et_activity_register_psd), psd);
        JobSteps.tap(register.findViewById(R.id.tv_activity_register_next_step));
        return next(register, WelcomeActivity.class);
    }

    /** Code, password, account; the welcome pages follow and the new account is signed in. */
    @Test
    public void registeringWithTheMailedCodeSignsTheNewAccountIn() {
        register("new@mail.example", "new-password");
        assertTrue(UserManager.getInstance().IsNewRegister());
        assertEquals("new@mail.example", UserManager.getInstance().getUserInfo().EmailAccount);
    }

    /** Refused: a short password is toasted before any request; a taken e-mail gets the server's message. */
    @Test
    public void shortPasswordAndTakenEmailAreRefused() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        JobSteps.type(register.findViewById(R.id.et_activity_register_email), DEMO_ACCOUNT);
        JobSteps.type(register.findViewById(R.id.et_activity_register_code), "123456");
        JobSteps.type(register.findViewById(R.id.et_activity_register_psd), "short");
        JobSteps.tap(register.findViewById(R.id.tv_activity_register_next_step));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(register.getString(R.string.set_psd_more8), ShadowToast.getTextOfLatestToast());
        JobSteps.tap(register.findViewById(R.id.tv_activity_register_get_code));
        waitUntil(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(register.getString(R.string.get_code),
                ((TextView) register.findViewById(R.id.tv_activity_register_get_code)).getText().toString());
    }
}
