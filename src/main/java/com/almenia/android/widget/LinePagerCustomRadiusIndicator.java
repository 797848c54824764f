/*
 * Draws a MagicIndicator tab underline that follows page scrolling. onPositionDataProvide stores
 * the tab geometry, and onPageScrolled mixes the current and next tab colours and positions by the
 * scroll offset, fills two rectangles and invalidates. onDraw draws a rounded rectangle and then a
 * plain rectangle with the same paint. The plain one overlaps the rounded corners on the sides not
 * selected by the corner flags, which squares those corners.
 */
package com.almenia.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class LinePagerCustomRadiusIndicator extends View implements IPagerIndicator {
    /**
     * Both setMode and onPageScrolled compare against these values; the field defaults to 0, so
     * MODE_MATCH_EDGE applies until setMode is called.
     */
    public static final int MODE_EXACTLY = 2;
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    private List<Integer> mColors;
    private Interpolator mEndInterpolator;
    /**
     * The rounded line itself; its bounds are set only in onPageScrolled, so nothing is visible
     * before the first scroll callback.
     */
    private RectF mLineRect;
    /**
     * The square filler drawn over mLineRect; it shares the line's left and right edges and is
     * shortened by two radii at each end whose corners should stay rounded.
     */
    private RectF mLineRect2;
    private float mLineHeight;
    private float mLineWidth;
    private int mMode;
    private Paint mPaint;
    private List<PositionData> mPositionDataList;
    private float mRoundRadius;
    private Interpolator mStartInterpolator;
    private float mXOffset;
    private float mYOffset;
    private boolean topLeftRightCorner;
    private boolean bottomLeftRightCorner;

    public LinePagerCustomRadiusIndicator(Context context) {
        super(context);
        mStartInterpolator = new LinearInterpolator();
        mEndInterpolator = new LinearInterpolator();
        mLineRect = new RectF();
        mLineRect2 = new RectF();
        init(context);
    }

    private void init(Context context) {
        (mPaint = new Paint(1)).setStyle(Paint.Style.FILL);
        mLineHeight = UIUtil.dip2px(context, 3.0);
        mLineWidth = UIUtil.dip2px(context, 10.0);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public Interpolator getEndInterpolator() {
        return mEndInterpolator;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public int getMode() {
        return mMode;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public float getRoundRadius() {
        return mRoundRadius;
    }

    public Interpolator getStartInterpolator() {
        return mStartInterpolator;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rounded shape goes first so the square filler drawn next covers the corners that
        // should stay square.
        RectF rectF = mLineRect;
        float r = mRoundRadius;
        canvas.drawRoundRect(rectF, r, r, mPaint);
        canvas.drawRect(mLineRect2, mPaint);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without tab geometry nothing changes, so the line keeps its last bounds and colour.
        if (mPositionDataList != null && !mPositionDataList.isEmpty()) {
            if (mColors != null && mColors.size() > 0) {
                // Both indices wrap around the colour list, so with two colours position 3 blends
                // from colour 1 toward colour 0 as the offset goes from 0 to 1.
                int currentColor = net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder.eval(positionOffset, mColors.get(Math.abs(position) % mColors.size()), mColors.get(Math.abs(position + 1) % mColors.size()));
                mPaint.setColor(currentColor);
            }

            PositionData current = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(mPositionDataList, position);
            PositionData next = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(mPositionDataList, position + 1);

            float leftX = 0, nextLeftX=0, rightX=0, nextRightX=0;
            float threeFirst = 0, threeNext = 0;
            int modeTemp= mMode;
            // MATCH_EDGE uses the tab's full bounds and WRAP_CONTENT its content bounds, each
            // inset by mXOffset on both sides.
            if(modeTemp==MODE_MATCH_EDGE){
                //基于当前模式，进行赋值
                leftX = current.mLeft + mXOffset;
                nextLeftX = next.mLeft + mXOffset;
                rightX = current.mRight - mXOffset;
                nextRightX = next.mRight - mXOffset;
            }else if(modeTemp==MODE_WRAP_CONTENT){
                //基于当前模式，进行赋值
                leftX = current.mContentLeft + mXOffset;
                nextLeftX = next.mContentLeft + mXOffset;
                rightX = current.mContentRight - mXOffset;
                nextRightX = next.mContentRight - mXOffset;
            }else{
                //基于当前模式，进行赋值
                threeFirst = (current.width() - mLineWidth) / 2;
                threeNext = (next.width() - mLineWidth) / 2;

                //基于当前模式，进行赋值
                leftX = current.mLeft + threeFirst;
                nextLeftX = next.mLeft + threeNext;
                rightX = current.mLeft + current.width() - threeFirst;
                nextRightX = next.mLeft + next.width() - threeNext;
            }

            // Left and right use separate interpolators so the ends can move at different rates;
            // with linear interpolation, offset 0.5, left 125 and next left 205, the left edge
            // lands at 165.
            mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
            mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
            // The line sits mYOffset above the view's bottom edge and is mLineHeight high.
            mLineRect.top = getHeight() - mLineHeight - mYOffset;
            mLineRect.bottom = getHeight() - mYOffset;

            mLineRect2.left = mLineRect.left;
            mLineRect2.right = mLineRect.right;

            // Starting the filler two radii below the top leaves the top rounded corners
            // uncovered; when the flag is off the filler reaches the top and squares them.
            if (topLeftRightCorner){
                mLineRect2.top = mLineRect.top+ mRoundRadius*2;
            }else {
                mLineRect2.top = mLineRect.top;
            }

            // The same rule applies at the bottom: the flag keeps the bottom corners rounded by
            // stopping the filler two radii short.
            if (bottomLeftRightCorner){
                mLineRect2.bottom = mLineRect.bottom -mRoundRadius*2;
            }else {
                mLineRect2.bottom = mLineRect.bottom;
            }
            // Requests a redraw so onDraw paints the updated rectangles and colour.
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is stored by reference and read on every scroll callback.
        mPositionDataList = dataList;
    }

    public void setBottomLeftRightCorner(boolean bottomLeftRightCorner) {
        this.bottomLeftRightCorner = bottomLeftRightCorner;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the varargs array in a fixed-size list; an empty call leaves a list
        // of size 0, which onPageScrolled skips, so the paint keeps its colour.
        mColors = Arrays.asList(colors);
    }

    public void setEndInterpolator(Interpolator pathInterpolator) {
        mEndInterpolator = pathInterpolator;
        if (pathInterpolator == null) {
            mEndInterpolator = new LinearInterpolator();
        }
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setMode(int mode) {
        // Rejects any other value with an exception, so onPageScrolled only meets the three known
        // modes.
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode;
            return;
        }
        throw new IllegalArgumentException("mode " + mode + " not supported.");
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator interpolator) {
        // A null argument falls back to a linear interpolator, so onPageScrolled never calls
        // through a null interpolator; setEndInterpolator does the same.
        mStartInterpolator = interpolator;
        if (interpolator == null) {
            mStartInterpolator = new LinearInterpolator();
        }
    }

    public void setTopLeftRightCorner(boolean topLeftRightCorner) {
        this.topLeftRightCorner = topLeftRightCorner;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }
}
