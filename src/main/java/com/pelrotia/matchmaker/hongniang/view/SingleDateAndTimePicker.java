/*
 * Composite date picker that stacks a year wheel, a month wheel and a day wheel in one layout and
 * turns their positions into a single Date. Style attributes are read first. The layout is then
 * inflated, and every wheel gets the same text, size, curve and cyclic settings. Year and month
 * selections rebuild the day count, and year, month and day changes each schedule a delayed clamp
 * into the min/max range and then report the new date to the listener. When the day wheel wraps
 * around, the month wheel moves one step forward; when the month wheel wraps around, the year
 * wheel moves one step forward.
 */
package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.widget.PickerWidget;
import com.pelrotia.matchmaker.hongniang.view.widget.WheelDayPicker;
import com.pelrotia.matchmaker.hongniang.view.widget.WheelMonthPicker;
import com.pelrotia.matchmaker.hongniang.view.widget.WheelYearPicker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDateAndTimePicker extends LinearLayout {
    public static final boolean DEFAULT_CYCLIC = true;
    public static final boolean DEFAULT_MUST_BE_ON_FUTURE = false;
    public static final boolean DEFAULT_CURVED = false;
    private static final int DEFAULT_TEXT_SIZE = 12;
    private static final int DEFAULT_VISIBLE_ITEM_COUNT = 7;
    /**
     * Delay before a range check runs. The check reads the wheels when it fires, so it sees where
     * they stand 200 ms after the event that triggered it.
     */
    public static final int DELAY_MS = 200;
    /**
     * Patterns for the text passed to OnDateChangedListener; use12HourFormat picks between them.
     */
    private static final CharSequence FORMAT_12H = "EEE d MMM h:mm a";
    private static final CharSequence FORMAT_24H = "EEE d MMM H:mm";
    /**
     * Visibility flags read by applyPickerStyle: displayDays sets the year wheel, displayHours the
     * month wheel and displayMinutes the day wheel.
     */
    private boolean displayDays = true;
    private boolean displayMinutes = true;
    private boolean displayHours = true;
    /**
     * Only stored by setDefaultDate; its month reaches the month wheel the next time
     * applyPickerStyle runs.
     */
    private Date defaultDate;
    private int selectorColor;
    private View selectorView;
    private int selectorHeight;
    private OnDateChangedListener listener;
    /**
     * Optional bounds, where null means no bound. They are checked only by the delayed range
     * adjustment after a wheel event, not when they are set.
     */
    private Date maxDate;
    private Date minDate;
    private boolean mustBeOnFuture;
    /**
     * When true, the day wheel is hidden with GONE.
     */
    private boolean notPeekDay = false;
    private int textColor;
    private int selectedTextColor;
    private boolean curved;
    private boolean cyclic;
    private int visibleItemCount;
    private int textSize;
    private boolean use12HourFormat;
    private WheelDayPicker dayPicker;
    private WheelMonthPicker monthPicker;
    private WheelYearPicker yearPicker;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initAttributes(context, attrs);
        // Attributes were read before inflating, so the style pass at the end of the constructor
        // already uses them.
        inflate(context, R.layout.higame_single_time_picker, this);
        // The year wheel is the view with id daysPicker, the day wheel is minutesPicker and the
        // month wheel is hoursPicker.
        yearPicker = findViewById(R.id.daysPicker);
        dayPicker = findViewById(R.id.minutesPicker);
        monthPicker = findViewById(R.id.hoursPicker);
        selectorView = findViewById(R.id.dtSelector);
        // Sizes the selector bar from the attribute, or from the wheelSelectorHeight dimension
        // when the attribute is absent.
        ViewGroup.LayoutParams selectorViewLayoutParams = selectorView.getLayoutParams();
        selectorViewLayoutParams.height = selectorHeight;
        selectorView.setLayoutParams(selectorViewLayoutParams);

        // A new year can change the month's day count, so days are rebuilt before the range check
        // and the notification.
        yearPicker.setOnDaySelectedListener(new WheelYearPicker.OnYearSelectedListener() {
            @Override
            public void onYearSelected(WheelYearPicker picker, int position, String name, Date data) {
                updateDayPicker();
                adjustToDateRange(picker);
                notifyDateChanged();
            }
        });
        // The day wheel reacts on scroll rather than on selection; its onItemSelected does
        // nothing.
        dayPicker.setOnDaySelectedListener(new WheelDayPicker.OnDaySelectedListener() {
            @Override
            public void onItemScrolled(WheelDayPicker picker, int position, int name) {
                adjustToDateRange(picker);
                notifyDateChanged();
            }

            @Override
            public void onItemSelected(WheelDayPicker picker, int position, int name) {

            }

            @Override
            public void onWrapAround(WheelDayPicker picker) {
                // The day wheel wrapped past its end, so the month wheel steps one position
                // forward.
                monthPicker.scrollToPosition(monthPicker.getCurrentItemPosition() + 1);
            }
        });
        monthPicker.setOnMonthSelectedListener(new WheelMonthPicker.OnMonthSelectedListener() {
            @Override
            public void onItemSelected(WheelMonthPicker picker, int position, int name) {
                updateDayPicker();
                adjustToDateRange(picker);
                notifyDateChanged();
            }

            @Override
            public void onWrapAround(WheelMonthPicker picker) {
                // The month wheel wrapped around, so the year wheel steps one position forward.
                yearPicker.scrollToPosition(yearPicker.getCurrentItemPosition() + 1);
            }

            @Override
            public void onItemScrolled(WheelMonthPicker picker, int position, int name) {

            }
        });

        // Order matters: style and visibility flags first, then the day count for the initial year
        // and month, then the selector colour. notPeekDay goes last so it overrides the day-wheel
        // visibility set by the style pass.
        applyPickerStyle();
        updateDayPicker();
        updateSelectorColor();
        dayPicker.setVisibility(notPeekDay ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts a check on the picker to run DELAY_MS later. If the assembled date is past maxDate,
     * the wheels scroll to maxDate's positions: year first, then day, then month.
     */
    private void adjustToMaxDate(PickerWidget picker) {
        picker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (maxDate != null && isAfterMaxDate(getDate())) {
                    yearPicker.scrollToPosition(yearPicker.findPositionOfDate(maxDate));
                    dayPicker.scrollToPosition(dayPicker.findPositionOfDate(maxDate));
                    monthPicker.scrollToPosition(monthPicker.findPositionOfDate(maxDate));
                }
            }
        }, DELAY_MS);
    }

    /**
     * Same delayed check as adjustToMaxDate, but against minDate: a date earlier than minDate
     * moves all three wheels to minDate's positions.
     */
    private void adjustToMinDate(PickerWidget picker) {
        picker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (minDate != null && isBeforeMinDate(getDate())) {
                    yearPicker.scrollToPosition(yearPicker.findPositionOfDate(minDate));
                    dayPicker.scrollToPosition(dayPicker.findPositionOfDate(minDate));
                    monthPicker.scrollToPosition(monthPicker.findPositionOfDate(minDate));
                }
            }
        }, DELAY_MS);
    }

    /**
     * The min check is posted before the max check with the same delay, so it runs first.
     */
    private void adjustToDateRange(PickerWidget picker) {
        adjustToMinDate(picker);
        adjustToMaxDate(picker);
    }

    /**
     * Reads values by position in the SingleDateAndTimePicker styleable array. Each value falls
     * back to a resource default or a DEFAULT_ constant; the display flags fall back to their
     * current field values, which are all true at construction. It only fills fields, so it can
     * run before the wheels exist.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        Resources resources = getResources();

        textColor = a.getColor(11, resources.getColor(R.color.picker_default_text_color));
        selectedTextColor = a.getColor(8, resources.getColor(R.color.picker_default_selected_text_color));
        selectorColor = a.getColor(9, resources.getColor(R.color.picker_default_selector_color));
        selectorHeight = a.getDimensionPixelSize(10, resources.getDimensionPixelSize(R.dimen.wheelSelectorHeight));
        textSize = a.getDimensionPixelSize(12, resources.getDimensionPixelSize(R.dimen.WheelItemTextSize));
        curved = a.getBoolean(0, DEFAULT_CURVED);
        cyclic = a.getBoolean(1, DEFAULT_CYCLIC);
        mustBeOnFuture = a.getBoolean(7, DEFAULT_MUST_BE_ON_FUTURE);
        visibleItemCount = a.getInt(13, DEFAULT_VISIBLE_ITEM_COUNT);
        displayDays = a.getBoolean(2, displayDays);
        displayMinutes = a.getBoolean(4, displayMinutes);
        displayHours = a.getBoolean(3, displayHours);

        a.recycle();
    }

    /**
     * Both sides have seconds and milliseconds zeroed, so the comparison works at minute
     * precision. With maxDate at 10:30:45 and a selection at 10:30:10, both become 10:30:00 and
     * the result is false. The selection from getDate carries the current clock time, so on the
     * max day the result depends on the time of day.
     */
    private boolean isAfterMaxDate(Date date) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(maxDate);
        calendarDate.set(Calendar.MILLISECOND, 0);
        calendarDate.set(Calendar.SECOND, 0);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        selectedDate.set(Calendar.MILLISECOND, 0);
        selectedDate.set(Calendar.SECOND, 0);

        return selectedDate.after(calendarDate);
    }

    /**
     * Same minute-precision comparison as isAfterMaxDate, against minDate; callers check minDate
     * for null first.
     */
    private boolean isBeforeMinDate(Date date) {
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.setTime(minDate);
        calendarDate.set(Calendar.MILLISECOND, 0);
        calendarDate.set(Calendar.SECOND, 0);

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);
        selectedDate.set(Calendar.MILLISECOND, 0);
        selectedDate.set(Calendar.SECOND, 0);

        return selectedDate.before(calendarDate);
    }

    /**
     * Passes the selected year and month to the day wheel so it can rebuild its day count. It is
     * skipped until all three wheels are bound.
     */
    private void updateDayPicker() {
        if (yearPicker != null && monthPicker != null && dayPicker != null) {
            int year = yearPicker.getCurrentYear();
            int month = monthPicker.getCurrentMonth();
            dayPicker.updateDaysInMonth(year, month);
        }
    }

    /**
     * Builds the date from the wheels and formats it with the 12-hour or 24-hour pattern. Both are
     * sent to the listener if one is set; with no listener the date is still built.
     */
    private void notifyDateChanged() {
        Date date = getDate();
        String dateString = DateFormat.format(use12HourFormat ? FORMAT_12H : FORMAT_24H, date).toString();
        if (this.listener != null) {
            listener.onDateChanged(dateString, date);
        }
    }

    /**
     * Main function for applying the picker style.
     */
    private void applyPickerStyle() {
        // Every style field is pushed to all three wheels on each call, so any single setter
        // refreshes all of them.
        if (yearPicker != null && dayPicker != null && monthPicker != null) {
            List<PickerWidget> filtered = Arrays.asList(new PickerWidget[]{yearPicker, dayPicker, monthPicker});
            for (PickerWidget picker : filtered) {
                picker.setItemTextColor(textColor);
                picker.setSelectedItemTextColor(selectedTextColor);
                picker.setItemTextSize(textSize);
                picker.setVisibleItemCount(visibleItemCount);
                picker.setCurved(curved);
                picker.setCyclic(cyclic);
            }
        }
        // Calendar.MONTH is zero-based, so a default date in March passes 2.
        if (monthPicker != null && defaultDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(defaultDate);
            monthPicker.setDefaultMonth(calendar.get(Calendar.MONTH));
        }

        if (monthPicker != null) {
            monthPicker.setVisibility(displayHours ? VISIBLE : GONE);
        }
        // This resets the day wheel's visibility from displayMinutes, so it replaces what
        // setNotPeekDay set earlier.
        if (dayPicker != null) {
            dayPicker.setVisibility(displayMinutes ? VISIBLE : GONE);
        }
        if (yearPicker != null) {
            // The year wheel is forced non-cyclic after the loop, overriding the shared cyclic
            // setting.
            yearPicker.setVisibility(displayDays ? VISIBLE : GONE);
            yearPicker.setCyclic(false);
        }
    }

    /**
     * Updates the color of the selected value bar
     */
    private void updateSelectorColor() {
        selectorView.setBackgroundColor(selectorColor);
    }

    /**
     * get the selected date in the picker
     */
    public Date getDate() {
        // The wheels' month is treated as 1-based, hence month - 1 below. Hour and minute stay at
        // the current time because the Calendar starts from now.
        int year = yearPicker.getCurrentYear();
        int month = monthPicker.getCurrentMonth();
        int day = dayPicker.getCurrentDay();
        // Calendar is lenient by default, so a day past the month's end rolls into the next month:
        // day 30 with February 2023 gives 2 March.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTime();
    }

    /**
     * @return The max date (or null, if no max date has set)
     */
    public Date getMaxDate() {
        return maxDate;
    }

    /**
     * @return The minimum date (or null, if no min date has set)
     */
    public Date getMinDate() {
        return minDate;
    }

    /**
     * @return True if "select future dates only" is on (false by default)
     */
    public boolean isMustBeOnFuture() {
        return mustBeOnFuture;
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        applyPickerStyle();
    }

    /**
     * set picker cyclic mode. The year picker always stays non-cyclic
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        applyPickerStyle();
    }

    public void setDate(Calendar calendar) {
        // A null calendar is ignored. Each wheel looks up the date on its own and is left alone
        // when it returns -1; year is set before month, and month before day.
        if (calendar == null)
            return;
        Date date = calendar.getTime();
        int yearIndex = yearPicker.findPositionOfDate(date);
        if (yearIndex != -1) {
            yearPicker.setSelectedItemPosition(yearIndex);
        }
        int monthIndex = monthPicker.findPositionOfDate(date);
        if (monthIndex != -1) {
            monthPicker.setSelectedItemPosition(monthIndex);
        }
        int dayIndex = dayPicker.findPositionOfDate(date);
        if (dayIndex != -1) {
            dayPicker.setSelectedItemPosition(dayIndex);
        }
    }

    public void setDefaultDate(Date date) {
        // Only stores the value; nothing is redrawn here.
        this.defaultDate = date;
    }

    public void setDisplayDays(boolean showDays) {
        // The whole style is re-applied so the new flag takes effect.
        this.displayDays = showDays;
        updateSelectorColor();
        applyPickerStyle();
    }

    public void setDisplayHours(boolean show) {
        this.displayHours = show;
        updateSelectorColor();
        applyPickerStyle();
    }

    public void setDisplayMinutes(boolean show) {
        this.displayMinutes = show;
        updateSelectorColor();
        applyPickerStyle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enables or disables the three wheels together with the container.
        super.setEnabled(enabled);
        yearPicker.setEnabled(enabled);
        dayPicker.setEnabled(enabled);
        monthPicker.setEnabled(enabled);
    }

    public void setListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * set max date for picker.
     */
    public void setMaxDate(Date maxDate) {
        // Takes effect at the next wheel event; the current selection is not checked here.
        this.maxDate = maxDate;
    }

    /**
     * set min date for picker.
     */
    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    /**
     * set picker that allows to select only dates on the future.
     * Will set min date to current time. NOTE: important to call it AFTER setMinDate! Otherwise
     * the min date will be overwritten
     */
    public void setMustBeOnFuture(boolean mustBeOnFuture) {
        // Passing false keeps any minDate already set, while true replaces it with the current
        // moment.
        this.mustBeOnFuture = mustBeOnFuture;
        if (mustBeOnFuture) {
            minDate = Calendar.getInstance().getTime();
        }
    }

    public void setMustBelowThisYear(boolean mustBelowThisYear) {
        // Delegated to the year wheel only.
        yearPicker.setMustBelowThisYear(mustBelowThisYear);
    }

    public void setNotPeekDay(boolean notPeekDay) {
        // Hides the day wheel without changing displayMinutes, so a later style setter restores
        // visibility from displayMinutes.
        this.notPeekDay = notPeekDay;
        if (dayPicker != null) {
            dayPicker.setVisibility(notPeekDay ? View.GONE : View.VISIBLE);

        }
    }

    /**
     * set selected item color
     */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        applyPickerStyle();
    }

    /**
     * set color of what is selected in the picker
     */
    public void setSelectorColor(int color) {
        selectorColor = color;
        updateSelectorColor();
    }

    /**
     * set all items text color
     */
    public void setTextColor(int color) {
        this.textColor = color;
        applyPickerStyle();
    }

    public void setTextSize(int size) {
        this.textSize = size;
        applyPickerStyle();
    }

    /**
     * set visible items on screen
     */
    public void setVisibleItemCount(int count) {
        this.visibleItemCount = count;
        applyPickerStyle();
    }

    /**
     * String format for the year picker.
     * See {@link SimpleDateFormat}
     */
    public void setYearFormatter(SimpleDateFormat format) {
        // A null format is ignored and the previous one is kept.
        if (format != null) {
            yearPicker.setDateFormat(format);
        }
    }

    /**
     * Receives the formatted text and the Date built by getDate on each notified change.
     */
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }
}
