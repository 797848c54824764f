package com.almenia.android.ui.gui;

import android.content.Intent;
import com.almenia.android.AppTestBase;
import com.almenia.android.ui.function.login.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    /** J01: the launcher opens the splash, which loads the config and the version, then opens Login. */
    @Test
    public void launcherStartGoesThroughSplashToLogin() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        next(splash, LoginActivity.class);
    }
}
