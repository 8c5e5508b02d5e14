/*
 * Numeric error codes passed to callers' callbacks; CosmosApi maps server response codes onto
 * these values.
 */
package com.talvetra.mncertification.constants;

import com.dorviria.xscan.utils.keepflag.KeepAllFlagInterface;

/**
 * Codes are grouped by range. 0 means no error, 1001 to 1005 are image and face problems, 2001 to
 * 2010 are network and request problems, and 3001 to 3003 are server-side failures.
 */
public interface ErrorCodes extends KeepAllFlagInterface {
    /** 无错误 */
    int ERROR_NONE = 0;
    
    /** 无效参数 */
    int ERROR_INVALID_ARGUMENT = 1001;
    
    /** 无效图片 */
    int ERROR_INVALID_IMAGE = 1002;
    
    /** 没检测到脸 */
    int ERROR_NO_FACE = 1003;
    
    /** 检测到多张人脸 */
    int ERROR_MULTIPLE_FACES = 1004;
    
    /** 低质量 */
    int ERROR_LOW_QUALITY = 1005;
    
    /** 网络错误 */
    int ERROR_NETWORK = 2001;
    
    /** 超时 */
    int ERROR_TIMEOUT = 2002;
    
    /** 请求错误 */
    int ERROR_REQUEST_FAILED = 2003;
    
    /** 响应解析错误 */
    int ERROR_RESPONSE_PARSE = 2004;
    
    /** 服务器繁忙 */
    int ERROR_SERVER_BUSY = 2005;
    
    /** 非法访问 */
    int ERROR_UNAUTHORIZED = 2006;
    
    /** 超过额度 */
    int ERROR_QUOTA_EXCEEDED = 2007;
    
    /** 禁止访问 */
    int ERROR_FORBIDDEN = 2008;
    
    /** 未找到 */
    int ERROR_NOT_FOUND = 2009;
    
    /** 冲突 */
    int ERROR_CONFLICT = 2010;
    
    /** 内部错误 */
    int ERROR_INTERNAL = 3001;
    
    /** 存储错误 */
    int ERROR_STORAGE = 3002;
    
    /** 服务不可用 */
    int ERROR_SERVICE_UNAVAILABLE = 3003;
}
