// @gen
package app.media.video.filter.group.impl;

public class DefaultRenderPipeline {
    public DefaultRenderPipeline() {
    }
    public DefaultRenderPipeline(app.beauty.filter.LineGroupFilter p0) {
    }
}
