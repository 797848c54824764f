// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
