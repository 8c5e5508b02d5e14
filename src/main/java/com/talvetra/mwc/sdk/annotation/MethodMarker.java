/*
 * Runtime-retained method annotation with an optional string value that defaults to empty.
 */
package com.talvetra.mwc.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMarker{
    String value() default "";
}
