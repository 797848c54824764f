package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangeDeviceDialogTest extends AppTestBase {

    private static Dialog openChange(NewMainActivity main, long orderId) {
        JobSteps.tapFound(() -> Home.card(main, orderId).findViewById(R.id.iv_function6)); // replace tool
        return JobSteps.dialogWith(R.id.tv_dlg_change_device_change_device);
    }

    /** The replace tool shows the replacements left and replaces the phone; with none left the server refuses. */
    @Test
    public void replacesThePhoneUntilNoReplacementIsLeft() {
        NewMainActivity main = signIn();
        Home.waitForCards(main, 6);
        Dialog change = openChange(main, 5002);
        TextView times = change.findViewById(R.id.tv_dlg_change_device_times);
        String left = main.getString(R.string.remain_replace) + "%d" + main.getString(R.string.times);
        waitUntil(() -> String.format(left, 1).equals(times.getText().toString()));
        assertEquals("Work-02", ((TextView) change.findViewById(R.id.tv_dlg_change_device_name)).getText().toString());
        JobSteps.tap(change.findViewById(R.id.tv_dlg_change_device_change_device));
        waitUntil(() -> change.findViewById(R.id.fl_dlg_change_device_action).getVisibility() == View.VISIBLE);
        JobSteps.tap(change.findViewById(R.id.iv_dlg_change_device_close));

        Home.waitForCards(main, 6);
        Dialog again = openChange(main, 5002);
        TextView none = again.findViewById(R.id.tv_dlg_change_device_times);
        waitUntil(() -> String.format(left, 0).equals(none.getText().toString()));
        JobSteps.tap(again.findViewById(R.id.tv_dlg_change_device_change_device));
        waitUntil(() -> "No replacements left for this cloud phone".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.fl_dlg_change_device_action).getVisibility());
    }
}
