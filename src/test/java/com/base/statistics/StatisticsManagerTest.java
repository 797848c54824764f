package com.base.statistics;

import com.almenia.android.AppTestBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import stubs.backend.Backend;

public class StatisticsManagerTest extends AppTestBase {

    /** userId -1: any user. */
    private static boolean collected(String key, long userId) {
        for (JsonElement e : Backend.state("collected")) {
            JsonObject o = e.getAsJsonObject();
            if (key.equals(o.get("Key").getAsString()) && (userId < 0 || o.get("UserID").getAsLong() == userId)) return true;
        }
        return false;
    }

    /** J45: with the server's statistics switch (1003) on, the start and the sign-in reach sys/AppDataCollect, the sign-in under the user. */
    @Test
    public void statisticsSwitchForwardsStartAndLoginEvents() {
        for (JsonElement s : Backend.state("switchConfigs")) {
            if (s.getAsJsonObject().get("ConfigCode").getAsInt() == 1003) s.getAsJsonObject().addProperty("IsOpen", true);
        }
        signInFromLauncher();
        waitUntil(() -> collected("Software_start", -1) && collected("login", 10001));
    }
}
