package com.pelrotia.matchmaker.bean;

/**
 * Stages of a 1:1 video call.
 */
public enum VideoCallStatus {
    VIDEO_CALL_STATUS_WAIT,
    VIDEO_CALL_STATUS_SEND_CALL,
    VIDEO_CALL_STATUS_RECEIVE_CALL,
    VIDEO_CALL_STATUS_START,
    VIDEO_CALL_STATUS_END
}
