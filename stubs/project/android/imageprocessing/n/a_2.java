// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.n;

/** Options of a resource-based effect: its resource folder and the mode chosen in it. */
public class a_2 {
    private String path;
    private int mode;

    public a_2() {
    }

    public a_2(String path, int mode) {
        this.path = path;
        this.mode = mode;
    }

    /** The effect's resource folder. */
    public String c() {
        return path;
    }

    /** The mode chosen, as an index. */
    public int p() {
        return mode;
    }
}
