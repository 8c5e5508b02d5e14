/*
 * Keeps one replaceable TextListener in a lazily created shared instance; callers set it, read it
 * with getListener, and must expect null before any setListener or after clearListener.
 */
package com.pelrotia.matchmaker.hongniang.utils;

public class CallbackManager {

    private volatile static CallbackManager instance;
    private TextListener listener;

    private CallbackManager() {

    }

    public static CallbackManager getInstance() {
        // The volatile field together with the second check inside the lock ensures only one
        // instance is built even when threads race here.
        if (instance == null) {
            synchronized (CallbackManager.class) {
                if (instance == null) {
                    instance = new CallbackManager();
                }
            }
        }
        return instance;
    }

    public void clearListener(){
        this.listener = null;
    }

    public TextListener getListener(){
        return this.listener;
    }
    public void setListener(TextListener text){
        this.listener = text;
    }

    /**
     * callback
     */
    public interface TextCallback {
        void onText(String text);
    }

    public interface TextListener{
        void onText(String text);
    }
}
