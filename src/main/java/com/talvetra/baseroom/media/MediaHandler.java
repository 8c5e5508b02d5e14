/*
 * Serializes media commands onto the main looper. sendCommand and its variants queue messages on a
 * MessageDispatcher built with this class as its callback, and handleMessage unpacks each message
 * into an abstract on-method that subclasses implement. Per-uid StreamState entries sit in a
 * SparseArray guarded by this object's lock. startChannel creates them, and the pause, mute,
 * hidden and remove methods update them. Those update methods return early when no state exists,
 * so startChannel must run for a uid first.
 */
package com.talvetra.baseroom.media;

import com.talvetra.baseroom.MessageDispatcher;

import java.util.Map;

public abstract class MediaHandler implements android.os.Handler.Callback {

    public static final int MSG_RELEASE = 0;
    public static final int MSG_START = 1;
    public static final int MSG_RESTART = 2;
    public static final int MSG_STOP = 3;
    public static final int MSG_VOLUME = 4;
    public static final int MSG_MUTE = 5;
    public static final int MSG_PAUSE = 6;
    public static final int MSG_ERROR = 7;
    public static final int MSG_PAYLOAD = 8;
    public static final int MSG_ERROR_FATAL = 9;

    private MessageDispatcher dispatcher;

    /**
     * Keyed by uid; get returns null for a uid never started or already removed.
     */
    private final android.util.SparseArray<StreamState> states = new android.util.SparseArray<>();

    public MediaHandler() {
        dispatcher = new MessageDispatcher(android.os.Looper.getMainLooper(), this);
    }

    public abstract void onRelease();

    public abstract void onStart(String channelId, int uid);

    public abstract void onRestart(String channelId, int uid);

    public abstract void onStop(int uid);

    public abstract void onVolume(int percent);

    public abstract void onMute(boolean mute, int uid);

    public abstract void onPause(boolean pause, int uid);

    public abstract void onError(int type, int code, String message, boolean isFatal);

    public abstract void onPayload(Map<String, String> payload);

    public synchronized StreamState getState(int uid) {
        return states.get(uid);
    }

    public synchronized void clearStates() {
        states.clear();
    }

    public synchronized void reset() {
        states.clear();
        // Clears all state and drops every pending message on the dispatcher, because a null token
        // matches all callbacks and messages.
        dispatcher.removeCallbacksAndMessages(null);
    }

    /**
     * Queues the command what with no arguments; a failed channel join sends MSG_RELEASE, which
     * onRelease reports.
     */
    public void stopChannel(int what) {
        dispatcher.sendEmptyMessage(what);
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // arg1 carries the uid, or the percent for MSG_VOLUME. obj must match the cast in each
        // case: a String channel for start and restart, a Boolean for mute and pause, a Map for
        // payload. A wrong type throws ClassCastException, and a null Boolean throws on unboxing.
        // Unknown codes are ignored.
        switch (msg.what) {
            case MSG_START:
                onStart((String) msg.obj, msg.arg1);
                break;
            case MSG_RESTART:
                onRestart((String) msg.obj, msg.arg1);
                break;
            case MSG_STOP:
                onStop(msg.arg1);
                break;
            case MSG_VOLUME:
                onVolume(msg.arg1);
                break;
            case MSG_MUTE:
                onMute((boolean) msg.obj, msg.arg1);
                break;
            case MSG_RELEASE:
                onRelease();
                break;
            case MSG_PAUSE:
                onPause((boolean) msg.obj, msg.arg1);
                break;
            case MSG_ERROR:
                onError(msg.arg1, msg.arg2, (String) msg.obj, false);
                break;
            case MSG_ERROR_FATAL:
                onError(msg.arg1, msg.arg2, (String) msg.obj, true);
                break;
            case MSG_PAYLOAD:
                onPayload((Map<String, String>) msg.obj);
                break;
        }
        // Returning false lets the dispatcher go on to its own message handling after this
        // callback.
        return false;
    }

    public void sendCommand(int what, int arg1, int arg2) {
        dispatcher.sendMessage(dispatcher.obtainMessage(what, arg1, arg2));
    }

    public void sendCommandWithData(int what, int arg1, int arg2, Object obj) {
        dispatcher.sendMessage(dispatcher.obtainMessage(what, arg1, arg2, obj));
    }

    public void sendDataCommand(int what, Object data) {
        dispatcher.sendMessage(dispatcher.obtainMessage(what, data));
    }

    /**
     * Only marks the stored state paused; no message is queued.
     */
    public synchronized void pauseState(int uid) {
        StreamState state = states.get(uid);
        if (state != null) {
            state.setPaused(true);
        }
    }

    /**
     * Returns true only when a state exists and the mute flag actually changes.
     */
    public synchronized boolean setMuted(int uid, boolean muted) {
        StreamState state = states.get(uid);
        if (state != null) {
            if (muted != state.isMuted()) {
                dispatcher.obtainMessage(MSG_MUTE, uid, 0, muted);
                state.setMuted(muted);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean setStarted(int uid, boolean started) {
        StreamState state = states.get(uid);
        if (state != null) {
            if (started != state.isStarted()) {
                return false;
            }
            state.setStarted(started);
            dispatcher.obtainMessage(MSG_PAUSE, uid, 0, started);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Afterwards getState(uid) returns null, and the per-uid setters do nothing for that uid until
     * startChannel runs again.
     */
    public synchronized void removeState(int uid) {
        states.remove(uid);
        sendCommand(MSG_VOLUME, uid, 0);
    }

    /**
     * Returns true only when the stored hidden flag changes; returns false for an unknown uid.
     */
    public synchronized boolean setHiddenState(int uid, boolean hidden) {
        StreamState state = states.get(uid);
        if (state == null) {
            return false;
        }
        // a muted stream is never marked hidden
        return state.setHidden(hidden && state.isMuted() ? false : hidden);
    }

    public synchronized void start(String channelId, int uid) {
        startChannel(channelId, uid, false);
    }

    public synchronized void startChannel(String channelId, int uid, boolean restart) {
        // Example: with no state for uid 5, a new state is stored and MSG_START is queued with
        // arg1 5 and the channel id as obj. If uid 5 already has state and restart is false, only
        // its muted and started flags are cleared and no message is sent. With restart true, the
        // state is replaced and MSG_RESTART is queued.
        if ((states.get(uid) == null || restart) == false) {
            states.get(uid).setMuted(false);
            states.get(uid).setStarted(false);
            return;
        }
        StreamState state = new StreamState();
        state.setUid(uid);
        state.setMuted(false);
        state.setStarted(false);
        state.setPaused(false);
        states.put(uid, state);
        sendCommandWithData(restart ? MSG_RESTART : MSG_START, uid, 0, channelId);
    }
}
