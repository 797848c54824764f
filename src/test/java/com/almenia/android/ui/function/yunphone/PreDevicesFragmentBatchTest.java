package com.almenia.android.ui.function.yunphone;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class PreDevicesFragmentBatchTest extends AppTestBase {

    /** The bottom bar's entries, built from the English strings, dispatch; a batch restart of two chosen phones. */
    @Test
    public void batchRestartOfTheChosenPhones() {
        NewMainActivity main = signIn();
        View root = previewMode(main);
        bottom(root, R.id.rv_pre_bottom_function_list1, "Batch");
        tapPhone(root, "Work-01");
        tapPhone(root, "Work-02");
        JobSteps.tap(root.findViewById(R.id.iv_pre_bottom_open));
        bottom(root, R.id.rv_pre_bottom_function_list1, "Batch Restart");
        JobSteps.tap(dialogView(R.id.tv_dlg_common_ok));
        waitUntil(() -> ShadowToast.showedToast("Some devices are restarting"));
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(3, cmd.get("CommandType").getAsInt());
        assertEquals("[5001,5002]", cmd.getAsJsonObject("Command").get("DeviceOrderIDs").toString());
    }
}
