package app.media.video.filter.group;

public interface LineCollection {
}
