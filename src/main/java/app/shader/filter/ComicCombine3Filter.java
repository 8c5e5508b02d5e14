package app.shader.filter;

public class ComicCombine3Filter extends project.android.imageprocessing.j.j_2 {
    public ComicCombine3Filter() {
    }
}
