// @gen
package app.media.beauty.render.surface;

public class RenderSurface {
    public RenderSurface() {
    }
}
