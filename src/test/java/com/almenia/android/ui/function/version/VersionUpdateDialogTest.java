package com.almenia.android.ui.function.version;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.PreManager;
import com.almenia.android.R;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.function.mime.SetActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class VersionUpdateDialogTest extends AppTestBase {

    /** With a newer version on the server, Settings marks it; "update now" downloads the package and hands it to the installer. */
    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "newer package".getBytes(StandardCharsets.UTF_8);
        Backend.publishVersion(2014, apk);
        // the config is loaded as the app starts; the JVM keeps PreManager from earlier test classes
        boolean[] loaded = new boolean[1];
        PreManager.getInstance().toGetSysInit(info -> loaded[0] = true);
        waitUntil(() -> loaded[0]);
        MimeFragment mine = Mine.open();
        JobSteps.tap(mine.getView().findViewById(R.id.iv_mime_set));
        SetActivity set = next(mine.requireActivity(), SetActivity.class);
        waitUntil(() -> set.findViewById(R.id.view_activity_set_version_red_point).getVisibility() == View.VISIBLE);

        shadowOf(set.getPackageManager()).setCanRequestPackageInstalls(true);
        JobSteps.tap(set.findViewById(R.id.rl_activity_set_check_for_updates));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog);
        JobSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_version_update_ok));

        Intent[] install = new Intent[1];
        waitUntil(() -> {
            for (Intent i = shadowOf(set).getNextStartedActivity(); i != null; i = shadowOf(set).getNextStartedActivity()) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(set.getExternalFilesDir(null), install[0].getData().getLastPathSegment()).toPath()));
    }
}
