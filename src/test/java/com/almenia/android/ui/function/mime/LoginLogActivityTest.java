package com.almenia.android.ui.function.mime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class LoginLogActivityTest extends AppTestBase {

    /** Settings, Account security, Login log lists this sign-in from the app (the login-device entry is not offered in this flavour). */
    @Test
    public void loginLogListsThisSignIn() {
        MimeFragment mine = Mine.open();
        JobSteps.tap(mine.getView().findViewById(R.id.iv_mime_set));
        SetActivity set = next(mine.requireActivity(), SetActivity.class);
        JobSteps.tap(set.findViewById(R.id.fl_activity_set_account_security));
        AccountSecurityActivity account = next(set, AccountSecurityActivity.class);
        assertEquals(View.GONE, account.findViewById(R.id.fl_activity_account_security_login_device).getVisibility());

        JobSteps.tap(account.findViewById(R.id.fl_activity_account_security_login_log));
        LoginLogActivity log = next(account, LoginLogActivity.class);
        View row = Mine.row(log.findViewById(R.id.rv_activity_login_log_list), DEMO_ACCOUNT);
        String time = ((TextView) row.findViewById(R.id.iv_activity_login_log_list_item_time)).getText().toString();
        assertTrue(time.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals(R.drawable.icon_login_log_phone,
                shadowOf(((ImageView) row.findViewById(R.id.iv_activity_login_log_list_item_login_type)).getDrawable()).getCreatedFromResId());
    }
}
