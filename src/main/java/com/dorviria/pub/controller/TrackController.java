/*
 * Shows a remote video stream through the pipeline. The constructor takes an already-built
 * RemoteVideoSource, applies config.rotation, then adds, selects and starts it, and stores an id
 * alongside it. Rotation calls are empty here, while listener and seek calls forward to the track.
 */
package com.dorviria.pub.controller;

import androidx.annotation.NonNull;

import com.dorviria.pipline.MomoInterface.MomoPipeline;
import com.dorviria.pipline.MomoInterface.source.PipelineSource;
import com.dorviria.pipline.SourceNode;
import com.dorviria.pipline.l.PipelineConfig;
import com.dorviria.piplineext.media.RemoteVideoSource;
import com.dorviria.pub.control.UidController;

/**
 * 远程画面代理播放
 */
public class TrackController extends BaseController implements UidController {

    long uid = 0;

    RemoteVideoSource track;

    RemoteVideoSource.Listener listener;

    /**
     * The long last argument becomes the uid. The config is read only for its rotation and is not
     * stored.
     */
    public TrackController(@NonNull MomoPipeline pipeline,
                           PipelineConfig config,
                           RemoteVideoSource track,
                           long appContext) {
        this.pipeline = pipeline;
        this.track = track;
        this.uid = appContext;
        track.setRotation(config.rotation);
        this.pipeline.addSource(this.track);
        this.pipeline.selectSource(this.track);
        this.track.start();
    }

    @Override
    public void syncRotation() {

    }

    @Override
    public void setRotation(int orientation) {

    }

    /**
     * The listener is stored in this controller as well as forwarded to the track.
     */
    @Override
    public void setListener(RemoteVideoSource.Listener listener) {
        this.listener = listener;
        if (null != track) {
            track.setListener(listener);
        }
    }

    @Override
    public void setSeekPosition(long ts) {
        if (null != track) {
            track.setSeekPosition(ts);
        }
    }


    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public PipelineSource getPipeline() {
        return this.track;
    }

    @Override
    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Detaches the track's node only when both the pipeline and the track exist, runs
     * super.release, and then stops the track. The track reference stays set, so getPipeline still
     * returns it afterwards.
     */
    @Override
    public void release() {
        SourceNode endpoint = pipeline != null && getPipeline() != null ? pipeline.getSourceNode(getPipeline()) : null;
        if (endpoint != null) {
            endpoint.detach();
        }
        super.release();
        if (this.track != null) {
            this.track.stop();
        }
    }
}
