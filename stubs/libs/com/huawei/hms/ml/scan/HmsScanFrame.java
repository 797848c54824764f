// Stand-in for Huawei ScanKit (com.huawei.hms, not served by Maven Central): only the members this app calls; decoding is done with ZXing.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsScanFrame {
    private final Bitmap bitmap;

    public HmsScanFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
