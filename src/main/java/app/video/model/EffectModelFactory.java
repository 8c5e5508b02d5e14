/*
 * Builds EffectModel objects from a media path, an optional volume for the original audio track,
 * optional video cuts and optional looping background music. Both factory methods go through
 * Builder. Its adders create the AudioEffects or VideoEffects containers lazily and attach each
 * list once, so later additions land in lists that are already attached. build fills in empty
 * effects objects where none were created and sets both on a new EffectModel.
 */
package app.video.model;

import com.talvetra.moment.mediautils.cmds.AudioBackground;
import com.talvetra.moment.mediautils.cmds.AudioEffects;
import com.talvetra.moment.mediautils.cmds.EffectModel;
import com.talvetra.moment.mediautils.cmds.VideoCut;
import com.talvetra.moment.mediautils.cmds.VideoEffects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class EffectModelFactory {

    /**
     * Adds the music entry whatever musicPath holds, while a null cutsArray just adds no cuts.
     */
    public static final EffectModel createEffectModel(String videoPath, float videoVolume, String musicPath, float musicVolume, int musicStart, int musicEnd, List<VideoCut> cutsArray) {
        return newBuilder(videoPath)
                .setAudioVolume(videoVolume)
                .addVideoCuts(cutsArray)
                .addBackgroundMusic(musicPath, musicVolume, musicStart, musicEnd)
                .build();
    }

    // 原始视频中的音轨处理
    public static final EffectModel createAudioModel(String restVideoPath, float audioVolume, List<VideoCut> cutsArray) {
        // The order of adders does not change the result, because cuts go into VideoEffects and
        // volume goes into AudioEffects.
        return newBuilder(restVideoPath)
                .addVideoCuts(cutsArray)
                .setAudioVolume(audioVolume)
                .build();
    }

    private static Builder newBuilder(String path) {
        return new Builder(path);
    }

    /**
     * .setAudioVolume()
     * .addBackgroundMusic()
     * .build()
     * 具体介绍参考 AudioEffects
     */
    public static final class Builder {
        private String mediaPath;
        private AudioEffects audioEffects;

        private VideoEffects videoEffects;
        private List<AudioBackground> audioBackgrounds;
        private AudioEffects.a_2 audioSource;
        private List<VideoCut> videoCuts;


        public Builder(String path) {
            mediaPath = path;
        }


        /**
         * Each call returns a new EffectModel, but repeated calls share the same effects objects
         * held by this builder.
         */
        public final EffectModel build() {
            EffectModel effectModel = new EffectModel();
            effectModel.setMediaPath(mediaPath);
            if (videoEffects == null) {
                videoEffects = new VideoEffects();
            }
            effectModel.setVideoEffects(videoEffects);
            if (audioEffects == null) {
                audioEffects = new AudioEffects();
            }
            effectModel.setAudioEffects(audioEffects);
            return effectModel;
        }



        /**
         * The source object is created and attached to audioEffects only on the first call; later
         * calls update that same object, so the last volume wins.
         */
        public final Builder setAudioVolume(float audioVolume) {
            if (audioSource == null) {
                audioSource = new AudioEffects.a_2();
                if (audioEffects == null) {
                    audioEffects = new AudioEffects();
                }
                audioEffects.setAudioSource(audioSource);
            }
            audioSource.c(true);
            audioSource.d(audioVolume);
            return this;
        }


        /**
         * 背景音乐：
         *              int start 音乐起始播放时间戳
         *              int end   音乐终点播放时间戳
         */
        public final Builder addBackgroundMusic(String bgPath, float ratio, int start, int end) {
            AudioBackground audioBackground = new AudioBackground();
            audioBackground.setBgPath(bgPath);
            audioBackground.setRatio(ratio);
            audioBackground.setStart(start);
            audioBackground.setEnd(end);
            audioBackground.setCycle(true);  // 循环
            return this.addBackground(audioBackground);
        }


        /**
         * The list is attached to audioEffects when it is first created, so later tracks are
         * appended to the list already attached.
         */
        private Builder addBackground(AudioBackground audioBackground) {
            if (audioBackgrounds == null) {
                audioBackgrounds = new ArrayList<>();
                if (audioEffects == null) {
                    audioEffects = new AudioEffects();
                }
                audioEffects.setAudioBackgrounds(audioBackgrounds);
            }
            audioBackgrounds.add(audioBackground);
            return this;
        }


        /**
         * 视频剪辑
         */
        public final Builder addVideoCuts(Collection<VideoCut> cuts) {
            // Null cuts are ignored, while an empty collection still creates and attaches an empty
            // list. Cuts are copied into the builder's own list, so later changes to the passed
            // collection are not seen.
            if (cuts != null) {
                if (videoCuts == null) {
                    videoCuts = new ArrayList<>();
                    if (videoEffects == null) {
                        videoEffects = new VideoEffects();
                    }
                    videoEffects.setVideoCuts(videoCuts);
                }
                videoCuts.addAll(cuts);
            }
            return this;
        }



    }

}
