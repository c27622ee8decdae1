/*
 * Draws a four-slice ring from sweepAngles, in degrees, with each slice flagged in down shifted
 * outward by offset, and turns taps on the ring into a selection. onDraw and indexAt both walk the
 * slices clockwise from the top, skip non-positive ones and use radius(), so what is drawn and
 * what is hit-tested line up. The total is not forced to 360; any part of the circle past the sum
 * stays empty and ignores taps.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.rensaren.parking_platform.R;

/**
 * 收入环形图。四段依次为 ETC、支付宝、微信、现金，角度单位为度（合计约360），从正上方顺时针画。
 * 选中的一段向外移出一点；点击某一段会选中它并回调 OnRadiusClickListener(1-4)。
 * 四段都为0时画一个灰色圆环。
 */
public class RadiusView extends View {

    private final float[] sweepAngles = new float[4];
    private final boolean[] down = new boolean[4];
    /**
     * Slice colors, in the same order as sweepAngles and down.
     */
    private final int[] colors = new int[4];
    private Paint paint;
    private RectF oval = new RectF();
    /**
     * 圆环宽度和选中段移出的距离（px）
     */
    private float ringWidth;
    private float offset;

    public RadiusView(Context context) {
        this(context, null);
    }

    public RadiusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        ringWidth = dp(28);
        offset = dp(6);
        colors[0] = getResources().getColor(R.color.color_111);
        colors[1] = getResources().getColor(R.color.color_119);
        colors[2] = getResources().getColor(R.color.color_118);
        colors[3] = getResources().getColor(R.color.color_110);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * @param etc  ETC所占角度
     * @param ali  支付宝所占角度
     * @param wx   微信所占角度
     * @param cash 现金所占角度
     */
    public void setSweepAngle(float etc, float ali, float wx, float cash) {
        sweepAngles[0] = etc;
        sweepAngles[1] = ali;
        sweepAngles[2] = wx;
        sweepAngles[3] = cash;
        invalidate();
    }

    /**
     * 设置选中的一段，顺序同setSweepAngle
     */
    public void setDown(boolean etc, boolean ali, boolean wx, boolean cash) {
        down[0] = etc;
        down[1] = ali;
        down[2] = wx;
        down[3] = cash;
        invalidate();
    }

    private float centerX() {
        return (getWidth() + getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * 圆环中线的半径
     */
    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Leaves room for half the stroke plus the outward shift, so a shifted slice stays inside
        // the view. Example: a 200 px square with ringWidth 56 and offset 12 gives 100 - 12 - 28 =
        // 60.
        return Math.min(w, h) / 2f - offset - ringWidth / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        if (r <= 0) {
            return;
        }
        float cx = centerX();
        float cy = centerY();
        paint.setStrokeWidth(ringWidth);
        float total = sweepAngles[0] + sweepAngles[1] + sweepAngles[2] + sweepAngles[3];
        if (total <= 0) {
            paint.setColor(0xFFEEEEEE);
            canvas.drawCircle(cx, cy, r, paint);
            return;
        }
        // Canvas angles start at the positive x axis and grow clockwise because y points down, so
        // -90 is straight up.
        float start = -90;
        for (int i = 0; i < 4; i++) {
            float sweep = sweepAngles[i];
            if (sweep <= 0) {
                continue;
            }
            float dx = 0;
            float dy = 0;
            if (down[i]) {
                // The selected slice moves out along the middle of its arc.
                double middle = Math.toRadians(start + sweep / 2);
                // The cos and sin of the slice's middle angle form a unit vector pointing away
                // from the center, scaled here by offset.
                dx = (float) (Math.cos(middle) * offset);
                dy = (float) (Math.sin(middle) * offset);
            }
            oval.set(cx - r + dx, cy - r + dy, cx + r + dx, cy + r + dy);
            paint.setColor(colors[i]);
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down event only on the ring keeps the matching ACTION_UP coming
                // here; elsewhere the default handling applies.
                return indexAt(event.getX(), event.getY()) > 0;
            case MotionEvent.ACTION_UP:
                int index = indexAt(event.getX(), event.getY());
                if (index > 0) {
                    // Exactly one slice ends up selected: the one the finger was lifted on.
                    setDown(index == 1, index == 2, index == 3, index == 4);
                    performClick();
                    if (onRadiusClickListener != null) {
                        onRadiusClickListener.OnRadiusClickListener(index);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * @return 触点所在的段（1-4），不在圆环上返回0
     */
    private int indexAt(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        double distance = Math.sqrt(dx * dx + dy * dy);
        float r = radius();
        // The band reaches offset past the outer edge so that a shifted slice can still be hit.
        if (distance < r - ringWidth / 2f || distance > r + ringWidth / 2f + offset) {
            return 0;
        }
        // Angle measured clockwise from the top, in 0..360.
        double angle = Math.toDegrees(Math.atan2(dy, dx)) + 90;
        if (angle < 0) {
            angle += 360;
        }
        float start = 0;
        for (int i = 0; i < 4; i++) {
            float sweep = sweepAngles[i];
            if (sweep > 0 && angle >= start && angle < start + sweep) {
                return i + 1;
            }
            // Non-positive slices add nothing to start, matching onDraw, which skips them without
            // advancing.
            start += Math.max(sweep, 0);
        }
        return 0;
    }

    private OnRadiusClickListener onRadiusClickListener;

    public interface OnRadiusClickListener {
        void OnRadiusClickListener(int index);
    }

    public void setOnRadiusClickListener(OnRadiusClickListener onRadiusClickListener) {
        this.onRadiusClickListener = onRadiusClickListener;
    }
}
