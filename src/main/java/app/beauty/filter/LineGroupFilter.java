/*
 * Passes each frame result to the parent group and then to every registered LineItem. Listeners
 * live in a copy-on-write list, so they can be added or removed while a frame is being dispatched,
 * and the running loop keeps its snapshot.
 */
package app.beauty.filter;

import com.core.glcore.cv.FrameResult;
import com.dorviria.mcamera.dokibeauty.DokiSingleLineGroupFilter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.beauty.filter.line.LineCollection;
import app.beauty.filter.listener.LineItem;
import project.android.imageprocessing.j.b_2;

public final class LineGroupFilter extends DokiSingleLineGroupFilter implements LineCollection {

    private List<LineItem> listeners = new CopyOnWriteArrayList<>();

    public LineGroupFilter(List<b_2> filters) {
        super(filters);
    }

    @Override
    public final void addListener(LineItem item) {
        // The contains check keeps each listener in the list at most once.
        if (!this.listeners.contains(item)) {
            this.listeners.add(item);
        }
    }

    @Override
    public final void removeListener(LineItem item) {
        if (this.listeners.contains(item)) {
            this.listeners.remove(item);
        }
    }

    @Override
    public final void clearAll() {
        this.listeners.clear();
    }

    @Override
    public final synchronized void destroy() {
        super.destroy();
        this.listeners.clear();
    }

    @Override
    public final void setMMCVInfo(FrameResult frameInfo) {
        super.setMMCVInfo(frameInfo);
        Iterator<LineItem> iterator = this.listeners.iterator();

        while (iterator.hasNext()) {
            LineItem lineItem = iterator.next();
            // Null entries are skipped.
            if (lineItem != null) {
                lineItem.updateFrame(frameInfo);
            }
        }


    }
}
