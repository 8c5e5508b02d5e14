package app.media.beauty.render.surface;

/**
 * The surface the mask controller renders masks onto.
 */
public interface RenderSurface {
}
