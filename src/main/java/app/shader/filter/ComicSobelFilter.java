package app.shader.filter;

public class ComicSobelFilter extends project.android.imageprocessing.j.b_2 {
    public ComicSobelFilter() {
    }
}
