package com.almenia.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.main.NewMainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import stubs.backend.Backend;

/** Runs the app under Robolectric against the stand-in backend, reached through the JVM proxy settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    public static final String DEMO_ACCOUNT = "demo@mail.example";
    public static final String DEMO_PASSWORD = "demo12345";

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(Backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /** Lets the main looper and the app's background work run until the condition holds (30 s at most, a bound for a busy machine). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sign-in: Login with the seeded account (agreement ticked), then the main screen the app opens. */
    public static NewMainActivity signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.type(login.findViewById(R.id.et_activity_login_e_mail), DEMO_ACCOUNT);
        JobSteps.type(login.findViewById(R.id.et_activity_login_psd), DEMO_PASSWORD);
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        return next(login, NewMainActivity.class);
    }

    /** The start, then sign-in: the launcher's splash loads the config (pages, switches, ads), then signIn(). */
    public static NewMainActivity signInFromLauncher() {
        JobSteps.startApp();
        return signIn();
    }

    /** Waits for the activity to start another one of the given class, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    /** The next screen of the given class the activity asked for, without opening it (e.g. the web view). */
    public static Intent started(Activity from, Class<?> type) {
        return startedForResult(from, type).intent;
    }

    /**
     * Waits for the latest start of a screen of the given class (with or without a request code) and takes it and the
     * starts after it off Robolectric's two lists of started screens, in step, so that no later wait reads a stale one.
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (shadowOf(from).peekNextStartedActivity() == next.intent) shadowOf(from).getNextStartedActivity();
                if (next.intent.getComponent() != null && type.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }
}
