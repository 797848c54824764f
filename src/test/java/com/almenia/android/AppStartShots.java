package com.almenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.main.NewMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app as the launcher does (its MAIN/LAUNCHER entry) against the stand-in
 * backend, signs in, and leaves a PNG of each screen it reaches in target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class AppStartShots extends AppTestBase {

    private static void shot(Activity activity, String name) throws Exception {
        waitUntil(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void launcherToSignedIn() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, entries.size());
        assertEquals("com.almenia.android.Splash", entries.get(0).activityInfo.name);
        assertEquals(SplashActivity.class.getName(), entries.get(0).activityInfo.targetActivity);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shot(splash, "1-splash");
        LoginActivity login = next(splash, LoginActivity.class);
        shot(login, "2-login");
        JobSteps.type(login.findViewById(R.id.et_activity_login_e_mail), DEMO_ACCOUNT);
        JobSteps.type(login.findViewById(R.id.et_activity_login_psd), DEMO_PASSWORD);
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        shot(login, "3-login-filled");
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        NewMainActivity main = next(login, NewMainActivity.class);
        waitUntil(() -> main.findViewById(R.id.new_banner_mobile_list) != null
                && main.findViewById(R.id.new_banner_mobile_list).getVisibility() == View.VISIBLE);
        shot(main, "4-main");
        assertTrue(new File("target/4-main.png").length() > 0);
    }
}
