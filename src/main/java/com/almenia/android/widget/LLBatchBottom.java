/*
 * Detects vertical swipes on a LinearLayout from its intercept hook and reports them to a listener
 * without taking the touch stream from its children. The down position is stored, and on the up
 * event the vertical distance decides whether up(), down() or neither is called.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtedex.utils.log.MLog;

public class LLBatchBottom extends LinearLayout {
    public float x1 = 0;//down时的x坐标

    public float x2 = 0;//up时的x坐标

    public float y1 = 0;//down时的y坐标

    public float y2 = 0;//up时的y坐标

    private LLBatchBottomListener listener;

    public LLBatchBottom(Context context) {
        super(context);
    }

    public LLBatchBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LLBatchBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            x1=ev.getX();
            y1 =ev.getY();
        }
        if(ev.getAction()==MotionEvent.ACTION_UP){
            x2=ev.getX();
            y2=ev.getY();
            // Screen y grows downward, so a positive y1 minus y2 means an upward swipe; for
            // example, down at 400 and up at 320 gives 80, which is over 50, so up() fires. A
            // difference of exactly 50 fires nothing.
            if(y1-y2>50){
                MLog.d("batchwyc","向上滑");
                if(listener!=null){
                    listener.up();
                }
                // Returning false keeps the gesture with the children, so the listener only
                // observes the swipe.
                return false;
            }
            if(y2-y1>50){
                MLog.d("batchwyc","向下滑");
                if(listener!=null){
                    listener.down();
                }
                return false;
            }
            // Movements of 50 px or less fall through to the default intercept behaviour without
            // calling the listener.
            return super.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setListener(LLBatchBottomListener listener) {
        this.listener = listener;
    }
}
