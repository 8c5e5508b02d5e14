package app.shader.filter;

public class ComicToneFilter extends project.android.imageprocessing.j.b_2 {
    public ComicToneFilter() {
    }
}
