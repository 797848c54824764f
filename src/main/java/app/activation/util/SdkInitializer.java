package app.activation.util;

import android.content.Context;

import app.activation.ActivationManager;

public class SdkInitializer {

    /**
     * Replays a start that was deferred before init (no consent or permission yet).
     */
    public static void start(Context context) {
        ActivationManager.getInstance().reportPendingStart();
    }
}
