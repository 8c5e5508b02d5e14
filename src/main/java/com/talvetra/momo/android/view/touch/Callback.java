/*
 * One-method change notification; PlainTip receives TextDrawable changes through it.
 */
package com.talvetra.momo.android.view.touch;

public interface Callback<T> {
    void onChanged(T content);
}
