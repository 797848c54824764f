package com.almenia.android.ui.function.toolsbox;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.backend.Backend;

public class OneKeyNewActivityTest extends AppTestBase {

    /** From the phone's info dialog, "New Device" with a SIM operator picked from the server's country list. */
    @Test
    public void phoneIsRenewedWithTheChosenOperator() {
        NewMainActivity main = signIn();
        JobSteps.tapFound(() -> card(main, "Work-01").findViewById(R.id.iv_device_info));
        JobSteps.tap(waitFor(() -> row((RecyclerView) dialogView(R.id.rv_dlg_device_info_list), "New Device")));
        OneKeyNewActivity keyNew = next(main, OneKeyNewActivity.class);
        JobSteps.tap(keyNew.findViewById(R.id.tv_activity_batch_moni_sim));
        SimCodeListActivity sim = next(keyNew, SimCodeListActivity.class);
        RecyclerView list = sim.findViewById(R.id.rv_activity_sim_code_list);
        JobSteps.tap(waitFor(() -> row(list, "United States")));
        JobSteps.tap(waitFor(() -> row(list, "Carrier One")));
        shadowOf(keyNew).receiveResult(sim.getIntent(), shadowOf(sim).getResultCode(), shadowOf(sim).getResultIntent());
        assertEquals("United States Carrier One", ((TextView) keyNew.findViewById(R.id.tv_activity_batch_moni_sim)).getText().toString());
        JobSteps.tap(keyNew.findViewById(R.id.tv_activity_batch_moni_commit));
        waitUntil(keyNew::isFinishing);
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(8, cmd.get("CommandType").getAsInt());
        assertEquals("[5001]", cmd.getAsJsonObject("Command").get("DeviceOrderIDs").toString());
        assertEquals("[9001]", cmd.getAsJsonObject("Command").get("MobileDeviceIDs").toString());
        assertEquals("310260", cmd.getAsJsonObject("Command").get("OperatorCode").getAsString());
    }
}
