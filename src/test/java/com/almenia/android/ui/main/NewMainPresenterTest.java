package com.almenia.android.ui.main;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import com.almenia.android.AppTestBase;
import com.almenia.android.ui.function.customerservice.CustomerServiceSmallDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.Backend;

public class NewMainPresenterTest extends AppTestBase {

    /**
     * With the server's customer-service switch (1004) on, the main screen gets a chat account (the heartbeat
     * starts only after it), signs in to chat and keeps a heartbeat each minute; the floating chat bubble stays off
     * in this flavour.
     */
    @Test
    public void customerServiceSwitchSignsInToChatAndKeepsTheHeartbeat() {
        for (JsonElement s : Backend.state("switchConfigs")) {
            if (s.getAsJsonObject().get("ConfigCode").getAsInt() == 1004) s.getAsJsonObject().addProperty("IsOpen", true);
        }
        signInFromLauncher();
        JsonObject demo = null;
        for (JsonElement a : Backend.state("accounts")) {
            if (DEMO_ACCOUNT.equals(a.getAsJsonObject().get("EmailAccount").getAsString())) demo = a.getAsJsonObject();
        }
        JsonObject user = demo;
        waitUntil(() -> user.has("Heartbeats"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitUntil(() -> user.get("Heartbeats").getAsInt() >= 2);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof CustomerServiceSmallDialog);
    }
}
