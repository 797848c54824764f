// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by Maven Central): only the members this app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

/** Opens the named asset on a worker thread and reports on the main thread whether it is there. */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
    }

    private final Context mContext;

    public SVGAParser(Context context) {
        mContext = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = mContext.getAssets().open(name)) {
                main.post(() -> callback.onComplete(new SVGAVideoEntity()));
            } catch (IOException e) {
                main.post(callback::onError);
            }
        }).start();
    }
}
