package app.beauty.filter;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.j.i_2;

/**
 * Group holding one filter: the input goes to the inner filter and its output leaves the group.
 */
public class FilterWrapper extends i_2 {
    public FilterWrapper() {
    }

    public FilterWrapper(b_2 inner) {
        if (inner != null) {
            inner.addTarget(this);
            registerInitialFilter(inner);
            registerTerminalFilter(inner);
        }
    }
}
