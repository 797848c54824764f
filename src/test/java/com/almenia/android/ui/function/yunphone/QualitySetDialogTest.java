package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;

import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class QualitySetDialogTest extends SessionTestBase {

    /** From the session's menu the quality dialog changes the phone's stream (a higher bitrate, another frame
     *  rate); another resolution, once confirmed, is sent to the backend for the phone's restart and the session closes. */
    @Test
    public void qualityFrameRateAndResolutionChangeThePhone() throws Exception {
        YunPhoneInfoActivity session = openSession(5001);
        openMenu(session);
        JobSteps.tap(session.findViewById(R.id.fl_activity_yun_phone_info_quality_set));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof QualitySetDialog);
        QualitySetDialog dialog = (QualitySetDialog) ShadowDialog.getLatestDialog();

        JobSteps.tap(dialog.findViewById(R.id.tv_dlg_quality_set_quality3));
        waitUntil(() -> phone.bitrate == 2000);
        JobSteps.tap(withText(dialog.getWindow().getDecorView(), "60FPS"));
        waitUntil(() -> phone.fps == 60);

        JobSteps.tap(withText(dialog.getWindow().getDecorView(), "1080P"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        JobSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_common_ok));
        waitUntil(session::isFinishing);
        List<JsonObject> commands = Backend.commands();
        JsonObject restart = commands.get(commands.size() - 1);
        assertEquals(3, restart.get("CommandType").getAsInt());
        assertEquals(4, restart.getAsJsonObject("Command").get("ResolutionId").getAsInt());
    }
}
