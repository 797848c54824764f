// Stand-in for the Baidu OCPC action SDK (not served by Maven Central): only the callback type this app names.
package com.baidu.mobads.action;

public class BaiduAction {
    /** Init result callback: a() on success, a(message) on failure (names as the SDK ships them). */
    public interface b {
        void a();

        void a(String message);
    }
}
