package com.almenia.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 pattern lock. Points are numbered 1 to 9 row by row; the finger joins them, each at most
 * once, and lifting it reports the joined points to the callback as "1,4,7". The pattern stays
 * drawn until resetView; toSetSuccessStatus colours it green or red.
 */
public class LockScreenViewGroup extends FrameLayout {
    private static final int COLOR_NORMAL = Color.parseColor("#e9eaf4");
    private static final int COLOR_SELECTED = Color.parseColor("#5b7bfd");
    private static final int COLOR_SUCCESS = Color.parseColor("#1fc16b");
    private static final int COLOR_ERROR = Color.parseColor("#ff4d4f");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<>();
    private LockScreenViewCallBack callBack;
    private int lineColor = COLOR_SELECTED;
    private boolean finished;
    private float fingerX;
    private float fingerY;

    public LockScreenViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void toSetCallBack(LockScreenViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void resetView() {
        selected.clear();
        finished = false;
        lineColor = COLOR_SELECTED;
        invalidate();
    }

    public void toSetSuccessStatus(boolean isSuccess) {
        lineColor = isSuccess ? COLOR_SUCCESS : COLOR_ERROR;
        invalidate();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        return (getWidth() - cell() * 3) / 2 + cell() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return (getHeight() - cell() * 3) / 2 + cell() * (index / 3 + 0.5f);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && finished) {
            resetView();
        }
        fingerX = event.getX();
        fingerY = event.getY();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float radius = cell() * 0.3f;
            for (int i = 0; i < 9; i++) {
                if (!selected.contains(i) && Math.hypot(fingerX - centerX(i), fingerY - centerY(i)) < radius) {
                    selected.add(i);
                }
            }
        } else if (action == MotionEvent.ACTION_UP && !selected.isEmpty() && !finished) {
            finished = true;
            StringBuilder line = new StringBuilder();
            for (int index : selected) {
                line.append(line.length() == 0 ? "" : ",").append(index + 1);
            }
            if (callBack != null) {
                callBack.userLine(line.toString());
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() * 0.3f;
        for (int i = 0; i < 9; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected.contains(i) ? lineColor : COLOR_NORMAL);
            canvas.drawCircle(centerX(i), centerY(i), radius, paint);
        }
        paint.setColor(lineColor);
        for (int i = 1; i < selected.size(); i++) {
            int from = selected.get(i - 1);
            int to = selected.get(i);
            canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), paint);
        }
        if (!finished && !selected.isEmpty()) {
            int last = selected.get(selected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), fingerX, fingerY, paint);
        }
    }
}
