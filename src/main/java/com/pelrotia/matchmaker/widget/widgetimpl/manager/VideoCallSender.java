package com.pelrotia.matchmaker.widget.widgetimpl.manager;

import com.pelrotia.matchmaker.bean.VideoCallStatus;
import com.pelrotia.matchmaker.widget.base.commu.MsgType;
import com.pelrotia.matchmaker.widget.base.service.BaseSender;
import com.pelrotia.matchmaker.widget.base.widget.IWidget;

import java.util.List;
import java.util.Map;

/**
 * Broadcasts the call status to the video call widgets that take WIDGET_MSG_TYPE_STATUS.
 */
public class VideoCallSender extends BaseSender {
    public VideoCallSender(Map<MsgType, List<IWidget>> map) {
        super(map);
    }

    public void sendCallStatusMsg(VideoCallStatus status) {
        sendMsg(MsgType.WIDGET_MSG_TYPE_STATUS, status);
    }
}
