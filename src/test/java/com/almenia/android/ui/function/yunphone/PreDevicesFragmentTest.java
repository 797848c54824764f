package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.bean.resp.UserMobileDevice;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import stubs.backend.Backend;

public class PreDevicesFragmentTest extends AppTestBase {

    /** The preview mode lists every phone, the next page when scrolled to its end, and how many expire soon; a search and a group narrow it. */
    @Test
    public void previewListsSearchesAndFiltersByGroup() {
        for (int i = 1; i <= 22; i++) {
            Backend.add("devices", "{DeviceOrderID:" + (5100 + i) + ",MobileDeviceID:" + (9100 + i) + ",UserID:10001,ModelID:1,"
                    + "MobileName:'Extra-" + i + "',ExpireInHours:240,HealthState:1}");
        }
        NewMainActivity main = signIn();
        RecyclerView list = JobSteps.previewMode(main).findViewById(R.id.rv_activity_pre_list);
        JobSteps.waitFor(() -> JobSteps.row(list, "Extra-16")); // the first page's last phone
        JobSteps.waitFor(() -> JobSteps.row(list, "Extra-22")); // the list scrolled to its end brings the second page
        TextView group = main.findViewById(R.id.tv_activity_pre_device_group);
        assertEquals("All devices(26)", group.getText().toString());
        TextView expiring = main.findViewById(R.id.tv_pre_less_count);
        waitUntil(() -> "1 devices".equals(expiring.getText().toString())); // 5002 expires within three days

        drag(list, 600); // the header went up with the list: a drag down brings it back

        EditText key = main.findViewById(R.id.et_pre_keyword);
        JobSteps.type(key, "game");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> Home.names(main).equals(List.of("Game-01", "Game-02")));

        JobSteps.type(key, "");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> Home.names(main).size() == 20);
        JobSteps.tap(group);
        Dialog groups = JobSteps.dialogWith(R.id.rv_dlg_yun_phone_group_list);
        RecyclerView rows = groups.findViewById(R.id.rv_dlg_yun_phone_group_list);
        waitUntil(() -> rows.getChildCount() == 2);
        JobSteps.tap(rows.getChildAt(0));
        waitUntil(() -> Home.names(main).equals(List.of("Work-01", "Work-02")));
        assertEquals("Work(2)", group.getText().toString());
    }

    /** A finger drags the view by dy pixels (down when positive). */
    private static void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 4f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
