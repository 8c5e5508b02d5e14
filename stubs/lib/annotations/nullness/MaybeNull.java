// Stand-in for the maker's annotations library (not served): marks a value that may be null.
package lib.annotations.nullness;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface MaybeNull {
}
