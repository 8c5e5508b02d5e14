/*
 * Wheel picker of year strings, formatted by dateFormat, that reports scroll positions to a
 * listener together with a matching Date. populateYears builds the list around the current year
 * and records the default index and the current-year index, if there is one. getDateAt uses that
 * index to return the present moment for the current year and a parsed date for other years.
 * Changing the format or the upper bound rebuilds the list.
 */
package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelYearPicker extends PickerWidget {
    public static final int YEAR_RANGE = 150;
    private boolean mustBelowThisYear = false;
    /**
     * Must produce digits only, because getCurrentYear parses the item text as an integer.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", getCurrentLocale());
    private int currentYearIndex;
    private int defaultYearIndex;
    /**
     * Holds strings only, which is why onItemScrolled casts each item to String.
     */
    PickerAdapter yearAdapter;
    private OnYearSelectedListener listener;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        yearAdapter = new PickerAdapter();
        setAdapter(yearAdapter);
        populateYears();
        selectDefaultYear();
    }

    private Date getDateAt(int position) {
        String year = yearAdapter.getItemText(position);
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        // The current year yields the live date and time. Other years are parsed from their text,
        // which with the "yyyy" pattern gives 1 January at midnight; a parse failure gives null.
        if (position == currentYearIndex) {
            date = calendar.getTime();
        } else {
            try {
                date = dateFormat.parse(year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    private void selectDefaultYear() {
        setSelectedItemPosition(defaultYearIndex);
    }

    /**
     * Fills the years adapter with items. The range covers
     * x years before the present and, unless {@link #mustBelowThisYear} is set,
     * x years after it, being x specified by {@link #YEAR_RANGE}
     */
    private void populateYears() {
        List<String> dates = new ArrayList<>();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.YEAR, -YEAR_RANGE);
        // Runs 150 times and adds a year before each format, so with current year Y the list runs
        // from Y-149 to Y.
        for (int i = -YEAR_RANGE; i < 0; i++) {
            before.add(Calendar.YEAR, 1);
            dates.add(formatItem(before.getTime()));
        }
        if (mustBelowThisYear) {
            dates.remove(dates.size() - 1);
        }
        // With mustBelowThisYear the default is the index of Y-1 and no position is the current
        // year.
        defaultYearIndex = dates.size() - 1;
        // -1 matches no position, so getDateAt then always parses.
        currentYearIndex = mustBelowThisYear ? -1 : defaultYearIndex;
        Calendar now = Calendar.getInstance();
        // Appends Y+1 to Y+150, giving 300 entries with the default at index 149.
        if (!mustBelowThisYear) {
            for (int i = 0; i < YEAR_RANGE; i++) {
                now.add(Calendar.YEAR, 1);
                dates.add(formatItem(now.getTime()));
            }
        }
        yearAdapter.setData(dates);
    }

    @Override
    protected void onItemSelected(int index, Object item) {

    }

    /**
     * Each scroll change, not only a settled selection, is reported through onYearSelected.
     */
    @Override
    protected void onItemScrolled(int index, Object item) {
        if (listener != null) {
            String year = (String) item;
            Date date = getDateAt(index);
            listener.onYearSelected(this, index, year, date);
        }
    }

    public WheelYearPicker setDateFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
        populateYears();
        return this;
    }

    public Date getCurrentDate() {
        return getDateAt(super.getCurrentItemPosition());
    }

    public int getCurrentYear() {
        return Integer.valueOf(yearAdapter.getItemText(getCurrentItemPosition()));
    }

    public int getDefaultDayIndex() {
        return this.defaultYearIndex;
    }

    /**
     * @return An integer that represents the default item position.
     */
    @Override
    public int getDefaultItemPosition() {
        return getDefaultDayIndex();
    }

    /**
     * Rebuilds the list, which also moves defaultYearIndex.
     */
    public void setMustBelowThisYear(boolean mustBelowThisYear) {
        this.mustBelowThisYear = mustBelowThisYear;
        populateYears();
    }

    public void setOnDaySelectedListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected String formatItem(Object model) {
        return dateFormat.format(model);
    }

    public interface OnYearSelectedListener {
        void onYearSelected(WheelYearPicker picker, int position, String year, Date date);
    }
}
