/*
 * Turns an ordered list of image files into a slideshow with transitions and optional music. It
 * can preview the slideshow on a surface in real time or export it to a video file with mixed
 * audio. Public calls post Message objects to a BitmapRenderThread, whose callbacks come back
 * here: handleMessage runs the queued work, requestFrame and renderFrameTick run on each frame,
 * and the event listener drives encoder setup, stop and release. In preview, images switch by
 * wall-clock time and a MediaPlayer plays the music. In export (render thread state 2), images
 * switch by a frame counter, each frame's pts is queued for the encoder, and audio is decoded and
 * written in ticks until both tracks reach the total duration. Two lock objects guard the
 * frame-lock flag and the per-frame image switching.
 */
package com.talvetra.moment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.core.glcore.config.AudioBuffer;
import com.core.glcore.config.GlSize;
import com.core.glcore.util.ImageUtils;
import com.galravan.mdlog.MDLog;
import com.talvetra.moment.media.DecodeRequest;
import com.talvetra.moment.media.ImageDecoder;
import com.talvetra.moment.mediautils.AudioDecoder;
import com.talvetra.moment.mediautils.AudioSource;
import com.talvetra.moment.render.callback.RenderCallbacks;
import com.talvetra.moment.render.thread.BitmapRenderThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.filter.frame.FrameCallbacks;
import project.android.imageprocessing.filter.transition.TransFieldFilterListener;
import project.android.imageprocessing.filter.transition.TransitionFilter;
import project.android.imageprocessing.listener.ProcessErrorListener;

public class ImageMovieManager {
    private final String tag = "ImageMovieManager";

    /**
     * Portrait bounds for rendering: images larger than 720 wide or 1280 tall are subsampled, and
     * the render size never exceeds 720x1280.
     */
    private static final int maxHeight = 1280;
    private static final int maxWidth = 720;

    /**
     * Lower tier: when the chosen image size is under 540 wide and under 960 tall, setupRenderSize
     * renders at 540x960.
     */
    private static final int lowResHeight = 960;
    private static final int lowResWidth = 540;

    /**
     * Starting value for filterIndex, so the first onFilterChanged call with any other index
     * applies its durations.
     */
    private static int defaultFilterIndex = 100;
    /**
     * Serves decoded bitmaps in sequence (takeNext) or by position (decodeAt). It is created when
     * a list arrives or on restart, and set to null on release.
     */
    private ImageDecoder frameProvider;

    private List<String> imagePaths;
    /**
     * One DecodeRequest per probed image, rebuilt by detectBestSize; an image whose probe throws
     * is left out.
     */
    private List<DecodeRequest> frameList = new ArrayList<>();

    //图片持续时间
    private int imageDurationMs = 3000;

    //转场时间
    private int transitionDurationMs = 1000;

    //是否停留最后一帧
    private boolean holdLastFrame;

    //用于录制的总时间
    private int totalDurationMs;

    /**
     * Wall-clock ms of the last preview image switch; 0 makes the next preview tick only record
     * the time.
     */
    private long lastTickTime = 0;

    /**
     * Outgoing and incoming images of the current transition; swapFrame moves current into
     * previous.
     */
    private Bitmap previousBitmap;
    private Bitmap currentBitmap;

    //各种消息id
    private final int msgUpdateImages = 1;
    /**
     * Message codes dispatched by handleMessage on the render thread's side.
     */
    private final int msgRestart = 2;
    private final int msgStopRender = 3;
    private final int msgMusic = 4;
    private final int msgEncodeAudio = 5;
    private final int msgLockFrame = 6;

    //记录当前进度
    private int index = 0;

    private int filterIndex = defaultFilterIndex;

    /**
     * Remembered preview request while no image list is set up; setupRenderSize replays
     * startPreview once inited turns true.
     */
    private Object pendingSource = null;
    private Boolean inited = false;
    private Boolean pendingStart = false;

    /**
     * Used for preview music only; export decodes music separately through audioDecoder.
     */
    private MediaPlayer musicPlayer;

    /**
     * Export frame budget and frames rendered so far; video ends when encodedCount reaches
     * totalFrames.
     */
    private int totalFrames;
    private int encodedCount;

    /**
     * Preview size from startPreview, kept for deferred and restarted previews.
     */
    private GlSize targetSize;

    /**
     * Encoder frame size chosen by setupRenderSize; it is copied into outputWidth and outputHeight
     * when the encoder is built.
     */
    private GlSize outputSize;


    /**
     * listener gets export progress, completion and non-preview errors; previewListener gets
     * preview errors and music position.
     */
    private MovieListener listener;
    private MovieListener previewListener;

    /**
     * Music path and range in ms; an end of 0 means no end bound.
     */
    private String musicPath;
    private int musicStartMs;
    private int musicEndTime;

    /**
     * Encoder settings; setupEncoder overwrites width and height from outputSize. A
     * fixedFrameCount above 0 overrides the computed frame total.
     */
    private int outputWidth = 720;
    private int outputHeight = 1280;
    private int frameRate = 25;
    private int videoBitRate = 5000 * 1000;//5M
    private int fixedFrameCount = 0;

    private int audioSampleRate = 44100;
    private int audioChannels = 2;
    private int audioBufferSize = 4096;
    private int audioBitRate = 128 * 1000;
    /**
     * Samples per channel written on each audio tick; see encodeAudioTick for the byte size and
     * pts step.
     */
    private int samplesPerFrame = 1024;
    private int bitsPerSample = 16;
    /**
     * Running audio timestamp in microseconds; audioSkipped marks export without music, so ticks
     * write undecoded buffers.
     */
    private int audioPtsUs = 0;
    private boolean audioSkipped = false;

    /**
     * Video pts in ms, queued by requestFrame during export and consumed in order through
     * getNextVideoPts.
     */
    private LinkedList<Long> framePtsQueue = new LinkedList<>();

    /**
     * Fractions done for each track; the listener sees the smaller one.
     */
    private float audioProgress = 0.0f, videoProgress = 0.0f;
    /**
     * First pts reported by the encoder; audio progress is measured from it, and -1 means not yet
     * seen.
     */
    private long firstAudioPts = -1;

    private String outputPath;

    /**
     * Export end flags; tryFinish and the completion report in stopRecorder both need both flags
     * set.
     */
    private boolean audioFinished;
    private boolean renderComplete;

    private BitmapRenderThread renderThread;

    private GlSize renderSize;


    //filter
    private ImageFilter filter;

    /**
     * Transition filter that receives each image pair, lock and cover requests and the watermark
     * toggle; its video filter becomes the render filter.
     */
    private TransitionFilter imageProcessor;

    private Boolean previewing = false;


    /**
     * firstFrame shortens the first preview image by the transition time when overlap is off;
     * needsInitialFrame makes requestFrame load the first image.
     */
    private boolean firstFrame = true;
    private boolean needsInitialFrame = true;

    private AudioDecoder audioDecoder;
    private AudioSource encoder;
    private Object encoderSurface;
    /**
     * videoLock serialises image switching in renderFrameTick; audioLock guards frameLocked and
     * lockedIndex rather than any audio state.
     */
    private Object videoLock;
    private Object audioLock;
    /**
     * Index of the image fetched last, used to spot the wrap to 0 and the last image.
     */
    private int currentIndex = 0;


    /**
     * Creates the render thread and wires all three callback sets before anything else, so every
     * later post and frame hook lands back in this object.
     */
    public ImageMovieManager() {
        videoLock = new Object();
        audioLock = new Object();
        renderThread = new BitmapRenderThread("BmpRenThr");
        renderThread.setRenderCallback(renderCallback);
        renderThread.setMessageHandler(messageHandler);
        renderThread.setRenderEventListener(renderEventListener);
    }

    /**
     * Frame hooks: onRequestFrame sets the frame pts and loads the first image, and
     * onRenderFrameTick switches images and counts export frames. The returned object is null.
     */
    RenderCallbacks.RenderListener renderCallback = new RenderCallbacks.RenderListener() {

        @Override
        public Object onRequestFrame() {
            requestFrame();
            return null;
        }

        @Override
        public void onRenderFrameTick() {
            renderFrameTick();
        }
    };

    /**
     * Routes messages posted through renderThread.sendMessage to handleMessage, and size setup to
     * setupRenderSize.
     */
    RenderCallbacks.HandlerListener messageHandler = new RenderCallbacks.HandlerListener() {

        @Override
        public void onSetupRenderSize() {
            setupRenderSize();
        }

        @Override
        public void onMessage(Object msg) {
            handleMessage(msg);
        }
    };

    RenderCallbacks.EventListener renderEventListener = new RenderCallbacks.EventListener() {

        @Override
        @RequiresApi(api = 16)
        public void onSetupEncoder() {
            setupEncoder();
        }

        @Override
        public void onError(String tag, int what, String msg) {
            reportError(tag, what, msg);
        }

        @Override
        public void onRelease() {
            releaseResources();
        }

        @Override
        public void onMessage(Object msg) {

        }

        @Override
        public void onPrepare() {

        }

        // Rewinds the decoder and clears previewing, so a later startPreview is no longer
        // rejected.
        @Override
        public void onStop() {
            if (frameProvider != null) {
                frameProvider.reset();
            }
            previewing = false;
        }

        @Override
        public void onStopRecorder() {
            stopRecorder();
        }
    };

    /**
     * When true, an image's full duration runs before its transition instead of the transition
     * eating into it; it also changes hold-last-frame totals.
     */
    private boolean overlapEnabled = false;

    private CoverFrameListener coverCallback = null;

    public void setOverlapEnabled(boolean enabled) {
        this.overlapEnabled = enabled;
    }

    /**
     * While true, both frame hooks stop switching images; set by handleLockFrame, cleared by
     * unlockFrame.
     */
    private boolean frameLocked = false;
    int lockedIndex = -1;

    /**
     * Clearing lockedIndex as well lets the same index be locked again.
     */
    public void unlockFrame() {
        synchronized (audioLock) {
            frameLocked = false;
            lockedIndex = -1;
        }
    }

    /**
     * Decodes the image at index and hands it to the transition filter, which returns a processed
     * bitmap through the callback. The result is written as path + "CoverFrame.jpg", so a
     * directory path needs its trailing separator. coverCallback gets onFailed for a null bitmap
     * or any write error, otherwise onComplete. Nothing is reported when frameProvider or
     * imageProcessor is null.
     */
    public void saveCoverFrame(final String path, int index) {
        if (frameProvider != null) {
            final DecodeRequest info = frameProvider.decodeAt(index);
            if (imageProcessor != null) {
                imageProcessor.lockCoverFrame(info.getBitmap(),
                        new FrameCallbacks.LockedBitmapListener() {
                            @Override
                            public void onBitmapLocked(Bitmap bitmap) {
                                if (bitmap == null) {
                                    if (coverCallback != null) {
                                        coverCallback.onFailed();
                                    }
                                    return;
                                }
                                try {
                                    String outPutPath = path + "CoverFrame.jpg";
                                    File file = new File(outPutPath);
                                    // Creates parent directories and an empty file first; an
                                    // existing file is overwritten by the stream.
                                    if (!file.exists()) {
                                        file.getParentFile().mkdirs();
                                        file.createNewFile();
                                    }
                                    FileOutputStream out = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                    if (coverCallback != null) {
                                        coverCallback.onComplete();
                                    }

                                } catch (Exception e) {
                                    MDLog.i("CoverFrame", "The Cover frame obtain failed !!!");
                                    if (coverCallback != null) {
                                        coverCallback.onFailed();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Starts looping render to source in mode 1. It returns early with no render thread, with
     * neither a source nor a remembered size, or while preview runs. Before the first image list
     * is set up (inited false) it only records the request, and setupRenderSize calls back later.
     * A null size keeps the earlier targetSize.
     */
    public synchronized void startPreview(Object source, GlSize size) {
        if (renderThread == null) {
            return;
        }

        if (source == null && targetSize == null) {
            return;
        }

        if (previewing == true) {
            return;
        }

        pendingSource = source;
        targetSize = size == null ? targetSize : size;

        if (inited == false) {
            pendingStart = true;
            return;
        }

        firstFrame = true;

        renderThread.setMode(1);
        renderThread.setPreviewSource(source);
        renderThread.bindTarget(source, size);

        MDLog.i("MMEdiaSDK", "start preview ! curBitmap is " + (currentBitmap == null ? "null" : "not null"));
        // Only a size already computed from the images is applied.
        if (renderSize != null && renderSize.getWidth() > 0 && renderSize.getHeight() > 0) {
            renderThread.setSize(renderSize);
        }

        renderThread.setFilter(filter);

        renderThread.startLoop();

        // Restarts music from musicStartMs, not from where it paused.
        resumeMusic();

        previewing = true;
    }

    /**
     * previewing is cleared by the onStop event, not here; music is stopped and released only if
     * it is playing.
     */
    public synchronized void stopPreview() {
        if (renderThread != null) {
            MDLog.i("MMEdiaSDK", "Post stop render command");
            renderThread.stopRender();
        }
        stopMusic();
    }


    /**
     * Posts a copy of urls to the render thread unless the list is empty or equal item by item to
     * the current one. Rendering and music pause first; handleImageList resumes them after
     * reprobing sizes.
     */
    public synchronized void updateImageList(List<String> urls) {
        if (urls != null && urls.size() <= 0) {
            return;
        } else if (urls != null && imagePaths != null && urls.size() == imagePaths.size()) {
            // Stops at the first differing path; i equal to the size means every entry matched.
            int i;
            for (i = 0; i < imagePaths.size(); i++) {
                if (!urls.get(i).equals(imagePaths.get(i))) {
                    break;
                }
            }
            if (i >= imagePaths.size()) {
                MDLog.i("MMEdiaSDK", "Image list is same ass current , no need update !!");
                return;
            }
        }

        // The copy keeps later changes to the caller's list away from the render thread.
        List<String> newUrls = new ArrayList<String>();
        for (String url : urls) {
            newUrls.add(url);
        }
        pauseRender();

        Message msg = new Message();
        msg.what  =msgUpdateImages;
        msg.obj = newUrls;
        renderThread.sendMessage(msg);
    }

    public void setTargetSize(GlSize size) {
        this.targetSize = size;
    }

    /**
     * Ignores a repeat of the index already requested. Stops preview and posts msgLockFrame;
     * handleLockFrame then draws that image and sets frameLocked.
     */
    public synchronized void requestLockFrame(int index) {
        if (renderThread == null || lockedIndex == index) {
            return;
        }
        MDLog.i("MMEdiaSDK", "Lock frame index is " + index);
        this.lockedIndex = index;
        stopPreview();
        sendMessageWithObject(msgLockFrame, index);
    }


    /**
     * Switches the render thread to mode 2 and clears its targets; the encoder is built later from
     * the onSetupEncoder event. initialize is called only when no image list has been set up yet.
     * The listener set here receives progress, completion and errors.
     */
    public synchronized void startExport(String outputPath, MovieListener listener) {
        setOutputPath(outputPath);
        if (renderThread == null) {
            return;
        }
        stopPreview();

        MDLog.i("MMEdiaSDK", "Stop render and clear all target ");
        this.listener = listener;
        renderThread.stopRender();
        renderThread.setMode(2);
        if (inited == false) {
            renderThread.initialize();
        }
        renderThread.prepare();
        renderThread.clearTargets();
    }


    /**
     * Pauses music without moving its position, so resumeRender continues where it stopped.
     */
    public synchronized void pauseRender() {
        if (renderThread != null) {
            renderThread.pause();
        }
        pauseMusic();
    }

    /**
     * Stops preview if running, releases the render thread and drops every listener. Bitmaps,
     * codecs and the decoder are freed in releaseResources through the onRelease event.
     */
    public synchronized void destroy() {
        if (previewing) {
            stopPreview();
        }

        if (renderThread != null) {
            renderThread.release();
        }

        stopMusic();

        previewing = false;

        if (listener != null) {
            listener = null;
        }

        if (previewListener != null) {
            previewListener = null;
        }

        if (coverCallback != null) {
            coverCallback = null;
        }
    }


    /**
     * Clears pendingSource so a deferred start or restart does not rebind the old source.
     */
    public synchronized void setRenderSurface(Object surface) {
        if (renderThread == null) {
            return;
        }
        renderThread.stopRender();
        renderThread.setTarget(surface);
        pendingSource = null;
    }

    /**
     * Handled by restartPreview on the render thread.
     */
    public synchronized void requestRestart() {
        sendMessage(msgRestart);
    }


    /**
     * Music continues from its current position, unlike resumeMusic, which seeks to musicStartMs.
     */
    public synchronized void resumeRender() {
        if (renderThread != null) {
            renderThread.resume();
        }
        playMusic();
    }

    /**
     * 指定视频加工的处理器
     *
     * @param imageProcessor
     */
    public synchronized void setImageProcessor(TransitionFilter imageProcessor) {
        // A null processor is ignored and the previous one stays.
        if (imageProcessor == null) {
            return;
        }

        // The processor's video filter replaces any filter set through setFilter.
        setFilter(imageProcessor.getVideoProcessFilter());

        this.imageProcessor = imageProcessor;

        // A filter change sets per-image timing: diffusion, bottom-to-top and right-to-left give
        // 2500 ms images with 500 ms transitions, others 3000 and 1000. fetchNextBitmap overwrites
        // both values on every image fetch.
        this.imageProcessor.setTransFieldFilterListener(new TransFieldFilterListener() {
            @Override
            public void onFilterChanged(int index) {
                /*
                 * 与上次设置滤镜相同，不做处理
                 * */
                if (index == filterIndex) {
                    return;
                }
                /*
                * 滤镜为扩散缩放，从底到顶部，从右到左滤镜，设置单张图片时长为2.5s，转场时长为0.5s
                * */
                if (index == TransitionFilter.FILTER_DIFFUSION_INDEX
                        || index == TransitionFilter.FILTER_BOTTOM_TO_TOP_INDEX
                        || index == TransitionFilter.FILTER_RIGHT_TO_LEFT_INDEX) {
                    imageDurationMs = 2500;
                    transitionDurationMs = 500;
                } else {
                    /*
                    * 其他滤镜，单张图片时长为3s，转场时长为1s
                    * */
                    imageDurationMs = 3000;
                    transitionDurationMs = 1000;
                }

                filterIndex = index;
            }
        });
    }


    /**
     * 设置音乐路径， 循环播放音乐
     *
     * @param musicPath
     */
    public void setMusicPath(String musicPath) {
        // Zero start and end: play from the beginning with no end bound, looping through the
        // completion listener.
        setMusicRange(musicPath, 0, 0);
    }

    /**
     * 设置音乐以及范围
     *
     * @param musicPath
     * @param startTime
     * @param endTimeMs
     */
    public void setMusicRange(String musicPath, int startTime, int endTimeMs) {
        // Stores the range and posts msgMusic so handleMusicChanged rebuilds the player.
        // prepareMusicPlayer later clamps both ends to the track length.
        this.musicPath = musicPath;
        this.musicStartMs = startTime;
        this.musicEndTime = endTimeMs;
        MDLog.i("MMEdiaSDK", "set Music path " + musicPath + " startTime=" + startTime + " endTimeMs=" + endTimeMs);
        sendMessage(msgMusic);
    }

    /**
     * With autoLoop true only the fields change and no message is posted, so the player keeps its
     * old source until a restart; with false the setMusicRange path runs.
     */
    public void setMusicSource(String musicPath, boolean autoLoop) {
        if (autoLoop) {
            this.musicPath = musicPath;
            this.musicStartMs = 0;
            this.musicEndTime = 0;
        } else {
            setMusicRange(musicPath, 0, 0);
        }
    }

    /**
     * Only a changed filter is pushed to the render thread; the field ends up as f either way.
     */
    public synchronized void setFilter(ImageFilter f) {
        if (renderThread != null && f != this.filter) {
            this.filter = f;
            renderThread.setFilter(filter);
        }
        this.filter = f;
    }

    /**
     * The last image then lasts 6000 ms and turns the post watermark on (see fetchNextBitmap).
     */
    public void setHoldLastFrame(boolean hold) {
        this.holdLastFrame = hold;
    }

    public void setListener(MovieListener listener1) {
        this.listener = listener1;
    }

    private RenderCallbacks.FinishListener finishCallback;

    /**
     * Storing the callback also posts msgStopRender, so handleStopRender finishes rendering, stops
     * the recorder and then calls it.
     */
    public synchronized void setFinishCallback(RenderCallbacks.FinishListener finishCallback) {
        this.finishCallback = finishCallback;
        Message msg = new Message();
        msg.what = msgStopRender;
        if (renderThread != null) {
            renderThread.prepare();
            renderThread.sendMessage(msg);
        }
    }

    public void setCoverCallback(CoverFrameListener listener) {
        this.coverCallback = listener;
    }

    public void setPreviewListener(MovieListener previewListener) {
        this.previewListener = previewListener;
    }


    /**
     * Read when the decoder and encoder are next created; the sample size stays 16 bits.
     */
    public void setAudioParams(int sampleRate, int bitRate, int channels) {
        this.audioSampleRate = sampleRate;
        this.audioChannels = channels;
        this.audioBitRate = bitRate;
    }

    /**
     * For export, width and height are replaced by outputSize in setupEncoder, so fps and bitrate
     * are what take effect.
     */
    public void setVideoParams(int width, int height, int fps, int bitrate) {
        this.outputWidth = width;
        this.outputHeight = height;
        this.frameRate = fps;
        this.videoBitRate = bitrate;
    }

    /**
     * Example: 250 at 25 fps gives 250 frames and 10000 ms in computeDurations.
     */
    public void setFixedDuration(int fixedFrameCount) {
        this.fixedFrameCount = fixedFrameCount;
    }


    /**
     * Without a player this does nothing; an idle player restarts from musicStartMs.
     */
    private void resumeMusic() {
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            if (musicStartMs >= 0) {
                musicPlayer.seekTo(musicStartMs);
            }
            musicPlayer.start();
        }
    }


    /**
     * Returns the size whose pixel area occurs most often; on a tie, the first area to reach the
     * top count wins. If every area is unique, the largest area is returned instead. Example:
     * 720x960, 720x960, 1080x1440 gives 720x960; 720x960, 1080x1440 gives 1080x1440. An empty list
     * gives null.
     */
    private GlSize pickDominantSize(List<GlSize> candidates) {
        Map<Integer, Integer> ctr = new HashMap<Integer, Integer>();

        GlSize max = null;
        int maxPix = 0;
        int maxCnt = 0;
        GlSize maxCounter = null;
        for (GlSize size : candidates) {
            int actual = size.getWidth() * size.getHeight();
            if (maxPix < actual) {
                maxPix = actual;
                max = size;
            }
            if (ctr.get(actual) == null) {
                ctr.put(actual, 1);
            } else {
                ctr.put(actual, ctr.get(actual) + 1);
            }
            if (ctr.get(actual) > maxCnt) {
                maxCnt = ctr.get(actual);
                maxCounter = size;
            }
        }
        if (maxCnt == 1) {
            return max;
        }
        return maxCounter;
    }


    /**
     * Only a playing player is stopped, reset, released and nulled; a paused or prepared one is
     * kept.
     */
    private void stopMusic() {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            musicPlayer.reset();
            musicPlayer.release();
            musicPlayer = null;
        }
    }


    /**
     * Takes the next image from the decoder and sets its timing. With holdLastFrame set, the last
     * image gets 6000 ms and the watermark on; otherwise an image gets 3000 ms and the watermark
     * off, both with 1000 ms transitions. Returns null without a decoder or when takeNext gives
     * null.
     */
    private synchronized Bitmap fetchNextBitmap() {
        if (frameProvider != null) {
            DecodeRequest info = frameProvider.takeNext();
            if (info == null) {
                return null;
            } else {
                MDLog.e("MMEdiaSDK", "get next frame ! info index is " + info.getIndex());
            }
            currentIndex = info.getIndex();
            // Index 0 means the sequence wrapped, so the filter and music rewind with it.
            if (currentIndex == 0) {
                rewindToStart();
            }
            if (holdLastFrame && currentIndex == imagePaths.size() - 1) {//停留在最后一帧的话，需要做相应的处理
                if (imageProcessor != null) {
                    imageProcessor.startPostWatermark(true);
                }

                imageDurationMs = 6000;
                transitionDurationMs = 1000;


            } else {
                if (imageProcessor != null) {
                    imageProcessor.startPostWatermark(false);
                }

                imageDurationMs = 3000;
                transitionDurationMs = 1000;
            }

            return info.getBitmap();
        }
        return null;
    }


    /**
     * Runs on every frame. A locked frame is only redrawn. In export, images switch by frame
     * count, and each frame is rendered and counted until totalFrames is reached; then tryFinish
     * runs. In preview, images switch by elapsed wall-clock time.
     */
    private void renderFrameTick() {
        synchronized (audioLock) {
            if (frameLocked) {
                renderThread.renderOnce();
                return;
            }
        }
        synchronized (videoLock) {

            // State 2 is export, where time is measured in rendered frames.
            if (renderThread.getState() == 2) {
                encodedCount++;
                if (encodedCount < totalFrames) {
                    MDLog.i("ImageMove", " index is " + index + " cur cnt is " + encodedCount);
                        /*
                        * 以视频的第一张图片起执行滤镜转场
                         * */
                        int curFrameCnt = (int) (imageDurationMs * frameRate * 1.0f / 1000);
                        // curFrameCnt is frames per image, and nextFrameIndex is the frame of the
                        // first switch. At 3000/1000 ms and 25 fps, curFrameCnt is 75 and
                        // nextFrameIndex is 50 (75 with overlap), so switches come at frames 50,
                        // 125, 200 and so on.
                        int nextFrameIndex =
                                (int) ((overlapEnabled ? imageDurationMs : (imageDurationMs - transitionDurationMs)) *
                                        frameRate * 1.0f / 1000);
//                        进入if语句块之后不管有没有切换图片，都执行renderOnce()去渲染currentBitmap
                        if (holdLastFrame && currentIndex == imagePaths.size() - 1) {
                            if ((encodedCount - nextFrameIndex) % curFrameCnt == 0 && (encodedCount - nextFrameIndex) / curFrameCnt == imagePaths.size()) {
                                if (previousBitmap != null) {
                                    previousBitmap.recycle();
                                    previousBitmap = null;
                                }
                                swapFrame(currentBitmap);
                            }
                        } else if ((encodedCount - nextFrameIndex) % curFrameCnt == 0) {
                            if (previousBitmap != null) {
                                previousBitmap.recycle();
                                previousBitmap = null;
                            }

                            swapFrame(currentBitmap);
                        }

                        // The current image is set on every export frame, switched or not.
                        renderThread.setFrame(currentBitmap);
                    // A render error is only logged; the frame still counts, so export keeps
                    // advancing.
                    try {
                        renderThread.renderOnce();
                    } catch (Exception e) {
                        MDLog.e("ImageMove" , e.toString());
                    }
                    // Example: 100 of 200 frames gives 0.5.
                    videoProgress = encodedCount * 1.0f / totalFrames;

                    MDLog.i("ImageMove", "after render codec data , encodecnt " + encodedCount + " audio progress " + audioProgress + " video progress " + videoProgress);
                    reportProgress(audioProgress, videoProgress);
                } else {
                    MDLog.i("ImageMove", "audio encode render complete !");
                    // Video is done; tryFinish acts only if audio has also finished.
                    renderComplete = true;
                    videoProgress = 1.0f;
                    reportProgress(audioProgress, videoProgress);
                    tryFinish();
                }
            } else {
                // The first preview tick only records the time; later ticks switch once
                // imageDurationMs has passed since the last switch. For the first image without
                // overlap, the transition counts as already elapsed, so at 3000/1000 ms the first
                // switch comes after 2000 ms.
                if (lastTickTime == 0.0f) {
                    lastTickTime = System.currentTimeMillis();
                } else {
                    long cur = System.currentTimeMillis();
                    long cost = (cur - lastTickTime);
                    if (firstFrame && overlapEnabled == false) {
                        cost += transitionDurationMs;
                    }
                    long left = imageDurationMs - cost;
                    if (left <= 0) {
                        if (previousBitmap != null) {
                            previousBitmap.recycle();
                            previousBitmap = null;
                        }

                        swapFrame(currentBitmap);
                        lastTickTime = System.currentTimeMillis();
                        firstFrame = false;
                    }

                }
            }
        }
    }

    /**
     * Moves target into previousBitmap, recycling an older unrecycled one, and fetches the next
     * image as current. It then passes the pair to the transition filter and sets current on the
     * render thread. Callers pass currentBitmap so the shown image becomes the outgoing one;
     * requestFrame passes null for the first image.
     */
    private void swapFrame(Bitmap target) {
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        previousBitmap = target;
        currentBitmap = fetchNextBitmap();

        notifyTransferImages(previousBitmap, currentBitmap);

        renderThread.setFrame(currentBitmap);
    }


    /**
     * Skipped while a frame is locked. In export, the pts is encodedCount * 1000 / frameRate ms
     * (frame 3 at 25 fps is 120 ms); it is set on the thread and queued for the encoder. In
     * preview, pts -1 is set and the music range is checked. The first call after a reset loads
     * the first image.
     */
    private void requestFrame() {
        synchronized (audioLock) {
            if (frameLocked) {
                return;
            }
        }
        if (renderThread.getState() == 2) {
            MDLog.i("ImageMove", "before render one frame encode cnt " + encodedCount);
            renderThread.setFramePts((long) (encodedCount * (1000.0f / frameRate)));
            framePtsQueue.addLast((long) (encodedCount * (1000.0f / frameRate)));
        } else {
            renderThread.setFramePts(-1L);
            updateMusicProgress();
        }
        if (needsInitialFrame) {
            swapFrame(null);
            needsInitialFrame = false;
        }
    }


    /**
     * The frame rate passed to the filter is a fixed 25, independent of frameRate.
     */
    private synchronized void notifyTransferImages(Bitmap before, Bitmap after) {
        MDLog.i("MMEdiaSDK", "before bitmap is " + (before == null ? " null" : "not null") +
                " after is " + (after == null ? "null" : "not null"));
        if (imageProcessor != null) {
            imageProcessor.setTransferFieldImage(before, after);
            imageProcessor.setFrameRate(25);
        }
    }

    /**
     * Finishes rendering, releases the encoder and decoder through stopRecorder, then calls
     * finishCallback; nothing happens without a render thread.
     */
    private synchronized void handleStopRender() {

        if (renderThread != null) {
            renderThread.finishRender();
            stopRecorder();
            if (finishCallback != null) {
                finishCallback.onFinish();
            }
        }
    }

    /**
     * Writes one audio frame and reposts itself, so audio runs as a chain of messages. The chain
     * ends once audioPtsUs passes the total plus 40 ms or the encoder is gone. When readSamples
     * returns false, nothing is written and the pts stays put, so the next tick retries.
     */
    private synchronized void encodeAudioTick() {
        int toleranceMs = 40;
        // The limit is in microseconds: with 8000 ms total, ticks stop once audioPtsUs exceeds
        // 8040000.
        if (encoder == null || audioPtsUs > (totalDurationMs + toleranceMs) * 1000) {
            return;
        }
        // Bytes per tick: with defaults 1024 * 2 * 16 / 8 = 4096. Each write moves the pts by 1024
        // * 1e6 / 44100, about 23219 us after the int truncation.
        int size = samplesPerFrame * audioChannels * bitsPerSample / 8;
        if (audioDecoder != null && !audioSkipped) {
            AudioBuffer buffer = new AudioBuffer(size);

            if (audioDecoder.readSamples(buffer.array(), size) == true) {

                buffer.fill(size, 0, 0, audioPtsUs, 0);
                encoder.writeAudio(buffer);
                audioPtsUs += samplesPerFrame * 1E6f / audioSampleRate;
            }

        } else {
            AudioBuffer buffer = new AudioBuffer(size);
            buffer.fill(size, 0, 0, audioPtsUs, 0);
            encoder.writeAudio(buffer);
            audioPtsUs += samplesPerFrame * 1E6f / audioSampleRate;
        }

        sendMessage(msgEncodeAudio);
    }


    /**
     * Clamps both fractions to 1 and reports the smaller, so the listener only sees progress both
     * tracks have reached. Example: audio 0.8 and video 0.6 report 0.6.
     */
    private void reportProgress(float audioProg, float videoProg) {
        if (listener != null) {
            if (audioProg > 1.0f) {
                audioProg = 1.0f;
            }
            if (videoProg > 1.0f) {
                videoProg = 1.0f;
            }
            listener.onProgress(audioProg > videoProg ? videoProg : audioProg);
        }
    }

    /**
     * During preview, errors go to previewListener, otherwise to listener, in the form
     * [src]:[msg].
     */
    private void reportError(String src, int what, String msg) {
        if (previewing) {
            if (previewListener != null) {
                previewListener.onError(what, "[" + src + "]:[" + msg + "]");
            }
        } else {
            if (listener != null) {
                listener.onError(what, "[" + src + "]:[" + msg + "]");
            }
        }
    }

    /**
     * Takes the oldest queued pts and converts it from ms to microseconds, so 120 becomes 120000;
     * an empty queue gives 0.
     */
    private long getNextVideoPts() {
        long vpts = 0;
        if (framePtsQueue.size() > 0) {
            vpts = framePtsQueue.pollFirst();
            MDLog.i("ImageMove", " get video pts is " + vpts);
            return vpts * 1000;
        }
        return 0;
    }


    /**
     * Reprobes the image list, hands the new requests to the decoder and picks the render and
     * output size. A chosen size over 720x1280 on either side, or at least 540 wide or 960 tall,
     * gives 720x1280; smaller gives 540x960 (600x800 gives 720x1280, 480x640 gives 540x960). The
     * first run replays a deferred startPreview; later runs restart the loop and music.
     */
    private synchronized void setupRenderSize() {
        if (frameProvider != null) {
            frameProvider.reset();
        }
        GlSize sz = detectBestSize();

        if (frameProvider != null) {
            frameProvider.setRequests(frameList);
        }
        // totalFrames was just summed by detectBestSize; 3 images at 3000/1000 ms and 25 fps give
        // 200 frames and 8000 ms.
        totalDurationMs = (int) (totalFrames * (1000.0f / frameRate));
        if (sz.getWidth() > maxWidth || sz.getHeight() > maxHeight) {
            renderSize = new GlSize(maxWidth, maxHeight);
            outputSize = renderSize;
        } else if (sz.getWidth() >= lowResWidth || sz.getHeight() >= lowResHeight) {
            renderSize = new GlSize(maxWidth, maxHeight);
            outputSize = new GlSize(maxWidth, maxHeight);
        } else {
            renderSize = new GlSize(lowResWidth, lowResHeight);
            outputSize = renderSize;
        }
        MDLog.i("MMEdiaSDK", "init bitmap size " + renderSize.toString() + " post update image size cur bitmap is " + (currentBitmap == null ? "null" : "not null"));
        renderThread.setSize(renderSize);

        /*
         * 初次update完成后，如果还在之前的pending状态，需要start preview
         * 如果pending isStart是false，正常继续
         * */
        if (!inited) {
            inited = true;
            if (pendingStart) {
                pendingStart = false;
                if (pendingSource != null) {
                    /*
                    * 继续播放预览
                    * */
                    startPreview(pendingSource, targetSize);
                }
            }
        } else {
            MDLog.i("MMEdiaSDK", "Already inited !");
                /*
                * 重开循环执行正常解码滤镜
                * */
            renderThread.startLoop();
            resumeMusic();
        }
    }

    /**
     * Candidate render sizes grouped by aspect ratio rounded to two decimals.
     */
    private Map<Float, List<GlSize>> frameSizeMap = new HashMap<>();

    /**
     * Without a music path, audio is marked skipped. Otherwise the decoder loops from musicStartMs
     * over a range length: the whole export when no end is set, else end minus start, else 0.
     * Example: total 8000 with end 0 gives 8000; start 2000 and end 5000 give 3000.
     */
    private void setupAudioDecoder() {
        if (musicPath == null) {
            MDLog.i("MMEdiaSDK", "Do not have audio source, path is null");
            audioSkipped = true;
            return;
        }
        MDLog.i("MMEdiaSDK", "Create audio decoder ! file path[" + musicPath + "]");
        audioDecoder = new AudioDecoder();
        int audioDuration = 0;
        if (totalDurationMs > 0 && musicEndTime <= 0) {
            audioDuration = totalDurationMs;
        } else if (musicEndTime - musicStartMs > 0) {
            audioDuration = musicEndTime - musicStartMs;
        }
        audioDecoder.setRange(musicStartMs, audioDuration);
        audioDecoder.setSource(musicPath);
        audioDecoder.setLooping(true);
        audioDecoder.configure(audioSampleRate, audioChannels, 16);
    }


    /**
     * Builds the encoder for outputPath from the current settings. If it does not become ready, it
     * is released, nulled and error 3 is reported. Otherwise its input surface is kept for
     * rendering, it pulls video pts from framePtsQueue, and it reports audio pts to onAudioPts.
     */
    @RequiresApi(api = 16)
    private void createEncoder() {
        MDLog.i("ImageMove", "Create encoder ,Out path is [" + outputPath + "]");
        encoder = new AudioSource();
        encoder.setOutputPath(outputPath);
        encoder.configureVideo(outputWidth, outputHeight, frameRate, videoBitRate, 1, 0, AudioSource.DEFAULT_MODE);
        encoder.configureAudio(audioSampleRate, 16, audioChannels, audioBitRate, audioBufferSize);
        encoder.setPtsListener(new AudioSource.PtsListener() {
            @Override
            public void onPts(long pts) {
                onAudioPts(pts);
            }
        });
        encoder.prepare();
        if (!encoder.isReady()) {
            encoder.release();
            encoder = null;
            reportError("Encoder", 3, "Create encoder error !");
            return;
        }
        encoderSurface = encoder.getEncoderSurface();
        encoder.setPtsSupplier(new AudioSource.PtsSupplier() {
            @Override
            public long nextPts() {
                return getNextVideoPts();
            }
        });
    }

    /**
     * Progress is (pts - firstAudioPts) / totalDurationMs; the first time it reaches 1, audio is
     * marked finished and tryFinish runs.
     */
    private void onAudioPts(long pts) {

        MDLog.i("ImageMove", "Audio encode pts " + pts + " diff " + (pts - firstAudioPts) + " mixaudioduration " + (musicEndTime - musicStartMs) + " totoal duratin " + totalDurationMs);
        if (firstAudioPts < 0) {
            firstAudioPts = pts;
        }
        audioProgress = (pts - firstAudioPts) * 1.0f / totalDurationMs;
        MDLog.i("ImageMove", "Audio progress " + audioProgress);
        reportProgress(audioProgress, videoProgress);

        if (audioProgress >= 1.0f && !audioFinished) {
            audioFinished = true;
            tryFinish();
        }
    }

    /**
     * Releases the encoder and decoder, then reports 1.0 and onComplete only if both tracks
     * finished; an earlier stop completes silently. Per-export state is cleared last.
     */
    private void stopRecorder() {
        MDLog.i("ImageMove", "Stop recorder !!");
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }
        if (renderComplete && audioFinished) {
            reportProgress(1, 1);
            if (listener != null) {
                listener.onComplete();
            }
        }
        resetRenderState();
    }

    /**
     * Full teardown: codecs, decoder, both bitmaps, image list and requests, music and the filter.
     * With inited false, the next image list goes through first-time setup, including a deferred
     * start.
     */
    private void releaseResources() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }

        if (audioDecoder != null) {
            audioDecoder.release();
            audioDecoder = null;
        }

        if (frameProvider != null) {
            frameProvider.stop();
            frameProvider = null;
        }

        inited = false;
        pendingStart = false;

        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
        }
        previousBitmap = null;

        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        currentBitmap = null;

        previewListener = null;

        imagePaths = null;
        frameList = null;

        stopMusic();

        if (imageProcessor != null) {
            imageProcessor.destroy();
        }
    }

    /**
     * Needs an image list already set. Rebuilds music, frame totals and the decoder queue, then
     * clears the bitmaps so the first image reloads. It then starts preview with the remembered
     * source and size, or only resumes music if preview already runs. A music error is reported as
     * code 2 and the restart continues.
     */
    private synchronized void restartPreview() {
        stopMusic();
        MDLog.i("MMEdiaSDK", "handle restart preview !!");
        try {
            prepareMusicPlayer();
        } catch (IOException e) {
            MDLog.e("ImageMove", "Init audio player error ", e);
            reportError("ImageMovieManager", 2, "Init audio Player error");
        }
        computeTotalFrames();

        if (frameProvider == null) {
            frameProvider = new ImageDecoder();
        } else {
            frameProvider.reset();
        }
        frameProvider.setRequests(frameList);

        resetBitmaps();

        if (imageProcessor != null) {
            imageProcessor.reset();
        }

        if (!previewing) {
            startPreview(pendingSource, targetSize);
        } else {
            resumeMusic();
        }
    }

    /**
     * Runs on the onSetupEncoder event after startExport, and its order matters. State and totals
     * are reset first, because the decoder range reads totalDurationMs. The encoder surface
     * becomes the render target before the loop starts. The first msgEncodeAudio goes out last,
     * starting the audio chain. A decoder failure (code 4) or an encoder failure (code 3) stops
     * the setup.
     */
    @RequiresApi(api = 16)
    private void setupEncoder() {
        resetRenderState();
        computeDurations();

        if (imageProcessor != null) {
            // Filter errors during export are passed to listener.
            imageProcessor.setProcessErrorListener(new ProcessErrorListener() {
                @Override
                public void onError(final int errorCode, final String errorMsg) {
                    if (listener != null) {
                        listener.onError(errorCode, errorMsg);
                    }
                }

                @Override
                public void onException(int code, String message, Exception e) {
                    if (listener != null) {
                        listener.onError(code, message);
                    }
                    MDLog.e("FilterProcess", "Error ocurror !! ", e);
                }
            });
            imageProcessor.resetInternalStatusInEglThread();
        }

        try {
            setupAudioDecoder();
        } catch (Exception e) {
            reportError("ImageMovieManager", 4, "Creaate Media audio encoder error !");
            return;
        }

        // Export uses the size chosen from the images, not the width and height from
        // setVideoParams.
        try {
            outputWidth = outputSize.getWidth();
            outputHeight = outputSize.getHeight();
            createEncoder();
            if (audioDecoder != null) {
                audioDecoder.start();
            }
        } catch (Exception e) {
            reportError("ImageMovieManager", 3, "Creaate Media encoder error !");
            return;
        }


        MDLog.i("ImageMove", "Addcodec surface to render target and update image&screen size to [" + outputSize.toString() + "]");

        if (encoderSurface != null) {
            renderThread.setSurface(encoderSurface);
        }
        renderThread.bindTarget(encoderSurface, outputSize);
        renderThread.setSize(outputSize);
        renderThread.renderOnce();
        renderThread.startLoop();

        if (imageProcessor != null) {
            imageProcessor.reset();
        }

        sendMessage(msgEncodeAudio);
    }

    /**
     * Installs the posted list, creates or resets the decoder, reprobes sizes and totals, and
     * resets the filter and bitmaps. It then resumes the rendering and music paused by
     * updateImageList.
     */
    private void handleImageList(Message msg) {
        if (msg.obj == null) {
            return;
        }
        // obj is the List<String> copy made by updateImageList.
        imagePaths = (List<String>) msg.obj;

        if (frameProvider == null) {
            frameProvider = new ImageDecoder();
        } else {
            frameProvider.reset();
        }

        if (imagePaths != null) {
            MDLog.i("MMEdiaSDK", "handle init bitmap in update Image list list size is " + imagePaths.size());
            setupRenderSize();

            lastTickTime = 0;
        }

        if (imageProcessor != null) {
            imageProcessor.reset();
        }

        resetBitmaps();
        resumeRender();
    }

    /**
     * A null path stops playback; otherwise the player is rebuilt for the new path and started
     * from musicStartMs if idle. A preparation error is reported as code 2.
     */
    private synchronized void handleMusicChanged() {
        if (musicPath == null) {
            stopMusic();
        } else {
            try {
                prepareMusicPlayer();
            } catch (IOException e) {
                MDLog.e("ImageMove", "Init audio player error ", e);
                reportError("ImageMovieManager", 2, "Init audio Player error");
            }
            resumeMusic();
        }
    }


    /**
     * Decodes the requested image, lets the filter lock it and draws it once; frameLocked then
     * stops both frame hooks from switching. On a decode failure or a missing filter or thread,
     * the lock is not set, while lockedIndex already holds the index from requestLockFrame.
     */
    private void handleLockFrame(int index1) {
        synchronized (audioLock) {
            DecodeRequest info = frameProvider.decodeAt(index1);
            if (info == null || filter == null || renderThread == null) {
                MDLog.e("ImageMove", "Can't decode given index=" + index1 + " bitmap");
                return;
            }

            MDLog.i("MMEdiaSDK", "handle lock frame " + index1);
            lockFrameBitmap(info.getBitmap());

            renderThread.setFrameLocked(false);
            renderThread.setFrame(info.getBitmap());
            renderThread.renderOnce();
            frameLocked = true;
        }
    }

    /**
     * Unknown codes and null are ignored; msgLockFrame carries its index boxed as an Integer.
     */
    private void handleMessage(Object obj) {
        if (obj == null) {
            return;
        }

        Message msg = (Message) obj;
        switch (msg.what) {
            case msgUpdateImages: {
                handleImageList(msg);
            }
            break;
            case msgRestart: {
                restartPreview();
            }
            break;
            case msgStopRender: {
                handleStopRender();
            }
            break;
            case msgMusic: {
                handleMusicChanged();
            }
            break;
            case msgEncodeAudio: {
                encodeAudioTick();
            }
            break;
            case msgLockFrame: {
                int index = (Integer) msg.obj;
                handleLockFrame(index);
            }
            break;
        }
    }


    /**
     * Reuses or creates the player, resets it onto musicPath and prepares it synchronously. If it
     * was playing before, it restarts at musicStartMs. On completion it seeks back to musicStartMs
     * and plays again, which is how preview music loops. The range is then clamped to the track: a
     * start past the end becomes 0, and an end past it becomes the length (a 200000 ms track with
     * end 250000 gives 200000).
     */
    private void prepareMusicPlayer() throws IOException {
        if (musicPath == null) {
            return;
        }
        if (musicPlayer == null) {
            musicPlayer = new MediaPlayer();
        }

        // Read before reset, because reset stops playback.
        boolean playing = musicPlayer.isPlaying();

        musicPlayer.reset();
        musicPlayer.setDataSource(musicPath);
        // 播放结束后从起始位置重新播放
        musicPlayer.setOnCompletionListener(
                new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mcp) {
                        if (mcp != null) {
                            mcp.seekTo(musicStartMs);
                            mcp.start();
                        }
                    }
                });

        musicPlayer.prepare();
        if (playing) {
            musicPlayer.seekTo(musicStartMs);
            musicPlayer.start();
        }
        int time = musicPlayer.getDuration();
        if (musicStartMs > time) {
            musicStartMs = 0;
        }
        if (musicEndTime > time) {
            musicEndTime = time;
        }

    }

    private synchronized void lockFrameBitmap(Bitmap bitmap) {
        MDLog.i("MMEdiaSDK", "lock bitmap");
        if (imageProcessor != null) {
            imageProcessor.lockFrame(bitmap);
        }
    }

    /**
     * Called when the decoder wraps to image 0, so the filter and the playing music restart
     * together.
     */
    private void rewindToStart() {

        if (imageProcessor != null) {
            imageProcessor.reset();
        }

        seekMusicToStart();
    }


    private void pauseMusic() {
        if (musicPlayer == null) {
            return;
        }
        if (musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }


    /**
     * Sets export totals. Unless overlap and holdLastFrame are both on, a non-empty list gets
     * (image - transition) * n + (n - 1) * transition ms. For 3 images at 3000/1000 ms that is
     * 2000 * 3 + 2 * 1000 = 8000 ms, or 200 frames at 25 fps. fixedFrameCount above 0 overrides
     * both.
     */
    private void computeDurations() {
        computeTotalFrames();
        totalDurationMs = (int) (totalFrames * (1000.0f / frameRate));
        if (imagePaths != null && imagePaths.size() > 0) {
            int frameCount = imagePaths.size();
            if (!overlapEnabled || !holdLastFrame) {//停留在最后一帧的话，需要做相应的处理
                totalDurationMs = (imageDurationMs - transitionDurationMs) * frameCount + (frameCount - 1) * transitionDurationMs;
            }
            totalFrames = (int) (totalDurationMs * frameRate * 1.0f / 1000);
        }

        if (fixedFrameCount > 0) {
            totalFrames = fixedFrameCount;
            totalDurationMs = (int) (totalFrames * (1000.0f / frameRate));
        }
    }

    /**
     * Recycles both images and arms first-image loading and first-transition timing, so the next
     * frame hook reloads image one through swapFrame(null); lockedIndex -1 lets any index be
     * locked again.
     */
    private synchronized void resetBitmaps() {
        if (previousBitmap != null && !previousBitmap.isRecycled()) {
            previousBitmap.recycle();
        }

        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
        }
        MDLog.e("MMEdiaSDK", "bitmap is recycled ");
        currentBitmap = null;
        previousBitmap = null;
        lastTickTime = 0;
        needsInitialFrame = true;// 需要显示第一帧
        firstFrame = true;// 转场显示第一帧
        lockedIndex = -1;
    }

    /**
     * Needs imagePaths set. The first image loses the transition time and each later one gets a
     * full imageDurationMs: 3 images at 3000/1000 ms and 25 fps give 50 + 75 + 75 = 200.
     * Hold-last-frame with overlap adds one image and one second: 200 + 75 + 25 = 300.
     * imageDurationMs returns to 3000 first when the last image was fetched, dropping the 6000 ms
     * hold value.
     */
    private void computeTotalFrames() {

        totalFrames = 0;
        if (currentIndex == imagePaths.size() - 1) {
            imageDurationMs = 3000;
        }
        for (String url : imagePaths) {
            if (totalFrames == 0) {
                // The += on an int truncates each addition, so fractional frames are dropped per
                // image.
                totalFrames += frameRate * ((imageDurationMs - transitionDurationMs) * 1.0f / 1000);
            } else {
                totalFrames += frameRate * (imageDurationMs * 1.0f / 1000);
            }
        }

        if (holdLastFrame && overlapEnabled) {// 停留在最后一帧的话，重叠模式 && 整个视频时长是图片个数*单张图片时长+1
            totalFrames += frameRate * (imageDurationMs * 1.0f / 1000);
            totalFrames += frameRate;
        }
    }


    /**
     * Only a playing player is moved; a paused one keeps its position.
     */
    private void seekMusicToStart() {
        if (musicPlayer == null) {
            return;
        }
        if (musicPlayer.isPlaying()) {
            musicPlayer.seekTo(musicStartMs);
        }
    }

    /**
     * Clears the per-export counters and flags before a new export and after a stop.
     */
    private void resetRenderState() {
        resetBitmaps();

        renderComplete = false;
        audioFinished = false;

        videoProgress = 0.0f;
        audioProgress = 0.0f;
        encodedCount = 0;
        audioPtsUs = 0;
        audioSkipped = false;
    }

    /**
     * Both helpers post to renderThread and need it non-null.
     */
    private void sendMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        renderThread.sendMessage(msg);
    }

    private void sendMessageWithObject(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        renderThread.sendMessage(msg);
    }

    /**
     * In export, onProgress gets a 0..1 fraction; updateMusicProgress also passes previewListener
     * the music position in ms through it.
     */
    public interface MovieListener {
        void onProgress(float frac);

        void onComplete();

        void onError(int what, String msg);

    }


    /**
     * Result of saveCoverFrame.
     */
    public interface CoverFrameListener {
        void onComplete();

        void onFailed();
    }


    /**
     * Starts from the current position, without seeking.
     */
    private void playMusic() {
        if (musicPlayer != null && !musicPlayer.isPlaying()) {
            musicPlayer.start();
        }
    }


    /**
     * Runs on each preview frame. Once the position reaches a set end, it seeks back to
     * musicStartMs, giving range looping. The position in ms goes to previewListener. An
     * IllegalStateException from the player is logged.
     */
    private void updateMusicProgress() {
        try {
            if (musicPlayer == null || !musicPlayer.isPlaying()) {
                return;
            }
            int max = musicPlayer.getCurrentPosition();
            if (musicEndTime > 0 && max >= musicEndTime) {
                musicPlayer.seekTo(musicStartMs);

            }
            if (previewListener != null) {
                previewListener.onProgress(max);
            }
        } catch (IllegalStateException e) {
            MDLog.e(tag, e.toString());
        }
    }

    /**
     * Called at video end and at audio end; whichever comes second triggers the thread's prepare
     * and startRender.
     */
    private synchronized void tryFinish() {
        if (audioFinished && renderComplete) {
            renderThread.prepare();
            renderThread.startRender();
        }
    }

    /**
     * Groups w x h under the ratio rounded to two decimals, so 0.7499 and 0.7501 both land under
     * 0.75.
     */
    private void addSizeCandidate(float ratio, int w, int h) {
        float rat = (float) (Math.round(ratio * 100)) * 1.0f / 100.0f;
        if (frameSizeMap.containsKey(rat)) {
            frameSizeMap.get(rat).add(new GlSize(w, h));
        } else {
            List<GlSize> lst = new ArrayList<GlSize>();
            lst.add(new GlSize(w, h));
            frameSizeMap.put(rat, lst);
        }
    }

    /**
     * Probes only each image's bounds, builds a DecodeRequest with a subsample factor and rotation
     * degree, and sums totalFrames. The default result is the largest raw size. If some ratio
     * group has two or more images, the dominant size of the largest groups wins, with the biggest
     * area among tied groups.
     */
    private GlSize detectBestSize() {
        frameList.clear();
        frameSizeMap.clear();

        int maxArea = 0;
        GlSize ret = new GlSize(0, 0);
        totalFrames = 0;
        for (String url : imagePaths) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            try {

                BitmapFactory.decodeFile(url, opts);
                if (opts.outWidth * opts.outHeight > ret.getHeight() * ret.getWidth()) {
                    ret = new GlSize(opts.outWidth, opts.outHeight);
                }

                if (totalFrames == 0) {
                    totalFrames += frameRate * ((imageDurationMs - transitionDurationMs) * 1.0f / 1000);
                } else {
                    totalFrames += frameRate * (imageDurationMs * 1.0f / 1000);
                }
                int degree = ImageUtils.getBitmapDegree(url);
                int w;
                int h;
                // Quarter turns swap width and height so ratios match the shown image; other
                // degrees give 0x0.
                if (degree == 0 || degree == 180) {
                    w = opts.outWidth;
                    h = opts.outHeight;
                } else if (degree == 90 || degree == 270) {
                    h = opts.outWidth;
                    w = opts.outHeight;
                } else {
                    w = 0;
                    h = 0;
                }

                int inSampleSize = 1;
                // The size test uses the unrotated bounds. A ratio above 0.5625 (9:16) is
                // width-limited. Example: 1440x1920 (0.75) gives factor 2 and candidate 720x960;
                // 1080x2400 (0.45) gives factor (int)(2400/1280) = 1 and candidate 576x1280.
                if (opts.outWidth > maxWidth || opts.outHeight > maxHeight) {
                    float ratio = w * 1.0f / h;
                    if (ratio > 0.5625f) {
                        inSampleSize = (int) ((1.0f * w) / maxWidth);

                        addSizeCandidate(ratio, maxWidth, (int) (maxWidth / ratio));
                    } else {
                        inSampleSize = (int) ((1.0f * h) / maxHeight);
                        addSizeCandidate(ratio, (int) (maxHeight * ratio), maxHeight);
                    }
                } else {
                    float ratio = w * 1.0f / h;
                    addSizeCandidate(ratio, w, h);
                }

                frameList.add(new DecodeRequest(url, inSampleSize, degree));

            } catch (Exception e) {
                MDLog.e("ImageMove", "Decoder one frame error !", e);
            }
        }

        // The same hold-last-frame addition as in computeTotalFrames.
        if (holdLastFrame && overlapEnabled) {// 停留在最后一帧的话，重叠模式 && 整个视频时长是图片个数*单张图片时长+1
            totalFrames += frameRate * (imageDurationMs * 1.0f / 1000);
            totalFrames += frameRate;
        }

        // Finds the largest group; groups of one never qualify, so with all-distinct ratios the
        // largest raw size stands.
        int maxCount = 0;
        for (float rt : frameSizeMap.keySet()) {
            List<GlSize> szs = frameSizeMap.get(rt);
            if (szs == null) {
                continue;
            }
            if (szs.size() > maxCount) {
                maxCount = szs.size();
            }
        }
        for (float rt : frameSizeMap.keySet()) {
            List<GlSize> szs = frameSizeMap.get(rt);
            if (szs.size() != maxCount || maxCount <= 1) {
                continue;
            }


            GlSize predict = pickDominantSize(szs);
            if (maxArea < predict.getWidth() * predict.getHeight()) {
                maxArea = predict.getWidth() * predict.getHeight();
                ret = new GlSize(predict.getWidth(), predict.getHeight());
            }
        }

        return ret;
    }


    private void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }
}
