package com.almenia.android.ui.function.login;

import com.almenia.android.JobSteps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.almenia.android.AppTestBase;
import com.almenia.android.login.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.almenia.data.model.UserManager;
import com.evtedex.utils.SharedPreUtil;
import com.lib.base.application.BaseApplication;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTestBase {

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String email, String psd) {
        JobSteps.type(login.findViewById(R.id.et_activity_login_e_mail), email);
        JobSteps.type(login.findViewById(R.id.et_activity_login_psd), psd);
    }

    private static String toastAfterLogin(LoginActivity login, String email, String psd) {
        ShadowToast.reset();
        type(login, email, psd);
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** J03: e-mail and password, agreement ticked, lead to the main screen; the presenter kept the account. */
    @Test
    public void emailAndPasswordOpenTheMainScreen() {
        signIn();
        assertEquals(10001, UserManager.getInstance().getUserId());
        assertTrue(SharedPreUtil.getString(BaseApplication.getAppContext(), "sp_login_record", "").contains(DEMO_ACCOUNT));
    }

    /** J03 refused: the server's message is shown and the screen stays. */
    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = open();
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        assertEquals("Wrong account or password", toastAfterLogin(login, DEMO_ACCOUNT, "wrong-password"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** J03 checks before any request: blank, spaces, e-mail format, blank password. */
    @Test
    public void invalidInputIsToastedBeforeAnyRequest() {
        LoginActivity login = open();
        assertEquals(login.getString(R.string.hint_please_e_mail), toastAfterLogin(login, "", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.e_mail_cannot_contain_spaces), toastAfterLogin(login, "de mo@mail.example", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.email_error), toastAfterLogin(login, "demo.mail.example", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.hint_please_psd), toastAfterLogin(login, DEMO_ACCOUNT, ""));
    }

    /** J03 without the agreement ticked: the agreement dialog asks first, and its OK signs in. */
    @Test
    public void agreementDialogComesFirstAndItsOkSignsIn() {
        LoginActivity login = open();
        type(login, DEMO_ACCOUNT, DEMO_PASSWORD);
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginAgreeDialog && dialog.isShowing());
        JobSteps.tap(dialog.findViewById(R.id.tv_dlg_login_agree_ok));
        next(login, NewMainActivity.class);
    }

    /** J03 with "remember": the next Login is filled in, and the record popup lists the account. */
    @Test
    public void rememberedAccountIsFilledInAndListed() {
        LoginActivity login = open();
        type(login, DEMO_ACCOUNT, DEMO_PASSWORD);
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_remember_psd));
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        next(login, NewMainActivity.class);

        LoginActivity again = open();
        assertEquals(DEMO_ACCOUNT, ((EditText) again.findViewById(R.id.et_activity_login_e_mail)).getText().toString());
        assertEquals(DEMO_PASSWORD, ((EditText) again.findViewById(R.id.et_activity_login_psd)).getText().toString());
        View record = again.findViewById(R.id.iv_activity_login_record);
        assertEquals(View.VISIBLE, record.getVisibility());
        JobSteps.tap(record);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitUntil(() -> popup.getContentView().findViewById(R.id.tv_login_record_item_account) != null);
        assertEquals(DEMO_ACCOUNT, ((TextView) popup.getContentView().findViewById(R.id.tv_login_record_item_account)).getText().toString());
    }

    /** J04: Google sign-in opens its page (request 10086); without Play services it comes back cancelled and Login says it failed. */
    @Test
    public void googleSignInCancelledIsReportedAsFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.tap(login.findViewById(R.id.iv_activity_login_to_google_login));
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(10086, page.requestCode);
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J04: Facebook sign-in is not available in this build: Login says it failed and stays open. */
    @Test
    public void facebookSignInUnavailableIsReportedAsFailed() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        JobSteps.tap(login.findViewById(R.id.iv_activity_login_to_facebook_login));
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
