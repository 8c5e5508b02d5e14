// Stand-in for the PickerView library (not served), under the short name the app uses: date-picked callback.
package com.bigkoo.pickerview.e;

import android.view.View;

import java.util.Date;

public interface g_2 {
    void a(Date date, View v);
}
