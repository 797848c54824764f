/*
 * Gives a one-shot landscape notification after an orientation change. startLandscapeChanged arms
 * a flag and schedules a check one second later, and each measure pass also runs the check.
 * Whichever runs first while the flag is set clears it, calls the callback only if the screen is
 * in landscape, and cancels the pending timer, so each arming fires the callback at most once.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;

/**
 * 横屏切换时候 回调监听
 */
public class LandSpaceChangedView extends View {
    public LandSpaceChangedView(Context context) {
        super(context);
    }


    public LandSpaceChangedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LandSpaceChangedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ViewMeasureCallback callback;

    private boolean isStartLandChanged = false;

    private Handler mHandler = new Handler();

    /**
     * 将横屏变化告知外层
     */
    private void setLandChanged() {
        // The flag makes later measure passes and the delayed check do nothing until the next
        // startLandscapeChanged call.
        if (isStartLandChanged) {
            isStartLandChanged = false;

            //如果是横屏回调横屏事件
            if (ScreenUtils.isLandscape()) {
                if (callback != null) {
                    callback.onLandspaceChanged();
                }
            }
            // Removes the fallback timer when a measure pass ran the check first, so the delayed
            // call cannot run a second time.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the callback and pending timer on detach, so a delayed check cannot call back
        // after the view has left the window.
        callback = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setLandChanged();
    }

    public void setCallback(ViewMeasureCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始监听横屏变化
     */
    public void startLandscapeChanged(boolean start) {
        isStartLandChanged = start;

        // The one-second fallback runs the check even if no measure pass happens; with start set
        // to false it finds the flag cleared and does nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLandChanged();
            }
        }, 1000);

    }


    public interface ViewMeasureCallback {

        void onLandspaceChanged();
    }

}
