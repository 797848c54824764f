package app.activation.oaid;

import android.content.Context;

/**
 * Server-side OAID lookup of the activation service. This build has no such service, so the
 * answer is always empty.
 */
public class OaidService {
    private static final OaidService INSTANCE = new OaidService();

    public static OaidService getInstance() {
        return INSTANCE;
    }

    public void requestOaid(Context context, OaidListener listener) {
        listener.onOaid("");
    }
}
