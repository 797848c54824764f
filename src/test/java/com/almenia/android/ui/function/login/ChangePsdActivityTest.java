package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.login.R;
import com.almenia.android.ui.function.mime.AccountSecurityActivity;
import com.almenia.data.bean.resp.UserInfo;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class ChangePsdActivityTest extends AppTestBase {

    /** J08: signed in, account security → change password; the account is signed out and Login opens. */
    @Test
    public void changedPasswordSignsOutToLogin() {
        signIn();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        security.findViewById(com.almenia.android.R.id.fl_activity_account_security_change_psd).performClick();
        ChangePsdActivity change = next(security, ChangePsdActivity.class);
        ((EditText) change.findViewById(R.id.et_activity_change_psd_e_mail)).setText(DEMO_ACCOUNT);
        change.findViewById(R.id.tv_activity_change_get_code).performClick();
        waitUntil(() -> Backend.lastCode(DEMO_ACCOUNT, 2) != null);
        ((EditText) change.findViewById(R.id.et_activity_change_psd_code)).setText(Backend.lastCode(DEMO_ACCOUNT, 2));
        ((EditText) change.findViewById(R.id.et_activity_change_psd)).setText("changed-password");
        change.findViewById(R.id.tv_activity_change_next_step).performClick();
        next(change, LoginActivity.class);
        assertEquals(change.getString(R.string.success_change), ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "UserInfo", UserInfo.class));
    }
}
