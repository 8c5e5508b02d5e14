package com.talvetra.doki.media.entity;

import java.util.List;

/**
 * Drawing parameters of a makeup layer, as read from its metadata.json.
 */
public class MakeParameters {
    /** Blend mode of each resource, by resource index. */
    private List<Integer> blendModes;
    /** Blend parameters of each resource, by resource index. */
    private List<BlendParameter> blendParameters;
    /** Which mesh the resource is laid on (see MetaDataConstants). */
    private String landmarksType;
    /** Blend mode name of a single-resource layer. */
    private String blendMode;
    /** Region of the mask in the resource image. */
    private float[] maskRegion;
    /** Mask variant ("yc" picks the second model mask). */
    private String maskType;
    /** Whether the lips get the highlight pass. */
    private boolean highLighted;

    public List<Integer> getBlendModes() {
        return blendModes;
    }

    public List<BlendParameter> getBlendParameters() {
        return blendParameters;
    }

    public String getLandmarksType() {
        return landmarksType;
    }

    public String getBlendMode() {
        return blendMode;
    }

    public float[] getMaskRegion() {
        return maskRegion;
    }

    public String getMaskType() {
        return maskType;
    }

    public boolean getHighLighted() {
        return highLighted;
    }

    /** Blend parameters of one resource. */
    public static class BlendParameter {
        /** The lookup variant the resource is blended with. */
        private String type;

        public String getType() {
            return type;
        }
    }
}
