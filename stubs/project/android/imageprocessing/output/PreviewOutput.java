// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.output;

public class PreviewOutput extends project.android.imageprocessing.j.b_2 {
    public PreviewOutput() {
    }
    public PreviewOutput(app.beauty.RenderPipeline pipeline) {
    }
    public void destroy() {
    }
    public Object setRenderSize(Object width, Object height) {
        return null;
    }
}
