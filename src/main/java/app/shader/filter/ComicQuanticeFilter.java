package app.shader.filter;

public class ComicQuanticeFilter extends project.android.imageprocessing.j.b_2 {
    public ComicQuanticeFilter() {
    }
}
