package com.almenia.android.ui.function.yunphone.groupmanager;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.Home;
import com.almenia.android.ui.main.NewMainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PhoneGroupManagerActivityTest extends AppTestBase {

    private static List<String> rows(RecyclerView rv, int textId) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) l.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        return l;
    }

    /** From the preview list's group picker, a new group is created and a phone moved into it. */
    @Test
    public void createsAGroupAndMovesAPhoneIntoIt() {
        NewMainActivity main = Home.openPreview();
        JobSteps.tap(main.findViewById(R.id.tv_activity_pre_device_group));
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_yun_phone_group_manager));
        PhoneGroupManagerActivity manager = next(main, PhoneGroupManagerActivity.class);
        RecyclerView groups = manager.findViewById(R.id.rv_activity_phone_group_manager_group_list);
        int name = R.id.tv_activity_group_manager_list_item_name;
        waitUntil(() -> rows(groups, name).equals(List.of("Work(2)", "Games(2)")));

        JobSteps.tap(manager.findViewById(R.id.iv_activity_phone_group_manager_create_group));
        Dialog create = JobSteps.dialogWith(R.id.et_dlg_yun_phone_change_name);
        JobSteps.type(create.findViewById(R.id.et_dlg_yun_phone_change_name), "Travel");
        JobSteps.tap(create.findViewById(R.id.tv_dlg_yun_phone_change_name_ok));
        waitUntil(() -> rows(groups, name).equals(List.of("Work(2)", "Games(2)", "Travel(0)")));

        JobSteps.tap(groups.getChildAt(0).findViewById(R.id.iv_activity_group_manager_list_item_move));
        PhoneGroupInfoActivity work = next(manager, PhoneGroupInfoActivity.class);
        RecyclerView phones = work.findViewById(R.id.rv_activity_phone_group_info_list);
        waitUntil(() -> phones.getChildCount() == 2);
        JobSteps.tap(phones.getChildAt(1)); // Work-02
        JobSteps.tap(work.findViewById(R.id.tv_activity_phone_group_info_move));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog targets = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, targets.getListView().getCount()); // Games, Travel
        targets.getListView().performItemClick(null, 1, 1);
        waitUntil(work::isFinishing);

        JobSteps.tap(manager.findViewById(R.id.iv_activity_phone_group_manager_back));
        JobSteps.tap(main.findViewById(R.id.tv_activity_pre_device_group));
        RecyclerView picker = (RecyclerView) JobSteps.dialogView(R.id.rv_dlg_yun_phone_group_list);
        waitUntil(() -> picker.getChildCount() == 3);
        JobSteps.tap(picker.getChildAt(2));
        waitUntil(() -> Home.names(main).equals(List.of("Work-02")));
    }
}
