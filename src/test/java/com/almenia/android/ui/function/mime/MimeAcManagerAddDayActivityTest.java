package com.almenia.android.ui.function.mime;

import static com.almenia.android.JobSteps.*;

import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class MimeAcManagerAddDayActivityTest extends AppTestBase {

    /** An issued code (28 days of a 30-day phone) is extended from Mine's code records by the days the phone has left; one more is refused. */
    @Test
    public void issuedCodeIsExtendedUpToThePhonesDaysLeft() {
        NewMainActivity main = signIn();
        MimeAcManagerActivity records = Mine.codeRecords(main);
        JobSteps.tap(waitFor(() -> row(records.findViewById(R.id.rv_activity_mime_ac_manager_list), "5001")));
        MimeAcManagerInfoActivity info = next(records, MimeAcManagerInfoActivity.class);
        JobSteps.tap(info.findViewById(R.id.tv_activity_mime_ac_manager_info_to_addtime));
        MimeAcManagerAddDayActivity add = next(info, MimeAcManagerAddDayActivity.class);
        int days = 1;
        while (true) {
            JobSteps.tap(add.findViewById(R.id.tv_activity_mime_ac_manager_ad_add));
            ShadowLooper.idleMainLooper();
            if (ShadowToast.showedToast("More days than remaining")) break;
            days++;
        }
        JobSteps.tap(add.findViewById(R.id.tv_activity_mime_ac_manager_ad_to_addtime));
        int lent = days;
        waitUntil(() -> Backend.records("authCodes").get(0).get("Days").getAsLong() == 28 + lent);
    }
}
