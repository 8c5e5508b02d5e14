package app.media.video.filter.group;

public class RenderPipeline {
    public RenderPipeline() {
    }
}
