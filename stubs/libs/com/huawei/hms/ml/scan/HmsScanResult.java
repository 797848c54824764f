// Stand-in for Huawei ScanKit (com.huawei.hms, not served by Maven Central): only the members this app calls; decoding is done with ZXing.
package com.huawei.hms.ml.scan;

public class HmsScanResult {
    private final HmsScan[] hmsScans;

    public HmsScanResult(HmsScan[] hmsScans) {
        this.hmsScans = hmsScans;
    }

    public HmsScan[] getHmsScans() {
        return hmsScans;
    }
}
