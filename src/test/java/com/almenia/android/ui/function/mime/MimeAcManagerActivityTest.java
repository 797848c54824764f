package com.almenia.android.ui.function.mime;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.AcManagerActivity;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;

public class MimeAcManagerActivityTest extends AppTestBase {

    /** Mine's code records show each code's state and end: a code just issued is unused, the seed's redeemed code
     *  used; the new code cancelled from its details reads cancelled. */
    @Test
    public void recordsShowUnusedUsedAndCancelledCodes() {
        NewMainActivity main = signIn();
        JobSteps.tapFound(() -> card(main, "Work-02").findViewById(R.id.iv_device_info));
        JobSteps.tap(waitFor(() -> row((RecyclerView) dialogView(R.id.rv_dlg_device_info_list), "Authorization")));
        AcManagerActivity ac = next(main, AcManagerActivity.class);
        JobSteps.tap(ac.findViewById(R.id.tv_activity_ac_manager_create));
        JobSteps.tap(dialogView(R.id.iv_dlg_ac_code_close));
        JobSteps.tap(ac.findViewById(R.id.iv_activity_ac_manager_back));

        MimeAcManagerActivity records = Mine.codeRecords(main);
        RecyclerView list = records.findViewById(R.id.rv_activity_mime_ac_manager_list);
        assertEquals(status(main, R.string.un_use), text(list, "5002", R.id.tv_mime_ac_manager_item_status));
        assertFalse(text(list, "5002", R.id.tv_mime_ac_manager_item_time).contains("1970"));
        assertEquals(status(main, R.string.has_use), text(list, "5001", R.id.tv_mime_ac_manager_item_status));
        assertFalse(text(list, "5001", R.id.tv_mime_ac_manager_item_time).contains("1970"));

        JobSteps.tap(waitFor(() -> row(list, "5002")));
        MimeAcManagerInfoActivity info = next(records, MimeAcManagerInfoActivity.class);
        JobSteps.tap(info.findViewById(R.id.tv_activity_mime_ac_manager_info_to_cancel_ac));
        JobSteps.tap(dialogView(R.id.tv_dlg_common2_ok));
        TextView state = info.findViewById(R.id.tv_activity_mime_ac_manager_info_status);
        waitUntil(() -> main.getString(R.string.has_cancel).contentEquals(shown(state).getText()));
    }

    private static String status(NewMainActivity main, int state) {
        return main.getString(R.string._status) + "：" + main.getString(state);
    }

    /** The text of view id in the list's row of the phone orderId, looked up where the row shows. */
    private static String text(RecyclerView list, String orderId, int id) {
        return waitFor(() -> ((TextView) row(list, orderId).findViewById(id)).getText().toString());
    }
}
