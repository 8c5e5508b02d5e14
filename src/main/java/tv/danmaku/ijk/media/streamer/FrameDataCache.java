/*
 * Pools byte buffers for video frames so they can be reused: offer returns a finished buffer to a
 * queue of at most five, and take hands one back or allocates a new one when the queue is empty.
 */
package tv.danmaku.ijk.media.streamer;

import com.talvetra.baseutil.AppLogger;

import java.util.concurrent.LinkedBlockingQueue;

public class FrameDataCache {
    private static final int CACHE_SIZE = 5;
    private LinkedBlockingQueue<DataWrapper> cachedData = new LinkedBlockingQueue<>(CACHE_SIZE);
    private int mWidth;
    private int mHeight;

    public FrameDataCache(int width , int height) {
        mWidth = width;
        mHeight = height;
    }

    public void offer(byte[] data) {
        if(data == null) return;
        DataWrapper wrapper = new DataWrapper();
        wrapper.dataWrapped = data;
        // The non-blocking offer fails when five buffers are already queued; the buffer is then
        // dropped and an error is logged.
        if(!cachedData.offer(wrapper)) {
            AppLogger.e("jarek", "队列居然满了，消费的太慢了?");
        }
    }
    public void reset() {
        cachedData.clear();;
    }

    // Returns a cached frame buffer, or a fresh YUV420 sized buffer when none is queued
    public byte[] take() {
        DataWrapper wrapper = cachedData.poll();
        if(wrapper == null) {
            wrapper = new DataWrapper(mWidth , mHeight);
        }
        return wrapper.dataWrapped;
    }

    private static class DataWrapper {
        private byte[] dataWrapped;

        public DataWrapper (){}
        public DataWrapper (int w ,int h) {
            // A YUV420 frame needs one luma byte per pixel plus a quarter of that for each of two
            // chroma planes, so 640x480 gives 640*480*3/2 = 460800 bytes.
            dataWrapped = new byte[w * h * 3 / 2];
        }
    }
}
