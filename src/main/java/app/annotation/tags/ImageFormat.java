package app.annotation.tags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图像格式注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ImageFormat {}
