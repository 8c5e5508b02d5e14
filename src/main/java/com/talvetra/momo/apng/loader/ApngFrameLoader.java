/*
 * Supplies frame bitmaps for one animation file, composing them on demand and keeping them in the
 * shared ApngCacheHolder cache. initialize, called from subclass constructors, decodes frame 0
 * through decodeBitmap to fix the canvas size and, given a cache directory, posts prepareFrames to
 * ApngScheduler under this loader's token. prepareFrames copies the file into the cache directory
 * through fetchFile, reads the loop count and the chunks of type k in order into frameChunks,
 * marks the loader prepared and notifies listeners. getFrame serves frame 0 from baseBitmap and
 * later frames from the cache, posting a background render on a miss. renderFrame composites each
 * frame over the result of buildPreviousFrame, and release stops pending work and drops the chunk
 * list and base bitmap.
 */
package com.talvetra.momo.apng.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;

import ar.com.hjg.pngj.a0;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.k;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.apng.ApngCacheHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * apng 单个文件动画加载
 */
public abstract class ApngFrameLoader {

    /**
     * Float so getFrameDuration divides in floating point before rounding.
     */
    private static final float MS_PER_SECOND = 1000f;
    protected String name;
    private String cacheDir;
    private File file;
    /**
     * One entry per frame in file order, so index i here is frame i for getFrame, renderFrame and
     * getFrameDuration. Set to null by release, after which getFrameCount returns 0.
     */
    private ArrayList<k> frameChunks;
    /**
     * Frame 0, decoded lazily by the subclass through ensureBaseBitmap; recycled and cleared by
     * release.
     */
    private Bitmap baseBitmap;

    /**
     * Canvas size for every composed frame, taken from the base bitmap in initialize; stays 0 if
     * that decode fails.
     */
    private int width;
    private int height;
    private int loopCount;
    /**
     * 是否解析完成
     */
    private boolean prepared = false;
    /**
     * Created on first addListener and guarded by this, like prepared.
     */
    private List<OnPreparedListener> listeners;
    /**
     * 是否自动开启加载
     */
    private boolean autoLoad = true;
    /**
     * 是否延时执行了加载
     */
    private boolean loadScheduled = false;

    /**
     * 释放标记
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Subclass constructors set name and their source before calling initialize, because
     * initialize decodes frame 0 and may post work that reads name.
     */
    public ApngFrameLoader(boolean autoLoad) {
        frameChunks = new ArrayList<>();
        this.autoLoad = autoLoad;
    }

    private void notifyPrepared() {
        if (listeners != null) {
            // Iterates a copy: this runs while holding this, so a listener calling removeListener
            // from onPrepared re-enters the lock and would otherwise change the list
            // mid-iteration.
            for (OnPreparedListener listener : new ArrayList<>(listeners)) {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        }
    }

    /**
     * 生产动画 Frame
     */
    private void prepareFrames() {
        // Returns early once prepared, so a second scheduled run does nothing, and also after
        // release.
        if (prepared || released.get()) {
            return;
        }

        String path = resolveFilePath();
        // A null path means name is empty or fetching into the cache directory threw; the loader
        // then stays unprepared.
        if (path == null) {
            return;
        }
        file = new File(path);
        if (!file.exists()) {
            return;
        }

        try {
            // Failures here and in parseChunks are only logged: prepared is still set, possibly
            // with an empty frame list.
            loopCount = DeviceInfo.getLoopCount(file);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        try {
            parseChunks(file);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }

        // Set and notified under the same lock isPrepared uses, so isPrepared cannot return true
        // until listeners have been told.
        synchronized (this) {
            prepared = true;
            notifyPrepared();
        }

        // 将每一帧的 image 缓存起来,
        // 加载第一帧以上再做缓存, 因为第一帧被显式的缓存和引用了
        int size = frameChunks.size();
        // Starts at 1 because getFrame serves frame 0 from baseBitmap. Each getFrame miss here
        // also posts a render task for that index.
        for (int i = 1; i < size; i++) {
            Bitmap bm = getFrame(i);
            if (!isBitmapValid(bm)) {
                renderFrame(i);
            }
            // cacheFrame returns on null, so only a bitmap already returned by getFrame is put
            // back under its key.
            cacheFrame(i, bm);
        }
    }

    /**
     * Reads the chunk list from reader.g().g() after reader.f(); chunks of type h_2 set loopCount
     * from p(), and chunks of type k are appended in order.
     */
    private void parseChunks(File file) {
        a0 reader = new a0(file);
        reader.f();
        List<PngChunk> chunks = reader.g().g();
        // Cleared first so a repeat parse does not append the same frames twice.
        frameChunks.clear();

        for (int k = 0, size = chunks.size(); k < size; k++) {
            PngChunk chunk = chunks.get(k);
            if (chunk instanceof ar.com.hjg.pngj.chunks.h_2) {
                ar.com.hjg.pngj.chunks.h_2 header = (ar.com.hjg.pngj.chunks.h_2) chunk;
                loopCount = header.p();
            } else if (chunk instanceof k) {
                k fctl = (k) chunk;
                // contains uses equals, so equal chunks appear once.
                if (!frameChunks.contains(fctl)) {
                    frameChunks.add(fctl);
                }
            }
        }
    }

    private void cancelPendingTasks() {
        // Uses the same token as every post from this loader.
        ApngScheduler.getInstance().removeAllTasks(getToken());
    }

    private boolean isBitmapValid(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Stores under cacheKey(index), the key getFrame reads.
     */
    private void cacheFrame(int index, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        ApngCacheHolder.BitmapCache cache = getCache();
        cache.put(cacheKey(index), bitmap);
    }

    /**
     * Returns a new bitmap only when both the previous-frame base and this frame's bitmap are
     * found; otherwise null, which cacheFrame skips, so the next getFrame for this index posts
     * another attempt.
     */
    private Bitmap renderFrame(int index) {
        Bitmap pre = null;
        // Frame 0 has no predecessor, so pre stays null and index 0 yields null.
        k preFctl = index > 0 ? frameChunks.get(index - 1) : null;
        if (preFctl != null) {
            pre = buildPreviousFrame(index, file, preFctl);
        }

        String path = new File(cacheDir, DeviceInfo.getFrameFileName(file, index)).getPath();
        // Frame bitmaps are looked up under the file Uri string of cacheDir plus
        // DeviceInfo.getFrameFileName, a key unlike cacheKey, and are removed as they are taken,
        // so a second render of the same index finds nothing.
        Bitmap bm = getCache().remove(Uri.fromFile(new File(path)).toString());

        Bitmap canvasedBitmap = null;
        k fctl = frameChunks.get(index);
        // The byte from p() decides in composeFrame whether this frame's area is cleared first; 0
        // clears it.
        byte dispOp = fctl.p();
        int x = fctl.x();
        int y = fctl.y();
        if (bm != null && pre != null) {
            canvasedBitmap = composeFrame(x, y, dispOp, bm, pre);
        }
        return canvasedBitmap;
    }

    private String cacheKey(int index) {
        // For name "spin" and index 3 this gives "spin-3".
        return String.format("%s-%s", name, index);
    }

    private ApngCacheHolder.BitmapCache getCache() {
        return ApngCacheHolder.getCache();
    }

    /**
     * Path of name inside cacheDir, copying the source there through fetchFile on first use.
     * Returns null when name is empty or anything throws.
     */
    private String resolveFilePath() {
        String ret = null;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            File file = new File(cacheDir, name);
            if (!file.exists()) {
                fetchFile(file);
            }
            ret = file.getPath();
        } catch (Exception e) {
            // handle this eception outside
        }
        return ret;
    }

    /**
     * Starts from a transparent width by height bitmap, draws the previous result at the origin
     * and, when dispOp is 0, clears the area bm will cover before drawing bm at (x, y). With x 10,
     * y 20 and a 30 by 40 bm, the cleared area runs from (10, 20) to (40, 60).
     */
    private Bitmap composeFrame(int x, int y, byte dispOp, Bitmap bm, Bitmap preBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (isBitmapValid(preBitmap)) {
            canvas.drawBitmap(preBitmap, 0, 0, null);
            if (dispOp == 0) {
                canvas.clipRect(x, y, x + (bm == null ? width : bm.getWidth()), y + (bm == null ? height : bm.getHeight()));
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.clipRect(0, 0, width, height);
            }
        }

        if (isBitmapValid(bm)) {
            canvas.drawBitmap(bm, x, y, null);
        }
        return bitmap;
    }

    /**
     * 将前一帧的影响累加进来
     * @param targetFrameIndex 当前帧的index
     * @param file 当前动画的文件对象
     * @param fctl chunk
     * @return 与上一帧叠化处理之后的出来的 bitmap
     */
    private Bitmap buildPreviousFrame(int targetFrameIndex, File file, k fctl) {
        Bitmap preFrame = null;
        // The byte from s() of the previous frame's chunk picks how that frame carries into the
        // target frame.
        byte dispOp = fctl.s();
        int x = fctl.x();
        int y = fctl.y();

        switch (dispOp) {
            // Case 0: the previous frame's bitmap is used unchanged; null while it is not cached
            // yet.
            case 0:
                if (targetFrameIndex > 0) {
                    preFrame = getFrame(targetFrameIndex - 1);
                }
                break;
            case 1:
                Bitmap pre = null;
                if (targetFrameIndex > 0) {
                    pre = getFrame(targetFrameIndex - 1);
                }
                // A missing or recycled previous frame is returned as it is, with nothing drawn on
                // it.
                if (!isBitmapValid(pre)) {
                    preFrame = pre;
                    break;
                }
                String path = new File(cacheDir, DeviceInfo.getFrameFileName(file, targetFrameIndex - 1)).getPath();
                Bitmap preBm = getCache().remove(Uri.fromFile(new File(path)).toString());

                // Case 1: a copy of the previous frame with its area cleared to transparent, sized
                // by its frame bitmap or by the full canvas when that bitmap is not found.
                preFrame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(preFrame);
                canvas.drawBitmap(pre, 0, 0, null);
                canvas.clipRect(x, y, x + (preBm == null ? width : preBm.getWidth()), y + (preBm == null ? height : preBm.getHeight()));
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.clipRect(0, 0, width, height);
                break;
            case 2:
                // Case 2: frames 0 and 1 have no frame two back, so the result stays null.
                if (targetFrameIndex <= 1) {
                    break;
                }
                int prePreFrameIndex = targetFrameIndex - 2;
                Bitmap prePre = null;
                // Walks back from two frames before the target, skipping chunks whose s() is 2,
                // until one has 0 (that frame as is) or 1 (that frame with its area cleared); any
                // other byte, or running past frame 0, leaves null. For target 5, with s() 2 on
                // frame 3 and 0 on frame 2, the result is getFrame(2).
                while (prePreFrameIndex >= 0) {
                    fctl = frameChunks.get(prePreFrameIndex);
                    dispOp = fctl.s();
                    x = fctl.x();
                    y = fctl.y();

                    path = new File(cacheDir, DeviceInfo.getFrameFileName(file, prePreFrameIndex)).getPath();
                    // Each visited frame's bitmap is removed from the cache, including skipped
                    // ones.
                    prePre = getCache().remove(Uri.fromFile(new File(path)).toString());
                    if (dispOp == 2) {
                        //继续向前
                        prePreFrameIndex--;
                        continue;
                    }
                    if (dispOp == 0) {
                        // 追溯到的帧等于当前帧的前2帧, 该帧已经按照上面两种情况处理了,直接使用即可
                        preFrame = getFrame(prePreFrameIndex);
                        break;
                    }

                    if (dispOp == 1) {
                        // 在追溯到的帧之上清除该帧所占的区域
                        Bitmap cleared = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas clearedCanvas = new Canvas(cleared);
                        Bitmap startFrame = getFrame(prePreFrameIndex);
                        if (isBitmapValid(startFrame)) {
                            clearedCanvas.drawBitmap(startFrame, 0, 0, null);
                        }
                        clearedCanvas.clipRect(x, y, x + (prePre == null ? width : prePre.getWidth()), y + (prePre == null ? height : prePre.getHeight()));
                        clearedCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        clearedCanvas.clipRect(0, 0, width, height);
                        preFrame = cleared;
                        break;
                    }
                    break;
                }
                break;
        }
        return preFrame;
    }

    /**
     * Posts prepareFrames at most once per loader, and only while autoLoad is on.
     */
    private void scheduleLoad() {
        if (autoLoad) {
            if (!loadScheduled) {
                ApngScheduler.getInstance().post(getToken(), new Runnable() {

                    @Override
                    public void run() {
                        // Holding released while preparing makes release wait for a running
                        // prepareFrames before it recycles and clears state.
                        synchronized (released) {
                            if (!released.get()) {
                                prepareFrames();
                            }
                        }
                    }
                });
            }
            loadScheduled = true;
        }
    }

    private void ensureBaseBitmap() {
        if (!isBitmapValid(baseBitmap)) {
            baseBitmap = decodeBitmap();
        }
    }

    /**
     * 返回是否已准备好
     */
    public synchronized boolean isPrepared() {
        return prepared;
    }

    /**
     * Sets released first so queued render tasks and prepareFrames skip their work, then cancels
     * what is still queued.
     */
    public void release() {
        synchronized (released) {
            released.set(true);
        }
        cancelPendingTasks();
        // A later getFrame(0) decodes a fresh base bitmap through ensureBaseBitmap.
        if (baseBitmap != null) {
            baseBitmap.recycle();
        }
        baseBitmap = null;
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
        if (frameChunks != null) {
            frameChunks.clear();
        }
        frameChunks = null;
    }

    public synchronized void removeListener(OnPreparedListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void cancel() {
        cancelPendingTasks();
    }

    /**
     * Turning autoLoad off decodes the base bitmap now; turning it on schedules loading unless
     * already prepared or initialize found no cache directory.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
        if (!autoLoad) {
            ensureBaseBitmap();
        } else {
            if (prepared) {
                return;
            }
            if (TextUtils.isEmpty(cacheDir)) {
                return;
            }
            scheduleLoad();
        }
    }

    public synchronized void addListener(OnPreparedListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 获取动画的首帧
     */
    public Bitmap getBitmap() {
        ensureBaseBitmap();
        return baseBitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Never blocks: on a cache miss above index 0 it posts renderFrame plus cacheFrame and returns
     * null now, so callers get the frame on a later call. Every miss posts another task.
     */
    public Bitmap getFrame(final int index) {
        if (index <= 0) {
            ensureBaseBitmap();
            return baseBitmap;
        }

        Bitmap bm = getCache().get(cacheKey(index));
        if (bm == null) {
            ApngScheduler.getInstance().post(getToken(), new Runnable() {

                @Override
                public void run() {
                    try {
                        if (!released.get()) {
                            Bitmap bitmap = renderFrame(index);
                            cacheFrame(index, bitmap);
                        }
                    } catch (Exception e) {
                        MDLog.printErrStackTrace(ApngFrameLoader.class.getSimpleName(), e);
                    }
                }
            });
            return bm;
        }
        return bm;
    }

    public int getFrameCount() {
        if (frameChunks != null) {
            return frameChunks.size();
        }
        return 0;
    }

    public int getFrameDuration(int index) {
        int delay = 0;
        // An index past the end, or a null chunk, gives 0.
        if (frameChunks != null && frameChunks.size() > index) {
            k fctl = frameChunks.get(index);
            if (fctl == null) {
                return delay;
            }

            // With r() 1 and q() 12 this is 1000 / 12 = 83.33, rounded to 83.
            return Math.round(fctl.r() * MS_PER_SECOND / fctl.q());
        }

        return delay;
    }

    public int getLoopCount() {
        // Starts at 0, is set from DeviceInfo.getLoopCount in prepareFrames, then replaced by p()
        // of any h_2 chunk.
        return loopCount;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " p: " + prepared + " n: " + name;
    }

    /**
     * get process token
     */
    protected Object getToken() {
        // Groups every task this loader posts so cancel and release can remove them together.
        return hashCode();
    }

    /**
     * Returns without scheduling when the base bitmap cannot be decoded, leaving width, height and
     * cacheDir unset; loading also needs SpinnerDrawable.getCacheDir to return non-null.
     */
    protected void initialize() {
        ensureBaseBitmap();
        if (!isBitmapValid(baseBitmap)) {
            return;
        }

        width = baseBitmap.getWidth();
        height = baseBitmap.getHeight();

        File filesDir = SpinnerDrawable.getCacheDir();
        if (filesDir != null) {
            cacheDir = filesDir.getPath();
            scheduleLoad();
        }
    }

    /**
     * Called after created
     */
    public void onCreated() {
    }

    /**
     * Writes the animation file to targetFile; called only when that file does not exist yet, and
     * any exception makes resolveFilePath return null.
     */
    protected abstract void fetchFile(File targetFile) throws Exception;

    /**
     * Returns frame 0; null leaves width and height at 0 and no load scheduled.
     */
    protected abstract Bitmap decodeBitmap();

    public interface OnPreparedListener {
        void onPrepared();
    }
}
