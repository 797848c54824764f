package com.almenia.android.ui.function.yunphone.sys;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.Home;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.backend.Backend;

public class TwoSystemSelectDlgTest extends AppTestBase {

    /** A dual-system phone's system tool switches it to its other system after the notice and the confirmation. */
    @Test
    public void switchesADualSystemPhoneToItsOtherSystem() {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6);
        View tool = Home.card(main, 5003).findViewById(R.id.iv_function7);
        assertEquals(View.VISIBLE, tool.getVisibility());
        JobSteps.tap(tool);
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_twosys_notice_continue));
        Dialog select = JobSteps.dialogWith(R.id.rv_dlg_twosys_choose_list);
        RecyclerView systems = select.findViewById(R.id.rv_dlg_twosys_choose_list);
        waitUntil(() -> systems.getChildCount() == 2);
        JobSteps.tap(systems.getChildAt(1)); // Android 13
        JobSteps.tap(select.findViewById(R.id.tv_dlg_twosys_choose_ok));
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_twosys_cf_ok));
        waitUntil(() -> !Backend.commands().isEmpty());
        JsonObject cmd = Backend.commands().get(0);
        assertEquals(30, cmd.get("CommandType").getAsInt());
        assertEquals(13, cmd.getAsJsonObject("Command").get("ImageSeries").getAsInt());
    }
}
