// Stand-in for Huawei ScanKit (com.huawei.hms, not served by Maven Central): only the members this app calls; decoding is done with ZXing.
package com.huawei.hms.ml.scan;

public class HmsScan extends HmsScanBase {

    public HmsScan(String originalValue) {
        super(originalValue);
    }

    public String getShowResult() {
        return originalValue;
    }
}
