package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text whose text is always drawn bold.
 */
public class BoldEditText extends AppCompatEditText {

    public BoldEditText(Context context) {
        super(context);
        getPaint().setFakeBoldText(true);
    }

    public BoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
