package com.almenia.android.ui.function.mime;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import stubs.backend.Backend;

public class ImportingPatchesActivityTest extends AppTestBase {

    /** From Mine's "Import Patches", a checked patch code is imported on a chosen phone, which then shows success. */
    @Test
    public void patchIsImportedOnTheChosenPhone() {
        NewMainActivity main = signIn();
        Mine.tab(main, 2, MimeFragment.class);   // the person swipes to the Mine tab first
        JobSteps.tap(waitFor(() -> row(main.findViewById(R.id.rv_mine_top_right), "Import Patches")));
        ImportingPatchesActivity patches = next(main, ImportingPatchesActivity.class);
        JobSteps.type(patches.findViewById(R.id.et_activity_importing_patches_code), "0f1e2d3c-4b5a-6978\n8a9b0c1d-2e3f-4a5b");
        JobSteps.tap(patches.findViewById(R.id.tv_activity_importing_patches_next));
        PatchImportDeviceListActivity devices = next(patches, PatchImportDeviceListActivity.class);
        RecyclerView list = devices.findViewById(R.id.rv_importing_patches_list);
        JobSteps.tap(waitFor(() -> row(list, "Work-01")));
        JobSteps.tap(devices.findViewById(R.id.tv_activity_importing_patches_to_import));
        waitUntil(() -> !Backend.commands().isEmpty());
        JsonObject cmd = Backend.commands().get(0).getAsJsonObject("Command");
        assertEquals(20, Backend.commands().get(0).get("CommandType").getAsInt());
        assertEquals("[5001]", cmd.get("DeviceOrderIDs").toString());
        assertEquals(2, cmd.getAsJsonArray("PatchGUIDs").size());
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> row(list, "Success"));
    }
}
