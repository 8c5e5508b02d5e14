/*
 * Carries one frame's first face and bounds message to the main looper, runs checkFaces with that
 * frame's options, then sets isFrameReady so FaceResultListener may post the next check.
 */
package com.dorviria.xscan.alivedetec;

import com.dorviria.xscan.bean.MNFace;

class CheckFaceTask implements Runnable {
    final FaceResultListener listener;
    final MNFace face;
    final String message;

    CheckFaceTask(FaceResultListener listener, MNFace face, String message) {
        this.listener = listener;
        this.face = face;
        this.message = message;
    }

    @Override
    public void run() {
        listener.outer.checkFaces(listener.options, face, message);

        listener.outer.isFrameReady = true;
    }
}
