/*
 * Decodes a list of image files one at a time on a background thread, cycling through them in
 * order, and hands each bitmap to a consumer. The worker and the consumer take turns on a shared
 * lock: the worker decodes the current request, queues the result, notifies and waits, while
 * takeNext wakes the worker and waits up to 200 ms for a result. setRequests replaces the list and
 * restarts at index 0, reset drops queued results, and stop ends the loop.
 */
package com.talvetra.moment.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.galravan.mdlog.MDLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImageDecoder {
    /**
     * Decoded results, filled by the worker and drained by takeNext.
     */
    LinkedList<DecodeRequest> decodedQueue = new LinkedList<>();
    List<DecodeRequest> pendingRequests = new ArrayList<>();
    private boolean stopped = false;
    private Object lock = new Object();
    /**
     * Index of the next request to decode; it wraps to 0 after the last request, so the list
     * repeats in a loop.
     */
    private int currentIndex = 0;
    /**
     * Started by the constructor, so each instance runs its own thread until stop.
     */
    private Thread decodeThread = new Thread(new Runnable() {
        @Override
        public void run() {
            runDecodeLoop();
        }
    }, "imgDec");

    public ImageDecoder(){
        decodeThread.start();
    }

    /**
     * Returns null when BitmapFactory cannot decode the file. The result is tagged with
     * currentIndex, which in the worker loop is still the position of the request being decoded,
     * because the index advances only afterwards.
     */
    private DecodeRequest decodeBitmap(DecodeRequest req){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = req.getSampleSize();
        opt.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(req.getPath(),opt);
        if(bitmap == null){
            return null;
        }
        if(req.getRotation() != 0){
            Matrix matrix = new Matrix();
            matrix.postRotate(req.getRotation());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
        }
        return new DecodeRequest(currentIndex,bitmap);
    }

    private void runDecodeLoop() {
        while (!stopped) {
            if (pendingRequests != null && pendingRequests.size() > 0) {
                try {
                    synchronized (lock) {
                        // The decode runs while holding the lock, so takeNext and setRequests
                        // block until it finishes.
                        DecodeRequest req = decodeBitmap(pendingRequests.get(currentIndex));
                        if(req != null){
                            decodedQueue.addLast(req);
                            lock.notifyAll();
                            // With three requests the index goes 0, 1, 2, 0. The worker then
                            // sleeps until takeNext, reset, setRequests or stop notifies.
                            currentIndex = (currentIndex + 1) % pendingRequests.size();
                            lock.wait();
                        }else{
                            MDLog.e("ImageMove","Decoder iamge [" + pendingRequests.get(currentIndex)+ "] failed !");
                            // A file that fails to decode is skipped, and the next one is tried at
                            // once without waiting.
                            currentIndex = (currentIndex + 1) % pendingRequests.size();
                        }
                    }
                } catch (InterruptedException e) {
                    MDLog.e("ImageMove", "Decoder image [" + pendingRequests.get(currentIndex) + "] may be error !", e);
                }
            } else {
                try {
                    synchronized (lock) {
                        // With no requests set, the worker sleeps until setRequests or stop
                        // notifies.
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the oldest queued result. Returns null when no requests are set or when nothing is
     * decoded within 200 ms.
     */
    public DecodeRequest takeNext(){
        synchronized (lock) {
            if(pendingRequests.size() > 0){
                // Wakes the worker so it moves on to the next image while this call waits.
                lock.notifyAll();
                if(decodedQueue.size() <= 0){
                    try {
                        lock.wait(200);
                    } catch (InterruptedException e) {
                        MDLog.printErrStackTrace("ImageMove", e);
                    }
                }
                if(decodedQueue.size() > 0){
                    return decodedQueue.pollFirst();
                }else{
                    return  null;
                }
            }else{
                return null;
            }
        }
    }

    /**
     * Decodes synchronously on the caller's thread, guarded by the instance monitor rather than
     * the shared lock. index must be below the request count, and the result carries currentIndex
     * rather than index.
     */
    public synchronized DecodeRequest decodeAt(int index){
        if(pendingRequests !=  null && pendingRequests.size() > 0 && index < pendingRequests.size()){
            return decodeBitmap(pendingRequests.get(index));
        }

        return null;
    }

    public void setRequests(List<DecodeRequest> requests){
        if(requests == null){
            return;
        }
        synchronized (lock) {
            pendingRequests.clear();
            for (DecodeRequest request : requests) {
                pendingRequests.add(request);
            }
            currentIndex = 0;
            if(pendingRequests != null && requests.size() > 0){
                lock.notifyAll();
            }
        }
    }

    public void stop(){
        // Set before notifying, so the woken worker sees the flag and leaves its loop after the
        // current pass.
        stopped = true;
        synchronized (lock) {
            lock.notifyAll();
        }
        if(decodedQueue != null){
            decodedQueue.clear();
        }
    }

    public void reset(){
        synchronized (lock) {
            if(pendingRequests != null){
                decodedQueue.clear();
            }
            currentIndex = 0;
            lock.notifyAll();
        }
    }

}
