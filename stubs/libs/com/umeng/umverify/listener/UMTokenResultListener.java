// Stand-in for the UMeng one-key login SDK (not served by Maven Central): only the callback type this app names.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
