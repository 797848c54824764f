package com.almenia.android.ui.function.yunphone.restartset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.function.mime.SecurityManagementActivity;
import com.almenia.android.ui.function.mime.SecurityManagementActivityTest;
import org.junit.Test;
import stubs.backend.Backend;

public class AllRootActivityTest extends AppTestBase {

    /** "Hidden devices" on the Security page hides the phone the user picks, and only that one. */
    @Test
    public void hiddenDevicesHidesThePickedPhone() {
        SecurityManagementActivity security = SecurityManagementActivityTest.open();
        JobSteps.tap(security.findViewById(R.id.fl_hide_device_manager));
        AllRootActivity hide = next(security, AllRootActivity.class);

        RecyclerView groups = hide.findViewById(R.id.rv_activity_all_root_group_list);
        JobSteps.tap(Mine.row(groups, "Work（2）").findViewById(R.id.iv_activity_all_root_item_open));
        RecyclerView work = Mine.row(groups, "Work（2）").findViewById(R.id.rv_activity_all_root_item_child_list);
        JobSteps.tap(Mine.row(work, "Work-02"));
        JobSteps.tap(hide.findViewById(R.id.tv_activity_all_root_open));

        waitUntil(hide::isFinishing);
        assertTrue(Backend.device(5002).get("IsHide").getAsBoolean());
        assertFalse(Backend.device(5001).has("IsHide") && Backend.device(5001).get("IsHide").getAsBoolean());
    }
}
