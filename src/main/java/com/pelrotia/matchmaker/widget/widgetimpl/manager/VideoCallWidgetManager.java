package com.pelrotia.matchmaker.widget.widgetimpl.manager;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.widget.base.service.BaseWidgetManager;
import com.pelrotia.matchmaker.widget.base.widget.IWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.BottomButtonWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.IntimacyWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.MinutesSendGiftWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.NoticeContentWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.SmallPayWidget;
import com.pelrotia.matchmaker.widget.widgetimpl.widget.StatusManageWidget;

import java.util.Arrays;
import java.util.List;

/**
 * Widgets of the video call screen (set viewEnter to the screen's root RelativeLayout).
 */
public class VideoCallWidgetManager extends BaseWidgetManager<VideoCallSender> {

    private final VideoCallInvoker invoker = new VideoCallInvoker();

    public VideoCallWidgetManager(FragmentActivity context) {
        super(context);
        // Protocol calls reach the widget whose simple name is the protocol name.
        invoker.setExecutor((protocolName, methodName, args) -> invokeWidgetMethod(protocolName, methodName, args));
    }

    @Override
    public List<Class<? extends IWidget>> register() {
        return Arrays.asList(StatusManageWidget.class, NoticeContentWidget.class, BottomButtonWidget.class,
                IntimacyWidget.class, MinutesSendGiftWidget.class, SmallPayWidget.class);
    }

    public VideoCallInvoker getInvoker() {
        return invoker;
    }
}
