// Stand-in for the PickerView library (not served), under the short name the app uses: called with the
// picker's custom layout once it is inflated.
package com.bigkoo.pickerview.e;

import android.view.View;

public interface a_2 {
    void a(View v);
}
