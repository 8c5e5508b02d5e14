/*
 * Marker annotation with no members, kept only in source and dropped at compile time.
 */
package app.annotation.tags;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScaleType {
}
