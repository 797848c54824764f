package com.almenia.android.ui.function.yunphone;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonElement;
import org.junit.Test;
import stubs.backend.Backend;

/** The preview list with a faulty phone, in a class of its own, as that phone would change the other preview test's counts. */
public class PreDevicesJobStateTest extends AppTestBase {

    /** A faulty phone that reports a new job shows that job, not the one it reported before. */
    @Test
    public void faultyPhoneShowsTheJobItReportsNow() {
        Backend.add("devices", "{DeviceOrderID:5301,MobileDeviceID:9301,UserID:10001,ModelID:1,"
                + "MobileName:'Faulty-01',ExpireInHours:240,HealthState:5,JobState:3}");
        NewMainActivity main = signIn();
        RecyclerView list = JobSteps.previewMode(main).findViewById(R.id.rv_activity_pre_list);
        JobSteps.waitFor(() -> JobSteps.row(list, "Restarting the device"));
        synchronized (Backend.class) { // the restart is over, a reset runs
            for (JsonElement d : Backend.state("devices")) if (Backend.num(d.getAsJsonObject(), "DeviceOrderID") == 5301) d.getAsJsonObject().addProperty("JobState", 6);
        }
        EditText key = main.findViewById(R.id.et_pre_keyword);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the list is loaded again
        JobSteps.waitFor(() -> JobSteps.row(list, "Resetting the device"));
    }
}
