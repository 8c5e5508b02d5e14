// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing;

public class GlView {
    private app.beauty.RenderPipeline mPipeline;
    public GlView() {
    }
    public android.view.ViewGroup.LayoutParams getLayoutParams() {
        return new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }
    public Object queueEvent(Runnable event) {
        return null;
    }
    public void requestRender() {
    }
    public void setPipeline(app.beauty.RenderPipeline pipeline) {
        mPipeline = pipeline;
    }
}
