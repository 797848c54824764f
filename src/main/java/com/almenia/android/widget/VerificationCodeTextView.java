/*
 * A verification code view whose text views are SelectStateTextView instances, produced by
 * overriding the createTextView factory with the view's own context.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VerificationCodeTextView extends VerificationCodeView {
    public VerificationCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TextView createTextView() {
        return new SelectStateTextView(getContext());
    }
}
