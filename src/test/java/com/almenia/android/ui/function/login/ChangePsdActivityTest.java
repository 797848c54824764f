package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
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

    /** Signed in, account security → change password; the account is signed out and Login opens. */
    @Test
    public void changedPasswordSignsOutToLogin() {
        signIn();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        JobSteps.tap(security.findViewById(com.almenia.android.R.id.fl_activity_account_security_change_psd));
        ChangePsdActivity change = next(security, ChangePsdActivity.class);
        JobSteps.type(change.findViewById(R.id.et_activity_change_psd_e_mail), DEMO_ACCOUNT);
        JobSteps.tap(change.findViewById(R.id.tv_activity_change_get_code));
        waitUntil(() -> Backend.lastCode(DEMO_ACCOUNT, 2) != null);
        JobSteps.type(change.findViewById(R.id.et_activity_change_psd_code), Backend.lastCode(DEMO_ACCOUNT, 2));
        JobSteps.type(change.findViewById(R.id.et_activity_change_psd), "changed-password");
        JobSteps.tap(change.findViewById(R.id.tv_activity_change_next_step));
        next(change, LoginActivity.class);
        assertTrue(ShadowToast.showedToast(change.getString(R.string.success_change)));
        assertNull(SharedPreUtil.jsonToClassT(BaseApplication.getAppContext(), "UserInfo", UserInfo.class));
    }
}
