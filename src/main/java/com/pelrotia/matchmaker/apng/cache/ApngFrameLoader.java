/*
 * Produces the frames of an animated PNG as bitmaps and stores them in the shared
 * BitmapCacheHolder cache, keyed by file name and frame index. A subclass sets fileName and then
 * calls initialize. That decodes the base frame to get the canvas size and queues prepare on
 * BackgroundScheduler. prepare copies the source into the cache directory through writeSource,
 * parses its chunks into frameChunks and loopCount, sets prepared and notifies listeners. getFrame
 * returns the base frame for index 0; for a later index it returns the cached bitmap or null, and
 * on a miss it queues loadFrame, which draws the frame's bitmap over the canvas that
 * renderPrevious builds from earlier frames. All background work for one loader shares getToken,
 * so detach and release can cancel it together.
 */
package com.pelrotia.matchmaker.apng.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;

import ar.com.hjg.pngj.a0;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.k;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.cache.BitmapCacheHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ApngFrameLoader {
    /**
     * Used by getFrameDelay to turn a delay in seconds into milliseconds.
     */
    private static final float MS_PER_SECOND = 1000.0f;

    /**
     * Set by each subclass before initialize; it names the cache copy of the source and prefixes
     * every frame cache key.
     */
    protected String fileName;

    /**
     * Size of the full canvas, read from the decoded base frame in initialize; every composed
     * frame is created at this size.
     */
    private int width;
    private int height;
    /**
     * Set from the p() value of each h_2 chunk that parseChunks reads, so the last one wins; it
     * stays 0 until prepare has parsed the file.
     */
    private int loopCount;
    private Bitmap baseFrame;
    /**
     * k chunks in file order, one per frame index; release clears the list and sets it to null.
     */
    private ArrayList<k> frameChunks;

    private boolean prepared = false;
    private File file;

    private boolean enabled = true;
    /**
     * Stops schedulePrepare from queuing a second prepare task; detach clears it.
     */
    private boolean loadScheduled = false;
    private List<OnPreparedListener> listeners;
    /**
     * Also the lock held while a queued prepare runs and while release sets the flag, so release
     * waits for a prepare that is already running.
     */
    private final AtomicBoolean released = new AtomicBoolean(false);

    /**
     * Set in initialize only when CacheDirs returns a directory; while it is empty, onAttach and
     * setEnabled schedule nothing.
     */
    private String dirPath;

    /**
     * A null frame is skipped, so a failed load leaves no cache entry for that index and the next
     * getFrame queues the load again.
     */
    private void cacheFrame(int frameIndex, Bitmap frame) {
        if (frame == null) {
            return;
        }
        BitmapCacheHolder.getCache().put(this.frameKey(frameIndex), frame);
    }

    protected abstract void writeSource(File file) throws Exception;

    private boolean isUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Decodes again whenever the base frame is missing or recycled, which includes after release
     * has recycled it.
     */
    private void ensureBaseFrame() {
        if (!this.isUsable(this.baseFrame)) {
            this.baseFrame = this.decodeSource();
        }
    }

    /**
     * Runs on the scheduler thread. renderPrevious supplies the canvas left by earlier frames, the
     * frame's own bitmap is looked up in the bitmap cache by its file Uri, and composeFrame draws
     * it at the chunk's x and y. The result is null when either bitmap is missing, and it is
     * always null for index 0, because that index has no previous chunk.
     */
    private Bitmap loadFrame(int index) {
        File frameFile;
        String framePath;
        Bitmap currFrame = null;
        Bitmap prevFrame = null;
        k previous = null;

        if (index > 0) {
            previous = this.frameChunks.get(index - 1);
        }
        if (previous != null) {
            prevFrame = this.renderPrevious(index, this.file, previous);
        }

        frameFile = new File(this.dirPath, ApngFileUtil.frameFileName(this.file, index));
        framePath = frameFile.getPath();
        Bitmap img = BitmapCacheHolder.getCache().getBitmap(Uri.fromFile(new File(framePath)).toString(), 18);
        k current = this.frameChunks.get(index);
        byte blendOp = current.p();
        int x = current.x();
        int y = current.y();
        return img != null && prevFrame != null ? this.composeFrame(x, y, blendOp, img, prevFrame) : currFrame;
    }

    /**
     * Example: fileName spin and index 3 give the key spin-3.
     */
    private String frameKey(int index) {
        return String.format("%s-%s", this.fileName, index);
    }

    /**
     * The source is written out only once, and an existing copy in dirPath is reused. An empty
     * fileName or any exception during the write gives null, and prepare then stops without
     * setting prepared.
     */
    private String resolveFilePath() {
        if (TextUtils.isEmpty(this.fileName)) {
            return null;
        }
        try {
            File target = new File(this.dirPath, this.fileName);
            if (!target.exists()) {
                this.writeSource(target);
            }
            return target.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    protected abstract Bitmap decodeSource();

    /**
     * Returns a new width by height ARGB_8888 bitmap. The previous frame is drawn first and the
     * frame bitmap is drawn on top at x and y. When blendOp is 0, the frame's rectangle is cleared
     * first, so transparent pixels in the frame leave those pixels empty rather than showing the
     * previous frame.
     */
    private Bitmap composeFrame(int x, int y, byte blendOp, Bitmap frame, Bitmap prevFrame) {
        Bitmap composed = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(composed);
        if (this.isUsable(prevFrame)) {
            canvas.drawBitmap(prevFrame, 0.0f, 0.0f, null);

            // blend op 0: the frame region replaces what was below it
            if (blendOp == 0) {
                // Example: x of 10 and a frame 30 pixels wide clear columns 10 to 40; with no
                // frame bitmap, the full width past x is cleared.
                int clipRight = x + (frame != null ? frame.getWidth() : this.width);
                int clipBottom = y + (frame != null ? frame.getHeight() : this.height);
                canvas.clipRect(x, y, clipRight, clipBottom);
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.clipRect(0, 0, this.width, this.height);
            }
        }
        if (this.isUsable(frame)) {
            canvas.drawBitmap(frame, x, y, null);
        }
        return composed;
    }

    /**
     * Returns the canvas that the frame at index is drawn over, chosen by the disposeOp value of
     * the previous chunk. A value of 0 gives frame index-1 unchanged, 1 gives frame index-1 with
     * that chunk's rectangle cleared, and 2 searches back through earlier frames. Any other value
     * gives null. Earlier frames come from getFrame, so an uncached one yields null here and is
     * queued for loading.
     */
    private Bitmap renderPrevious(int index, File file, k previous) {
        byte disposeOp = previous.s();
        int x = previous.x();
        int y = previous.y();
        int left = x;
        int top = y;
        Bitmap frame = null;
        if (disposeOp != 0) {
            File fdat;
            Bitmap img = null;
            switch (disposeOp) {
                case 1: {
                    frame = index > 0 ? this.getFrame(index - 1) : null;
                    if (!this.isUsable(frame)) {
                        // Without a usable previous frame nothing is cleared, and the value is
                        // returned as it is.
                        return frame;
                    }
                    fdat = new File(this.dirPath, ApngFileUtil.frameFileName(file, index - 1));
                    img = BitmapCacheHolder.getCache().getBitmap(Uri.fromFile(new File(fdat.getPath())).toString(), 18);

                    Bitmap composed = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(composed);
                    canvas.drawBitmap(frame, 0.0f, 0.0f, null);

                    // The cleared area is the previous frame's own bitmap size placed at its
                    // offset. For example, offset (5, 5) with a 20 by 10 bitmap clears (5, 5) to
                    // (25, 15); if that bitmap is not cached, everything past the offset up to the
                    // full width and height is cleared.
                    int clipRight = left + (img != null ? img.getWidth() : this.width);
                    int clipBottom = top + (img != null ? img.getHeight() : this.height);
                    canvas.clipRect(left, top, clipRight, clipBottom);
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.clipRect(0, 0, this.width, this.height);
                    frame = composed;

                    break;
                }
                case 2: {
                    // walk back to the nearest frame that is not itself disposed to previous
                    int i = index - 2;
                    while (i >= 0) {
                        k c = this.frameChunks.get(i);
                        byte dispose = c.s();
                        int cx = c.x();
                        int cy = c.y();

                        fdat = new File(this.dirPath, ApngFileUtil.frameFileName(file, i));
                        img = BitmapCacheHolder.getCache().getBitmap(Uri.fromFile(new File(fdat.getPath())).toString(), 18);
                        // A dispose value of 0 returns frame i as it is, and 1 returns frame i
                        // with its rectangle cleared; any value other than 0, 1 or 2 gives null,
                        // while 2 moves the search on to frame i-1.
                        if (dispose != 2) {
                            if (dispose == 0) {
                                frame = this.getFrame(i);
                                return frame;
                            } else if (dispose == 1) {
                                Bitmap composed = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(composed);
                                Bitmap p = this.getFrame(i);
                                if (this.isUsable(p)) {
                                    canvas.drawBitmap(p, 0.0f, 0.0f, null);
                                }
                                int clipRight = cx + (img != null ? img.getWidth() : this.width);
                                int clipBottom = cy + (img != null ? img.getHeight() : this.height);
                                canvas.clipRect(cx, cy, clipRight, clipBottom);
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                canvas.clipRect(0, 0, this.width, this.height);
                                frame = composed;
                                // Leaves only the while loop, so frame is the composed bitmap
                                // returned at the end. If no earlier frame qualifies, frame is a
                                // transparent canvas.
                                break;
                            }
                            return null;
                        }
                        --i;
                    }
                    if (frame == null) {
                        frame = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
                    }
                }
            }
        } else if (index > 0) {
            frame = this.getFrame(index - 1);
        }
        return frame;
    }

    /**
     * Runs under the released lock. It returns early, with prepared still false, when the loader
     * is already prepared, is released, or has no cache copy. Errors from verify and parseChunks
     * are only logged, so prepared is still set and listeners are notified with whatever
     * frameChunks then holds.
     */
    private void prepare() {
        if (this.prepared || this.released.get()) {
            return;
        }
        String filePath = this.resolveFilePath();
        if (filePath == null) {
            return;
        }
        this.file = new File(filePath);
        if (!this.file.exists()) {
            return;
        }
        try {
            ApngFileUtil.verify(this.file);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        try {
            this.parseChunks(this.file);
        } catch (Exception e) {
            Log4Android.getInstance().error(e);
        }
        this.prepared = true;
        this.notifyPrepared();

        // Walks frames from 1 onward. getFrame queues a background load for each frame that is not
        // cached, and cacheFrame stores only non-null results.
        int size = this.frameChunks.size();
        for (int i = 1; i < size; ++i) {
            Bitmap frame = this.getFrame(i);
            if (!this.isUsable(frame)) {
                this.loadFrame(i);
            }
            this.cacheFrame(i, frame);
        }
    }

    /**
     * Rebuilds frameChunks from the chunks that a0 yields. h_2 chunks set loopCount, k chunks are
     * appended unless an equal one is already in the list, and all other chunks are skipped.
     */
    private void parseChunks(File file) {
        a0 reader = new a0(file);
        reader.f();
        List<PngChunk> allChunks = reader.g().g();

        this.frameChunks.clear();
        int size = allChunks.size();
        for (int i = 0; i < size; ++i) {
            PngChunk chunk = allChunks.get(i);
            if (chunk instanceof ar.com.hjg.pngj.chunks.h_2) {
                this.loopCount = ((ar.com.hjg.pngj.chunks.h_2) chunk).p();
                continue;
            }
            if (!(chunk instanceof k)
                    || this.frameChunks.contains(chunk)) {
                continue;
            }
            this.frameChunks.add((k) chunk);
        }
    }

    private void cancelTasks() {
        BackgroundScheduler.getInstance().cancelAll(this.getToken());
    }

    /**
     * Only stores the flag and an empty chunk list; the subclass must set fileName and then call
     * initialize.
     */
    public ApngFrameLoader(boolean enabled) {
        prepared = false;
        frameChunks = new ArrayList<k>();

        this.enabled = enabled;
    }

    /**
     * Synchronized with addListener and removeListener, so the list is not changed while it is
     * being walked.
     */
    private synchronized void notifyPrepared() {
        if (this.listeners == null) {
            return;
        }
        for (OnPreparedListener listener : this.listeners) {
            if (listener != null) {
                listener.onPrepared();
            }
        }
    }

    /**
     * Sets released under the same lock that a running prepare holds, so it waits for that prepare
     * to finish. It then cancels queued tasks, recycles the base frame, and drops the listeners
     * and chunks; after this, getFrameCount returns 0.
     */
    public void release() {
        synchronized (this.released) {
            this.released.set(true);
        }

        this.cancelTasks();

        if (this.baseFrame != null) {
            this.baseFrame.recycle();
        }
        this.baseFrame = null;

        if (this.listeners != null) {
            this.listeners.clear();
        }
        this.listeners = null;
        if (this.frameChunks != null) {
            this.frameChunks.clear();
        }
        this.frameChunks = null;
    }

    /**
     * Add a prepared listener
     *
     * @param listener the prepared listener
     */
    public synchronized void addListener(OnPreparedListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<OnPreparedListener>();
        }
        // Adding the same listener twice keeps a single entry, so that listener is notified once.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Remove a prepared listener
     *
     * @param listener the prepared listener
     */
    public synchronized void removeListener(OnPreparedListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Cancels this loader's queued tasks and clears loadScheduled, so a later onAttach or
     * setEnabled(true) can queue prepare again.
     */
    public void detach() {
        this.cancelTasks();
        this.loadScheduled = false;
    }

    public void onAttach() {
        // Nothing is scheduled once the loader is prepared, or when initialize found no cache
        // directory.
        if (!(this.prepared || TextUtils.isEmpty(this.dirPath))) {
            this.schedulePrepare();
        }
    }

    /**
     * Set Loader state to enabled or disabled
     *
     * @param enable enable value
     */
    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (!enable) {
            // Disabling makes sure the static base frame is decoded, because schedulePrepare
            // queues nothing while the loader is disabled.
            this.ensureBaseFrame();
        } else if (!(this.prepared || TextUtils.isEmpty(this.dirPath))) {
            this.schedulePrepare();
        }
    }

    public Bitmap getBaseFrame() {
        this.ensureBaseFrame();
        return this.baseFrame;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Get a specific frame from the loaded anim
     *
     * @param index frame index
     * @return the frame bitmap
     */
    public Bitmap getFrame(final int index) {
        // Index 0 and below map to the base frame, which is decoded on demand.
        if (index <= 0) {
            this.ensureBaseFrame();
            return this.baseFrame;
        }
        Bitmap cachedFrame = BitmapCacheHolder.getCache().get(this.frameKey(index));
        // On a cache miss the frame is built in the background and null is returned now; a later
        // call finds it in the cache. Each call made before the load finishes queues another load.
        if (cachedFrame == null) {
            BackgroundScheduler.getInstance().post(this.getToken(), new Runnable() {
                public void run() {
                    try {
                        if (!ApngFrameLoader.this.released.get()) {
                            Bitmap frame = ApngFrameLoader.this.loadFrame(index);
                            ApngFrameLoader.this.cacheFrame(index, frame);
                        }
                    } catch (Exception e) {
                        MDLog.printErrStackTrace(ApngFrameLoader.class.getSimpleName(), e);
                    }
                }
            });
        }
        return cachedFrame;
    }

    /**
     * Every task of this loader is posted and cancelled under this token.
     */
    protected Object getToken() {
        return this.hashCode();
    }

    /**
     * Get the frame count of current anim
     *
     * @return frame count
     */
    public int getFrameCount() {
        return this.frameChunks != null ? this.frameChunks.size() : 0;
    }

    public int getFrameDelay(int index) {
        int duration = 0;
        // An index at or beyond the chunk count, or a released loader, gives 0.
        if (this.frameChunks != null && this.frameChunks.size() > index) {
            k chunk = this.frameChunks.get(index);
            if (chunk == null) {
                return 0;
            }
            // Delay is delay-num over delay-den seconds in ms; example r=1, q=10 gives 100 ms. A
            // denominator of 0 is read as 100, so the delay is in hundredths of a second.
            duration = Math.round(chunk.r() * MS_PER_SECOND / (chunk.q() == 0 ? 100 : chunk.q()));
        }
        return duration;
    }

    public int getLoopCount() {
        return this.loopCount;
    }

    /**
     * Must run after fileName is set. Width and height come from the decoded base frame. Without a
     * cache directory, dirPath stays unset and no preparation is scheduled.
     */
    protected void initialize() {
        this.ensureBaseFrame();
        this.width = this.baseFrame.getWidth();
        this.height = this.baseFrame.getHeight();

        File dir = CacheDirs.getApngDir();
        if (dir == null) {
            return;
        }
        this.dirPath = dir.getPath();
        this.schedulePrepare();
    }

    /**
     * Does nothing while the loader is disabled; otherwise it queues at most one prepare until
     * detach resets loadScheduled. The queued task checks released under the same lock that
     * release uses.
     */
    private void schedulePrepare() {
        if (!this.enabled) {
            return;
        }
        if (!this.loadScheduled) {
            BackgroundScheduler.getInstance().post(this.getToken(), new Runnable() {
                public void run() {
                    synchronized (ApngFrameLoader.this.released) {
                        if (!ApngFrameLoader.this.released.get()) {
                            ApngFrameLoader.this.prepare();
                        }
                    }
                }
            });
        }
        this.loadScheduled = true;
    }

    public boolean isPrepared() {
        return this.prepared;
    }

    public interface OnPreparedListener {

        void onPrepared();
    }

}
