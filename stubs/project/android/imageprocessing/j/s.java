// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

public class s extends project.android.imageprocessing.j.i_2 {
    public s() {
    }
    public s(java.util.List<project.android.imageprocessing.j.b_2> filters) {
    }
    public void S3(project.android.imageprocessing.j.b_2 filter) {
    }
    public void addEndFilter(project.android.imageprocessing.j.b_2 filter) {
    }
    public void removeFilterFromLine(project.android.imageprocessing.j.b_2 filter) {
    }
}
