package app.beauty;

public class RenderPipeline extends project.android.imageprocessing.c_2 {
    public ImageSavedListener imageSavedListener;
    public RenderCallback renderCallback;
    private project.android.imageprocessing.input.BitmapInput mSource;
    public RenderPipeline() {
    }
    public void beginUpdate() {
    }
    public void releaseResources() {
    }
    public void requestRender() {
    }
    public void setSource(project.android.imageprocessing.input.BitmapInput source) {
        mSource = source;
    }

    public static class ImageSavedListener {
        public ImageSavedListener() {
        }
        public void onImageSaved(android.graphics.Bitmap savedBitmap) {
        }
    }

    public static class RenderCallback {
        public RenderCallback() {
        }
        public void onRenderEnd() {
        }
        public void onRenderStart() {
        }
    }
}
