// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.filter.transition;

public interface TransFieldFilterListener {
    void onFilterChanged(int index);
}
