/*
 * Uses a DualInputGroupFilter sized from the GlSize given at construction; renderConfig is set
 * before initFilter reads it, and with a null size the filter stays null and only a warning is
 * logged.
 */
package app.video.effect;

import com.core.glcore.config.GlSize;
import com.galravan.mdlog.MDLog;

import app.beauty.filter.DualInputGroupFilter;

/**
 * 基本处理模块：
 * 已配置 RenderSize
 * 已配置 DualInputGroupFilter
 */
public class SizedEffectProcess extends BaseEffectProcess {
    public SizedEffectProcess(GlSize config) {
        super.renderConfig = config;
        initFilter();
    }

    @Override
    protected void initFilter() {
        if (renderConfig != null) {
            super.filter = new DualInputGroupFilter(renderConfig.getWidth(), renderConfig.getHeight());
        } else {
            MDLog.w("VideoProcessEffect", "Do not init RenderSize!, Create filter failed");
        }

    }


}
