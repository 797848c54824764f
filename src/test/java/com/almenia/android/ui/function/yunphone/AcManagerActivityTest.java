package com.almenia.android.ui.function.yunphone;

import com.almenia.android.JobSteps;
import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class AcManagerActivityTest extends AppTestBase {

    /** J25: from the phone's info dialog, a code lending the phone for all its remaining whole days; one day more is refused. */
    @Test
    public void codeForTheRemainingDaysIsIssuedAndShown() {
        NewMainActivity main = signIn();
        JobSteps.tap(card(main, "Work-02").findViewById(R.id.iv_device_info));
        JobSteps.tap(waitFor(() -> row((RecyclerView) dialogView(R.id.rv_dlg_device_info_list), "Authorization")));
        AcManagerActivity ac = next(main, AcManagerActivity.class);
        int days = Integer.parseInt(((TextView) ac.findViewById(R.id.tv_activity_ac_manager_time)).getText().toString().split(" ")[0]);
        for (int day = 1; day <= days; day++) {
            assertFalse(ShadowToast.showedToast("More days than remaining"));
            JobSteps.tap(ac.findViewById(R.id.iv_activity_authorization_code_add));
        }
        waitUntil(() -> ShadowToast.showedToast("More days than remaining"));
        JobSteps.tap(ac.findViewById(R.id.tv_activity_ac_manager_create));
        TextView code = (TextView) dialogView(R.id.tv_dlg_ac_code_code);
        JsonObject issued = Backend.records("authCodes").get(1);
        assertEquals(issued.get("AuthorizationCode").getAsString(), code.getText().toString());
        assertEquals(5002, issued.get("DeviceOrderID").getAsLong());
        assertEquals(days, issued.get("Days").getAsLong());
    }
}
