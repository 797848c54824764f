// Stand-in for the Toaster library (com.hjq.toast, not served by Maven Central): only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class Toaster {

    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(int id) {
        show(sApplication.getString(id));
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void showShort(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_SHORT;
        show(params);
    }

    public static void show(ToastParams params) {
        if (params.text == null || params.text.length() == 0) {
            return;
        }
        // Like the library: long text stays longer unless a duration was given.
        int duration = params.duration != -1 ? params.duration
                : params.text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        HANDLER.post(() -> {
            Toast toast = Toast.makeText(sApplication, params.text, duration);
            if (params.style != null) {
                View view = params.style.createView(sApplication);
                ((TextView) view.findViewById(android.R.id.message)).setText(params.text);
                toast.setView(view);
                toast.setGravity(params.style.getGravity(), 0, 0);
            }
            toast.show();
        });
    }
}
