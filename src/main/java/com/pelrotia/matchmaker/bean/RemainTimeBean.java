/*
 * Immutable snapshot of guide and matching state: whether the first-time guide shows, the guide
 * type, time left, end time in milliseconds, status, income rule and amounts, an extra reward text
 * and whether a floating window is needed. Values are staged on the mutable Builder through
 * chained setters, then copied once into final fields when build() calls the constructor; the bean
 * itself exposes getters only. Any Builder setter not called leaves its default (null, 0, 0.0 or
 * false) in the built bean.
 */
package com.pelrotia.matchmaker.bean;

/**
 * 获取引导状态和搜索状态
 */
public class RemainTimeBean {

    /**
     * 语聊房的首次特殊号码
     */
    private final String guideType;

    /**
     * 首次引导展示，0为不显示，1为展示
     */
    public static final String guideShow = "1";
    /**
     * guideShow ("1") and guideHide ("0") are the two string values the show-guide flag takes.
     * Compare with guideShow.equals(bean.getShowGuide()), which also returns false when the flag
     * is null.
     */
    public static final String guideHide = "0";
    private final String showGuide;

    /**
     * 距离指引到期的毫秒值
     */
    private final long guideEndMill;
    /**
     * 指引匹配剩余时间，单位/秒
     */
    private final int guideTime;

    /**
     * 指引匹配状态
     */
    private final String status;

    /**
     * 引导匹配收益规则
     */
    private final String guideIncomeTyp;

    /**
     * 引导匹配收益
     */
    private final String guideIncome;

    /**
     * 基础收益
     */
    private final String basicIncome;

    /**
     * 首次特殊号码的额外收益
     */

    private final double firstBaseIncome;

    /**
     * 首次特殊号码的额外收益
     */
    private final double guideExtIncome;

    /**
     * 继续指引的特殊号码奖励
     */
    private final String msgExtReard;

    /**
     * 是否需要显示常驻浮窗
     */

    private final boolean isNeedShow;


    /**
     * The constructor is public and reads every value from the builder, so new
     * RemainTimeBean(builder) behaves the same as builder.build(). Passing null throws
     * NullPointerException on the first read.
     */
    public RemainTimeBean(Builder builder) {
        showGuide = builder.showGuide;
        guideTime = builder.guideTime;
        guideEndMill = builder.guideEndMill;
        guideType = builder.guideType;
        guideIncomeTyp = builder.guideIncomeTyp;
        guideIncome = builder.guideIncome;
        basicIncome = builder.basicIncome;
        status = builder.status;
        isNeedShow = builder.isNeedShow;
        msgExtReard = builder.msgExtReard;
        guideExtIncome = builder.guideExtIncome;
        firstBaseIncome = builder.firstBaseIncome;
    }

    public String getBasicIncome() {
        return basicIncome;
    }

    public double getFirstBaseIncome() {
        return firstBaseIncome;
    }

    public long getGuideEndMill() {
        return guideEndMill;
    }

    public double getGuideExtIncome() {
        return guideExtIncome;
    }

    public String getGuideIncome() {
        return guideIncome;
    }

    public String getGuideIncomeTyp() {
        return guideIncomeTyp;
    }

    public int getGuideTime() {
        return guideTime;
    }

    public String getGuideType() {
        return guideType;
    }

    public String getMsgExtReard() {
        return msgExtReard;
    }

    public String getShowGuide() {
        return showGuide;
    }

    public String getStatus() {
        return status;
    }

    public boolean isNeedShow() {
        return isNeedShow;
    }

    public static final class Builder {
        private String showGuide;
        private int guideTime;
        private String guideIncomeTyp;
        private String guideIncome;
        private String basicIncome;
        private String status;
        private String guideType;
        private String msgExtReard;
        private long guideEndMill;
        private double guideExtIncome;
        private boolean isNeedShow;
        private double firstBaseIncome;

        public Builder() {
        }

        /**
         * Each call creates a new bean from the builder's current values. Setter calls made
         * afterwards change the builder but not beans already built, so one builder can produce
         * several differing beans.
         */
        public RemainTimeBean build() {
            return new RemainTimeBean(this);
        }

        /**
         * Unlike the other setters this one has no set prefix. Every setter returns the builder
         * itself so calls chain; for example, new
         * Builder().setShowGuide(RemainTimeBean.guideShow).setGuideTime(30).build() gives a bean
         * whose getGuideTime() is 30, with every unset value at its default.
         */
        public Builder isNeedShow(boolean isNeedShow) {
            this.isNeedShow = isNeedShow;
            return this;
        }

        public Builder setBasicIncome(String basicIncome) {
            this.basicIncome = basicIncome;
            return this;
        }

        /**
         * firstBaseIncome and guideExtIncome are doubles, while guideIncome and basicIncome are
         * Strings, so only the latter two need parsing before arithmetic.
         */
        public Builder setFirstBaseIncome(double firstBaseIncome) {
            this.firstBaseIncome = firstBaseIncome;
            return this;
        }

        /**
         * Per the field comments, units differ: guideEndMill is in milliseconds while guideTime is
         * in seconds, so a 90-second span is 90 for setGuideTime but 90000 here.
         */
        public Builder setGuideEndMill(long guideEndMill) {
            this.guideEndMill = guideEndMill;
            return this;
        }

        public Builder setGuideIncome(String guideIncome) {
            this.guideIncome = guideIncome;
            return this;
        }

        public Builder setGuideIncomeTyp(String guideIncomeTyp) {
            this.guideIncomeTyp = guideIncomeTyp;
            return this;
        }

        public Builder setGuideTime(int guideTime) {
            this.guideTime = guideTime;
            return this;
        }

        public Builder setGuideType(String guideType) {
            this.guideType = guideType;
            return this;
        }

        public Builder setMsgExtReard(String msgExtReard) {
            this.msgExtReard = msgExtReard;
            return this;
        }

        public Builder setShowGuide(String showGuide) {
            this.showGuide = showGuide;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        /**
         * The name has a lowercase letter after set, so callers must spell it setguideExtIncome.
         */
        public Builder setguideExtIncome(double guideExtIncome) {
            this.guideExtIncome = guideExtIncome;
            return this;
        }
    }
}
