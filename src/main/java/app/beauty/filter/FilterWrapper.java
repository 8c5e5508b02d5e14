package app.beauty.filter;

public class FilterWrapper {
    public FilterWrapper() {
    }
    public FilterWrapper(java.lang.Object p0) {
    }
}
