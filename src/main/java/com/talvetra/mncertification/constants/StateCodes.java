/*
 * Numeric states for a face capture, upload and compare flow.
 */
package com.talvetra.mncertification.constants;

import com.dorviria.xscan.utils.keepflag.KeepAllFlagInterface;

/**
 * Apart from STATE_IDLE at 0, the states run consecutively from 50 to 59. Those from
 * STATE_COMPLETED (55) to STATE_ABORTED (59) name the ways the flow can end.
 */
public interface StateCodes extends KeepAllFlagInterface {
    /** 空闲状态 */
    int STATE_IDLE = 0;
    
    /** 准备就绪 */
    int STATE_PREPARING = 50;
    
    /** 正在采集 */
    int STATE_COLLECTING = 51;
    
    /** 图片处理中 */
    int STATE_PROCESSING = 52;
    
    /** 上传中 */
    int STATE_UPLOADING = 53;
    
    /** 人脸比对中 */
    int STATE_COMPARING = 54;
    
    /** 完成状态 */
    int STATE_COMPLETED = 55;
    
    /** 取消状态 */
    int STATE_CANCELLED = 56;
    
    /** 超时状态 */
    int STATE_TIMED_OUT = 57;
    
    /** 失败状态 */
    int STATE_FAILED = 58;
    
    /** 中止状态 */
    int STATE_ABORTED = 59;
}
