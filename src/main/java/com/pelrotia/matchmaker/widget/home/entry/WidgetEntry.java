package com.pelrotia.matchmaker.widget.home.entry;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.widget.base.service.BaseWidgetManager;
import com.pelrotia.matchmaker.widget.base.widget.IWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.manager.DefaultSender;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.LogBannerWidget;

import java.util.Collections;
import java.util.List;

/**
 * Banner entry of the home screen.
 */
public class WidgetEntry extends BaseWidgetManager<DefaultSender> {

    public WidgetEntry(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public List<Class<? extends IWidget>> register() {
        return Collections.<Class<? extends IWidget>>singletonList(LogBannerWidget.class);
    }

    /** Builds the banner inside enter; attaching again only resets it. */
    public void attach(RelativeLayout enter) {
        if (enter != null) {
            setViewEnter(enter);
        }
    }
}
