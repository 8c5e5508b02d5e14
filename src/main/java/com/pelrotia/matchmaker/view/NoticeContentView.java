/*
 * A FrameLayout that inflates a fixed notice layout into itself and keeps references to its timer
 * text, video call status text, money detail and preview texts, and the money detail container.
 * The constructors that take an AttributeSet, as used when inflating from XML, call initViews to
 * bind these fields; the context-only constructor does not.
 */
package com.pelrotia.matchmaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrotia.matchmaker.R;

public class NoticeContentView extends FrameLayout {

    private TextView timerText;
    private TextView videoCallStatusText;
    private TextView moneyDetailText;
    private TextView moneyPreviewText;
    private LinearLayout moneyDetailContainer;

    public NoticeContentView(@NonNull Context context) {
        super(context);
    }

    public NoticeContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NoticeContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's views are placed inside this view and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.view_notice_content, this, true);
        timerText = findViewById(R.id.tv_timer);
        videoCallStatusText = findViewById(R.id.tv_video_call_status);
        moneyDetailText = findViewById(R.id.tv_money_detail);
        moneyPreviewText = findViewById(R.id.tv_money_preview);
        moneyDetailContainer = findViewById(R.id.ll_money_detail);
    }

}
