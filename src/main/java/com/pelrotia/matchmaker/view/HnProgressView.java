/*
 * A FrameLayout that shows the loading indicator: each constructor inflates
 * layout_hongniang_loading into the view itself, so callers need no further setup.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;

public class HnProgressView extends FrameLayout {

    public HnProgressView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HnProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HnProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // View.inflate with this as the root attaches the layout's views as children of this
        // frame.
        View.inflate(context, R.layout.layout_hongniang_loading, this);
    }
}
