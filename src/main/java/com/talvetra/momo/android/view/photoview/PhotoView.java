package com.talvetra.momo.android.view.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preview photo view under the view library's name.
 */
public class PhotoView extends com.talvetra.basechat.preview.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
