// @gen
package app.media.beauty.render.surface;

public class RenderSurfaceImpl {
    public RenderSurfaceImpl() {
    }
}
