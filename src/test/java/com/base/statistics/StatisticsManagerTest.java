package com.base.statistics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.almenia.android.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.backend.Backend;

public class StatisticsManagerTest extends AppTestBase {

    /** userId -1: any user. */
    private static boolean collected(String key, long userId, String dataPart) {
        for (JsonElement e : Backend.state("collected")) {
            JsonObject o = e.getAsJsonObject();
            if (key.equals(o.get("Key").getAsString()) && (userId < 0 || o.get("UserID").getAsLong() == userId)
                    && o.get("Data").getAsString().contains(dataPart)) return true;
        }
        return false;
    }

    /**
     * With the server's statistics switch (1003) on, the start and the sign-in reach sys/AppDataCollect, the sign-in
     * under the user; when the phone then joins a Wi-Fi network, the app looks up its address and sends up_netinfo for the user.
     */
    @Test
    public void statisticsSwitchForwardsStartAndLoginEvents() {
        for (JsonElement s : Backend.state("switchConfigs")) {
            if (s.getAsJsonObject().get("ConfigCode").getAsInt() == 1003) s.getAsJsonObject().addProperty("IsOpen", true);
        }
        signInFromLauncher();
        waitUntil(() -> collected("Software_start", -1, "") && collected("login", 10001, ""));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> collected("up_netinfo", 10001, "\"IP\":\"127.0.0.1\""));
    }
}
