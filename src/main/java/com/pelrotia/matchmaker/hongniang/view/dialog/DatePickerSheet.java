/*
 * Wraps a SingleDateAndTimePicker wheel in an OverlayPopup and reports the chosen date through
 * listeners. Instances come from DatePickerBuilder: build() copies the collected options through
 * the sheet's chained setters and the inherited color setters, and show() builds and activates a
 * sheet. The popup's attach callback runs setupViews, which pushes the stored options into the
 * picker. Its close callback runs reset, which calls the date listener when showDivider is set, as
 * the OK button does, and the cancel listener otherwise. Several options live in fields inherited
 * from CalendarStyle and are set through setters whose names differ from those fields.
 */
package com.pelrotia.matchmaker.hongniang.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.hongniang.view.SingleDateAndTimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePickerSheet extends CalendarStyle {

    private OverlayPopup sheet;
    private SingleDateAndTimePicker picker;
    private DateSelectListener dateListener;

    @Nullable
    private String title;
    @Nullable
    private String okText;
    @Nullable
    private Date defaultDate;
    @Nullable
    private Date initialDate;

    private boolean notPeekDay = false;
    private boolean mustBelowThisYear = false;
    private CancelListener cancelListener;


    /**
     * Builds a two-state drawable: backgroundColor when the item is selected, textColor otherwise,
     * where the negated attribute matches the unselected state.
     */
    @NonNull
    private StateListDrawable createSelectorDrawable() {
        StateListDrawable listSelector = new StateListDrawable();

        listSelector.addState(new int[]{android.R.attr.state_selected},
                new ColorDrawable(backgroundColor));

        listSelector.addState(new int[]{-android.R.attr.state_selected},
                new ColorDrawable(textColor));

        return listSelector;
    }


    /**
     * 设置控件和数据
     */
    private void setupViews(View v) {
        // Called from the popup's attach callback, so options set before activation are applied
        // once the views exist.
        picker = v.findViewById(R.id.picker_tab_0);
        // 设置弹出view点击不消失
        View sheetContentLayout = v.findViewById(R.id.sheetContentLayout);
        if (sheetContentLayout != null) {
            sheetContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        // textColor colours the sheet background, while backgroundColor colours the OK text and
        // the picker's selected text.
        if (sheetContentLayout != null && textColor != null)
            sheetContentLayout.setBackgroundColor(textColor);

        TextView buttonOk = v.findViewById(R.id.buttonOk);
        if (buttonOk != null) {
            if (okText != null)
                buttonOk.setText(okText);
            if (backgroundColor != null)
                buttonOk.setTextColor(backgroundColor);
            buttonOk.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // showDivider serves as the confirmed flag that reset reads to choose
                            // between the date listener and the cancel listener.
                            showDivider = true;
                            deactivate();
                        }
                    }
            );
        }


        // showWeekNumbers, set through setCurved, chooses between a curved wheel with 7 rows and a
        // flat wheel with 5.
        if (showWeekNumbers) {
            picker.setCurved(true);
            picker.setVisibleItemCount(7);
        } else {
            picker.setCurved(false);
            picker.setVisibleItemCount(5);


        }
        // showTodayMark is the value stored by setMustBeOnFuture.
        picker.setMustBeOnFuture(showTodayMark);

        if (backgroundColor != null)
            picker.setSelectedTextColor(backgroundColor);

        if (minDate != null) {
            picker.setMinDate(minDate);
        }

        if (maxDate != null) {
            picker.setMaxDate(maxDate);
        }

        // The three dates are applied in order, so the last non-null one is shown. For example, a
        // selected date of 1 Jan and an initial date of 3 Mar leaves 3 Mar on the wheel.
        if (selectedDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate);
            picker.setDate(calendar);
        }

        if (defaultDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(defaultDate);
            picker.setDate(calendar);
        }

        if (initialDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate);
            picker.setDate(calendar);
        }

        if (dateFormat != null) {
            picker.setYearFormatter(dateFormat);
        }

        // These two flags are always pushed, so their false defaults reach the picker too.
        picker.setNotPeekDay(notPeekDay);
        picker.setMustBelowThisYear(mustBelowThisYear);
    }

    /**
     * Closes the popup after the inherited state change; used by the OK button and by the
     * builder's dismiss().
     */
    @Override
    public void deactivate() {
        super.deactivate();
        sheet.dismiss();
    }

    @Override
    public void activate() {
        super.activate();
        sheet.show();
    }

    /**
     * Runs from the popup's close callback after the inherited reset. The date is read from the
     * picker at this point, so it reflects the wheel's final position.
     */
    @Override
    protected void reset() {
        super.reset();
        if (dateListener != null && showDivider)
            dateListener.onDateSelected(picker.getDate());

        if (!showDivider && cancelListener != null)
            cancelListener.onCancel();
    }

    public DatePickerSheet setNotPeekDay(boolean notPeekDay) {
        this.notPeekDay = notPeekDay;
        return this;
    }

    public interface CancelListener {
        void onCancel();
    }

    public DatePickerSheet setOkText(@Nullable String okText) {
        this.okText = okText;
        return this;
    }

    /**
     * Stored in the inherited showWeekNumbers field, which setupViews reads.
     */
    public DatePickerSheet setCurved(boolean curved) {
        this.showWeekNumbers = curved;
        return this;
    }

    public DatePickerSheet setSelectedDate(Date selectedDate) {
        this.selectedDate = selectedDate;
        return this;
    }

    public interface DateSelectListener {
        /**
         * 日期选择回调
         */
        void onDateSelected(Date date);
    }

    public DatePickerSheet setDateListener(DateSelectListener dateListener) {
        this.dateListener = dateListener;
        return this;
    }


    public DatePickerSheet setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        return this;
    }


    public DatePickerSheet setMinDate(Date minDate) {
        this.minDate = minDate;
        return this;
    }


    /**
     * Stores the argument in the inherited firstDayOfWeek field.
     */
    public DatePickerSheet setVisibleItemCount(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        return this;
    }


    /**
     * Stored in showTodayMark and passed on to picker.setMustBeOnFuture in setupViews.
     */
    public DatePickerSheet setMustBeOnFuture(boolean showTodayMark) {
        this.showTodayMark = showTodayMark;
        return this;
    }

    public DatePickerSheet setMustBelowThisYear(boolean mustBelowThisYear) {
        this.mustBelowThisYear = mustBelowThisYear;
        return this;
    }

    public DatePickerSheet setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }


    /**
     * Applied after selectedDate, so it wins over it, and before initialDate, so initialDate wins
     * over it.
     */
    public DatePickerSheet setDefaultDate(Date defaultDate) {
        this.defaultDate = defaultDate;
        return this;
    }


    public DatePickerSheet setInitialDate(Date initialDate) {
    /*
    Set initial date
     */
        this.initialDate = initialDate;
        return this;
    }


    public DatePickerSheet setTitle(@Nullable String title) {
        this.title = title;
        return this;
    }

    public DatePickerSheet setYearFormat(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }


    /**
     * The constructors are private, so sheets are made only through DatePickerBuilder; this one
     * uses the non-bottom-sheet layout.
     */
    private DatePickerSheet(Context context) {
        this(context, false);
    }

    /**
     * The layout is chosen once here; setupViews runs on each attach, and reset on each close.
     */
    private DatePickerSheet(Context context, boolean bottomSheet) {
        int layout = bottomSheet ? R.layout.higame_date_picker_bottom_sheet_layout : R.layout.higame_date_picker_layout;
        sheet = new OverlayPopup(context, layout);
        sheet.setListener(new OverlayPopup.OverlayListener() {
            @Override
            public void onShown() {
            }

            @Override
            public void onAttached(View v) {
                setupViews(v);
            }

            @Override
            public void onClose() {
                reset();
            }
        });
    }


    /**
     * Collects options with nullable defaults. Each build() creates a fresh sheet, and unset
     * values pass through as null or false.
     */
    public static class DatePickerBuilder {
        private boolean bottomSheet;
        @ColorInt
        @Nullable
        private Integer accentColor = null;
        @ColorInt
        @Nullable
        private Integer backgroundColor = null;
        @ColorInt
        @Nullable
        private Integer textColor = null;

        private final Context context;
        @Nullable
        private DateSelectListener dateListener;
        /**
         * The sheet from the latest show(), used by isShowing and dismiss.
         */
        private DatePickerSheet dialog;
        @Nullable
        private String title;
        @Nullable
        private String okText;

        private boolean curved;
        private boolean mustBeOnFuture;

        private SimpleDateFormat yearFormat;


        @Nullable
        private Date minDate;
        @Nullable
        private Date maxDate;

        @Nullable
        private Date selectedDate;
        @Nullable
        private Date defaultDate;
        @Nullable
        private Date initialDate;
        @Nullable
        private String noteText;
        @Nullable
        private String hintText;
        private boolean notPeekDay = false; //是否不能偷看

        private boolean mustBelowThisYear = false;
        private CancelListener cancelListener;

        public DatePickerBuilder(Context context) {
            this.context = context;
        }

        public DatePickerBuilder setAccentColor(@ColorInt @NonNull int color) {
            this.accentColor = color;
            return this;
        }

        public DatePickerBuilder asBottomSheet() {
            this.bottomSheet = true;
            return this;
        }

        /*
        Create the DatePickerSheet
         */
        public DatePickerSheet build() {
            // Null values pass straight through; setupViews skips null dates and the OK label.
            DatePickerSheet sheet = new DatePickerSheet(this.context, bottomSheet)
                    .setTitle(title)
                    .setDateListener(dateListener)
                    .setCancelListener(this.cancelListener)
                    .setCurved(this.curved)
                    .setOkText(okText)
                    .setMaxDate(this.maxDate)
                    .setMinDate(this.minDate)
                    .setSelectedDate(selectedDate)
                    .setDefaultDate(defaultDate)
                    .setInitialDate(initialDate)
                    .setYearFormat(yearFormat)
                    .setMustBeOnFuture(mustBeOnFuture)
                    .setMustBelowThisYear(mustBelowThisYear)
                    .setNotPeekDay(this.notPeekDay);

            // Colors are applied only when set, so unset ones keep the values CalendarStyle
            // already holds. accentColor goes to setTextColor and textColor to setSelectedColor.
            if (backgroundColor != null)
                sheet.setBackgroundColor(backgroundColor);

            if (accentColor != null)
                sheet.setTextColor(accentColor);

            if (textColor != null)
                sheet.setSelectedColor(textColor);
            return sheet;
        }


        /**
         * Each call builds a new sheet and replaces the stored reference, so dismiss() and
         * isShowing() track only the latest sheet.
         */
        public void show() {
            this.dialog = build();
            this.dialog.activate();
        }

        public boolean isShowing() {
            return dialog != null && dialog.isActive();
        }

        public DatePickerBuilder setDateListener(@Nullable DateSelectListener dateListener) {
            this.dateListener = dateListener;
            return this;
        }


        public DatePickerBuilder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }


        public DatePickerBuilder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }


        /**
         * These flags can only be switched on from the builder.
         */
        public DatePickerBuilder setMustBeOnFuture() {
            this.mustBeOnFuture = true;
            return this;
        }

        public DatePickerBuilder setNotPeekDay() {
            this.notPeekDay = true;
            return this;
        }

        public DatePickerBuilder setCancelListener(CancelListener cancelListener) {

            this.cancelListener = cancelListener;
            return this;
        }

        public DatePickerBuilder setMustBelowThisYear(boolean mustBelowThisYear) {
            this.mustBelowThisYear = mustBelowThisYear;
            return this;
        }

        /**
         * Stored in defaultDate, which build passes to the sheet's setDefaultDate.
         */
        public DatePickerBuilder setInitialDate(Date initialDate) {
            this.defaultDate = initialDate;
            return this;
        }


        /**
         * Stored in initialDate, which setupViews applies last, so a date given here overrides the
         * one from setInitialDate.
         */
        public DatePickerBuilder setDefaultDate(Date defaultDate) {
            this.initialDate = defaultDate;
            return this;
        }


        public DatePickerBuilder setTitle(@Nullable String title) {
            this.title = title;
            return this;
        }

        public DatePickerBuilder setTextColor(@ColorInt @NonNull int textColor) {
            this.textColor = textColor;
            return this;
        }

        public DatePickerBuilder setBackgroundColor(@ColorInt @NonNull int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public DatePickerBuilder setSelectedDate(Date selectedDate) {
            this.selectedDate = selectedDate;
            return this;
        }

        public DatePickerBuilder setYearFormat(SimpleDateFormat dateFormat) {
            this.yearFormat = dateFormat;
            return this;
        }

        public DatePickerBuilder setOkText(@Nullable String okText) {
            this.okText = okText;
            return this;
        }

        public DatePickerBuilder setCurved() {
            this.curved = true;
            return this;
        }

        /**
         * Does nothing before the first show().
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.deactivate();
            }
        }


    }
}
