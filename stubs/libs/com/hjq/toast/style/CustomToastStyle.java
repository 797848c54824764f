// Stand-in for the Toaster library (com.hjq.toast, not served by Maven Central): only the members this app calls.
package com.hjq.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CustomToastStyle {

    private final int mLayoutId;
    private final int mGravity;

    public CustomToastStyle(int id, int gravity) {
        mLayoutId = id;
        mGravity = gravity;
    }

    public int getGravity() {
        return mGravity;
    }

    /** The layout shows the text in a TextView with the id android:id/message. */
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutId, null);
    }
}
