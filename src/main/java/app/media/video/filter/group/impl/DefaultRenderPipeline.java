package app.media.video.filter.group.impl;

public class DefaultRenderPipeline extends app.media.video.filter.group.RenderPipeline {
    public DefaultRenderPipeline() {
    }
    public DefaultRenderPipeline(app.beauty.filter.LineGroupFilter groupFilter) {
    }
}
