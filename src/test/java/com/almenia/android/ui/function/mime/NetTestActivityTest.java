package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NetTestActivityTest extends AppTestBase {

    /** Network test (no screen opens it): shows the outside IP and operator; without a WebRTC address the latency test is refused. */
    @Test
    public void showsTheOutsideAddressAndRefusesATestWithoutAPhoneAddress() {
        signInFromLauncher();
        NetTestActivity test = Robolectric.buildActivity(NetTestActivity.class).setup().get();
        TextView ip = test.findViewById(R.id.tv_activity_net_test_ip_address);
        TextView operator = test.findViewById(R.id.tv_activity_net_test_carrier_information);
        waitUntil(() -> "127.0.0.1".equals(ip.getText().toString()) && operator.getText().length() > 0);
        assertEquals("myip.service.example", operator.getText().toString());

        JobSteps.tap(test.findViewById(R.id.tv_activity_net_test_start_testing));
        waitUntil(() -> "Cloud phone IP not found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
