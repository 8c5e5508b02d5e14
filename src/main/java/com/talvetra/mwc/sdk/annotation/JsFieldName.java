/*
 * Runtime-retained field annotation whose value gives a property name; ImageModule tags
 * ImageElement fields with the script-side names src, width, height, onload and onerror.
 */
package com.talvetra.mwc.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsFieldName {
    /**
     * property name
     */
    String value() default "";

}
