package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

/**
 * One label reported for an image. label, level and rate come from JSON, while hits is a transient
 * count of how many merged results reported the label. toString writes all four fields as a JSON
 * object, which the combined output embeds in its labels array. The no-argument constructor starts
 * from label "0" and zeros.
 */
public final class LabelDetail {

    public LabelDetail() {
        this.label = "0";
        this.rate = 0.0f;
        this.level = 0;
        this.hits = 0;
    }

    /**
     * rate is a boxed Float and is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public LabelDetail(String label, Float rate, int level, int hits) {
        this.label = label;
        this.rate = rate;
        this.level = level;
        this.hits = hits;
    }

    public int getHits() {
        return this.hits;
    }

    @SerializedName(value = "label")
    private String label;

    @SerializedName(value = "level")
    private int level;

    @SerializedName(value = "rate")
    private float rate;

    /**
     * Gson skips this field, so parsed details keep 0 until getCommonResult builds merged copies
     * with real counts.
     */
    private transient int hits = 0;

    public String getLabel() {
        return this.label;
    }

    public int getLevel() {
        return this.level;
    }

    public float getRate() {
        return this.rate;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    /**
     * Example: label "a", rate 0.5, level 1 and hits 2 produce
     * {"label":"a","rate":0.5,"level":1,"hits":2}.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        String label = this.label;
        float rate = this.rate;
        int level = this.level;
        int hits = this.hits;
        builder.append("{");
        builder.append("\"label\":");
        builder.append("\"");
        builder.append(label);
        builder.append("\"");
        builder.append(",");
        builder.append("\"rate\":");
        builder.append(rate);
        builder.append(",");
        builder.append("\"level\":");
        builder.append(level);
        builder.append(",");
        builder.append("\"hits\":");
        builder.append(hits);
        builder.append("}");
        return builder.toString();
    }
}
