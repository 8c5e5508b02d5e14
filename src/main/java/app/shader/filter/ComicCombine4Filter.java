package app.shader.filter;

public class ComicCombine4Filter extends project.android.imageprocessing.j.j_2 {
    public ComicCombine4Filter() {
    }
}
