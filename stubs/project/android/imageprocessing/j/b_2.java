// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.j;

/** Base filter under its short name: the filter.ImageFilter that every filter of the library is. */
public class b_2 extends project.android.imageprocessing.filter.ImageFilter {
}
