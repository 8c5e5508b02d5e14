/*
 * Supplies FacerigHelper with the raw bytes of the FA, face-rig and FD model files, read through
 * ResourceManager.getCachedFile under the same keys CartoonModelManager uses.
 * CartoonModelManager.loadFaceRigModel creates and registers it once the face-rig file exists. The
 * remaining handler callbacks have empty bodies, and onAssembleFaceRigFeature returns an empty
 * array.
 */
package app.beauty;

import com.core.glcore.util.FaceRigHandler;

/** FaceRigHandler that loads the FA, face-rig and FD model bytes from the downloaded model files. */
final class FaceRigModelProvider implements FaceRigHandler {

    final CartoonModelManager manager;

    FaceRigModelProvider(CartoonModelManager manager) {
        this.manager = manager;
    }

    /**
     * Returns null when the file is null or missing, or when opening it throws; otherwise sizes
     * the buffer by available() and fills it with one read. Read errors are logged and close
     * errors ignored.
     */
    private static byte[] readFileBytes(java.io.File file) {
        byte[] buffer = null;
        if (file != null && file.exists()) {
            java.io.FileInputStream fis = null;
            try {
                fis = new java.io.FileInputStream(file);
                buffer = new byte[fis.available()];
                fis.read(buffer);
            } catch (Throwable e) {
                com.galravan.mdlog.MDLog.printErrStackTrace("SDK_VIDEO_SDK", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignore) {}
                }
            }
        }
        return buffer;
    }

    @Override
	public final byte[] onLoadFaModel() {
        java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getCachedFile("mmcv_android_fa_model");
        return readFileBytes(f);
    }

    @Override
	public final byte[] onLoadFaceRigModel() {
        java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getCachedFile("mmcv_android_facerigv3_model");
        return readFileBytes(f);
    }

    @Override
	public final byte[] onLoadFdModel() {
        // Uses the same FD key as CartoonModelManager, so the small model below Android O and the
        // big one otherwise.
        java.io.File f = com.talvetra.resdownloader.config.ResourceManager.getInstance().getCachedFile(CartoonModelManager.getFdModelName());
        return readFileBytes(f);
    }
    @Override
    public final byte[] onAssembleFaceRigFeature() {
        // An empty array rather than null.
        return new byte[0];
    }

    @Override
    public final void onFaceRigStatusChanged(boolean enabled, FaceRigHandler.FaceRigAnim anim) {
    }

    @Override
    public final void onSaveFadeRigFeature(byte[] data) {
    }

	@Override
	public final void onFaceDetect(int faCount) {
	}


    @Override
    public final void onStartFaceRigModel() {
    }

    @Override
    public final void onStopFaceRigModel() {
    }
}
