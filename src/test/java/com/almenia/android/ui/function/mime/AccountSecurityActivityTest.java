package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.web.WebViewActivity;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountSecurityActivityTest extends AppTestBase {

    /** "Delete account" asks first (its confirm unlocks after 10 s), then opens the server's cancellation page for this user. */
    @Test
    public void deleteAccountOpensTheCancellationPage() {
        MimeFragment mine = Mine.open();
        JobSteps.tap(mine.getView().findViewById(R.id.iv_mime_set));
        SetActivity set = next(mine.requireActivity(), SetActivity.class);
        JobSteps.tap(set.findViewById(R.id.fl_activity_set_account_security));
        AccountSecurityActivity account = next(set, AccountSecurityActivity.class);

        JobSteps.tap(account.findViewById(R.id.btn_account_cancellation));
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(confirm.isClickable());
        JobSteps.tap(confirm);

        Uri page = Uri.parse(started(account, WebViewActivity.class).getStringExtra("web_url"));
        assertTrue(page.toString().startsWith("http://static.service.example/account-cancel.html?"));
        assertTrue(page.getQueryParameter("data").contains("\"UserID\":10001"));
    }
}
