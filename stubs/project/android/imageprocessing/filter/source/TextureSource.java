// Stand-in for an outside media SDK (not served): only the members this app calls. // @gen
package project.android.imageprocessing.filter.source;

public class TextureSource {
    public TextureSource() {
    }
}
