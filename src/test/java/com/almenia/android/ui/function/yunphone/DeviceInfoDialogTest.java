package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class DeviceInfoDialogTest extends AppTestBase {

    private static Dialog openInfo(NewMainActivity main, long orderId) {
        JobSteps.tapFound(() -> Home.card(main, orderId).findViewById(R.id.iv_device_info));
        return JobSteps.dialogWith(R.id.rv_dlg_device_info_list2);
    }

    /** The card's details show name and ID; the ID is copied, the phone renamed and restarted from there, another reset. */
    @Test
    public void detailsCopyRenameRestartAndReset() {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6);
        Dialog info = openInfo(main, 5001);
        assertEquals("Work-01", ((TextView) info.findViewById(R.id.tv_dlg_device_info_name)).getText().toString());
        JobSteps.tap(info.findViewById(R.id.tv_dlg_device_info_order_id));
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5001", cm.getText().toString());
        waitUntil(() -> main.getString(R.string.copy_clipboard_success).equals(ShadowToast.getTextOfLatestToast()));

        JobSteps.tap(info.findViewById(R.id.tv_dlg_device_info_name));
        Dialog rename = JobSteps.dialogWith(R.id.et_dlg_yun_phone_change_name);
        // typing over the whole name counts only the new text against the length limit
        EditText name = rename.findViewById(R.id.et_dlg_yun_phone_change_name);
        name.getText().replace(0, name.length(), "Office-01-Backup");
        assertEquals("Office-01-Backup", name.getText().toString());
        JobSteps.type(name, "Office-01");
        JobSteps.tap(rename.findViewById(R.id.tv_dlg_yun_phone_change_name_ok));
        waitUntil(() -> "Office-01".equals(((TextView) Home.card(main, 5001).findViewById(R.id.tv_main_common_top_name)).getText().toString()));

        info = openInfo(main, 5001);
        RecyclerView actions = info.findViewById(R.id.rv_dlg_device_info_list2);
        waitUntil(() -> actions.getChildCount() > 0);
        JobSteps.tap(actions.getChildAt(0)); // restart
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_common_ok));
        waitUntil(() -> !Backend.commands().isEmpty());
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(3, cmd.get("CommandType").getAsInt());
        assertTrue(cmd.getAsJsonObject("Command").get("DeviceOrderIDs").toString().contains("5001"));

        // the entry that reads "Reset" asks to erase the phone's data and resets it
        RecyclerView other = openInfo(main, 5002).findViewById(R.id.rv_dlg_device_info_list2);
        JobSteps.tap(JobSteps.waitFor(() -> JobSteps.row(other, main.getString(R.string.reset))));
        assertEquals(main.getString(R.string.reset_dlg_content), ((TextView) JobSteps.dialogView(R.id.tv_dlg_common_content)).getText().toString());
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_common_ok));
        waitUntil(() -> Backend.commands().size() == 2);
        assertEquals(4, Backend.commands().get(1).get("CommandType").getAsInt());
        assertEquals("[5002]", Backend.commands().get(1).getAsJsonObject("Command").get("DeviceOrderIDs").toString());
    }
}
