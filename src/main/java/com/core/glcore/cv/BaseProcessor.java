package com.core.glcore.cv;

/**
 * 视频处理器基类
 * 提供统一的处理器接口和资源管理
 *
 */
public abstract class BaseProcessor {
    /**
     * Subclasses may give width, height and ready their own meanings; HandGestureProcessor passes
     * them into its detector parameters.
     */
    protected int width = 0;
    protected int height = 0;
    protected boolean ready = false;

    /**
     * 获取处理器宽度
     *
     * @return 宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * 获取处理器高度
     *
     * @return 高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * 检查处理器是否就绪
     *
     * @return true表示就绪，false表示未就绪
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * 设置处理器就绪状态
     *
     * @param ready 就绪状态
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * 设置处理器宽度
     *
     * @param width 宽度
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 设置处理器高度
     *
     * @param height 高度
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 初始化资源（如加载模型）
     */
    public abstract void init();

    /**
     * 从文件路径加载模型
     *
     * @param modelPath 模型文件路径
     * @return 是否加载成功
     */
    public abstract boolean loadModelFromPath(String modelPath);

    /**
     * 从字节数组加载模型
     *
     * @param modelBytes 模型数据字节数组
     * @return 是否加载成功
     */
    public abstract boolean loadModelFromBytes(byte[] modelBytes);

    /**
     * 处理输入数据并返回结果
     *
     * @param input 输入数据
     * @return 处理后的输出
     */
    public abstract Object process(Object input);

    /**
     * 释放处理器资源
     */
    public abstract void release();
}
