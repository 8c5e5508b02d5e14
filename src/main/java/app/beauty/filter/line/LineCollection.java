package app.beauty.filter.line;

public interface LineCollection {
}
