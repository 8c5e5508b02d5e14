/*
 * Probes microphone access by actually starting an AudioRecord at 22050 Hz, mono, 16-bit PCM with
 * the minimum buffer size. A recorder still in the stopped state, or any exception, counts as
 * denied. The finally block releases the recorder whenever it was created, including when
 * startRecording throws.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

class MicrophoneChecker extends BasePermission {

    @Override
    public boolean check(Context context) {
        int bufferSizeInBytes = 0;
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 22050;    // 音频采样率
        int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;//单声道
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;//量化位数

        AudioRecord audioRecord = null;
        try {
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);
            audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
            int recordingState = audioRecord.getRecordingState();
            // If startRecording did not take effect, the state stays RECORDSTATE_STOPPED, which is
            // read here as the permission being blocked.
            if (recordingState == AudioRecord.RECORDSTATE_STOPPED) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.release();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
