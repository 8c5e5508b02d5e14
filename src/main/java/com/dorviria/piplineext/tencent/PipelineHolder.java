/*
 * Keeps one lazily created holder that builds a single LiveRoomWrapper on the first init; later
 * init calls are ignored until release.
 */
package com.dorviria.piplineext.tencent;

import android.content.Context;

public class PipelineHolder {
    private PipelineHolder() {
    }

    private static PipelineHolder instance;

    public static PipelineHolder getInstance() {
        if (instance == null) {
            instance = new PipelineHolder();
        }
        return instance;
    }

    public void release(){
        // Release also clears the static instance, so the next getInstance returns a fresh holder
        // whose init builds a new wrapper.
        if(initialized){
            instance = null;
            pipeline = null;
            initialized = false;
        }
    }


    private LiveRoomWrapper pipeline;
    private  boolean initialized = false;


    public LiveRoomWrapper getPipeline() {
        return pipeline;
    }

    public void init(Context context,long userId,long roomId) {
        if(!initialized){
            pipeline = new LiveRoomWrapper(context, userId, roomId);
            initialized = true;
        }
    }
}
