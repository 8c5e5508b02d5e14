/*
 * Holds one b_2 filter and a GlSize render size for an effect; subclasses create the filter in
 * initFilter. Whichever of setConfig and setFilter runs second applies the stored size to the
 * filter, so those two calls work in either order, and a null size is ignored.
 */
package app.video.effect;

import com.core.glcore.config.GlSize;

import app.beauty.FilterHolder;
import project.android.imageprocessing.j.b_2;

/**
 * 每个Filter 持有一个 filter
 * 自带 setter getter
 */
public abstract class BaseEffectProcess implements FilterHolder {
    protected b_2 filter;
    protected GlSize renderConfig;


    // 由子类创建 filter
    protected abstract void initFilter();



    @Override
    public void setConfig(GlSize size) {
        if (size != null) {
            renderConfig = size;
            if (filter != null) {
                filter.setRenderSize(renderConfig.getWidth(), renderConfig.getHeight());
            }
        }
    }



    @Override
    public b_2 getFilter() {
        return filter;
    }

    @Override
    public void setFilter(b_2 imageFilter) {
        this.filter = imageFilter;
        if (filter != null && renderConfig != null)
            filter.setRenderSize(renderConfig.getWidth(), renderConfig.getHeight());
    }


}
