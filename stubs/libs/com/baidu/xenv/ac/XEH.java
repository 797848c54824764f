// Stand-in for the Baidu XEnv SDK (not served by Maven Central): only the members this app calls; it reports nothing.
package com.baidu.xenv.ac;

import android.content.Context;

public class XEH {
    public static void init(Context context, String appKey, String secretKey, int pid) {
    }

    public static void setAgreePolicy(Context context, boolean agree) {
    }
}
