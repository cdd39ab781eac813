/*
 * Places a DatePicker in AlertDialog's content area, opened at the given time, and reports each
 * picked day as milliseconds.
 */
package com.selrono.aiai.widget.dialog.date;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.selrono.aiai.R;
import com.selrono.aiai.widget.dialog.AlertDialog;

import java.util.Calendar;

/**
 * Date picker dialog. Each change reports the start of the chosen day (local time).
 */
public class DateAlertDialog extends AlertDialog implements DatePicker.OnDateChangedListener {

    private long date;
    private OnDateTimeChangedListener listener;

    public DateAlertDialog(Context context, long date) {
        super(context);
        this.date = date;
    }

    @Override
    public DateAlertDialog builder() {
        super.builder();
        // Inflated with the content area as parent but not attached, so its layout params come
        // from that parent. It is then added by hand.
        DatePicker picker = (DatePicker) LayoutInflater.from(context).inflate(R.layout.dialog_date_alert, layout_content, false);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // Calendar and DatePicker both count months from 0, so the fields pass straight through.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        layout_content.addView(picker);
        return this;
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            // clear() wipes the current time of day that getInstance carries, so the result is
            // local midnight of the picked day.
            calendar.clear();
            calendar.set(year, monthOfYear, dayOfMonth);
            listener.onDateTimeChanged(calendar.getTimeInMillis());
        }
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(long date);
    }
}
