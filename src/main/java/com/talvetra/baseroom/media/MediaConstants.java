/*
 * Groups media kinds, start/stop actions, two error codes, payload keys and result codes as
 * interface constants, which Java makes implicitly public, static and final.
 */
package com.talvetra.baseroom.media;

public interface MediaConstants {

    int KIND_AUDIO = 1;
    int KIND_VIDEO = 2;
    int KIND_SCREEN = 3;

    int ACTION_START = 1;
    int ACTION_STOP = 2;

    int CODE_FIRST_ERROR = 0x0D;
    int CODE_SECOND_ERROR = 0x10;

    String PAYLOAD_VOLUME_CHANGE = "payload.volume.change";
    String PAYLOAD_AUDIO_CHANGE = "payload.audio.change";

    int RESULT_OK = 0;
    int RESULT_FAILED = 1;
}
