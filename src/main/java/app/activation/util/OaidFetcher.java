package app.activation.util;

import android.content.Context;

import device.oaid.helper.core.OaidHelper;
import device.oaid.helper.core.OaidListener;
import device.oaid.helper.core.OaidSetup;

/**
 * Reads the OAID through OaidHelper; an unavailable OAID is reported as "".
 */
public class OaidFetcher {
    private final OaidCallback callback;

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    public void fetch(Context context) {
        OaidSetup.init(context);
        OaidHelper.init(context, new OaidListener() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                callback.onOaid(oaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
                callback.onOaid("");
            }
        });
    }

    public interface OaidCallback {
        void onOaid(String oaid);
    }
}
