package com.almenia.android.ui.function.yunphone.vpnset;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.model.PreDataModel;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.resp.UserMobileDevice;
import org.junit.Test;
import stubs.backend.Backend;

public class VPNSetListActivityTest extends AppTestBase {

    /**
     * A VPN added on the phone's VPN list is started on the phone, and its card shows it with the starting spinner. The Ecalc build lists no VPN
     * entry in the phone's info dialog, so the list is opened as that dialog opens it.
     */
    @Test
    public void addedVpnIsStartedAndShownOnTheCard() {
        NewMainActivity main = signIn();
        TextView vpnName = card(main, "Work-01").findViewById(R.id.tv_main_common_top_vpn_name);
        UserMobileDevice phone = waitFor(() -> PreDataModel.getInstance().list.stream().filter(d -> d.DeviceOrderID == 5001).findFirst().orElse(null));
        VPNSetListActivity.toActivity(main, phone, false);
        VPNSetListActivity list = next(main, VPNSetListActivity.class);
        JobSteps.tap(list.findViewById(R.id.tv_activity_vpn_set_list_add));
        VPNSetEditActivity edit = next(list, VPNSetEditActivity.class);
        JobSteps.type(edit.findViewById(R.id.tv_activity_vpn_set_edit_service_name), "HomeProxy");
        JobSteps.type(edit.findViewById(R.id.tv_activity_vpn_set_edit_service_address), "10.0.0.2");
        JobSteps.type(edit.findViewById(R.id.tv_activity_vpn_set_edit_service_port), "3128");
        JobSteps.tap(edit.findViewById(R.id.tv_activity_vpn_set_edit_save));
        waitUntil(edit::isFinishing);
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        JobSteps.tap(waitFor(() -> row(list.findViewById(R.id.rv_activity_vpn_set_list), "HomeProxy")));
        View spinner = card(main, "Work-01").findViewById(R.id.view_main_common_top_vpn_loading);
        waitUntil(() -> "HomeProxy".contentEquals(vpnName.getText()) && spinner.getVisibility() == View.VISIBLE);
        long id = Backend.records("vpns").stream().filter(v -> v.get("Name").getAsString().equals("HomeProxy")).findFirst().get().get("ID").getAsLong();
        assertEquals(id, Backend.records("devices").get(0).get("UserVpnConfigID").getAsLong());
    }
}
