// Stand-in for the PickerView library (not served), under the short names the app uses: the date
// picker (x = show, f = dismiss, H = report the picked date to the listener). The library's wheels are
// not available, so the platform DatePicker sits under the custom layout.
package com.bigkoo.pickerview.g;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.c.b_2;

import java.util.Calendar;

public class c_2 {
    private final b_2 options;
    private final Calendar selected = Calendar.getInstance();
    private Dialog dialog;
    private DatePicker datePicker;

    public c_2(b_2 options) {
        this.options = options;
        if (options.getDate() != null) selected.setTimeInMillis(options.getDate().getTimeInMillis());
    }

    public void x() {
        if (dialog == null) dialog = createDialog();
        if (datePicker != null) {
            datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void f() {
        if (dialog != null) dialog.dismiss();
    }

    public void H() {
        if (datePicker != null) {
            selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (options.getTimeSelectListener() != null) {
            options.getTimeSelectListener().a(selected.getTime(), datePicker);
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(options.getContext());
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(options.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (options.getLayoutRes() != 0) {
            View custom = LayoutInflater.from(options.getContext()).inflate(options.getLayoutRes(), root, false);
            root.addView(custom);
            if (options.getCustomListener() != null) options.getCustomListener().a(custom);
        }
        datePicker = new DatePicker(options.getContext());
        if (options.getStartDate() != null) datePicker.setMinDate(options.getStartDate().getTimeInMillis());
        if (options.getEndDate() != null) datePicker.setMaxDate(options.getEndDate().getTimeInMillis());
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        d.setContentView(root);
        Window window = d.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }
}
