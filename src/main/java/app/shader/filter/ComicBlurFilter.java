package app.shader.filter;

public class ComicBlurFilter extends project.android.imageprocessing.j.b_2 {
    public ComicBlurFilter() {
    }
}
