// Stand-in for the Qiniu Android SDK (its builds on Maven Central need OkHttp 4; this build has OkHttp 3): only the members this app calls.
package com.qiniu.android.storage;

import java.io.File;

/** Names the resume record of an upload. */
public interface KeyGenerator {
    String gen(String key, File file);

    String gen(String key, String sourceId);
}
