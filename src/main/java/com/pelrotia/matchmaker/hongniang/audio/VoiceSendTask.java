/*
 * Fetches the audio file of a profile voice message in the background. It reuses a cached file
 * whose name comes from the message's audio URL, or downloads the file from the voice endpoint
 * with type profilevoice. On success the file is stored on the message and passed to the callback,
 * which is also handed to the base Task.
 */
package com.pelrotia.matchmaker.hongniang.audio;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.TaskExecutor;
import com.pelrotia.matchmaker.download.callback.DownloadCallback;
import com.pelrotia.matchmaker.hongniang.im.beans.ChatMessage;
import com.pelrotia.matchmaker.net.util.HttpUtil;
import com.pelrotia.matchmaker.util.CommonUtils;
import com.pelrotia.matchmaker.util.FileUtils;

import java.io.File;
import java.io.IOException;

public class VoiceSendTask extends TaskExecutor.Task<Object, Object, File> {

    private ChatMessage message = null;
    private DownloadCallback<File> callback;

    public VoiceSendTask(ChatMessage message, DownloadCallback<File> callback) {
        super(callback);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected File executeTask(Object... params) throws Exception {

        try {

            // A cache hit skips the network; an IOException while resolving the path is logged and
            // falls through to the download.
            File file = FileUtils.getAudioFile(CommonUtils.transformText(message.audioUrl));
            if (file.exists()) {
                Log4Android.getInstance().info("LoadAudioThread ---has load a audio:" + file.getAbsolutePath());
                return file;
            }

        } catch (IOException e) {
            Log4Android.getInstance().error(e);
        }

        File result = null;
        try {
            File file = FileUtils.getAudioFile(CommonUtils.transformText(message.audioUrl));
            // The guid is the raw audioUrl, while the local name uses its transformed text;
            // download errors are printed and null is returned.
            result = HttpUtil.getInstance().downloadAudio("https://api.example/marry/common/download/getVoice?guid=" + message.audioUrl + "&type=profilevoice", file);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onTaskSuccess(File file) {
        // message.audioFile is the file that AudioPlayManager.startPlay gives to the player.
        message.audioFile = file;
        callback.onResult(file);
    }

}
