// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.m;

/** A filter of the library (no GL work is done). */
public class e_2 extends project.android.imageprocessing.j.b_2 {
}
