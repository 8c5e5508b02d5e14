package com.pelrotia.matchmaker.hongniang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Message list of the chat screens. Older pages are inserted at the top of the adapter; these
 * calls then keep the message that was on top in place (or show the newest on the first page).
 */
public class ChatRecycleView extends RecyclerView {

    public ChatRecycleView(Context context) {
        super(context);
    }

    public ChatRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A page of older messages was put in front of the list (anchor is the id the page was loaded
     * from).
     */
    public void onMessagesPrepended(Object anchor, List<?> page) {
        keepPosition(page == null ? 0 : page.size());
    }

    public void setItems(Object anchor, List<?> page) {
        keepPosition(page == null ? 0 : page.size());
    }

    /**
     * The first page shows its newest message; later pages keep the current message on top.
     */
    public void setMessages(boolean firstLoad, List<?> page) {
        if (firstLoad) {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 0) {
                scrollToPosition(adapter.getItemCount() - 1);
            }
        } else {
            keepPosition(page == null ? 0 : page.size());
        }
    }

    private void keepPosition(int insertedCount) {
        if (insertedCount <= 0) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(insertedCount, 0);
        } else {
            scrollToPosition(insertedCount);
        }
    }
}
