/*
 * Wraps a QueuedRenderFilter that the constructor builds from the given render size, and adds
 * offset and zoom controls for it. Each setter writes fields on the filter and then calls
 * queueTextureUpdate, which queues the change for rendering.
 */
package app.video.effect;

import com.core.glcore.config.GlSize;
import com.galravan.mdlog.MDLog;

import app.beauty.filter.QueuedRenderFilter;

/**
 * 滤镜效果
 */
public class FilterEffectProcess extends BaseEffectProcess {
    private QueuedRenderFilter renderFilter;

    /**
     * renderConfig must be set before initFilter runs, because initFilter reads it; with a null
     * config renderFilter stays null, and both setters then do nothing.
     */
    public FilterEffectProcess(GlSize config) {
        super.renderConfig = config;
        initFilter();
    }

    @Override
    protected void initFilter() {
        if (renderConfig != null) {
            renderFilter = new QueuedRenderFilter();
            super.filter = renderFilter;
            renderFilter.setRenderSize(renderConfig.getWidth(), renderConfig.getHeight());
        } else {
            MDLog.w("VideoProcessEffect", "Do not init RenderSize!, Create filter failed");

        }
    }

    /**
     * ----------------------------------------------------------
     * 变换处理
     * ----------------------------------------------------------
     */
    public void setTransform(float offsetX, float offsetY) {
        if (renderFilter != null) {
            renderFilter.offsetX = offsetX;
            renderFilter.offsetY = offsetY;
            renderFilter.queueTextureUpdate();
        }
    }

    /**
     * The intensity value is stored as the filter's zoom field.
     */
    public void setIntensity(float intensity) {
        if (renderFilter != null) {
            renderFilter.zoom = intensity;
            renderFilter.queueTextureUpdate();
        }
    }

}
