package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.android.ui.web.WebViewActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class MsgTipDialogTest extends AppTestBase {

    /** A new pop-up message greets the user on the main screen; its panel opens the message's page, the cross closes it. */
    @Test
    public void popupMessageIsShownOnTheMainScreen() {
        Backend.postMessage("Maintenance", "Tonight 02:00-03:00", true, "http://static.service.example/maintenance.html");
        NewMainActivity main = signIn();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MsgTipDialog);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", ((TextView) tip.findViewById(R.id.tv_dlg_msg_tip_title)).getText().toString());

        JobSteps.tap(tip.findViewById(R.id.fl_dlg_msg_tip_main));
        assertEquals("http://static.service.example/maintenance.html", started(main, WebViewActivity.class).getStringExtra("web_url"));
        JobSteps.tap(tip.findViewById(R.id.iv_dlg_msg_tip_close));
        assertFalse(tip.isShowing());
    }
}
