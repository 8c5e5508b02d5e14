package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Customizable calendar style.
 */
public abstract class CalendarStyle {
    /**
     * Grid size: seven columns and five week rows, so 35 day cells.
     */
    public static final int DAYS_IN_WEEK = 7;
    public static final int WEEK_ROWS = 5;
    /**
     * Control the show of today date
     */
    protected boolean showToday;
    /**
     * Control the portion of the months' days outside the limits of the month to show
     */
    protected boolean showOutOfRange;
    /**
     * Whether the header is shown or not
     */
    protected boolean showHeader;
    /**
     * Set the text color in each day box
     */
    @ColorInt
    protected Integer textColor = null;
    /**
     * Set the background color in each day box
     */
    @ColorInt
    @Nullable
    protected Integer backgroundColor = Color.BLACK;
    /**
     * Set the selected date's text color
     */
    @ColorInt
    @Nullable
    protected Integer selectedColor = null;
    /**
     * Set the limit of calendar
     */
    @Nullable
    protected Date minDate;
    @Nullable
    protected Date maxDate;
    /**
     * Show & hide divider between day box
     */
    protected boolean showDivider = false;
    /**
     * Show & hide week numbers
     */
    protected boolean showWeekNumbers = false;
    /**
     * Control the date format style
     */
    protected SimpleDateFormat dateFormat;
    /**
     * First day of the week
     */
    protected int firstDayOfWeek = Calendar.SUNDAY;
    /**
     * Show & hide today mark below today date
     */
    protected boolean showTodayMark = false;
    /**
     * Current selected date
     */
    @Nullable
    protected Date selectedDate;
    /**
     * Active status
     */
    @Nullable
    private boolean active;

    /**
     * Deactivate the style
     */
    public void deactivate() {
        active = false;
    }

    /**
     * Activate the style
     */
    public void activate() {
        active = true;
    }

    /**
     * Check if the calendar is active
     *
     * @return Boolean
     */
    public boolean isActive() {
        return active;
    }

    /**
     * Returns the style to inactive, the same state as deactivate.
     */
    protected void reset() {
        active = false;
    }

    /**
     * Customize calendar's text color
     *
     * @param textColor text color to apply
     */
    public void setTextColor(@ColorInt Integer textColor) {
        this.textColor = textColor;
    }

    /**
     * Customize calendar's background color
     *
     * @param backgroundColor background color to apply
     */
    public void setBackgroundColor(@ColorInt Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Customize selected text color
     *
     * @param selectedColor selected color to apply
     */
    public void setSelectedColor(@ColorInt @NonNull int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
