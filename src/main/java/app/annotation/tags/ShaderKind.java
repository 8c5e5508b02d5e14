package app.annotation.tags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 着色器种类注解
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ShaderKind {}
