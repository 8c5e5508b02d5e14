/*
 * Dismiss callback for PersonProfilerActivity whose onDismiss is empty, so closing the dialog has
 * no further effect on the activity.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class PersonProfilerDismissListener implements DismissListener {
    final PersonProfilerActivity activity;

    PersonProfilerDismissListener(PersonProfilerActivity personProfilerActivity) {
        this.activity = personProfilerActivity;
    }

    @Override
    public void onDismiss() {
    }
}
