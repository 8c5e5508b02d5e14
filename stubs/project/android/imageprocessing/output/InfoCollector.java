// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.output;

public class InfoCollector {
    public Listener listener;
    public InfoCollector() {
    }
    public Object destroy() {
        return null;
    }
    public Object onDrawFrame() {
        return null;
    }
    public Object setRenderSize(Object width, Object height) {
        return null;
    }

    /** Told of the frames the collector reads back (none are read on this build). */
    public interface Listener {
    }

    public interface OutputListener {
        /** One rendered frame read back, with its time in microseconds. */
        void outputData(java.nio.ByteBuffer data, long timeUS);
    }
}
