package app.mask.control;

import com.dorviria.mcamera.mask.MaskModel;

/**
 * 蒙版控制器
 * <p>
 * 统一封装蒙版的应用、替换等操作。
 */
public interface MaskController {

    /**
     * 应用新的蒙版资源
     *
     * @param maskModel 蒙版数据
     * @return 是否成功
     */
    boolean applyMask(MaskModel maskModel);

    /**
     * 在指定索引上替换蒙版
     *
     * @param index 索引位置
     * @param maskModel 待替换蒙版
     * @return 是否成功
     */
    boolean replaceMask(int index, MaskModel maskModel);

    /**
     * 设置蒙版资源的本地路径
     *
     * @param localPath 本地资源路径
     */
    void setMaskPath(String localPath);

    /**
     * 设置蒙版类型
     *
     * @param type 类型值
     */
    void setMaskType(int type);

    /**
     * 启动蒙版控制器
     */
    void onStart();

    /**
     * 停止蒙版控制器
     */
    void onStop();
}
