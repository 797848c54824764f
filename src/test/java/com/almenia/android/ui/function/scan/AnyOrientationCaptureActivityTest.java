package com.almenia.android.ui.function.scan;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.yunphone.Home;
import com.almenia.android.ui.function.yunphone.SessionTestBase;
import com.almenia.android.ui.function.yunphone.YunPhoneInfoActivity;
import com.google.zxing.client.android.Intents;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class AnyOrientationCaptureActivityTest extends SessionTestBase {

    /** Scan in the session's settings opens the phone's scanner, which asks the app for a QR code; the capture
     *  screen opens and the code it reads goes back to the phone. */
    @Test
    public void phoneAsksForQrCodeAndGetsTheScannedCode() throws Exception {
        YunPhoneInfoActivity session = openSession(5001);
        JobSteps.tap(openMore(session).findViewById(R.id.fl_dlg_other_set_scan));
        ShadowActivity.IntentForResult capture = startedForResult(session, AnyOrientationCaptureActivity.class);
        Activity screen = Robolectric.buildActivity(AnyOrientationCaptureActivity.class, capture.intent).setup().get();
        assertNotNull(screen.findViewById(R.id.dbv_my_scan));

        shadowOf(session).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://pay.example/qr/42"));
        waitUntil(() -> "https://pay.example/qr/42".equals(phone.scanned));
    }
}
