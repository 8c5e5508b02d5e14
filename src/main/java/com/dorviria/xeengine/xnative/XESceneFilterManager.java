/*
 * Forwards scene commands to a native scene filter. Most calls are wrapped in tasks queued on the
 * director, so they run later on its thread and read the native pointer only when they execute.
 * getActorLocationFrame instead calls native code directly on the caller's thread and returns its
 * result.
 */
package com.dorviria.xeengine.xnative;

@Deprecated
public final class XESceneFilterManager extends XEJNC {
    protected XESceneFilterManager(XEDirector director, long nativePointer) {
        super(director, nativePointer);
    }

    public void setBeginRecord(boolean enable) {
        queue(() -> nativeEnabledRecoreding(getPointer(), enable));
    }

    public void setFrontCamera(boolean bIsFrontCamera) {
        queue(() -> nativeRotateCamera(getPointer(), bIsFrontCamera));
    }

    public void tickTimeLineAndFrameSequence(float timeStamp, int index, String lutpath) {
        queue(() -> nativeTickTimeLineAndFrameSequence(getPointer(), timeStamp, index, lutpath));
    }

    /**
     * 加载指定路径下的工程文件
     *
     * @param sceneRootPath scene的地址
     * @param sceneID       场景入口key
     */
    public void loadSceneWithId(final String sceneRootPath, final String sceneID) {
        // The pointer may have been cleared by release between queuing and running, so the load is
        // skipped in that case. Example: library path "/data/lib" and sceneRootPath "scene1"
        // register "/data/lib/scene1" before the native load.
        queue(() -> {
            if (nativePointerIsNull()) return;
            String path = getDirector().getLibraryPath() + "/" + sceneRootPath;
            getDirector().addLibraryPath(path);
            nativeLoadSceneWithId(getPointer(), sceneRootPath, sceneID);
        });
    }

    /**
     * 卸载场景
     *
     * @param sceneID 场景入口key
     */
    public void unloadScene(final String sceneID) {
        queue(() -> nativeUnloadScene(getPointer(), sceneID));
    }

    /**
     * Synchronous, not queued; it uses whatever pointer is current, which is zero after release.
     */
    public float[] getActorLocationFrame(String actorID) {
        return nativeGetActorLocationFrame(getPointer(), actorID);
    }

    public void updateRelationLocation(float[] mat, String actorID) {
        // A null array or one shorter than four is ignored silently. The array is captured, not
        // copied, so changes made before the task runs reach native code.
        if (mat != null && mat.length >= 4) {
            queue(() -> nativeUpdateRelationLocationFrame(getPointer(), mat, actorID));
        }
    }

    public void updateRelationLocationWithTrackId(int trackID, float[] mat, String actorID) {
        if (mat != null && mat.length >= 4) {
            queue(() -> nativeUpdateRelationLocationFrameWithTrackId(getPointer(), trackID, mat, actorID));
        }
    }

    private native void nativeEnabledRecoreding(long nativePointer, boolean bRecoreding);

    private native void nativeRotateCamera(long nativePointer, boolean bIsFrontCamera);

    private native void nativeTickTimeLineAndFrameSequence(long nativePointer, float timeStamp, int index, String lutpath);

    private native void nativeLoadSceneWithId(long nativePointer, String sceneRootPath, String sceneID);

    private native void nativeUnloadScene(long nativePointer, String sceneID);

    private native float[] nativeGetActorLocationFrame(long nativePointer, String actorID);

    private native void nativeUpdateRelationLocationFrame(long nativePointer, float[] mat, String actorID);

    private native void nativeUpdateRelationLocationFrameWithTrackId(long nativePointer, int trackID, float[] mat, String actorID);

}
