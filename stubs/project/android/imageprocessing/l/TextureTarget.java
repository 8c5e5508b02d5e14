// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.l;

/** Receives the texture a source renders. */
public interface TextureTarget {
    void newTextureReady(int texture, a_2 source, boolean newData);
}
