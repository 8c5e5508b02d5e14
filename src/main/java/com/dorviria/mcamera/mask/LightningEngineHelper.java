package com.dorviria.mcamera.mask;

public class LightningEngineHelper {
    private com.core.glcore.cv.FrameResult mBodyWarpInfo;
    private com.core.glcore.cv.FrameResult mCartoonFaceInfo;
    private com.core.glcore.cv.FrameResult mFaceInfo;
    private com.welnotec.segmentation.SegmentationInfo mSegmentInfo;
    public LightningEngineHelper() {
    }
    public LightningEngineHelper(com.dorviria.xeengine.lightningrender.ILightningRender render) {
    }
    public void clearFaceInfos() {
    }
    public void handEvent(android.view.MotionEvent event) {
    }
    public Object handEvent(Object event, Object view) {
        return null;
    }
    public void setBodyWarpInfo(com.core.glcore.cv.FrameResult bodyWarpInfo) {
        mBodyWarpInfo = bodyWarpInfo;
    }
    public void setBodyWarpInfo(Object bodyWarpInfo) {
    }
    public void setCartoonFaceInfo(com.core.glcore.cv.FrameResult cartoonFaceInfo) {
        mCartoonFaceInfo = cartoonFaceInfo;
    }
    public Object setCartoonFaceInfo(Object mmcvInfo, Object cartoonfaceInfo) {
        return null;
    }
    public void setFaceInfo(com.core.glcore.cv.FrameResult faceInfo) {
        mFaceInfo = faceInfo;
    }
    public void setSegmentInfo(com.welnotec.segmentation.SegmentationInfo segmentInfo) {
        mSegmentInfo = segmentInfo;
    }
    public Object touchHitTest(float p0) {
        return null;
    }
    public boolean touchHitTest(float x, float y, int viewWidth, int viewHeight) {
        return false;
    }
}
