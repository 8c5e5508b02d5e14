/*
 * Picker subclass whose selection and scroll callbacks do nothing and whose default position is
 * always the first item.
 */
package com.pelrotia.matchmaker.hongniang.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CustomerPickerView extends PickerWidget {
    public CustomerPickerView(Context context) {
        super(context);
    }

    public CustomerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getDefaultItemPosition() {
        // Returns 0 whatever data the picker holds.
        return 0;
    }

    @Override
    protected void onItemSelected(int index, Object item) {

    }

    @Override
    protected void onItemScrolled(int index, Object item) {

    }

    @Override
    protected String formatItem(Object model) {
        return null;
    }
}
