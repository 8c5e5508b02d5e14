/*
 * Combines the Recorder and EventListener callbacks with methods that turn arbitrary objects into
 * strings, plus a version number.
 */
package com.dorviria.piplineext.u;

import com.dorviria.pipline.MomoInterface.recorder.Recorder;

public interface ExtendedListener extends Recorder, EventListener {
    String serialize(Object value);
    int getVersion();
    String encodeId(Object value);
    String encodeWithFlags(Object value, int flags);
    String parseId(Object value);
    String describe(Object value);
    String format(Object value);
}
