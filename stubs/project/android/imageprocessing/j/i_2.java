// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.l.TextureTarget;
import project.android.imageprocessing.l.a_2;

/** A filter made of other filters: the initial ones take its input, the terminal ones feed its targets. */
public class i_2 extends b_2 {
    protected final List<b_2> filters = new ArrayList<>();
    protected final List<b_2> initialFilters = new ArrayList<>();
    protected final List<b_2> terminalFilters = new ArrayList<>();

    public i_2() {
    }

    public void registerFilter(b_2 filter) {
        if (filter != null && !filters.contains(filter)) filters.add(filter);
    }

    public void registerInitialFilter(b_2 filter) {
        if (filter != null && !initialFilters.contains(filter)) initialFilters.add(filter);
        registerFilter(filter);
    }

    public void registerTerminalFilter(b_2 filter) {
        if (filter != null && !terminalFilters.contains(filter)) terminalFilters.add(filter);
        registerFilter(filter);
    }

    public void removeFilter(b_2 filter) {
        filters.remove(filter);
    }

    public void removeInitialFilter(b_2 filter) {
        initialFilters.remove(filter);
        filters.remove(filter);
    }

    public void removeTerminalFilter(b_2 filter) {
        terminalFilters.remove(filter);
        filters.remove(filter);
    }

    public List<b_2> getFilters() {
        return filters;
    }

    @Override
    public void newTextureReady(int texture, a_2 source, boolean newData) {
        if (source != null && terminalFilters.contains(source)) {
            for (TextureTarget target : new ArrayList<>(targets)) target.newTextureReady(texture, this, newData);
            return;
        }
        for (b_2 filter : new ArrayList<>(initialFilters)) filter.newTextureReady(texture, source, newData);
    }

    @Override
    public void setRenderSize(int width, int height) {
        super.setRenderSize(width, height);
        for (b_2 filter : filters) filter.setRenderSize(width, height);
    }

    @Override
    public void destroy() {
        super.destroy();
        for (b_2 filter : filters) filter.destroy();
    }
}
