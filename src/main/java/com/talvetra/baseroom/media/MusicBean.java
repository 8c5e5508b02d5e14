/*
 * Plain data holder describing one sound: a local path or remote URL, a sound id, an int loop
 * value and a publish flag, with no logic beyond getters and setters.
 */
package com.talvetra.baseroom.media;

import androidx.annotation.Keep;

/**
 * Keep tells the shrinker to retain this class and its members under their names when the app is
 * minified.
 */
@Keep
public class MusicBean {
    private String filePath;
    private int soundId;
    private int loop;
    private String fileUrl;
    private boolean publish;

    public String getFilePath() {
        return filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getLoop() {
        return loop;
    }

    public int getSoundId() {
        return soundId;
    }

    public boolean isPublish() {
        return publish;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public void setPublish(boolean publish) {
        this.publish = publish;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }
}
