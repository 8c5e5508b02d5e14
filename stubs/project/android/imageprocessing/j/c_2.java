// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

public class c_2 extends project.android.imageprocessing.j.i_2 {
    /** Options of the effect (resource folder and mode), kept as given. */
    protected project.android.imageprocessing.n.a_2 mOptions;

    public c_2() {
    }

    public void setFilterOptions(project.android.imageprocessing.n.a_2 options) {
        mOptions = options;
    }
}
