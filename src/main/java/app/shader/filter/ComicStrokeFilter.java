package app.shader.filter;

public class ComicStrokeFilter extends project.android.imageprocessing.j.j_2 {
    public ComicStrokeFilter() {
    }
}
