// Stand-in for AndroidPicker's WheelView (com.github.gzuliyujiang.wheelview, not served by Maven Central): only the members this app calls.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A wheel of numbers: shows the current number between its neighbours; dragging up or down moves one number per row height. */
public class NumberWheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final List<Integer> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentPosition;
    private float lastY;

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setRange(int min, int max, int step) {
        items.clear();
        for (int i = min; i <= max; i += step) {
            items.add(i);
        }
        currentPosition = 0;
        invalidate();
    }

    public void setDefaultValue(Object value) {
        int position = items.indexOf(value);
        if (position >= 0) {
            currentPosition = position;
            invalidate();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T getCurrentItem() {
        return (T) items.get(currentPosition);
    }

    private float rowHeight() {
        return (float) getHeight() / VISIBLE_ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int position = currentPosition + offset;
            if (position < 0 || position >= items.size()) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            float baseline = getHeight() / 2f + offset * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(items.get(position)), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && rowHeight() > 0) {
            int rows = (int) ((lastY - event.getY()) / rowHeight());
            if (rows != 0) {
                currentPosition = Math.max(0, Math.min(items.size() - 1, currentPosition + rows));
                lastY -= rows * rowHeight();
                invalidate();
            }
        }
        return true;
    }
}
