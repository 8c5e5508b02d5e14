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

/**
 * The video editor on this build: there is no codec engine, so edits do nothing and queries report
 * empty state.
 */
public class VideoEditorImpl implements VideoEditor {
    @Override
    public void setOutputFile(String outputPath) {
    }

    @Override
    public void setHardwareDecode(boolean flag) {
    }

    @Override
    public void prepare() {
    }

    @Override
    public void setRegion(int x, int y, int width, int height, boolean isScale) {
    }

    @Override
    public void setPlayLoop(boolean playLoop) {
    }

    @Override
    public void addMask(MaskModel maskModel, int alphaType, float alpha, float amount) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0L;
    }

    @Override
    public void seekToFrame(long seekTime, boolean isKeyFrame) {
    }

    @Override
    public void cancelExport() {
    }

    @Override
    public boolean exportMedia(String outputDir, String outputName, int quality, int bitRate, int extra, int frameRate) {
        return false;
    }

    @Override
    public void addAudioTrack(String videoPath, int startTime, int endTime) {
    }

    @Override
    public void addFilter(project.android.imageprocessing.j.b_2 filter) {
    }

    @Override
    public void mergeBitmaps(Bitmap originalBitmap, Bitmap overlayBitmap) {
    }

    @Override
    public void addOverlay(String overlayPath, Rect overlayRect) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setRenderFilter(project.android.imageprocessing.j.b_2 filter) {
    }

    @Override
    public void trimClip(int clipId, long startTime, long endTime) {
    }

    @Override
    public void setOutput(String outputPath, String preset, int bitRate, com.talvetra.moment.g.b_2.c_2 callback) {
    }

    @Override
    public void seekTo(long seekTime, boolean isKeyFrame) {
    }

    @Override
    public void setFilterHolderCallback(FilterHolder holder) {
    }

    @Override
    public boolean applyEffectParams(EffectParams params) {
        return false;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void pause() {
    }

    @Override
    public void addTouchEffect(PointF point, float centerX, float centerY, int touchPoint) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void setTimeRanges(List<TimeRangeScale> trimConfig, long duration, boolean seek) {
    }

    @Override
    public void setExportListener(com.talvetra.moment.g.b_2.s encodeListener) {
    }

    @Override
    public boolean isExporting() {
        return false;
    }

    @Override
    public void setPreviewRect(int left, int top, int right, int bottom) {
    }

    @Override
    public void setConfig(com.core.glcore.config.GlSize config) {
    }

    @Override
    public void setMirror(boolean mirror) {
    }

    @Override
    public void setEffectLevel(int faceIndex, boolean isVideoFace, float intensity) {
    }

    @Override
    public void setEffects(VideoEffects effects) {
    }

    @Override
    public void setLooping(boolean enabled) {
    }

    @Override
    public void setAlpha(float alpha) {
    }

    @Override
    public void setWatermark(Bitmap watermark, int alignment, int offsetX, int offsetY) {
    }

    @Override
    public void setFilterHolder(FilterHolder holder) {
    }

    @Override
    public void setPresets(List<MMPresetFilter> filters) {
    }

    @Override
    public void setBgmPath(String musicPath) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
    }

    @Override
    public void setTransparency(float transparency) {
    }

    @Override
    public void startExport() {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public void setCuts(List<VideoCut> cuts, List<TimeRangeScale> trimConfig, long duration, boolean seek) {
    }

    @Override
    public void setEncodeListener(com.talvetra.moment.g.b_2.q encodeListener) {
    }

    @Override
    public void seekToTime(long progress, boolean f) {
    }

    @Override
    public void setTempo(int tempo) {
    }

    @Override
    public void setRenderSurface(SurfaceTexture surface) {
    }

    @Override
    public void setFilterList(List<project.android.imageprocessing.j.b_2> filters) {
    }

    @Override
    public void setVolume(float volume) {
    }

    @Override
    public void setCropRect(int x, int y, int offsetX, int offsetY) {
    }

    @Override
    public void setEditProgressListener(com.talvetra.moment.g.b_2.t progressListener) {
    }

    @Override
    public void setRotation(int rotation) {
    }

    @Override
    public void setSurfaceTexture(SurfaceTexture surface) {
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public void setPreviewHolder(SurfaceHolder holder) {
    }

    @Override
    public void setVideoMode(int mode) {
    }

    @Override
    public void setMute(boolean muted) {
    }
}
