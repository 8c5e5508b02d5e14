/*
 * Bundles per-frame orientation data: a Builder collects the values, and build() passes them to
 * the private constructor to make a new instance. The resulting fields are public and non-final,
 * so holders can still change them after construction.
 */
package com.dorviria.pipline.m;

public class FrameParams {

    public boolean flipped;    // Y轴翻转标志
    public float[] matrix;     // 变换矩阵
    public boolean mirrored;   // 镜像标志
    public int rotation;       // 旋转角度

    /**
     * 私有构造器，通过Builder模式创建实例
     */
    private FrameParams(boolean flipped, float[] matrix, boolean mirrored, int rotation) {
        this.flipped = flipped;
        this.matrix = matrix;
        this.mirrored = mirrored;
        this.rotation = rotation;
    }

    /**
     * Builder fields start at Java defaults, so an unset matrix builds as null and an unset
     * rotation as 0. build() can be called repeatedly, and each call makes a separate instance
     * from the current values.
     */
    public static class Builder {
        boolean flipped;
        float[] matrix;
        boolean mirrored;
        int rotation;

        /**
         * 构建FrameParams实例
         *
         * @return FrameParams实例
         */
        public FrameParams build() {
            return new FrameParams(flipped, matrix, mirrored, rotation);
        }

        /**
         * 设置变换矩阵
         *
         * @param matrix 变换矩阵
         * @return Builder实例，用于链式调用
         */
        public Builder setMatrix(float[] matrix) {
            // Stores the reference without copying it, and build() passes that same array on, so
            // the caller and every built instance share one array.
            this.matrix = matrix;
            return this;
        }

        /**
         * 设置镜像标志
         *
         * @param mirrored 是否镜像
         * @return Builder实例，用于链式调用
         */
        public Builder setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
            return this;
        }

        /**
         * 设置旋转角度
         *
         * @param rotation 旋转角度
         * @return Builder实例，用于链式调用
         */
        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        /**
         * 参数被忽略，不修改Y轴翻转标志
         *
         * @param flipped 是否Y轴翻转（未使用）
         * @return Builder实例，用于链式调用
         */
        public Builder setFlipped(boolean flipped) {
            return this;
        }
    }
}
