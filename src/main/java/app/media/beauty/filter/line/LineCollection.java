package app.media.beauty.filter.line;

public interface LineCollection {
}
