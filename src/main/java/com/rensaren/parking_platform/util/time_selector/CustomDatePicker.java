/*
 * Lets the user pick a day, and optionally a time, inside a fixed range through the system
 * DatePickerDialog and TimePickerDialog. One Calendar instance is carried from show() through
 * onDateSet into showTimePicker, so the chosen date keeps its value while the time is added. The
 * range ends and the initial value all go through parse(), which CustomDatePicker2 also uses.
 */
package com.rensaren.parking_platform.util.time_selector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择对话框：先选日期，showSpecificTime(true)时再选时分。
 * 可选范围为构造时给出的开始、结束时间（"yyyy-MM-dd HH:mm"），
 * 结果为 "yyyy-MM-dd HH:mm"，不选时分时为 "yyyy-MM-dd"。
 */
public class CustomDatePicker {

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private String title;
    /**
     * Starts true, so the time dialog follows the date dialog unless showSpecificTime(false) was
     * called.
     */
    private boolean showTime = true;

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param show true选择到时分，false只选择年月日
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
    }

    /**
     * 系统的日期、时间选择器自己决定是否循环滚动，这里不做处理
     */
    public void setIsLoop(boolean isLoop) {
    }

    /**
     * @param time 初始选中的时间，"yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"
     */
    public void show(String time) {
        final Calendar selected = parse(time);
        // Clamps the initial value into the range so the dialog opens on a day it allows.
        if (selected.before(startCalendar)) {
            selected.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selected.after(endCalendar)) {
            selected.setTimeInMillis(endCalendar.getTimeInMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date changes here. Hour and minute stay from the initial value and
                // become the time dialog's defaults.
                selected.set(year, month, dayOfMonth);
                if (showTime) {
                    showTimePicker(selected);
                } else {
                    handler.handle(new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).format(selected.getTime()));
                }
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        // These limits restrict which days can be chosen but not the time of day. That is why the
        // time is clamped again later.
        dialog.getDatePicker().setMinDate(startCalendar.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endCalendar.getTimeInMillis());
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    private void showTimePicker(final Calendar selected) {
        // The final true argument asks for a 24-hour clock.
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Take a range that starts at 09:00 on its first day: choosing 08:15 on that day
                // yields 09:00 after the clamp below.
                selected.set(Calendar.HOUR_OF_DAY, hourOfDay);
                selected.set(Calendar.MINUTE, minute);
                // A time outside the range on the first or last day is moved to the bound.
                if (selected.before(startCalendar)) {
                    selected.setTimeInMillis(startCalendar.getTimeInMillis());
                } else if (selected.after(endCalendar)) {
                    selected.setTimeInMillis(endCalendar.getTimeInMillis());
                }
                handler.handle(new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).format(selected.getTime()));
            }
        }, selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE), true);
        if (title != null) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm" 或 "yyyy-MM-dd"，解析不了时为当前时间
     */
    static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are zeroed so that both the fallback value and parsed values
        // hold whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (time == null) {
            return calendar;
        }
        // A trimmed value longer than 10 characters, such as the 16-character yyyy-MM-dd HH:mm
        // form, is read with its time. Anything else is read as a date at 00:00.
        String format = time.trim().length() > FORMAT_DATE.length() ? FORMAT_DATE_TIME : FORMAT_DATE;
        try {
            Date date = new SimpleDateFormat(format, Locale.CHINA).parse(time.trim());
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
