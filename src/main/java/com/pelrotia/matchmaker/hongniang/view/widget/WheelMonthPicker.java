package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Month wheel (01..12) of the date picker; getCurrentMonth() is 1-based like the day wheel's
 * month numbers.
 */
public class WheelMonthPicker extends PickerWidget {
    private final PickerAdapter monthAdapter;
    private OnMonthSelectedListener listener;
    private int defaultMonth;
    private int previousIndex;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        monthAdapter = new PickerAdapter(months);
        setAdapter(monthAdapter);
        defaultMonth = Calendar.getInstance().get(Calendar.MONTH);
        setSelectedItemPosition(defaultMonth);
    }

    @Override
    protected String formatItem(Object model) {
        if (model instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) model);
            model = c.get(Calendar.MONTH) + 1;
        }
        return String.format(getCurrentLocale(), "%1$02d", model);
    }

    private int toInt(Object item) {
        return Integer.parseInt(String.valueOf(item));
    }

    /** Selected month, 1 to 12. */
    public int getCurrentMonth() {
        return toInt(monthAdapter.getItem(getCurrentItemPosition()));
    }

    /** Zero-based month (Calendar.MONTH) to select by default. */
    public void setDefaultMonth(int month) {
        defaultMonth = month;
        setSelectedItemPosition(month);
    }

    @Override
    public int getDefaultItemPosition() {
        return defaultMonth;
    }

    public void setOnMonthSelectedListener(OnMonthSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemSelected(int index, Object item) {
        if (previousIndex != index) {
            if (listener != null) {
                listener.onItemSelected(this, index, toInt(item));
                if (previousIndex == 11 && index == 0) {
                    listener.onWrapAround(this);
                }
            }
            previousIndex = index;
        }
    }

    @Override
    protected void onItemScrolled(int index, Object item) {
        if (listener != null) {
            listener.onItemScrolled(this, index, toInt(item));
        }
    }

    public interface OnMonthSelectedListener {
        void onItemSelected(WheelMonthPicker picker, int position, int month);

        void onWrapAround(WheelMonthPicker picker);

        void onItemScrolled(WheelMonthPicker picker, int position, int month);
    }
}
