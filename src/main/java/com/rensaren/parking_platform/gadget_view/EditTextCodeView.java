/*
 * Draws a six-box code entry field made of six rounded boxes side by side. The characters of the
 * string given to setOnPaintText are centred one per box, and a blinking cursor follows the last
 * character, or sits in the first box when the string is empty. Each onDraw schedules message 0 on
 * the handler 500 ms ahead, and handling it invalidates the view, so drawing repeats every half
 * second and the cursor flag flips each time. Sizes and paints are built on the first draw because
 * the box width depends on the measured view width. setDestroy ends the loop by clearing and
 * dropping the handler.
 */
package com.rensaren.parking_platform.gadget_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.rensaren.parking_platform.R;
import com.rensaren.parking_platform.util.Util;

/**
 * 手机验证码
 */
public class EditTextCodeView extends AppCompatEditText {

    public Context context;
    private Paint paint;
    private Paint paintText;
    private Paint paintCursor;
    private RectF rectF1, rectF2, rectF3, rectF4, rectF5, rectF6;
    private float wX, mX, height;//矩形宽度，矩形之间的距离mX，矩形的高度
    private float rXY;//四边圆角
    /**
     * Offsets from a box's vertical centre to the baseline that centres text drawn with paintText
     * and paintCursor respectively.
     */
    private float distance, distance2;
    /**
     * Width of the last drawn character, measured so the cursor can be placed just right of it.
     */
    private float clickBgWidth1;
    private float clickBgWidth2;
    private float clickBgWidth3;
    private float clickBgWidth4;
    private float clickBgWidth5;
    private float clickBgWidth6;
    /**
     * Text drawn into the boxes; set only through setOnPaintText and kept apart from the
     * EditText's own content.
     */
    private String str = "";
    /**
     * Cursor phase: true means the next draw shows the cursor, and each draw that reaches the
     * cursor code flips it.
     */
    private boolean flag = true;
    private boolean initFlag = true;

    /**
     * Bound to the looper of the thread that builds the view; message 0 drives the redraw loop
     * that onDraw keeps rescheduling.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setInvalidate();
            }
        }
    };


    public EditTextCodeView(Context context) {
        super(context);
        this.context = context;
    }

    public EditTextCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EditTextCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (initFlag) {
            // Run here rather than in a constructor because getWidth() is zero until layout has
            // happened.
            initFlag = false;
            initData();
        }

        // Box n starts at x = (n-1)*(wX+mX), so the third box starts at 2*wX + 2*mX; every box
        // spans from the top to height.
        rectF1 = new RectF(0, 0, wX, height);
        canvas.drawRoundRect(rectF1, rXY, rXY, paint);

        rectF2 = new RectF(wX + mX, 0, wX * 2 + mX, height);
        canvas.drawRoundRect(rectF2, rXY, rXY, paint);

        rectF3 = new RectF(wX * 2 + mX * 2, 0, wX * 3 + mX * 2, height);
        canvas.drawRoundRect(rectF3, rXY, rXY, paint);

        rectF4 = new RectF(wX * 3 + mX * 3, 0, wX * 4 + mX * 3, height);
        canvas.drawRoundRect(rectF4, rXY, rXY, paint);

        rectF5 = new RectF(wX * 4 + mX * 4, 0, wX * 5 + mX * 4, height);
        canvas.drawRoundRect(rectF5, rXY, rXY, paint);

        rectF6 = new RectF(wX * 5 + mX * 5, 0, wX * 6 + mX * 5, height);
        canvas.drawRoundRect(rectF6, rXY, rXY, paint);

        if (TextUtils.isEmpty(str)) {
            if (flag) {
                canvas.drawText("I", rectF1.centerX(), rectF1.centerY() + distance2, paintCursor);
                flag = false;
            } else {
                // Drawing an empty string shows nothing, which is the hidden phase of the blink.
                canvas.drawText("", rectF1.centerX(), rectF1.centerY() + distance2, paintCursor);
                flag = true;
            }

        }
        // Only indices 0 to 5 have a case, so characters past the sixth are not drawn.
        for (int i = 0; i < str.length(); i++) {

            char c = str.charAt(i);

            switch (i) {
                case 0:
                    canvas.drawText(c + "", rectF1.centerX(), rectF1.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth1 = paintText.measureText(c + "");
                        if (flag) {
                            // Text is centre-aligned, so half the character width plus 2 px puts
                            // the cursor just right of the character.
                            canvas.drawText("I", rectF1.centerX() + clickBgWidth1 / 2 + 2, rectF1.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF1.centerX() + clickBgWidth1 / 2 + 2, rectF1.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
                case 1:
                    canvas.drawText(c + "", rectF2.centerX(), rectF2.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth2 = paintText.measureText(c + "");
                        if (flag) {
                            canvas.drawText("I", rectF2.centerX() + clickBgWidth2 / 2 + 2, rectF2.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF2.centerX() + clickBgWidth2 / 2 + 2, rectF2.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
                case 2:
                    canvas.drawText(c + "", rectF3.centerX(), rectF3.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth3 = paintText.measureText(c + "");
                        if (flag) {
                            canvas.drawText("I", rectF3.centerX() + clickBgWidth3 / 2 + 2, rectF3.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF3.centerX() + clickBgWidth3 / 2 + 2, rectF3.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
                case 3:
                    canvas.drawText(c + "", rectF4.centerX(), rectF4.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth4 = paintText.measureText(c + "");
                        if (flag) {
                            canvas.drawText("I", rectF4.centerX() + clickBgWidth4 / 2 + 2, rectF4.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF4.centerX() + clickBgWidth4 / 2 + 2, rectF4.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
                case 4:
                    canvas.drawText(c + "", rectF5.centerX(), rectF5.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth5 = paintText.measureText(c + "");
                        if (flag) {
                            canvas.drawText("I", rectF5.centerX() + clickBgWidth5 / 2 + 2, rectF5.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF5.centerX() + clickBgWidth5 / 2 + 2, rectF5.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
                case 5:
                    canvas.drawText(c + "", rectF6.centerX(), rectF6.centerY() + distance, paintText);
                    if (i == (str.length() - 1)) {
                        clickBgWidth6 = paintText.measureText(c + "");
                        if (flag) {
                            canvas.drawText("I", rectF6.centerX() + clickBgWidth6 / 2 + 2, rectF6.centerY() + distance2, paintCursor);
                            flag = false;
                        } else {
                            canvas.drawText("", rectF6.centerX() + clickBgWidth6 / 2 + 2, rectF6.centerY() + distance2, paintCursor);
                            flag = true;
                        }
                    }
                    break;
            }
        }
        if (handler != null) {
            // Removing any pending message first keeps at most one tick queued even when other
            // redraws happen between ticks; the null check lets the loop end after setDestroy.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
        }

    }


    private void initData() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_all));
        // Five gaps of 14 dp sit between six boxes; if the width is 1080 px and 14 dp is 42 px,
        // each box is (1080 - 210) / 6 = 145 px wide.
        wX = (getWidth() - Util.dip2px(context, 14) * 5) / 6;
        mX = Util.dip2px(context, 14);
        rXY = Util.dip2px(context, 4);
        height = Util.dip2px(context, 60);

        paintText = new Paint();
        paintText.setColor(Color.BLACK);
        // Text size is 60 and the cursor size 80 in raw pixels, not dp.
        paintText.setTextSize(60);
        paintText.setStyle(Paint.Style.FILL);
        paintText.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paintText.getFontMetrics();
        // With top negative and bottom positive, half the text height minus bottom is the shift
        // from the box's centre line down to the baseline, which centres the glyphs vertically.
        distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        paintCursor = new Paint();
        paintCursor.setColor(getResources().getColor(R.color.teal_200));
        paintCursor.setTextSize(80);
        paintCursor.setStyle(Paint.Style.FILL);
        paintCursor.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetricsCursor = paintCursor.getFontMetrics();
        distance2 = (fontMetricsCursor.bottom - fontMetricsCursor.top) / 2 - fontMetricsCursor.bottom;


    }


    public void setOnPaintText(String str) {
        // Does not redraw by itself; the new text shows on the next draw, at the latest at the
        // next blink tick while the handler is alive.
        this.str = str;
    }


    public void setInvalidate() {
        invalidate();
    }

    //判断输入框是打开还是关闭
    public boolean showAndHide() {
        // The window's insets say whether the keyboard is shown; the input method's isActive()
        // only says that some view is its target.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(this);
        // Null insets, as before the view is attached to a window, report the keyboard as closed.
        boolean isOpen = insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
        return isOpen;
    }

    public void setDestroy() {
        if (handler != null) {
            // A null token removes every pending message; nulling the field then keeps onDraw from
            // scheduling new ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

}
