package app.shader.filter;

public class ComicCombine2Filter extends project.android.imageprocessing.j.j_2 {
    public ComicCombine2Filter() {
    }
}
