/*
 * Declares the video editing contract: preview playback control with pause, resume, seeking and
 * looping, timeline edits via cuts, trims and time-range scaling, audio tracks and background
 * music, filters, masks, overlays and watermarks, and export with progress and encode listeners.
 * Rendering targets are passed in as a SurfaceHolder or SurfaceTexture.
 * RecorderFactory.createEditor returns an implementation.
 */
package app.beauty;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import app.video.model.EffectParams;
import com.talvetra.moment.mediautils.cmds.TimeRangeScale;
import com.talvetra.moment.mediautils.cmds.VideoCut;
import com.talvetra.moment.mediautils.cmds.VideoEffects;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.mask.MaskModel;

import java.util.List;

public interface VideoEditor {

    void setOutputFile(String outputPath);

    @Deprecated
    void setHardwareDecode(boolean flag);

    void prepare();

    void setRegion(int x, int y, int width, int height, boolean isScale);

    void setPlayLoop(boolean playLoop);

    void addMask(MaskModel maskModel, int alphaType, float alpha, float amount);

    boolean isPlaying();

    long getDuration();

    /**
     * seekToFrame, seekTo and seekToTime all take a time value and a boolean; the first two name
     * it a key-frame flag.
     */
    void seekToFrame(long seekTime, boolean isKeyFrame);

    void cancelExport();

    /**
     * Takes the output directory and file name separately, then quality, bitrate, an extra int and
     * frame rate, and returns a boolean.
     */
    boolean exportMedia(String outputDir, String outputName, int quality, int bitRate, int extra, int frameRate);

    void addAudioTrack(String videoPath, int startTime, int endTime);

    void addFilter(project.android.imageprocessing.j.b_2 filter);

    void mergeBitmaps(Bitmap originalBitmap, Bitmap overlayBitmap);

    void addOverlay(String overlayPath, Rect overlayRect);

    void release();

    void setRenderFilter(project.android.imageprocessing.j.b_2 filter);

    void trimClip(int clipId, long startTime, long endTime);

    void setOutput(String outputPath, String preset, int bitRate, com.talvetra.moment.g.b_2.c_2 callback);

    void seekTo(long seekTime, boolean isKeyFrame);

    /**
     * setFilterHolderCallback and setFilterHolder both accept a FilterHolder, which pairs a filter
     * with its GlSize.
     */
    void setFilterHolderCallback(FilterHolder holder);

    @Deprecated
    boolean applyEffectParams(EffectParams params);

    boolean isFinished();

    void pause();

    void addTouchEffect(PointF point, float centerX, float centerY, int touchPoint);

    void resume();

    void setTimeRanges(@Nullable List<TimeRangeScale> trimConfig, long duration, boolean seek);

    void setExportListener(com.talvetra.moment.g.b_2.s encodeListener);

    boolean isExporting();

    void setPreviewRect(int left, int top, int right, int bottom);

    void setConfig(com.core.glcore.config.GlSize config);

    void setMirror(boolean mirror);

    void setEffectLevel(int faceIndex, boolean isVideoFace, float intensity);

    void setEffects(VideoEffects effects);

    void setLooping(boolean enabled);

    /**
     * Annotated to 0.0 through 1.0, like setTransparency; the annotation is checked by lint, not
     * at runtime.
     */
    void setAlpha(@FloatRange(from = 0.0, to = 1.0) float alpha);

    /**
     * Offsets are annotated as non-negative; alignment is a plain int code.
     */
    void setWatermark(Bitmap watermark, int alignment, @IntRange(from = 0L) int offsetX, @IntRange(from = 0L) int offsetY);

    void setFilterHolder(FilterHolder holder);

    void setPresets(List<MMPresetFilter> filters);

    void setBgmPath(String musicPath);

    void setAutoPlay(boolean autoPlay);

    void setTransparency(@FloatRange(from = 0.0, to = 1.0) float transparency);

    void startExport();

    void setSpeed(float speed);

    void setCuts(List<VideoCut> cuts, @Nullable List<TimeRangeScale> trimConfig, long duration, boolean seek);

    void setEncodeListener(com.talvetra.moment.g.b_2.q encodeListener);

    void seekToTime(long progress, boolean f);

    void setTempo(int tempo);

    /**
     * setRenderSurface and setSurfaceTexture both take a SurfaceTexture, while setPreviewHolder
     * takes a SurfaceHolder.
     */
    void setRenderSurface(SurfaceTexture surface);

    void setFilterList(List<project.android.imageprocessing.j.b_2> filters);

    void setVolume(float volume);

    void setCropRect(int x, int y, int offsetX, int offsetY);

    void setEditProgressListener(com.talvetra.moment.g.b_2.t progressListener);

    void setRotation(int rotation);

    void setSurfaceTexture(SurfaceTexture surface);

    void setRenderMode(int renderMode);

    void setPreviewHolder(SurfaceHolder holder);

    void setVideoMode(int mode);

    void setMute(boolean muted);
}
