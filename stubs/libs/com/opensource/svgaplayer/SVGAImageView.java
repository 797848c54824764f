// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served by Maven Central): only the members this app calls.
package com.opensource.svgaplayer;

import android.content.Context;
import android.widget.ImageView;

/** Shows its drawable as a still image; a finite play (loops > 0) reports onFinished at once, loops <= 0 plays forever. */
public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (loops > 0 && callback != null) {
            post(callback::onFinished);
        }
    }
}
