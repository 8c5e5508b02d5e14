package app.beauty.filter;

public class CXLookupFilter extends project.android.imageprocessing.j.b_2 {
    public CXLookupFilter() {
    }
}
