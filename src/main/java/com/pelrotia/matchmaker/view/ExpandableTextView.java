package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Feed text shown collapsed to a few lines; a tap expands or collapses it, and the state of each
 * list position is kept in the caller's SparseBooleanArray (collapsed when absent).
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collapsedStatus == null) {
                    return;
                }
                boolean collapsed = !collapsedStatus.get(position, true);
                collapsedStatus.put(position, collapsed);
                applyState(collapsed);
            }
        });
    }

    public void setContent(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        setText(text);
        applyState(collapsedStatus == null || collapsedStatus.get(position, true));
    }

    private void applyState(boolean collapsed) {
        setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
