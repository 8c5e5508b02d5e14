// Stand-in for the ijk streamer's texture renderer (not served: GL rendering): only the members this app
// calls. It owns the camera SurfaceTexture (texture name 0: no GL context here) and keeps the layout
// settings it is given; nothing is drawn and no frame reaches the output listener.
package tv.danmaku.ijk.media.streamer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

import com.talvetra.mediacore.config.VideoQualityConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.filter.source.TextureSource;
import project.android.imageprocessing.output.InfoCollector;
import tv.danmaku.ijk.media.source.AidSource;

public class TextureRender {
    private final TextureSource source;
    private VideoQualityConfig videoQuality;
    private VideoQualityConfig attachedVideoQuality;
    private VideoQualityConfig screenQuality;
    private int captureType;
    private int viewShowMode;
    private int screenInputAngle;
    private SurfaceTexture surfaceTexture;
    private ImageFilter filter;
    private InfoCollector.OutputListener listener;
    private final List<ImageFilter> filtersToDestroy = new ArrayList<>();
    private final Map<Long, AidSource.FirstFrameDrawCallback> subCallbacks = new HashMap<>();
    private final Map<Long, int[]> subViews = new HashMap<>();

    public TextureRender(TextureSource source, VideoQualityConfig videoQuality, int captureType) {
        this.source = source;
        this.videoQuality = videoQuality;
        this.captureType = captureType;
    }

    public void surfaceCreated() {
        if (surfaceTexture == null) surfaceTexture = new SurfaceTexture(getTextureId());
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** The camera texture: none without GL. */
    public int getTextureId() {
        return 0;
    }

    /** The output texture: none without GL. */
    public int getTextOutID() {
        return 0;
    }

    public void selectFilter(ImageFilter filter) {
        this.filter = filter;
    }

    public void addFilterToDestory(ImageFilter filter) {
        if (filter != null) filtersToDestroy.add(filter);
    }

    public void setListener(InfoCollector.OutputListener listener) {
        this.listener = listener;
    }

    public void addAttachedVideoQualityFilter(VideoQualityConfig config) {
        attachedVideoQuality = config;
    }

    public void setScreenQuality(VideoQualityConfig config) {
        screenQuality = config;
    }

    public void setCurrenceCaptureType(int captureType) {
        this.captureType = captureType;
    }

    public void setViewShowMode(int mode) {
        viewShowMode = mode;
    }

    public void setScreenInputAngle(int angle) {
        screenInputAngle = angle;
    }

    public void updateCamera(int rotation, int outputWidth, boolean needFlip, int outputHeight, int vFlip,
                             int hFlip, int mirrorX, int needCut) {
    }

    public void updateTexImage(long viewId, SurfaceTexture surfaceTexture, int textureId, Bitmap subPic) {
    }

    public void updatePipLine(ByteBuffer y, ByteBuffer uv) {
    }

    public void updatePipLineBitmap(Bitmap bitmap) {
    }

    public void updatePipLineScreen(SurfaceTexture surfaceTexture, int textureId) {
    }

    public void addSubView(long viewId, int width, int height) {
        subViews.put(viewId, new int[]{0, 0, width, height});
    }

    public void subVideoClose(long viewId, boolean close) {
        if (close) subViews.remove(viewId);
    }

    public void setSubVideoPos(long viewId, int x, int y, int width, int height, int frontId) {
        subViews.put(viewId, new int[]{x, y, width, height});
    }

    public void setSubVideoSize(long viewId, int x, int y, int width, int height) {
        subViews.put(viewId, new int[]{x, y, width, height});
    }

    public void setSubVideoHide(long viewId, boolean hide) {
    }

    public void setSubVideoFullScreen(long viewId, boolean fullscreen) {
    }

    public void setSubCallback(long viewId, AidSource.FirstFrameDrawCallback callback) {
        if (callback == null) subCallbacks.remove(viewId);
        else subCallbacks.put(viewId, callback);
    }

    public void clearScreenColor(float red, float green, float blue, float alpha, boolean needNotify) {
    }

    public void drawFrame() {
    }

    public void drawCodecFrame() {
    }

    public void drawAttachScreenFrame() {
    }

    public void drawOutputFrame() {
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        filtersToDestroy.clear();
        subCallbacks.clear();
        subViews.clear();
        listener = null;
        filter = null;
    }
}
