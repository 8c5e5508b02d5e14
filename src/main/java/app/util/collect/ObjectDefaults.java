/*
 * Returns a value or a non-null fallback, checking the fallback with Guava Preconditions.
 */
package app.util.collect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;

public class ObjectDefaults {

  public static @NonNull
  <T> T valueOrSupplied(@Nullable T obj, @NonNull DefaultSupplier<T> defaultReturn) {
    if (obj != null) {
      return obj;
    } else {
      // The supplier is checked and called only when obj is null, and a null result throws
      // NullPointerException.
      Preconditions.checkArgument(defaultReturn != null, "defaultReturn is null");
      T defalt = defaultReturn.get();
      Preconditions.checkNotNull(defalt, "defaultReturn.doReturn() returns with null value");
      return defalt;
    }
  }

  public static @NonNull
  <T> T valueOr(@Nullable T obj, @NonNull T defaultObj) {
    // Checked before obj is looked at, so a null default throws IllegalArgumentException even when
    // obj is non-null.
    Preconditions.checkArgument(defaultObj != null, "defaultObj is null");

    return obj == null ? defaultObj : obj;
  }

  /**
   * Package-private, so only code in this package can implement it.
   */
  interface DefaultSupplier<T> {
    public @NonNull
    T get();
  }
}
