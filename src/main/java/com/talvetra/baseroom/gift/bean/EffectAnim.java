/*
 * Describes one avatar animation entry for Gson to fill in: target scale, position and alpha, a
 * duration, an interpolator name and optional spring parameters. The per-level effect data for
 * avatars is a list of these entries.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;

public class EffectAnim {

    @Expose
    private float scale;//缩放比例

    @Expose
    private long time;//动画时间

    @Expose
    private float x;

    @Expose
    private float y;

    @Expose
    private float alpha;


    /**
     * Stored only as a string name; this class does not turn it into an interpolator.
     */
    @Expose
    private String interpolator;//动画类型

    @Expose
    private Spring spring;//弹簧动画参数


    public float getAlpha() {
        return alpha;
    }

    public String getInterpolator() {
        return interpolator;
    }

    public float getScale() {
        return scale;
    }

    public Spring getSpring() {
        return spring;
    }

    public long getTime() {
        return time;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSpring(Spring spring) {
        this.spring = spring;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing EffectAnim. It carries
     * the damping, mass and stiffness values for a spring animation.
     */
    public class Spring {
        @Expose
        private float damping;
        @Expose
        private float mass;
        @Expose
        private float stiffness;

        public float getDamping() {
            return damping;
        }

        public float getMass() {
            return mass;
        }

        public float getStiffness() {
            return stiffness;
        }

        public void setDamping(float damping) {
            this.damping = damping;
        }

        public void setMass(float mass) {
            this.mass = mass;
        }

        public void setStiffness(float stiffness) {
            this.stiffness = stiffness;
        }
    }
}
