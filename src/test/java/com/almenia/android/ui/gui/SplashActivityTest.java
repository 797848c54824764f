package com.almenia.android.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.almenia.ad.AdManager;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.version.VersionUpdateDialog;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.resp.UserInfo;
import com.almenia.data.model.UserManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class SplashActivityTest extends AppTestBase {

    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** The launcher opens the splash, which loads the config, the ads and the version, then opens Login; the next start shows the splash ad, then goes on. */
    @Test
    public void launcherStartGoesThroughSplashToLogin() throws Exception {
        next(launch(), LoginActivity.class);
        assertTrue(SharedPreUtil.getString(BaseApplication.getAppContext(), "SysInitRespInfo", "").contains("AppOpenPageUrls"));
        assertEquals(1, AdManager.getInstance().getAdList(1).size());

        SplashActivity again = launch();
        JobSteps.shown(again.findViewById(R.id.iv_main_icon));
        next(again, LoginActivity.class);
    }

    /** A stored token signs in again by itself and opens the main screen; the server rotates the token. */
    @Test
    public void storedTokenOpensTheMainScreen() {
        signIn().finish();
        String before = UserManager.getInstance().getAccessToken();
        next(launch(), NewMainActivity.class);
        assertNotEquals(before, UserManager.getInstance().getAccessToken());
        assertEquals(10001, UserManager.getInstance().getUserId());
    }

    /** Refused: a stored token the server no longer knows leads to Login. */
    @Test
    public void staleStoredTokenLeadsToLogin() {
        UserInfo stale = new UserInfo();
        stale.UserID = 10001;
        stale.AccessToken = "revoked";
        SharedPreUtil.saveClass(BaseApplication.getAppContext(), "UserInfo", stale);
        next(launch(), LoginActivity.class);
    }

    /** With a newer version published: the update dialog comes first, and "later" goes on to Login. */
    @Test
    public void newerVersionIsOfferedBeforeLogin() {
        Backend.publishAppVersion(2014);
        try {
            SplashActivity splash = launch();
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
            assertNull(shadowOf(splash).peekNextStartedActivity());
            JobSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_version_update_cancel));
            next(splash, LoginActivity.class);
        } finally {
            Backend.publishAppVersion(2013);
        }
    }

    /** Without a config answer: the config cached by an earlier start lets the splash go on. */
    @Test
    public void unreachableConfigFallsBackToTheCachedOne() throws Exception {
        next(launch(), LoginActivity.class);
        Backend.stop();
        try {
            next(launch(), LoginActivity.class);
        } finally {
            startBackend();
        }
    }
}
