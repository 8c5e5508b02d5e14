package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 获取日期时间选择器的日列表
 */

public class WheelDayPicker extends PickerWidget {

    public static final int MIN_DAY = 1;
    public static final int MAX_DAY = 31;
    public static final int DEFAULT_DAY = 1;
    /**
     * Month numbers are 1-based. Any value in neither list, such as 0 or 13, gets the February
     * rule.
     */
    private static final Integer[] MONTHS_31_DAYS = new Integer[]{1, 3, 5, 7, 8, 10, 12};
    private static final Integer[] MONTHS_30_DAYS = new Integer[]{4, 6, 9, 11};
    private final List<Integer> longMonths = Arrays.asList(MONTHS_31_DAYS);
    private final List<Integer> shortMonths = Arrays.asList(MONTHS_30_DAYS);
    private int daysInMonth = MAX_DAY;
    private int defaultDay;
    private PickerAdapter dayAdapter;
    private OnDaySelectedListener listener;
    private int previousIndex;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with days 1..31 and selects today's day of month.
        rebuildDays(true);
    }

    @Override
    protected String formatItem(Object model) {
        if (model instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) model);
            model = c.get(Calendar.DAY_OF_MONTH);
        }
        // Two-digit, zero-padded: 5 gives "05". A Date is first reduced to its day of month.
        return String.format(getCurrentLocale(), "%1$02d", model);
    }

    private int toInt(Object item) {
        return Integer.valueOf(String.valueOf(item));
    }

    /**
     * Searches the days adapter for the position that is holding the given day.
     * Returns 0 if no such position is found.
     *
     * @param day the day to look up
     */
    private int getDayPosition(int day) {
        int count = dayAdapter.getItemCount();
        int position = 0;
        for (int i = 0; i < count; i++) {
            int value = Integer.valueOf(dayAdapter.getItemText(i));
            if (day == value) {
                position = i;
                break;
            }
            if (day < value) {
                position = i - 1;
                break;
            }
        }
        return position;
    }

    /**
     * Rebuild the days list based on the current {@link #daysInMonth} and
     * set it on a new adapter
     */
    private void rebuildDays(boolean reloadDefault) {
        List<String> days = new ArrayList<>();
        for (int day = MIN_DAY; day <= daysInMonth; day++) {
            days.add(formatItem(day));
        }
        dayAdapter = new PickerAdapter(days);
        setAdapter(dayAdapter);
        // Only the constructor passes true, which resets defaultDay to today.
        if (reloadDefault) {
            defaultDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            applyDefaultDay();
        }
    }

    private void applyDefaultDay() {
        setSelectedItemPosition(getDayPosition(defaultDay));
    }

    @Override
    protected void onItemSelected(int index, Object item) {
        // Fires only on a change. previousIndex starts at 0, so a first selection of position 0 is
        // silent.
        if (previousIndex != index) {
            if (listener != null) {
                listener.onItemSelected(this, index, toInt(item));
            }
            // Wrap-around is reported only for a move from position 11 straight to 0.
            if (previousIndex == 11 && index == 0) {
                if (listener != null) {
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

    /**
     * Updates the days list in order to fit the correct range
     * based on the selected year and month
     */
    public void updateDaysInMonth(int selectedYear, int selectedMonth) {
        //Taking into consideration only the valid days of the current MonthOfYear
        int newMaxDay;
        if (longMonths.contains(selectedMonth)) {
            newMaxDay = 31;
        } else if (shortMonths.contains(selectedMonth)) {
            newMaxDay = 30;
        } else {
            //February, baby!
            boolean isLeap = (selectedYear % 4 == 0) && (selectedYear % 100 != 0) || (selectedYear % 400 == 0);
            newMaxDay = isLeap ? 29 : 28;
        }
        daysInMonth = newMaxDay;
        rebuildDays(false);
    }

    public int getCurrentDay() {
        return toInt(dayAdapter.getItem(getCurrentItemPosition()));
    }

    @Override
    public int getDefaultItemPosition() {
        return getDayPosition(defaultDay);
    }

    public void setDefaultDay(int defaultDay) {
        this.defaultDay = defaultDay;
        // A day after the last listed one selects position 0.
        applyDefaultDay();
    }

    public void setOnDaySelectedListener(OnDaySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDaySelectedListener {
        /**
         * Method is called every time a new day is selected.
         *
         * @param picker        WheelDayPicker View
         * @param position   Position of item
         * @param dayOfMonth Selected day
         */
        void onItemSelected(WheelDayPicker picker, int position, int dayOfMonth);

        void onItemScrolled(WheelDayPicker picker, int position, int dayOfMonth);

        /**
         * Its called everytime it wraps around, that means, when a list ends and it goes to the first item.
         *
         * @param picker WheelDayPicker View
         */
        void onWrapAround(WheelDayPicker picker);
    }

}
