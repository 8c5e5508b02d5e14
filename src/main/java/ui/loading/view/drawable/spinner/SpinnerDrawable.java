package ui.loading.view.drawable.spinner;

import androidx.annotation.ColorInt;

/**
 * The loading spinner under its drawable package name; same as ui.loading.SpinnerDrawable.
 */
public class SpinnerDrawable extends ui.loading.SpinnerDrawable {
    public SpinnerDrawable(@ColorInt int color, float stroke) {
        super(color, stroke);
    }
}
