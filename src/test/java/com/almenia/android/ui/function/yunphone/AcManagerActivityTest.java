package com.almenia.android.ui.function.yunphone;

import static com.almenia.android.JobSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.function.login.LoginActivity;
import com.almenia.android.ui.function.mime.AuthorizationCodeActivity;
import com.almenia.android.ui.function.mime.Mine;
import com.almenia.android.ui.function.mime.MimeFragment;
import com.almenia.android.ui.gui.SplashActivity;
import com.almenia.android.ui.main.NewMainActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import stubs.device.Phone;

public class AcManagerActivityTest extends SessionTestBase {

    /** From the phone's info dialog, a code lending the phone for all its remaining whole days (one day more is refused); another account redeems it, sees the phone and opens it. */
    @Test
    public void codeForTheRemainingDaysIsIssuedAndShown() throws Exception {
        NewMainActivity main = signIn();
        JobSteps.tapFound(() -> card(main, "Work-02").findViewById(R.id.iv_device_info));
        JobSteps.tap(waitFor(() -> row((RecyclerView) dialogView(R.id.rv_dlg_device_info_list), "Authorization")));
        AcManagerActivity ac = next(main, AcManagerActivity.class);
        int days = Integer.parseInt(((TextView) ac.findViewById(R.id.tv_activity_ac_manager_time)).getText().toString().split(" ")[0]);
        for (int day = 1; day <= days; day++) {
            assertFalse(ShadowToast.showedToast("More days than remaining"));
            JobSteps.tap(ac.findViewById(R.id.iv_activity_authorization_code_add));
        }
        waitUntil(() -> ShadowToast.showedToast("More days than remaining"));
        JobSteps.tap(ac.findViewById(R.id.tv_activity_ac_manager_create));
        TextView code = (TextView) dialogView(R.id.tv_dlg_ac_code_code);
        JsonObject issued = Backend.records("authCodes").get(1);
        assertEquals(issued.get("AuthorizationCode").getAsString(), code.getText().toString());
        assertEquals(5002, issued.get("DeviceOrderID").getAsLong());
        assertEquals(days, issued.get("Days").getAsLong());

        // a second account redeems the code from Mine; at its next start the lent phone is on its main screen, and it opens
        NewMainActivity friend = signInAs("empty@mail.example", "empty12345");
        RecyclerView mine = Mine.tab(friend, 2, MimeFragment.class).getView().findViewById(R.id.rv_mine_top_left);
        JobSteps.tap(waitFor(() -> row(mine, "Authorization Code")));
        AuthorizationCodeActivity redeem = next(friend, AuthorizationCodeActivity.class);
        ((TextView) shown(redeem.findViewById(R.id.et_activity_authorization_code))).setText(code.getText());
        JobSteps.tap(redeem.findViewById(R.id.tv_activity_authorization_code_commit));
        assertEquals("5002", ((TextView) shown(dialogView(R.id.tv_dlg_ac_success_orderid))).getText().toString());
        JobSteps.tap(dialogView(R.id.iv_dlg_ac_success_ok));
        phone = Phone.start(5002);
        NewMainActivity again = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), NewMainActivity.class);
        View cover = shown(card(again, "Work-02").findViewById(R.id.iv_yun_phone_rich_banner_list_item_cover));
        tap(cover, 5, 5);
        YunPhoneInfoActivity session = next(again, YunPhoneInfoActivity.class);
        waitUntil(() -> session.findViewById(R.id.view_black).getVisibility() == View.GONE);
    }

    private static NewMainActivity signInAs(String email, String psd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) shown(login.findViewById(R.id.et_activity_login_e_mail))).setText(email);
        ((TextView) shown(login.findViewById(R.id.et_activity_login_psd))).setText(psd);
        JobSteps.tap(login.findViewById(R.id.fl_login_agreement));
        JobSteps.tap(login.findViewById(R.id.tv_activity_login_to_login));
        return next(login, NewMainActivity.class);
    }
}
