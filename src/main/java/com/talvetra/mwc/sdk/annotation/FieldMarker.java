/*
 * Runtime-retained marker annotation for fields, carrying no values, so reflection can detect it
 * on a field at run time.
 */
package com.talvetra.mwc.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldMarker {
}
