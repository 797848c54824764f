// Stand-in for Huawei ScanKit (com.huawei.hms, not served by Maven Central): only the members this app calls; decoding is done with ZXing.
package com.huawei.hms.ml.scan;

public class HmsScanFrameOptions {
    private final int scanTypes;

    private HmsScanFrameOptions(int scanTypes) {
        this.scanTypes = scanTypes;
    }

    public int getScanTypes() {
        return scanTypes;
    }

    public static class Creator {
        private int scanTypes;

        public Creator setHmsScanTypes(int type) {
            scanTypes = type;
            return this;
        }

        public Creator setMultiMode(boolean multiMode) {
            return this;
        }

        public Creator setParseResult(boolean parseResult) {
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            return this;
        }

        public HmsScanFrameOptions create() {
            return new HmsScanFrameOptions(scanTypes);
        }
    }
}
