package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty;

/**
 * Callbacks from the beauty panel; the boolean results report whether the item was handled or has
 * a value.
 */
public interface BeautyListener {

    /**
     * UI 更新美颜、滤镜等数据
     *
     * @param category 选项
     * @param id       选项id
     * @param value    选项强度
     */
    boolean applyBeauty(String category, String id, float value);


    /**
     * @param id 选项id
     */
    boolean removeMakeup(String id);

    /**
     * UI 更新美颜、滤镜等数据
     *
     * @param category 选项
     * @param id       选项id
     * @param value    选项强度
     */
    boolean applyFilter(String category, String id, float value);


    /**
     * The value here is a percent, unlike the strength value passed to applyBeauty and
     * applyFilter.
     */
    boolean applyAdjust(String category, String id, float percent);


    /**
     * 用来确定某一 item 是否已设置数值
     *
     * @param id 选项id
     */
    boolean hasValue(String category, String id);

    /**
     * 确定是否要对设置美颜功能
     */
    void setEnabled(boolean enabled);

    /**
     * 设置美颜等级（强度）
     */
    void setIntensity(float progress);

    /**
     * 选中某一 item
     */
    void selectFilter(String id);


}
