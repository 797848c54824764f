// Stand-in for CustomGauge (pl.pawelkleczkowski.customgauge, not served by Maven Central): only the members this app calls.
package pl.pawelkleczkowski.customgauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring with an arc of pointSize degrees from the top, shaded from the start to the end colour. */
public class CustomGauge extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPointSize;
    private int mPointStartColor = Color.WHITE;
    private int mPointEndColor = Color.WHITE;

    public CustomGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setPointSize(int pointSize) {
        mPointSize = pointSize;
        invalidate();
    }

    public void setPointStartColor(int pointStartColor) {
        mPointStartColor = pointStartColor;
        invalidate();
    }

    public void setPointEndColor(int pointEndColor) {
        mPointEndColor = pointEndColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setShader(null);
        mPaint.setColor(0x22000000);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        mPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(), mPointStartColor, mPointEndColor));
        canvas.drawArc(mRect, -90, mPointSize, false, mPaint);
    }
}
