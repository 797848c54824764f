package com.almenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.almenia.android.R;

public class SelectStateTextView extends TextView {

    public SelectStateTextView(Context context) {
        super(context);
        init();
    }

    public SelectStateTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectStateTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    /**
     * Cursor visibility is reused as the selected state. It swaps the background and never calls
     * super, so the text cursor itself does not change.
     */
    @Override
    public void setCursorVisible(boolean visible) {
        //选中状态
        if(visible){
            setBackgroundResource(R.drawable.bg_c10_w1_5b7bfd);
        }else {
            setBackgroundResource(R.drawable.bg_c10_s_e9eaf4);
        }
    }
}
