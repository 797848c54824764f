package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.common.CommonDialog3;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class YunPhoneOtherSetDialogTest extends SessionTestBase {

    /** The session's "more" settings reach the phone: shake, the app order, and root for an app chosen from the
     *  phone's own apps. */
    @Test
    public void shakeAppOrderAndAppRootReachThePhone() throws Exception {
        YunPhoneInfoActivity session = openSession(5001);
        JobSteps.tap(openMore(session).findViewById(R.id.fl_dlg_other_set_shake));
        waitUntil(() -> phone.data(100028).size() == 1);

        JobSteps.tap(openMore(session).findViewById(R.id.fl_dlg_other_set_app_sort));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog3);
        JobSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dlg_common2_ok));
        waitUntil(() -> phone.data(100066).size() == 1);

        JobSteps.tap(openMore(session).findViewById(R.id.tv_dlg_other_set_root_app));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SpecifyAppRootDialog);
        Dialog apps = ShadowDialog.getLatestDialog();
        waitUntil(() -> withText(apps.getWindow().getDecorView(), "Notes") != null);
        JobSteps.tap((View) withText(apps.getWindow().getDecorView(), "Notes").getParent());
        JobSteps.tap(apps.findViewById(R.id.tv_dlg_specify_app_root_save));
        waitUntil(() -> phone.rootApps.contains("com.example.notes"));
        assertEquals(session.getString(R.string.root_app_success), ShadowToast.getTextOfLatestToast());
    }
}
