/*
 * Asks for a start day and then an end day in two successive DatePickerDialogs, both limited to
 * the constructor's range. The end dialog's minimum is the chosen start, so the end can never be
 * earlier. The first dialog's callback opens the second, and the second delivers both days as
 * yyyy-MM-dd strings in one map.
 */
package com.rensaren.parking_platform.util.time_selector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 起止日期选择：先选开始日期，再选结束日期（不早于开始日期），
 * 结果Map中 "start"、"end" 为 "yyyy-MM-dd"。可选范围为构造时给出的开始、结束时间。
 */
public class CustomDatePicker2 {

    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;

    public interface ResultHandler {
        void handle(Map<String, String> map);
    }

    public CustomDatePicker2(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = CustomDatePicker.parse(startDate);
        endCalendar = CustomDatePicker.parse(endDate);
    }

    /**
     * 起止时间只按天选择，不选时分
     */
    public void showSpecificTime(boolean show) {
    }

    /**
     * 系统的日期选择器自己决定是否循环滚动，这里不做处理
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * @param time 两个选择框初始选中的日期
     */
    public void show(String time) {
        final Calendar selected = CustomDatePicker.parse(time);
        // Clamps the initial day into the range, where it becomes the first dialog's starting day.
        if (selected.after(endCalendar)) {
            selected.setTimeInMillis(endCalendar.getTimeInMillis());
        } else if (selected.before(startCalendar)) {
            selected.setTimeInMillis(startCalendar.getTimeInMillis());
        }
        showPicker("开始时间", selected, startCalendar, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                final Calendar start = Calendar.getInstance();
                // The start is fixed at midnight so that, used as the second dialog's minimum, it
                // still allows the start day itself.
                start.set(year, month, dayOfMonth, 0, 0, 0);
                start.set(Calendar.MILLISECOND, 0);
                // The end dialog opens on the initial day unless that day is before the chosen
                // start. For example, initial day 5 and start day 8 open it on day 8.
                Calendar end = selected.before(start) ? start : selected;
                showPicker("结束时间", end, start, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar end = Calendar.getInstance();
                        // The current time of day stays in the calendar, but only the date is
                        // formatted.
                        end.set(year, month, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        Map<String, String> map = new HashMap<>();
                        map.put("start", sdf.format(start.getTime()));
                        map.put("end", sdf.format(end.getTime()));
                        handler.handle(map);
                    }
                });
            }
        });
    }

    private void showPicker(String title, Calendar selected, Calendar min, DatePickerDialog.OnDateSetListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        // Both dialogs share the range's end as their maximum; only the minimum differs.
        dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        dialog.setTitle(title);
        dialog.show();
    }
}
