package com.almenia.android.ui.function.quickdownload;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.restartset.SelectDevicesActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.backend.Backend;

public class QuickInstallActivityTest extends AppTestBase {

    /** J18: the card's quick-install tool; a keyword installed (the store app it names) on the phones of one group shows up in the install records. */
    @Test
    public void keywordIsInstalledOnTheChosenPhones() {
        NewMainActivity main = signIn();
        tapTool(main, "Work-01", R.id.iv_function3);
        QuickInstallActivity quick = next(main, QuickInstallActivity.class);
        ((EditText) shown(quick.findViewById(R.id.edit_quick_download_input_text))).setText("calc");
        tap(quick.findViewById(R.id.tv_quick_download_upload_key));
        tap(dialogView(R.id.tv_quick_stop_tips_dlg_sure));
        SelectDevicesActivity select = next(quick, SelectDevicesActivity.class);
        RecyclerView groups = select.findViewById(R.id.rv_activity_all_restart_set_group_list);
        tap(waitFor(() -> row(groups, "Work")).findViewById(R.id.iv_activity_all_restart_set_item_select));
        tap(select.findViewById(R.id.tv_activity_all_restart_set_to_restart_set));
        waitUntil(() -> Backend.commands().size() > 0);
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(23, cmd.get("CommandType").getAsInt());
        assertEquals("[5001,5002]", cmd.getAsJsonObject("Command").get("DeviceOrderIDs").toString());
        RecyclerView records = quick.findViewById(R.id.rv_fragment_load_record_child_list);
        shown(waitFor(() -> row(records, "Calculator")));
    }
}
