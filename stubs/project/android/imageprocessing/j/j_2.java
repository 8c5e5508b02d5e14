// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.l.a_2;

/** A filter fed by several sources; each source is registered at an input location. */
public class j_2 extends b_2 {
    protected final int numOfInputs;
    protected int[] texture;
    protected final List<a_2> filterLocations = new ArrayList<>();
    protected final List<a_2> texturesReceived = new ArrayList<>();

    public j_2() {
        this(2);
    }

    public j_2(int numOfInputs) {
        this.numOfInputs = numOfInputs;
        this.texture = new int[Math.max(0, numOfInputs - 1)];
    }

    public void registerFilterLocation(a_2 filter) {
        if (!filterLocations.contains(filter)) filterLocations.add(filter);
    }

    public void registerFilterLocation(a_2 filter, int location) {
        filterLocations.remove(filter);
        filterLocations.add(Math.min(location, filterLocations.size()), filter);
    }

    public void clearRegisteredFilterLocations() {
        filterLocations.clear();
        texturesReceived.clear();
    }
}
