package com.talvetra.momo.android.view.touch;

/**
 * Rewrites tip text before it is shown. It receives only non-null values.
 */
public interface TipClickListener {
    CharSequence format(CharSequence value);
}
