package com.talvetra.momo.android.view.dialog;

/**
 * Told which item of a list dialog was chosen.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int which);
}
