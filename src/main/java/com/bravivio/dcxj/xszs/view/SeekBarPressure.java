/*
 * Draws a two-thumb range slider: a track image, a highlighted image between the thumbs, and one
 * thumb image at each end of the selection. Thumb centres are kept in pixels (mOffsetLow,
 * mOffsetHigh) and mirrored as percentages in defaultScreenLow and defaultScreenHigh. onMeasure
 * and the two setters turn percentages into pixels, while touch handling moves pixels and
 * storeProgress turns them back into percentages. Touch-down sorts the tap with getAreaFlag, and
 * ACTION_MOVE drags only a thumb picked on touch-down. Every change ends in invalidate, after
 * which onDraw reports 0 to 500 progress to the listener unless the values came from the setters.
 */
package com.bravivio.dcxj.xszs.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bravivio.dcxj.xszs.R;

import java.math.BigDecimal;

public class SeekBarPressure extends View {

    private static final String TAG = "SeekBarPressure";

    private Drawable notScrollBarBg;//scrollbar 底图
    private Drawable hasScrollBarBg;//屏幕选区 底图
    private Drawable mThumbLow, mThumbHigh;//两个thumb

    /**
     * mScollBarWidth starts as the track image's intrinsic width, but onMeasure replaces it with
     * the measured view width, which all touch bounds then use.
     */
    private int mScollBarWidth, mScollBarHeight;// scrollbar的宽度 高度
    private int mThumbWidth, mThumbHeight;//thumb的宽度 高度

    //两个thumb的中心位置
    private double mOffsetLow = 0, mOffsetHigh = 0;
    // 进度条总可滑动距离
    private int mDistance = 0;
    //thumb上边距
    private int mThumbMarginTop = 30;

    /**
     * The empty state set gives a thumb its normal look; the pressed set is put on a thumb at
     * touch-down and cleared on ACTION_UP.
     */
    private static final int[] STATE_NORMAL = {};
    private static final int[] STATE_PRESSED = {
            android.R.attr.state_pressed,
            android.R.attr.state_window_focused};

    //点击在滚动条内，但不在任何区域
    private static final int CLICK_INVAILD = 0;
    //点击在低值TH上
    private static final int CLICK_ON_LOW = 1;
    //点击在高值TH上
    private static final int CLICK_ON_HIGH = 2;
    //点击在滚动条上(TH低值上)
    private static final int CLICK_IN_LOW_AREA = 3;
    //点击在滚动条上(TH高值上)
    private static final int CLICK_IN_HIGH_AREA = 4;
    //点击滚动条之外
    private static final int CLICK_OUT_AREA = 5;

    /**
     * Area code from the last ACTION_DOWN; ACTION_MOVE drags a thumb only when this is
     * CLICK_ON_LOW or CLICK_ON_HIGH.
     */
    private int mFlag = 0;
    /**
     * Selection ends as percentages of travel (0 to 100); they outlive re-measurement, so
     * onMeasure can rebuild the pixel offsets for a new width.
     */
    private double defaultScreenLow = 0;
    private double defaultScreenHigh = 100;

    private OnSeekBarChangeListener mBarChangeListener;

    /**
     * Set by the two setters so the following draws do not echo set values back to the listener;
     * cleared on touch-down only when a listener is attached.
     */
    private boolean isEdit = false;

    public SeekBarPressure(Context context) {
        this(context, null);
    }

    public SeekBarPressure(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Loads the track, selection and thumb images and reads their intrinsic sizes; the thumb size
     * later fixes the view height and the track's end insets.
     */
    public SeekBarPressure(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = getResources();

        notScrollBarBg = res
                .getDrawable(R.mipmap.seekbarpressure_bg_progress);
        hasScrollBarBg = res.getDrawable(R.mipmap.seekbarpressure_bg_normal);
        mThumbLow = res.getDrawable(R.mipmap.seekbarpressure_thumb);
        mThumbHigh = res.getDrawable(R.mipmap.seekbarpressure_thumb);

        mThumbLow.setState(STATE_NORMAL);
        mThumbHigh.setState(STATE_NORMAL);

        mScollBarWidth = notScrollBarBg.getIntrinsicWidth();
        mScollBarHeight = notScrollBarBg.getIntrinsicHeight();
        mThumbWidth = mThumbLow.getIntrinsicWidth();
        mThumbHeight = mThumbLow.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里不需要使用heightMeasureSpec
        int width = measureWidth(widthMeasureSpec);
        // The track spans the full width, but thumb centres can only move from half a thumb in at
        // the left to half a thumb in at the right, leaving mDistance pixels of travel; width 600
        // and thumb 40 give mDistance 560 and centres 20 to 580 (the half thumb uses integer
        // division).
        mScollBarWidth = width;
        mOffsetHigh = width - mThumbWidth / 2;
        mOffsetLow = mThumbWidth / 2;
        mDistance = width - mThumbWidth;

        // Percent to pixels, overriding the lines above: with the numbers above, 25% gives
        // 0.25*560 = 140, plus 20 = centre 160, and 100% gives 580.
        mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
        mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;
        // 设置布局（整个View）实际所需的宽高

        setMeasuredDimension(width, mThumbHeight + mThumbMarginTop + 2);
    }

    /**
     * 从measureSpec中获取宽的大小
     */
    private int measureWidth(int measureSpec) {
        // Takes the spec size whatever the mode, so the bar fills the width its parent offers.
        int specSize = MeasureSpec.getSize(measureSpec);    //获取测量模式中指定的大小
        return specSize;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                result = 100;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.RED);
        paint.setTextSize(20);
        //绘制滚动条
        int top = mThumbMarginTop + mThumbHeight / 2 - mScollBarHeight / 2;
        int down = top + mScollBarHeight;
        notScrollBarBg.setBounds(mThumbWidth / 2, top, mScollBarWidth - mThumbWidth / 2, down);
        notScrollBarBg.draw(canvas);
        //绘制选中区
        hasScrollBarBg.setBounds((int) mOffsetLow, top, (int) mOffsetHigh, down);
        hasScrollBarBg.draw(canvas);
        //分别绘制两个thumb
        double left = mOffsetLow - mThumbWidth / 2;
        double right = mOffsetLow + mThumbWidth / 2;
        mThumbLow.setBounds((int) left, mThumbMarginTop, (int) right, mThumbHeight + mThumbMarginTop);
        mThumbLow.draw(canvas);

        left = mOffsetHigh - mThumbWidth / 2;
        right = mOffsetHigh + mThumbWidth / 2;
        mThumbHigh.setBounds((int) left, mThumbMarginTop, (int) right, mThumbHeight + mThumbMarginTop);
        mThumbHigh.draw(canvas);
        // Maps centres back to a 0 to 500 scale, rounded half-up: centre 160 with thumb 40 and
        // distance 560 gives (140*500)/560 = 125. Expects mDistance above zero; otherwise the
        // result is not finite and BigDecimal rejects it with NumberFormatException.
        double progLow = formatInt(((mOffsetLow - mThumbWidth / 2) * 500) / mDistance);
        double progHigh = formatInt(((mOffsetHigh - mThumbWidth / 2) * 500) / mDistance);

        // Called from every draw, not only from touches, so each invalidate fires it; isEdit holds
        // it back after a setter call.
        if (mBarChangeListener != null && !isEdit) {
            mBarChangeListener.onProgressChanged(this, progLow, progHigh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onProgressBefore is signalled first; isEdit is reset only inside this check, so it is
        // reset only when a listener is attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mBarChangeListener != null) {
                mBarChangeListener.onProgressBefore();
                isEdit = false;
            }

            int flag = getAreaFlag(event);
            mFlag = flag;
            // A tap on bare track jumps the thumb on that side straight to the finger, clamped to
            // the centre range; a tap on a thumb only marks it pressed and leaves it for
            // ACTION_MOVE to drag.
            if (flag == CLICK_IN_LOW_AREA) {
                mThumbLow.setState(STATE_PRESSED);
                if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2;
                } else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2 + mDistance;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                }
            } else if (flag == CLICK_IN_HIGH_AREA) {
                mThumbHigh.setState(STATE_PRESSED);
                if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                    mOffsetHigh = mThumbWidth / 2 + mDistance;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                }
            } else if (flag == CLICK_ON_LOW) {
                mThumbLow.setState(STATE_PRESSED);
            } else if (flag == CLICK_ON_HIGH) {
                mThumbHigh.setState(STATE_PRESSED);
            }
            // Every path, invalid and outside taps included, stores percentages and redraws.
            storeProgress();
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging the low thumb clamps it to the range; reaching the right end pins both
            // thumbs there, and passing the high thumb pushes it along, so low never exceeds high.
            if (mFlag == CLICK_ON_LOW) {
                if (event.getX() < 0 || event.getX() <= mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2;
                } else if (event.getX() >= mScollBarWidth - mThumbWidth / 2) {
                    mOffsetLow = mThumbWidth / 2 + mDistance;
                    mOffsetHigh = mOffsetLow;
                } else {
                    mOffsetLow = formatDouble(event.getX());
                    if (mOffsetHigh - mOffsetLow <= 0) {
                        if (mOffsetLow <= mThumbWidth / 2 + mDistance) {
                            mOffsetHigh = mOffsetLow;
                        } else {
                            mOffsetHigh = mDistance + mThumbWidth / 2;
                        }
                    }
                }
            } else if (mFlag == CLICK_ON_HIGH) {
                // Mirror of the low case: a drag past the left end drops both thumbs there, and
                // crossing the low thumb pulls it down with the high one.
                if (event.getX() < mThumbWidth / 2) {
                    mOffsetHigh = mThumbWidth / 2;
                    mOffsetLow = mThumbWidth / 2;
                } else if (event.getX() > mScollBarWidth - mThumbWidth / 2) {
                    mOffsetHigh = mThumbWidth / 2 + mDistance;
                } else {
                    mOffsetHigh = formatDouble(event.getX());
                    if (mOffsetHigh - mOffsetLow <= 0) {
                        if (mOffsetHigh >= mThumbWidth / 2) {
                            mOffsetLow = mOffsetHigh;
                        } else {
                            mOffsetLow = mThumbWidth / 2;
                        }
                    }
                }
            }
            storeProgress();
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Release clears the pressed look on both thumbs whichever was touched and reports the
            // end of the gesture; no offsets change here.
            mThumbLow.setState(STATE_NORMAL);
            mThumbHigh.setState(STATE_NORMAL);
            if (mBarChangeListener != null)
                mBarChangeListener.onProgressAfter();
        }
        // Consumes every event so the view keeps getting the move and up events of the gesture.
        return true;
    }

    /**
     * Sorts a touch within the thumbs' vertical band. The low thumb is tested first, so a tap
     * where the thumbs overlap drags the low one. Bare track up to the midpoint between centres
     * belongs to the low thumb, and beyond it to the high thumb: centres 20 and 580 split at 300,
     * so x = 200 gives CLICK_IN_LOW_AREA. Taps above or below the band, or left of zero or right
     * of the width, give CLICK_OUT_AREA.
     */
    public int getAreaFlag(MotionEvent event) {
        int top = mThumbMarginTop;
        int down = mThumbMarginTop + mThumbHeight;
        if (event.getY() >= top && event.getY() <= down && event.getX() >= (mOffsetLow - mThumbWidth / 2) && event.getX() <= (mOffsetLow + mThumbWidth / 2)) {
            return CLICK_ON_LOW;
        } else if (event.getY() >= top && event.getY() <= down && event.getX() >= mOffsetHigh - mThumbWidth / 2 && event.getX() <= mOffsetHigh + mThumbWidth / 2) {
            return CLICK_ON_HIGH;
        } else if (event.getY() >= top && event.getY() <= down && ((event.getX() >= 0 && event.getX() < mOffsetLow - mThumbWidth / 2) || (event.getX() > mOffsetLow + mThumbWidth / 2 && event.getX() <= (mOffsetHigh + mOffsetLow) / 2))) {
            return CLICK_IN_LOW_AREA;
        } else if (event.getY() >= top && event.getY() <= down && ((event.getX() > ((mOffsetHigh + mOffsetLow) / 2) && event.getX() < mOffsetHigh - mThumbWidth / 2) || (event.getX() > mOffsetHigh + mThumbWidth / 2 && event.getX() <= mScollBarWidth))) {
            return CLICK_IN_HIGH_AREA;
        } else {
            if (event.getX() >= 0 && event.getX() <= mScollBarWidth && event.getY() >= top && event.getY() <= down) {
                return CLICK_INVAILD;
            }
        }
        return CLICK_OUT_AREA;
    }

    private void refresh() {
        invalidate();
    }

    /**
     * Pixels to percent, the inverse of onMeasure: centre 160 gives (140*100)/560 = 25. Skipped
     * while mDistance is zero, before measuring, so the stored percentages are kept.
     */
    private void storeProgress() {
        if (mDistance > 0) {
            defaultScreenLow = (mOffsetLow - mThumbWidth / 2) * 100 / mDistance;
            defaultScreenHigh = (mOffsetHigh - mThumbWidth / 2) * 100 / mDistance;
        }
    }

    /**
     * Takes a percentage (0 to 100), not the 0 to 500 value the listener gets, with no clamping or
     * check against the high end; before the first measure mDistance is zero, so the offset is
     * half a thumb until onMeasure rebuilds it from the stored percentage.
     */
    public void setProgressLow(double progressLow) {
        defaultScreenLow = progressLow;
        mOffsetLow = formatDouble((defaultScreenLow / 100) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }

    public void setProgressHigh(double progressHigh) {
        defaultScreenHigh = progressHigh;
        mOffsetHigh = formatDouble((defaultScreenHigh / 100) * mDistance) + mThumbWidth / 2;
        isEdit = true;
        refresh();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.mBarChangeListener = listener;
    }

    /**
     * 四舍五入
     */
    private int formatInt(double value) {
        // new BigDecimal(double) keeps the exact binary value, and half-up rounding then gives,
        // for example, 125 for 124.5.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 四舍五入
     */
    public static double formatDouble(double value) {
        // Rounds to two decimals, half-up, so 160.456 becomes 160.46.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * onProgressBefore comes at touch-down, onProgressChanged from each draw and onProgressAfter
     * on release.
     */
    public interface OnSeekBarChangeListener {
        /**
         * 进度发生变化时调用
         *
         * @param progressLow  低位 滑动比例 0~500
         * @param progressHigh 高位 滑动比例 0~500
         */
        public void onProgressChanged(SeekBarPressure SeekBarPressure, double progressLow,
                                      double progressHigh);

        public void onProgressBefore();

        public void onProgressAfter();
    }
}
