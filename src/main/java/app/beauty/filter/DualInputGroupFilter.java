/*
 * Builds a two-input graph: AspectFitFilter at frame size feeds slot 0 of GradientBlurFilter, the
 * t filter feeds slot 1, and the blur output goes to this group. Both feeders are registered as
 * initial filters and the blur filter as terminal.
 */
package app.beauty.filter;

import project.android.imageprocessing.j.i_2;
import project.android.imageprocessing.j.x.t;

public final class DualInputGroupFilter extends i_2{

    private final GradientBlurFilter blurFilter;

    public DualInputGroupFilter(int frameWidth, int frameHeight) {
        blurFilter = new GradientBlurFilter(frameWidth, frameHeight);
        AspectFitFilter aspectFitFilter = new AspectFitFilter(frameWidth, frameHeight);
        t nullInputFilter = new t();
        // Slot 0 becomes the blur filter's texture_in and slot 1 its texture[0].
        blurFilter.registerFilterLocation(aspectFitFilter, 0);
        blurFilter.registerFilterLocation(nullInputFilter, 1);

        aspectFitFilter.addTarget(blurFilter);
        nullInputFilter.addTarget(blurFilter);
        blurFilter.addTarget(this);

        registerInitialFilter(aspectFitFilter);
        registerInitialFilter(nullInputFilter);
        registerTerminalFilter(blurFilter);
    }

    @Override
    public final void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
    }
}
