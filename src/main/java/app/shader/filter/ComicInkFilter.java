package app.shader.filter;

public class ComicInkFilter extends project.android.imageprocessing.j.b_2 {
    public ComicInkFilter() {
    }
}
