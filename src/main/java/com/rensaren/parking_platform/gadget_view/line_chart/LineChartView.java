/*
 * Draws a line chart of DataBean values on a horizontal grid and shows a tooltip for the point
 * under the user's finger. Each onDraw first runs init, which rebuilds the paints and derives the
 * plot size and the x and y steps (xW, yH) from the view size, margins, maxNum, averageValue and
 * data count. The grid, labels, pY polyline and selection are then drawn from those values.
 * onTouchEvent picks the index whose x lies within half a step of the touch, records it in the
 * selection fields, notifies the optional IsVisibility listener and invalidates, so the next draw
 * shows or hides the tooltip. Setters only store values, which take effect on the next draw.
 */
package com.rensaren.parking_platform.gadget_view.line_chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View {
    private Paint paint;
    private Paint linePaint;
    private Paint inYLinePaint;
    private Paint bgPaint;
    private Paint pointSelectedPaint = new Paint();
    private Paint textPaint;
    private Paint lastPaint;
    private Paint bgTextPaint;
    private boolean isInit = false;
    /**
     * Holds the list passed to setDataBeans by reference; pY drives the line, inY a second dot, mX
     * the axis labels, and date and passagewayOut the tooltip.
     */
    private List<DataBean> dataBeans = new ArrayList<>();
    //画布距view四周距离
    private int top_margin = 50;
    private int buttom_margin = 50;
    private int left_margin = 75;
    private int right_margin = 75;
    //上下、左右边距总和
    private int marginTopButtom = 100;
    private int marginLeftRight = 150;
    //最大显示值
    private int maxNum = 5000;
    private int width, height;
    //X、Y轴刻度间距
    private int xW, yH;
    // 平均间隔
    private int averageValue = 1000;
    /**
     * isClick becomes true on the first touch and is never cleared, clickable is true only while a
     * finger is down, and clickIndex is the selected entry.
     */
    private boolean isClick;
    private int clickIndex;
    private Bitmap bitmap;
    private boolean clickable;
    private IsVisibility isVisibility;
    // 提示框宽度，默认200
    private int bg_width = 200;
    /**
     * Start day, month and year read by yearM; setYear changes the last two.
     */
    private int j = 1, m = 1, y = 2021;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Does not redraw by itself; the new list is used on the next draw.
     */
    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public void isVisibility(IsVisibility isVisibility) {
        this.isVisibility = isVisibility;
    }

    public void setYear(int y, int m) {
        this.y = y;
        this.m = m;
    }

    public void setAverageValue(int averageValue) {
        this.averageValue = averageValue;
    }

    /**
     * Margins and totals are stored independently, so callers must keep each total equal to the
     * sum of its two margins.
     */
    public void setMargin(int top_margin, int buttom_margin, int marginTopButtom, int left_margin, int right_margin, int marginLeftRight) {
        this.top_margin = top_margin;
        this.buttom_margin = buttom_margin;
        this.marginTopButtom = marginTopButtom;
        this.left_margin = left_margin;
        this.right_margin = right_margin;
        this.marginLeftRight = marginLeftRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        invalidate();
        // Runs before any drawing so that paints, plot size and steps reflect the current view
        // size and setter values.
        init();
        //声明一个路径
        Path pathCurve = new Path();
        // Inclusive bound gives one line per step plus the zero line; with maxNum 5000 and
        // averageValue 1000, i runs 0..5, drawing six lines labelled 0 to 5000.
        for (int i = 0; i <= maxNum / averageValue; i++) {
            //画背景直线
            canvas.drawLine(left_margin, top_margin + yH * i, left_margin + width, top_margin + yH * i, bgPaint);
            String drawText = averageValue * i + "";
            //背景文字距离画布左侧距离
            Rect bounds = new Rect();
            textPaint.getTextBounds(drawText, 0, drawText.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();
            float len = textPaint.measureText(drawText);
            // Label i sits yH*i above the plot bottom, so 0 is at the bottom, and it is
            // right-aligned 25 px left of the plot, with its baseline shifted down by half the
            // text height to centre it on the line.
            canvas.drawText(drawText, left_margin - len - 25, top_margin + textHeight / 2 + (height - yH * i), textPaint);

        }
        // X labels are drawn only for 1 to 12 entries; setNumberX reads entry 0 unconditionally.
        if (!dataBeans.isEmpty() && dataBeans.size() <= 12) {
            setNumberX(canvas);
        }
        //画路径、圆点、文字
        for (int i = 0; i < dataBeans.size(); i++) {
            // Each segment joins point i to point i+1, so the last point starts no segment.
            if (i < dataBeans.size() - 1) {
                //线的起始终点
                float startX = left_margin + xW * i;
                // Example: height 400, maxNum 5000, pY 1000 gives 400 - 400000/5000 = 320, plus
                // top_margin 50 = 370; pY*height is computed in int before the division, so
                // fractions are dropped.
                float startY = (height - (dataBeans.get(i).pY * height) / maxNum) + top_margin;
                float stopX = left_margin + xW * (i + 1);
                float stopY = (height - (dataBeans.get(i + 1).pY * height) / maxNum) + top_margin;
                //画折线
                canvas.drawLine(startX, startY, stopX, stopY, linePaint);
            }
            //所实际数字文字
            String s = String.valueOf(dataBeans.get(i).pY);
            float textHalfWide = textPaint.measureText(s) / 2;
            // Draws the value centred on the point's x and 10 px above the point.
            canvas.drawText(s, left_margin + i * xW - textHalfWide, top_margin + height - (dataBeans.get(i).pY * height / maxNum) - 10, textPaint);
        }


        for (int i = 0; i < dataBeans.size(); i++) {
            // 选中线和数据点
            if (isClick && clickIndex == i && clickable) {
                // Vertical guide through the selected point, spanning the full plot height.
                canvas.drawLine(i * xW + left_margin, top_margin, i * xW + left_margin, height + top_margin, textPaint);
                canvas.drawCircle(left_margin + xW * i, height - (dataBeans.get(i).pY * height) / maxNum + top_margin, 3, linePaint);

                // inY is shown only as this dot at the selected index; no line is drawn for it.
                canvas.drawCircle(left_margin + xW * i, height - (dataBeans.get(i).inY * height) / maxNum + top_margin, 3, inYLinePaint);

                String s = "出口：" + dataBeans.get(i).pY;

                // Only the height of this string is used, as the line height for the tooltip text
                // layout.
                Rect bounds = new Rect();
                bgTextPaint.getTextBounds(s, 0, s.length(), bounds);
                int textWidth = bounds.width();
                int textHeight = bounds.height();

                int outputPoint = height - (dataBeans.get(i).pY * height) / maxNum + top_margin;
                int inPoint = height - (dataBeans.get(i).inY * height) / maxNum + top_margin;

                // Tooltip anchor is the vertical midpoint between the pY and inY dots.
                int point = (outputPoint + inPoint) / 2;
                // Distance from the anchor to the plot top; the local y below is its distance to
                // the bottom grid line and shadows the year field.
                int x = point - top_margin;
                int y = (maxNum / averageValue * yH + top_margin) - point;

                // bg_width = max(width of "入口：" + inY, width of passagewayOut + pY, width of date)
                // + 60; for widths 180, 150 and 200 it becomes 260.
                if (bgTextPaint.measureText("入口：" + dataBeans.get(i).inY) > bgTextPaint.measureText(dataBeans.get(i).passagewayOut + dataBeans.get(i).pY)) {
                    if (bgTextPaint.measureText("入口：" + dataBeans.get(i).inY) > bgTextPaint.measureText(dataBeans.get(i).date)) {
                        bg_width = (int) bgTextPaint.measureText("入口：" + dataBeans.get(i).inY) + 60;
                    } else {
                        bg_width = (int) bgTextPaint.measureText(dataBeans.get(i).date) + 60;
                    }
                } else {
                    if (bgTextPaint.measureText(dataBeans.get(i).passagewayOut + dataBeans.get(i).pY) > bgTextPaint.measureText(dataBeans.get(i).date)) {
                        bg_width = (int) bgTextPaint.measureText(dataBeans.get(i).passagewayOut + dataBeans.get(i).pY) + 60;
                    } else {
                        bg_width = (int) bgTextPaint.measureText(dataBeans.get(i).date) + 60;
                    }
                }

                // (width + marginLeftRight)/2 equals half the view width, so points in the left
                // half get the box on their right and the others on their left.
                if (left_margin + xW * i < (width + marginLeftRight) / 2) {
                    int bg_x = xW * i + left_margin + 30;
                    int bg_y = point;
                    int bg_mx = xW * i + left_margin + bg_width + 30;
                    int bg_my = point + bg_width;

                    // 60 = the 30 px gap from the point plus 30 px of padding inside the box.
                    float text_x = left_margin + xW * i + 60;
                    float text_y = point - bg_width / 2 - textHeight / 2;

                    float text_x1 = left_margin + xW * i + 60;
                    float text_y1 = point - bg_width / 2 + textHeight * 3 / 2;

                    // Near the top, the box hangs below the anchor: with bg_width 260 and the
                    // anchor 100 px below the plot top, 100 <= 130, so the box spans point to
                    // point+260.
                    if (x <= bg_width / 2) {
                        bg_x = i * xW + 30 + left_margin;
                        bg_y = point;
                        bg_mx = i * xW + 30 + left_margin + bg_width;
                        bg_my = point + bg_width;

                        text_y = point + bg_width / 2 - textHeight / 2;
                        text_y1 = point + bg_width / 2 + textHeight * 3 / 2;
                    } else if (y <= bg_width / 2) {
                        bg_x = i * xW + 30 + left_margin;
                        bg_y = point - bg_width;
                        bg_mx = i * xW + 30 + left_margin + bg_width;
                        bg_my = point;

                        text_y = point - bg_width / 2 - textHeight / 2;
                        text_y1 = point - bg_width / 2 + textHeight * 3 / 2;
                    } else {
                        bg_x = i * xW + 30 + left_margin;
                        bg_y = point - bg_width / 2;
                        bg_mx = i * xW + 30 + left_margin + bg_width;
                        bg_my = point + bg_width / 2;

                        text_y = point - textHeight / 2;
                        text_y1 = point + textHeight * 3 / 2;
                    }

                    canvas.drawRoundRect(new RectF(bg_x, bg_y, bg_mx, bg_my), 10, 10, paint);
                    canvas.drawText(dataBeans.get(i).date, text_x, text_y, bgTextPaint);
                    // The box text is passagewayOut followed by pY, the same string measured
                    // above.
                    canvas.drawText(dataBeans.get(i).passagewayOut + dataBeans.get(i).pY, text_x1, text_y1, bgTextPaint);

                } else {

                    // Mirror of the left-half case: the box's right edge is 30 px left of the
                    // point.
                    int bg_x = i * xW + left_margin - bg_width - 30;
                    int bg_y = point;
                    int bg_mx = i * xW + left_margin - 30;
                    int bg_my = point + bg_width;

                    // The box's left edge is at point x - bg_width - 30, so the text starts 30 px
                    // inside it.
                    float text_x = left_margin + xW * i - bg_width;
                    float text_y = point - bg_width / 2 - textHeight / 2;

                    float text_x1 = left_margin + xW * i - bg_width;
                    float text_y1 = point - bg_width / 2 + textHeight * 3 / 2;

                    if (x <= bg_width / 2) {
                        bg_x = i * xW + left_margin - bg_width - 30;
                        bg_y = point;
                        bg_mx = i * xW + left_margin - 30;
                        bg_my = point + bg_width;

                        text_y = point + bg_width / 2 - textHeight / 2;
                        text_y1 = point + bg_width / 2 + textHeight * 3 / 2;
                    } else if (y <= bg_width / 2) {
                        bg_x = i * xW + left_margin - bg_width - 30;
                        bg_y = point - bg_width;
                        bg_mx = i * xW + left_margin - 30;
                        bg_my = point;

                        text_y = point - bg_width / 2 - textHeight / 2;
                        text_y1 = point - bg_width / 2 + textHeight * 3 / 2;
                    } else {
                        bg_x = i * xW + left_margin - bg_width - 30;
                        bg_y = point - bg_width / 2;
                        bg_mx = i * xW + left_margin - 30;
                        bg_my = point + bg_width / 2;

                        text_y = point - textHeight / 2;
                        text_y1 = point + textHeight * 3 / 2;
                    }

                    canvas.drawRoundRect(new RectF(bg_x, bg_y, bg_mx, bg_my), 10, 10, paint);
                    canvas.drawText(dataBeans.get(i).date, text_x, text_y, bgTextPaint);
                    canvas.drawText(dataBeans.get(i).passagewayOut + dataBeans.get(i).pY, text_x1, text_y1, bgTextPaint);

                }
            }
        }
    }

    /**
     * Draws the x labels rotated -45 degrees, 60 px plus the text height below the plot; entry 0
     * is centred on the left edge of the plot.
     */
    private void setNumberX(Canvas canvas) {

        //画X数字
        Rect bounds2 = new Rect();
        // Needs at least one entry, because get(0) throws on an empty list; onDraw calls this only
        // when the list is not empty.
        textPaint.getTextBounds(dataBeans.get(0).mX, 0, dataBeans.get(0).mX.length(), bounds2);
        int xRow = 60;
        drawText(canvas, dataBeans.get(0).mX, (left_margin - textPaint.measureText(dataBeans.get(0).mX) / 2), top_margin + height + bounds2.height() + xRow, textPaint, -45);


        for (int i = 1; i < dataBeans.size(); i++) {
            float textLen = textPaint.measureText(dataBeans.get(i).mX);
            String drawText = dataBeans.get(i).mX;
            Rect bounds = new Rect();
            textPaint.getTextBounds(drawText, 0, drawText.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();
            // Anchor x for entries after the first is left_margin - top_margin + xW*i plus half
            // the text width, and the rotation turns around that anchor.
            drawText(canvas, drawText, left_margin - top_margin + xW * i + textLen / 2, height + top_margin + textHeight + xRow, textPaint, -45);
        }
    }

    // 以(x, y)为中心旋转画布后绘制文字
    private void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Walks the entries as consecutive days from day j of month m, comparing the day count against
     * Util.getMonthLastDay(y2, m2). When that count is reached, the day resets to 1 and the next
     * month's label is drawn at that index; for example, from day 1 with a result of 31, "2月"
     * lands at index 30. The month wraps from 12 to 1 without changing y2.
     */
    private void yearM(Canvas canvas) {
        int m1 = j;
        int m2 = m;
        int y2 = y;
        //画X数字
        String bulid1 = m2 + "月";
        Rect bounds2 = new Rect();
        textPaint.getTextBounds(bulid1, 0, bulid1.length(), bounds2);
        canvas.drawText(m2 + "月", left_margin - textPaint.measureText(m2 + "月") / 2, top_margin + height + bounds2.height() + 15, textPaint);

        for (int i = 0; i < dataBeans.size(); i++) {
            if (m1 < Util.getMonthLastDay(y2, m2)) {
                m1++;
            } else {
                m1 = 1;
                if (m2 >= 12) {
                    m2 = 1;
                } else {
                    m2++;
                }

                float textLen = textPaint.measureText(m2 + "月");
                String drawText = m2 + "月";
                Rect bounds = new Rect();
                textPaint.getTextBounds(drawText, 0, drawText.length(), bounds);
                int textWidth = bounds.width();
                int textHeight = bounds.height();
                canvas.drawText(drawText, xW * i + textLen / 2 + left_margin - top_margin, top_margin + textHeight + height + 15, textPaint);
            }
        }
    }

    private void init() {
        //初始化画笔
        linePaint = new Paint();
        inYLinePaint = new Paint();
        bgPaint = new Paint();
        textPaint = new Paint();
        lastPaint = new Paint();
        paint = new Paint();
        bgTextPaint = new Paint();
        // Plot size is the view size minus the margin totals; getWidth and getHeight are 0 before
        // layout.
        width = getWidth() - marginLeftRight;
        height = getHeight() - marginTopButtom;
        // Spreads the points so the first sits on left_margin and the last near the right edge:
        // width 900 with 10 entries gives xW 100; a single entry or an empty list uses the full
        // width.
        if (dataBeans.size() > 1) {
            xW = width / (dataBeans.size() - 1);
        } else {
            xW = width;
        }
        // Integer step; with height 400 and 5 steps, yH is 80.
        yH = height / (maxNum / averageValue);

        // Tooltip background fill.
        paint.setColor(getResources().getColor(R.color.black_30));
        paint.setAntiAlias(true);

        //设置画笔线条粗细。
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5);
        //设置画笔颜色
        linePaint.setColor(getResources().getColor(R.color.color_100));
        linePaint.setAntiAlias(true);

        //设置画笔线条粗细。
        inYLinePaint.setStyle(Paint.Style.STROKE);
        inYLinePaint.setStrokeWidth(5);
        //设置画笔颜色
        inYLinePaint.setColor(getResources().getColor(R.color.color_108));
        inYLinePaint.setAntiAlias(true);

        //设置画笔线条粗细。
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(3);
        //设置画笔颜色
        bgPaint.setColor(getResources().getColor(R.color.color_eee));
        bgPaint.setAntiAlias(true);

        //设置画笔线条粗细。
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        //设置画笔颜色
        textPaint.setColor(getResources().getColor(R.color.color_999));
        // Axis and value labels use size 30; tooltip text uses 40.
        textPaint.setTextSize(30f);
        textPaint.setAntiAlias(true);

        bgTextPaint.setStyle(Paint.Style.FILL);
        bgTextPaint.setStrokeWidth(1);
        //设置画笔颜色为白色
        bgTextPaint.setColor(getResources().getColor(R.color.white));
        bgTextPaint.setTextSize(40f);
        bgTextPaint.setAntiAlias(true);

        // 设置抗锯齿
        pointSelectedPaint.setAntiAlias(true);
        // 设置点的宽度
        pointSelectedPaint.setStrokeWidth(6);
        // 设置点的细节样式
        pointSelectedPaint.setStyle(Paint.Style.STROKE);
        // 设置点的颜色
        pointSelectedPaint.setColor(getResources().getColor(R.color.color_999));
        // 设置抗锯齿
        lastPaint.setAntiAlias(true);

        // 设置画笔的宽度
        lastPaint.setStrokeWidth(1);
        lastPaint.setTextSize(30);
        lastPaint.setStyle(Paint.Style.FILL);
        lastPaint.setColor(getResources().getColor(R.color.white));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < dataBeans.size(); i++) {
                    // Selects an index when the touch is strictly within xW/2 of its x, so at most
                    // one index matches: with xW 100 and left_margin 75, x 230 selects index 2 (45
                    // px from 275) but not index 1 (55 px from 175).
                    if (Math.abs(x - (left_margin + xW * i)) < xW / 2) {
                        isClick = true;
                        clickIndex = i;
                        clickable = true;
                        // The listener is called with the index on every DOWN or MOVE event that
                        // hits a point, not only when the selection changes.
                        if (isVisibility != null) {
                            isVisibility.isVisibility(true, i);
                        }

                        invalidate();
                    }
                }
                // Returning true keeps this view receiving the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only clickable is cleared, which hides the selection; clickIndex keeps the last
                // index, and the listener gets -1.
                clickable = false;
                if (isVisibility != null) {
                    isVisibility.isVisibility(false, -1);
                }
                invalidate();
                return true;

            default:
                break;
        }

        return true;
    }

    /**
     * Called with true and the index while a point is touched, and with false and -1 when the
     * touch ends or is cancelled.
     */
    public interface IsVisibility {
        void isVisibility(boolean isVisibility, int index);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, float wScale, float hScale) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale is target size over current size, so wScale and hScale act as target pixel
        // sizes: a 200x100 bitmap with wScale 100 and hScale 50 becomes 100x50.
        matrix.postScale(wScale / w, hScale / h); // 长和宽放大缩小的比例
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbm;
    }

    public void recycleBitmap() {
        // Recycles only a bitmap that exists and has not been recycled already, so repeated calls
        // are harmless.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
