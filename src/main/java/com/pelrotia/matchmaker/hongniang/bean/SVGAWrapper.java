package com.pelrotia.matchmaker.hongniang.bean;

import com.talvetra.svgaplayer.view.MomoSVGAImageView;

/**
 * An SVGA animation waiting to play: its link, the file name it is cached under and the view it plays in.
 */
public class SVGAWrapper {
    public String downloadUrl;
    public String resourceId;
    public MomoSVGAImageView svgaView;

    public SVGAWrapper(String downloadUrl, String resourceId, MomoSVGAImageView svgaView) {
        this.downloadUrl = downloadUrl;
        this.resourceId = resourceId;
        this.svgaView = svgaView;
    }
}
