// Stand-in for the PickerView library (not served), under the short names the app uses: the date
// picker's builder (l = selected date, x = range, s = custom layout, J = shown fields, r = labels,
// d = centre label, k = text size, b = build).
package com.bigkoo.pickerview.c;

import android.content.Context;

import com.bigkoo.pickerview.e.a_2;
import com.bigkoo.pickerview.e.g_2;
import com.bigkoo.pickerview.g.c_2;

import java.util.Calendar;

public class b_2 {
    final Context context;
    final g_2 timeSelectListener;
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int layoutRes;
    a_2 customListener;
    boolean[] type = new boolean[]{true, true, true, false, false, false};
    String[] labels;
    boolean centerLabel;
    int textSize;

    public b_2(Context context, g_2 listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    public b_2 l(Calendar date) {
        this.date = date;
        return this;
    }

    public b_2 x(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public b_2 s(int layoutRes, a_2 customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public b_2 J(boolean[] type) {
        this.type = type;
        return this;
    }

    public b_2 r(String year, String month, String day, String hours, String mins, String seconds) {
        this.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public b_2 d(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    public b_2 k(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public c_2 b() {
        return new c_2(this);
    }

    // Read by c_2.
    public Context getContext() {
        return context;
    }

    public g_2 getTimeSelectListener() {
        return timeSelectListener;
    }

    public Calendar getDate() {
        return date;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public a_2 getCustomListener() {
        return customListener;
    }
}
