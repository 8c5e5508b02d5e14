/*
 * Wraps an s built over a private list, and adds, prepends or removes b_2 filters on it.
 * appendFilter and prependFilter skip the call when the same filter, by equals, already sits at
 * that end, so repeated calls do not add it twice there. addFilters adds every filter without that
 * check.
 */
package app.video.model;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.j.b_2;
import project.android.imageprocessing.j.s;

/**
 * 过滤器链
 */
public final class FilterChain {

  
    @NonNull
    private final List<b_2> filterList = new ArrayList<>();
    @NonNull
    public final s filterLine = new s(filterList);

    public final void addFilters(List<b_2> imageFilterList) {
        for (b_2 imageFilter : imageFilterList) {
            filterLine.addEndFilter(imageFilter);
        }
    }

    public final void appendFilter(b_2 endFilter) {
        List<b_2> filterList = filterLine.getFilters();
        // Only the current last element is compared, so a filter that sits elsewhere in the chain
        // is still appended.
        if (filterList != null && filterList.size() > 0) {
            b_2 lastFilter = filterList.get(filterList.size() - 1);
            if (lastFilter != null && lastFilter.equals(endFilter))
                return;
        }
        filterLine.addEndFilter(endFilter);
    }

    public final void prependFilter(b_2 startFilter) {
        List<b_2> filterList = filterLine.getFilters();
        if (filterList != null && filterList.size() > 0) {
            b_2 firstFilter = filterList.get(0);
            if (firstFilter != null && firstFilter.equals(startFilter))
                return;
        }
        filterLine.S3(startFilter);
    }

    public final void removeFilter(b_2 removeFilter) {
        filterLine.removeFilterFromLine(removeFilter);
    }
}
