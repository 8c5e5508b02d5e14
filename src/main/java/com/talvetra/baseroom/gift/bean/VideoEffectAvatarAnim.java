/*
 * Describes an animated avatar for a video gift effect, parsed by Gson. It holds an image URL, a
 * border width with start and end border colors, a size, a duration and a list of EffectAnim
 * entries.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoEffectAvatarAnim {
    @Expose
    private String url;

    @Expose
    private float border;

    @Expose
    private float width;

    @Expose
    private float height;

    @Expose
    private long duration;

    /**
     * The JSON keys borderEndcolor and borderStartcolor are read into endcolor and startcolor, so
     * the getter names differ from the keys.
     */
    @Expose
    @SerializedName("borderEndcolor")
    private String endcolor;

    /**
     * Each element is one EffectAnim entry; Gson leaves the list null when the key is missing.
     */
    @Expose
    private List<EffectAnim> anim;

    @Expose
    @SerializedName("borderStartcolor")
    private String startcolor;//边框起始颜色

    public List<EffectAnim> getAnim() {
        return this.anim;
    }

    public float getBorder() {
        return this.border;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getEndcolor() {
        return this.endcolor;
    }

    public float getHeight() {
        return this.height;
    }

    public String getStartcolor() {
        return this.startcolor;
    }

    public String getUrl() {
        return this.url;
    }

    public float getWidth() {
        return this.width;
    }

    public void setAnim(List<EffectAnim> anim) {
        this.anim = anim;
    }

    public void setBorder(float border) {
        this.border = border;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndcolor(String endcolor) {
        this.endcolor = endcolor;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setStartcolor(String startcolor) {
        this.startcolor = startcolor;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(float width) {
        this.width = width;
    }

}
