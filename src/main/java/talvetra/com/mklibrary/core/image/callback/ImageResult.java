package talvetra.com.mklibrary.core.image.callback;

/**
 * Outcome of loading one image for a page.
 */
public class ImageResult {
    public String url;
    public boolean success;
    public int width;
    public int height;
}
