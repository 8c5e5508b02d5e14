package com.pelrotia.matchmaker.widget.home.entry;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.widget.widgetimpl.manager.HeadLineWidgetManager;

/**
 * Headline (broadcast) bar of the home screen.
 */
public class ChatWidgetManager {

    private final HeadLineWidgetManager manager;

    public ChatWidgetManager(FragmentActivity activity) {
        manager = new HeadLineWidgetManager(activity);
    }

    /** Builds the bar inside enter; attaching again only resets it. */
    public void attach(RelativeLayout enter) {
        if (enter != null) {
            manager.setViewEnter(enter);
        }
    }
}
