/*
 * Unsharp-mask group. An input node feeds both a blur filter and the sharpen filter, and the
 * sharpen output goes back to the group. Settings control the blur radius and the sharpen amount
 * and threshold.
 */
package com.talvetra.velib.filter;

import com.talvetra.velib.adjust.AdjustableFilter;
import com.talvetra.velib.filter.base.GlFilterGroup;
import com.talvetra.velib.filter.base.GlFilterNode;
import com.talvetra.velib.model.setting.FilterSetting;

public class UnsharpMaskFilterGroup extends GlFilterGroup implements AdjustableFilter {
    private GlFilterNode inputFilter = new GlFilterNode();
    private BlurFilter blurFilter = new BlurFilter(0f);
    private SharpenFilter sharpenFilter = new SharpenFilter();

    public UnsharpMaskFilterGroup() {
        this.inputFilter.addTarget(this.blurFilter);

        // Location 0 receives the unblurred input and location 1 the blurred copy.
        sharpenFilter.registerFilterLocation(this.inputFilter, 0);
        sharpenFilter.registerFilterLocation(this.blurFilter, 1);

        this.inputFilter.addTarget(sharpenFilter);
        this.blurFilter.addTarget(sharpenFilter);
        sharpenFilter.addTarget(this);

        registerInitialFilter(this.inputFilter);
        registerFilter(this.blurFilter);
        registerTerminalFilter(sharpenFilter);
    }

    @Override
    public void applyConfig(FilterSetting.Config config) {
        if (blurFilter != null) {
            blurFilter.setRadius(config == null ? 0 : config.getRadius());
        }
        if(sharpenFilter != null){
            sharpenFilter.setAmount(config == null ? 0.5f : config.getAmount());
            sharpenFilter.setThreshold(config == null ? 0.02f : config.getThreshold());
        }
    }

    @Override
    public void setConfig(String config) {
        if (sharpenFilter != null) {
            sharpenFilter.setConfig(config);
        }
        if (blurFilter != null) {
            blurFilter.setConfig(config);
        }
    }
}
