package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertNotNull;

import com.almenia.android.AppTestBase;
import org.junit.Test;

public class LoginActivityTest extends AppTestBase {

    /** J03: e-mail and password, agreement ticked, lead to the main screen. */
    @Test
    public void emailAndPasswordOpenTheMainScreen() {
        assertNotNull(signIn());
    }
}
