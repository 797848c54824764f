package com.almenia.android.ui.function.toolsbox.batch;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.backend.Backend;

public class BatchInstallApkActivityTest extends AppTestBase {

    /** In the preview mode, two chosen phones get an uploaded APK through the bottom bar's batch install. */
    @Test
    public void uploadedApkIsInstalledOnTheChosenPhones() {
        NewMainActivity main = signIn();
        View root = previewMode(main);
        bottom(root, R.id.rv_pre_bottom_function_list1, "Batch");
        tapPhone(root, "Work-01");
        tapPhone(root, "Work-02");
        bottom(root, R.id.rv_pre_bottom_function_list1, "Batch Install");
        BatchInstallApkActivity install = next(main, BatchInstallApkActivity.class);
        tap(waitFor(() -> row(install.findViewById(R.id.rv_fragment_sending_finish_batch), "notes.apk")));
        tap(install.findViewById(R.id.tv_activity_install_next));
        JsonObject log = waitFor(() -> Backend.records("installs").isEmpty() ? null : Backend.records("installs").get(0));
        assertEquals("notes.apk", log.get("FileName").getAsString());
        assertEquals(2, log.getAsJsonArray("BatchLosgs").size());
    }
}
