package com.almenia.android.ui.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.webkit.WebView;
import com.almenia.android.JobSteps;
import com.almenia.android.ui.gui.WelcomeActivity;
import com.facebook.FacebookActivity;
import com.facebook.internal.WebDialog;
import org.robolectric.android.controller.ActivityController;
import stubs.backend.Backend;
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
        ((EditText) login.findViewById(R.id.et_activity_login_e_mail)).setText(email);
        ((EditText) login.findViewById(R.id.et_activity_login_psd)).setText(psd);
    }

    private static String toastAfterLogin(LoginActivity login, String email, String psd) {
        ShadowToast.reset();
        type(login, email, psd);
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** E-mail and password, agreement ticked, lead to the main screen; the presenter kept the account. */
    @Test
    public void emailAndPasswordOpenTheMainScreen() {
        signIn();
        assertEquals(10001, UserManager.getInstance().getUserId());
        assertTrue(SharedPreUtil.getString(BaseApplication.getAppContext(), "sp_login_record", "").contains(DEMO_ACCOUNT));
    }

    /** Refused: the server's message is shown and the screen stays. */
    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginActivity login = open();
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        assertEquals("Wrong account or password", toastAfterLogin(login, DEMO_ACCOUNT, "wrong-password"));
        assertNull(shadowOf(login).getNextStartedActivity());
        // the refusal is centred, and the next toast is not
        assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
        assertEquals(login.getString(R.string.hint_please_e_mail), toastAfterLogin(login, "", DEMO_PASSWORD));
        assertNotEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
    }

    /** Checks before any request: blank, spaces, e-mail format, blank password. */
    @Test
    public void invalidInputIsToastedBeforeAnyRequest() {
        LoginActivity login = open();
        assertEquals(login.getString(R.string.hint_please_e_mail), toastAfterLogin(login, "", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.e_mail_cannot_contain_spaces), toastAfterLogin(login, "de mo@mail.example", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.email_error), toastAfterLogin(login, "demo.mail.example", DEMO_PASSWORD));
        assertEquals(login.getString(R.string.hint_please_psd), toastAfterLogin(login, DEMO_ACCOUNT, ""));
    }

    /** Without the agreement ticked: the agreement dialog asks first, and its OK signs in. */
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

    /** With "remember": the next Login is filled in, and the record popup lists the account. */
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

    /** Google's sign-in page, answered as the user picks an account there: the result that it hands back. */
    private static Intent googleAccount(String id, String email, String name) {
        Bundle account = new Bundle();
        account.putString("id", id);
        account.putString("email", email);
        account.putString("displayName", name);
        account.putString("idToken", "id-token-of-" + id);
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** Facebook's login page (the SDK's activity and its web dialog), answered as the provider's page does when the user signs in as userId, or left with back (userId null); its result goes back to Login. */
    private static void facebookPage(LoginActivity login, String userId) {
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        ActivityController<FacebookActivity> controller = Robolectric.buildActivity(FacebookActivity.class, page.intent);
        shadowOf(controller.get()).setCallingActivity(login.getComponentName());
        FacebookActivity fb = controller.setup().get();
        WebDialog dialog = JobSteps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WebDialog ? (WebDialog) ShadowDialog.getLatestDialog() : null);
        if (userId == null) {
            dialog.onBackPressed();
        } else {
            WebView web = (WebView) JobSteps.find(dialog.getWindow().getDecorView(), v -> v instanceof WebView);
            String signed = Base64.encodeToString(("{\"user_id\":\"" + userId + "\"}").getBytes(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "fbconnect://success#access_token=token-of-" + userId
                    + "&expires_in=5184000&granted_scopes=public_profile,email&denied_scopes=&signed_request=sig." + signed);
        }
        waitUntil(fb::isFinishing);
        shadowOf(login).receiveResult(page.intent, shadowOf(fb).getResultCode(), shadowOf(fb).getResultIntent());
    }

    /** Google's page hands back the account of the demo e-mail, which signs in after the agreement; Facebook's page a new account, which the guide greets before the main screen. */
    @Test
    public void googleAndFacebookSignInReachTheMainScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LoginActivity login = JobSteps.startApp();
        JobSteps.tap(login.findViewById(R.id.iv_activity_login_to_google_login));
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(10086, page.requestCode);
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_OK, googleAccount("g-4711", DEMO_ACCOUNT, "Demo"));
        JobSteps.tap(JobSteps.dialogView(R.id.tv_dlg_login_agree_ok));
        next(login, NewMainActivity.class);
        assertEquals(10001, UserManager.getInstance().getUserId());

        LoginActivity again = open();
        JobSteps.tap(again.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(again.findViewById(R.id.iv_activity_login_to_facebook_login));
        facebookPage(again, "fb-4712");
        WelcomeActivity welcome = next(again, WelcomeActivity.class);
        long id = UserManager.getInstance().getUserId();
        assertTrue(Backend.records("accounts").stream().anyMatch(a -> a.get("UserID").getAsLong() == id && "fb-4712".equals(Backend.str(a, "FacebookID"))));
        JobSteps.tap(welcome.findViewById(R.id.tv_activity_welcome_skip));
        next(welcome, NewMainActivity.class);
    }

    /** Cancelled: leaving Google's or Facebook's page without signing in shows the app's failure message, and Login stays. */
    @Test
    public void cancelledSignInShowsTheFailureMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        LoginActivity login = JobSteps.startApp();
        JobSteps.tap(login.findViewById(R.id.iv_activity_login_to_google_login));
        ShadowActivity.IntentForResult page = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(page.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        JobSteps.tap(login.findViewById(R.id.iv_activity_login_to_facebook_login));
        facebookPage(login, null);
        waitUntil(() -> "Login failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
