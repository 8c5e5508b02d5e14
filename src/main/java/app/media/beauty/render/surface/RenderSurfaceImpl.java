package app.media.beauty.render.surface;

public class RenderSurfaceImpl implements RenderSurface {
}
