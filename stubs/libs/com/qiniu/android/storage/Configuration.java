// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;

public final class Configuration {
    public static final int RESUME_UPLOAD_VERSION_V2 = 1;

    final FixedZone zone;
    final boolean useHttps;
    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        zone = builder.zone;
        useHttps = builder.useHttps;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    /** Resume-upload settings are accepted and have no effect: the stand-in sends each file in one form upload. */
    public static class Builder {
        private FixedZone zone;
        private boolean useHttps = true;
        private int connectTimeout = 10;
        private int responseTimeout = 10;

        public Builder resumeUploadVersion(int version) {
            return this;
        }

        public Builder useConcurrentResumeUpload(boolean concurrent) {
            return this;
        }

        public Builder concurrentTaskCount(int count) {
            return this;
        }

        public Builder recorder(FileRecorder recorder, KeyGenerator keyGenerator) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Builder zone(FixedZone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
