/*
 * Holds one tip with its placement data as public mutable fields; drawing goes to the tip, and
 * equality depends on the tip alone.
 */
package com.talvetra.momo.android.view.touch;

import android.graphics.Canvas;
import android.graphics.Rect;

class PopupEntry {

    public PlainTip popup;
    public Rect bounds;
    public int offsetX;
    public int offsetY;
    public int priority;

    @SuppressWarnings("ConstantConditions")
    public void draw(Canvas canvas) {
        // bounds and offsets play no part in drawing here.
        if (this.popup != null) {
            this.popup.draw(canvas);
        }
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PopupEntry.class != o.getClass()) return false;

        PopupEntry entry = (PopupEntry) o;

        // Entries are equal when their tips are equal, whatever their bounds, offsets or priority;
        // two entries without a tip are also equal.
        return popup != null ? popup.equals(entry.popup) : entry.popup == null;
    }

    public PopupEntry() {
    }

    public PopupEntry(PlainTip popup) {
        this.popup = popup;
    }

    public PopupEntry(PlainTip popup, Rect bounds, int priority) {
        this.popup = popup;
        this.bounds = bounds;
        this.priority = priority;
    }

    public PopupEntry(PlainTip popup, Rect bounds, int offsetX, int offsetY, int priority) {
        this.popup = popup;
        this.bounds = bounds;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.priority = priority;
    }
}
