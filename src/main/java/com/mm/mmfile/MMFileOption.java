/*
 * A source-retained meta-annotation usable only on annotation types, carrying an int list and a
 * boolean flag.
 */
package com.mm.mmfile;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标签.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface MMFileOption {
    int[] value() default {};

    boolean flag() default false;
}
