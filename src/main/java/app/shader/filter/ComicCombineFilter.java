package app.shader.filter;

public class ComicCombineFilter extends project.android.imageprocessing.j.j_2 {
    public ComicCombineFilter() {
    }
}
