// Stand-in for the 3T RTC engine SDK (not served): progress of a music file mixed into the call.
package com.wushuangtech.audiocore;

public interface AudioFileMixCallback {
    enum AudioFileMixStatus {
        AUDIO_FILE_MIX_START,
        AUDIO_FILE_MIX_PAUSE,
        AUDIO_FILE_MIX_STOP,
        AUDIO_FILE_MIX_FINISH
    }

    void OnAudioDecoderStatus(AudioFileMixStatus status);

    void OnReportPlayoutSeconds(int position);

    void OnReportFileDuration(int durationSeconds);

    void OnReportPlayoutError();
}
