/*
 * Routes messages posted to this Handler to the registered listener sets, chosen by msg.what. 100
 * and 101 go to each DataListener's onDataReceived with msg.obj. 102, 103, 105–107 and 200 go to
 * each PublishCallback's onPublish with arg1, arg2 and obj, and 300 goes to each ResultListener2's
 * onResultUpdate. 108, 109 and 201 are dropped, while 104 and any other code are only logged. The
 * secondary sets and the stop, pause and release flags are written here, but handleMessage reads
 * none of them.
 */
package com.dorviria.pipline;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorviria.pipline.MomoInterface.MomoCodec;
import com.dorviria.pipline.core.PipelineLogger;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class MomoEventHandler extends Handler {

    public static final int MSG_100 = 100;
    public static final int MSG_101 = 101;
    public static final int MSG_102 = 102;
    public static final int MSG_103 = 103;
    public static final int MSG_104 = 104;
    public static final int MSG_105 = 105;
    public static final int MSG_106 = 106;
    public static final int MSG_107 = 107;
    public static final int MSG_108 = 108;
    public static final int MSG_109 = 109;
    public static final int MSG_200 = 200;
    public static final int MSG_201 = 201;
    public static final int MSG_300 = 300;

    /**
     * handleMessage calls only onResultUpdate on these, passing arg1 as the type; onResultEvent is
     * never called from this class.
     */
    protected Set<ResultListener2> resultListeners;

    protected Set<DataListener> dataListeners;

    protected Set<PublishCallback> publishCallbacks;
    /**
     * Filled by the addSecondary methods but read by no dispatch branch, so a listener added only
     * here receives nothing from handleMessage.
     */
    protected Set<ResultListener2> secondaryResultListeners;

    protected Set<DataListener> secondaryDataListeners;

    protected Set<PublishCallback> secondaryPublishCallbacks;

    private final String tag = "MomoEventHandler";

    /**
     * Each flag is set to true by stop, pause or release and is never cleared or read here, so
     * dispatch goes on regardless of them.
     */
    boolean stopRequested = false;
    boolean pauseRequested = false;
    boolean releaseRequested = false;

    /**
     * All six sets exist before any message arrives, so handleMessage never sees a null set; the
     * looper given here fixes the thread every listener callback runs on.
     */
    public MomoEventHandler(Looper looper) {
        super(looper);

        resultListeners = new CopyOnWriteArraySet< >();
        publishCallbacks = new CopyOnWriteArraySet< >();

        dataListeners = new CopyOnWriteArraySet< >();

        secondaryPublishCallbacks = new CopyOnWriteArraySet< >();
        secondaryResultListeners = new CopyOnWriteArraySet< >();

        secondaryDataListeners = new CopyOnWriteArraySet< >();
    }

    public void addResultListener(ResultListener2 resultListener) {
        // CopyOnWriteArraySet ignores a listener already present by equals, so adding it twice
        // still gives one callback per message; the lock makes an add on another thread wait for a
        // dispatch loop holding the same set.
        synchronized (resultListeners) {
            resultListeners.add(resultListener);
        }
    }

    public void addPublishCallback(PublishCallback publishCallback) {
        synchronized (publishCallbacks) {
            publishCallbacks.add(publishCallback);
        }
    }

    public void addDataListener(DataListener dataListener) {
        synchronized (dataListeners) {
            dataListeners.add(dataListener);
        }
    }

    public void stop() {
        stopRequested = true;
    }

    public void pause() {
        pauseRequested = true;
    }

    public void release() {
        releaseRequested = true;
    }

    public void addSecondaryResultListener(ResultListener2 resultListener) {
        synchronized (secondaryResultListeners) {
            secondaryResultListeners.add(resultListener);
        }
    }

    public void addSecondaryPublishCallback(PublishCallback publishCallback) {
        synchronized (secondaryPublishCallbacks) {
            secondaryPublishCallbacks.add(publishCallback);
        }
    }

    @Override
    public void handleMessage(Message msg) {

        // Every message is logged at error level before dispatch, including those the switch
        // ignores.
        PipelineLogger.getInstance().error(
                tag,
                "handleMessage what:" + msg.what + ";msg.arg1:" + msg.arg1
                        + ";;msg.arg2:" + msg.arg2 + ";mPlayStatus:");

        switch (msg.what) {

            case MSG_100:
                // The isEmpty check skips locking when nobody is registered. The iterator walks a
                // snapshot, so a listener added mid-loop is first called on the next message; if a
                // listener throws, the exception leaves handleMessage and later listeners miss
                // this message.
                if (!dataListeners.isEmpty()) {
                    synchronized (dataListeners) {
                        Iterator< DataListener> i = dataListeners.iterator();
                        while (i.hasNext()) {
                            i.next().onDataReceived(msg.obj);
                        }
                    }
                }
                break;
            // Handled exactly like MSG_100.
            case MSG_101:
                if (!dataListeners.isEmpty()) {
                    synchronized (dataListeners) {
                        Iterator< DataListener> i = dataListeners.iterator();
                        while (i.hasNext()) {
                            i.next().onDataReceived(msg.obj);
                        }
                    }
                }
                break;
            case MSG_102:
                // Apart from this extra log line, MSG_102 is dispatched like the group below.
                PipelineLogger.getInstance().error(tag,
                        "MEDIA_RECORDER_EVENT_PUBLISHING");
                if (!publishCallbacks.isEmpty()) {
                    synchronized (publishCallbacks) {
                        Iterator< PublishCallback> i = publishCallbacks.iterator();
                        while (i.hasNext()) {
                            i.next().onPublish(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
                break;
            case MSG_103:
            case MSG_105:
            case MSG_106:
            case MSG_107:

                if (!publishCallbacks.isEmpty()) {
                    synchronized (publishCallbacks) {
                        Iterator< PublishCallback> i = publishCallbacks.iterator();
                        while (i.hasNext()) {
                            i.next().onPublish(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }
                break;
            // Consumed silently, unlike MSG_104, which has no case and reaches default.
            case MSG_108:
            case MSG_109:
                break;
            case MSG_200:

                // Unlike the other publish branches, this loop does not lock publishCallbacks; the
                // copy-on-write iterator still sees a fixed snapshot, so a concurrent add cannot
                // cause ConcurrentModificationException.
                if (!publishCallbacks.isEmpty()) {
                    Iterator< PublishCallback> i = publishCallbacks.iterator();
                    while (i.hasNext()) {
                        i.next().onPublish(msg.arg1, msg.arg2, msg.obj);
                    }
                }
                break;
            case MSG_201:

                break;
            case MSG_300:
                if (!resultListeners.isEmpty()) {
                    synchronized (resultListeners) {
                        Iterator< ResultListener2> i = resultListeners.iterator();
                        while (i.hasNext()) {
                            i.next().onResultUpdate(msg.arg1, msg.arg2, msg.obj);
                        }
                    }
                }

                break;
            // MSG_104 ends up here as well.
            default:
                PipelineLogger.getInstance().error(tag,
                        "Unknown message type " + msg.what);
                break;
        }
    }

    public void addSecondaryDataListener(DataListener dataListener) {

        synchronized (secondaryDataListeners) {

            secondaryDataListeners.add(dataListener);
        }
    }

    /**
     * Receives msg.arg1, msg.arg2 and msg.obj exactly as posted.
     */
    public interface PublishCallback {
        void onPublish(int arg1, int arg2, Object obj);
    }

    public interface ResultListener2 {
        void onResultUpdate(int type, int arg2, Object obj);

        void onResultEvent(int type, int arg2, Object obj);
    }

    public interface DataListener {
        void onDataReceived(Object obj);

        /**
         * handleMessage calls neither onDataUpdate nor onResultEvent.
         */
        void onDataUpdate(Object obj);
    }

    /**
     * Registered with a pipeline to follow its audio player.
     */
    public interface AudioPlayerListener {
    }

    /**
     * The audio input a pipeline hands to the sources and codecs it creates.
     */
    public interface AudioSource {
    }

    /**
     * Neither stored nor called anywhere in this class.
     */
    public interface CodecListener {
        void onCodecFrame(int subType, int frameID, int arg3, MomoCodec momoCodec, long ts);

        void onCodecStatus(int eventID, int arg2, int arg3, MomoCodec momoCodec);

        void onCodecData(int eventID, int arg2, int arg3, Object obj, long ts);

        void onCodecInfo(int msgLen, int arg2, int status, Object data);
    }
}
