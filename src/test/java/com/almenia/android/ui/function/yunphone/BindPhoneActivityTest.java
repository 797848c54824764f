package com.almenia.android.ui.function.yunphone;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import com.almenia.android.AppTestBase;
import com.almenia.android.JobSteps;
import com.almenia.android.R;
import com.almenia.android.ui.main.NewMainActivity;
import com.evtedex.commcon.router.LoginProvider;
import com.evtedex.commcon.router.RouterManager;
import com.google.gson.JsonElement;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;

public class BindPhoneActivityTest extends AppTestBase {

    /** Binding a phone number (handed on by the login router; the flavour's own gates skip it): a short number is refused, then the texted code binds the phone. */
    @Test
    public void textedCodeBindsThePhone() {
        NewMainActivity main = signIn();
        ((LoginProvider) RouterManager.getInstance().getProvider(LoginProvider.class.getSimpleName())).toBindPhone(main);
        BindPhoneActivity bind = next(main, BindPhoneActivity.class);
        EditText phone = bind.findViewById(R.id.et_activity_bind_phone_phone);
        JobSteps.type(phone, "1380000");
        JobSteps.tap(bind.findViewById(R.id.tv_activity_bind_phone_get_msg_code));
        waitUntil(() -> bind.getString(R.string.invalid_phone_number).equals(ShadowToast.getTextOfLatestToast()));

        JobSteps.type(phone, "13800000000");
        JobSteps.tap(bind.findViewById(R.id.tv_activity_bind_phone_get_msg_code));
        waitUntil(() -> Backend.lastCode("13800000000", 3) != null);
        JobSteps.type(bind.findViewById(R.id.et_activity_bind_phone_msg_code), Backend.lastCode("13800000000", 3));
        JobSteps.type(bind.findViewById(R.id.et_activity_bind_phone_psd), DEMO_PASSWORD);
        JobSteps.tap(bind.findViewById(R.id.tv_activity_bind_phone_to_bind));
        next(bind, NewMainActivity.class);
        assertEquals("Bound", ShadowToast.getTextOfLatestToast());
        for (JsonElement a : Backend.state("accounts")) {
            if (DEMO_ACCOUNT.equals(a.getAsJsonObject().get("EmailAccount").getAsString())) {
                assertEquals("13800000000", a.getAsJsonObject().get("MobilePhone").getAsString());
            }
        }
    }
}
