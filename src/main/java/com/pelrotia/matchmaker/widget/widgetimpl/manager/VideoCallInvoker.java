package com.pelrotia.matchmaker.widget.widgetimpl.manager;

import com.pelrotia.matchmaker.widget.base.service.BaseInvoker;

/**
 * Protocols through which one video call widget calls another by name; a protocol without a
 * registered widget of the same name does nothing.
 */
public class VideoCallInvoker extends BaseInvoker {

    public interface IGiftWidget {
        void showGiftPanel(boolean show);
    }

    public interface ISuspendWindowWidget {
        void prepareSdk();
    }

    public interface IMinutesSendGiftWidget {
        void showNotice();
    }

    private IGiftWidget giftWidget;
    private ISuspendWindowWidget suspendWindowWidget;
    private IMinutesSendGiftWidget minutesSendGiftWidget;

    public IGiftWidget getGiftWidget() {
        if (giftWidget == null) {
            giftWidget = (IGiftWidget) getProxyProvider(IGiftWidget.class);
        }
        return giftWidget;
    }

    public ISuspendWindowWidget getSuspendWindowWidget() {
        if (suspendWindowWidget == null) {
            suspendWindowWidget = (ISuspendWindowWidget) getProxyProvider(ISuspendWindowWidget.class);
        }
        return suspendWindowWidget;
    }

    public IMinutesSendGiftWidget getMinutesSendGiftWidget() {
        if (minutesSendGiftWidget == null) {
            minutesSendGiftWidget = (IMinutesSendGiftWidget) getProxyProvider(IMinutesSendGiftWidget.class);
        }
        return minutesSendGiftWidget;
    }
}
