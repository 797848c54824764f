package com.almenia.android.ui.function.toolsbox;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.toolsbox.batch.BatchMsgSynDevicesActivity;
import com.almenia.android.ui.function.toolsbox.batch.MsgSynAppActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import stubs.backend.Backend;
import stubs.device.Phone;

public class MsgSynSetActivityTest extends AppTestBase {

    @After
    public void stopPhones() {
        Phone.stopAll();
    }

    /** From the preview mode's "Message Sync", with both T50 phones chosen, an app they report is set to sync on each. */
    @Test
    public void appOfThePhoneIsSetToSync() throws Exception {
        Backend.add("devices", "{DeviceOrderID:5005,MobileDeviceID:9005,UserID:10001,GroupID:2,ModelID:3,MobileName:'Game-03',ExpireInHours:720,HealthState:1,MessagePort:17041,ControlPort:17042}");
        Phone game1 = Phone.start(5003), game3 = Phone.start(5005);
        NewMainActivity main = signIn();
        View root = previewMode(main);
        JobSteps.tap(root.findViewById(R.id.iv_pre_bottom_open));
        bottom(root, R.id.rv_pre_bottom_function_list2, "Message Sync");
        MsgSynSetActivity set = next(main, MsgSynSetActivity.class);
        JobSteps.tap(set.findViewById(R.id.fl_activity_msg_syn_set_to_select_device));
        BatchMsgSynDevicesActivity devices = next(set, BatchMsgSynDevicesActivity.class);
        RecyclerView groups = devices.findViewById(R.id.rv_activity_batch_msg_syn_devices_group_list);
        JobSteps.tap(waitFor(() -> row(groups, "Games")).findViewById(R.id.vg_activity_all_restart_set));
        JobSteps.tap(devices.findViewById(R.id.tv_activity_batch_msg_syn_devices_all_select));
        waitUntil(() -> "Selected 2 devices".contentEquals(((TextView) shown(devices.findViewById(R.id.tv_activity_batch_msg_syn_devices_select_count))).getText()));
        JobSteps.tap(waitFor(() -> row(row(groups, "Games").findViewById(R.id.rv_activity_all_restart_set_item_child_list), "Game-01")));
        JobSteps.tap(devices.findViewById(R.id.tv_activity_batch_msg_syn_devices_to_restart_set));
        MsgSynAppActivity apps = next(devices, MsgSynAppActivity.class);
        View notes = waitFor(() -> row(apps.findViewById(R.id.rv_activity_msg_syn_app_list), "Notes"));
        JobSteps.tap(notes.findViewById(R.id.iv_msg_syn_app_item_syn_check));
        JobSteps.tap(apps.findViewById(R.id.tv_activity_msg_syn_app_commit));
        waitUntil(apps::isFinishing);
        assertEquals(1, game1.data(100003).size());
        assertEquals(1, game3.data(100003).size());
        for (int i : new int[] {2, 4}) {
            JsonObject sync = Backend.records("devices").get(i).getAsJsonObject("SyncMsg");
            assertEquals("com.example.notes", sync.getAsJsonArray("AppSwitchList").get(0).getAsJsonObject().get("PackageName").getAsString());
            assertEquals(true, sync.getAsJsonArray("AppSwitchList").get(0).getAsJsonObject().get("IsSwitch").getAsBoolean());
        }
    }
}
