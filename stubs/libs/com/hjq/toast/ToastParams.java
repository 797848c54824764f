// Stand-in for the Toaster library (com.hjq.toast, not served by Maven Central): only the members this app calls.
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    public int duration = -1;
    public CustomToastStyle style;
}
