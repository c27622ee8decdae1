/*
 * A row of three equal tappable items showing the selected year, month and day. Each tap builds a
 * list for that field and shows it in an AlertDialog. Choosing an entry updates the field, pulls
 * the day back into the new month's range where needed, refreshes the labels and calls that
 * field's listener. The three fields are shared by every dialog, so each list reflects the current
 * choice of the other two.
 */
package com.rensaren.parking_platform.gadget_view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensaren.parking_platform.R;

import java.util.Calendar;

/**
 * 年/月/日选择条。三个子View（R.id.llt_year、llt_month、llt_day）各显示当前选中的值，
 * 点击后弹出列表选择，选中后回调对应的监听，msg为不补零的日期：
 * 年 "2024"，月 "2024-5"，日 "2024-5-3"。初始值为昨天，与各页面首次请求的日期一致。
 */
public class SelectDateView extends LinearLayout implements View.OnClickListener {

    /**
     * 年份列表从当前年往前的年数
     */
    private static final int YEARS = 10;

    private LinearLayout llt_year, llt_month, llt_day;
    private TextView tv_year, tv_month, tv_day;
    /**
     * month is 1-based, unlike Calendar.MONTH.
     */
    private int year, month, day;

    private OnClickListener onYearListener;
    private OnClickListener onMonthListener;
    private OnClickListener onDayListener;

    public SelectDateView(Context context) {
        this(context, null);
    }

    public SelectDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        Calendar calendar = Calendar.getInstance();
        // Stepping back one day lets Calendar carry the change into month and year, so on the
        // first day of a year the fields start at the last day of the previous year.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        tv_year = new TextView(context);
        tv_month = new TextView(context);
        tv_day = new TextView(context);
        llt_year = addItem(R.id.llt_year, tv_year);
        llt_month = addItem(R.id.llt_month, tv_month);
        llt_day = addItem(R.id.llt_day, tv_day);
        setLabels();
    }

    private LinearLayout addItem(int id, TextView textView) {
        LinearLayout item = new LinearLayout(getContext());
        item.setId(id);
        item.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        item.setPadding(padding, padding, padding, padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(getResources().getColor(R.color.color_333));
        item.addView(textView);
        item.setOnClickListener(this);
        // Width 0 with weight 1 splits the row evenly between the three items.
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    private void setLabels() {
        tv_year.setText(year + "年");
        tv_month.setText(month + "月");
        tv_day.setText(day + "日");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llt_year) {
            // The list starts from the current calendar year, not the selected one: with current
            // year Y, which 0 gives Y and which 9 gives Y - 9.
            int current = Calendar.getInstance().get(Calendar.YEAR);
            String[] items = new String[YEARS];
            for (int i = 0; i < YEARS; i++) {
                items[i] = (current - i) + "年";
            }
            showList("选择年份", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    year = current - which;
                    // Clamped before relabeling, so a day beyond the new month's length is never
                    // shown.
                    clampDay();
                    setLabels();
                    if (onYearListener != null) {
                        onYearListener.onClickListener(llt_year, "" + year);
                    }
                }
            });
        } else if (id == R.id.llt_month) {
            String[] items = new String[12];
            for (int i = 0; i < 12; i++) {
                items[i] = (i + 1) + "月";
            }
            showList("选择月份", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    month = which + 1;
                    clampDay();
                    setLabels();
                    if (onMonthListener != null) {
                        onMonthListener.onClickListener(llt_month, year + "-" + month);
                    }
                }
            });
        } else if (id == R.id.llt_day) {
            // The day list is built from the year and month selected at the time of the tap, so no
            // clamp is needed when a day is chosen.
            int days = daysOfMonth();
            String[] items = new String[days];
            for (int i = 0; i < days; i++) {
                items[i] = (i + 1) + "日";
            }
            showList("选择日期", items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    day = which + 1;
                    setLabels();
                    if (onDayListener != null) {
                        onDayListener.onClickListener(llt_day, year + "-" + month + "-" + day);
                    }
                }
            });
        }
    }

    private void showList(String title, String[] items, DialogInterface.OnClickListener listener) {
        // getContext() has to be able to show a dialog window, such as the hosting activity.
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    private int daysOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields so only year and month decide the result;
        // getActualMaximum then gives 28 to 31, with 29 for February in a leap year.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 换年或换月后，日不超过该月天数，例如3月31日换到2月变为2月28日或29日
     */
    private void clampDay() {
        // Only ever lowers day: for example, day 31 becomes 30 after switching to month 4, while
        // day 15 stays.
        day = Math.min(day, daysOfMonth());
    }

    public interface OnClickListener {
        void onClickListener(View v, String msg);
    }

    public void setOnYearListener(OnClickListener onYearListener) {
        this.onYearListener = onYearListener;
    }

    public void setOnMonthListener(OnClickListener onMonthListener) {
        this.onMonthListener = onMonthListener;
    }

    public void setOnDayListener(OnClickListener onDayListener) {
        this.onDayListener = onDayListener;
    }
}
