/*
 * Pairs a media source with a filter so the two are passed around together; getOutput asks the
 * source for its output surface on each call rather than caching it. The constructor and setFilter
 * both call V3(false) on a non-null filter. After release both fields are null, so getOutput then
 * throws NullPointerException.
 */
package com.dorviria.pipline;

import androidx.annotation.NonNull;

public class FilterBinding {
    private com.dorviria.pipline.MomoInterface.source.MediaSource encoder;
    private project.android.imageprocessing.i.f_2 filter;

    public FilterBinding(com.dorviria.pipline.MomoInterface.source.MediaSource encoder, project.android.imageprocessing.i.f_2 filter) {
        this.encoder = encoder;

        this.filter = filter;

        if (this.filter != null) {
            filter.V3(false);
        }
    }

    public project.android.imageprocessing.l.a_2 getOutput() {
        return encoder.getOutputSurface();
    }


    public project.android.imageprocessing.i.f_2 getFilter() {
        return filter;
    }


    public com.dorviria.pipline.MomoInterface.source.MediaSource getEncoder() {
        return encoder;
    }

    public void release() {
        filter = null;
        encoder = null;
    }

    public void setFilter(@NonNull project.android.imageprocessing.i.f_2 filter) {
        this.filter = filter;

        if (this.filter != null) {
            filter.V3(false);
        }
    }
}
