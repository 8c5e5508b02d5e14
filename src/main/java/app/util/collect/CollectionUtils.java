/*
 * Null-tolerant positional lookups on lists and arrays, plus an order-sensitive list equality
 * check. Each list method has an array twin with the same rules. The Or forms return the caller's
 * fallback for a null or too-short input, the plain forms pass null as that fallback, and the
 * OrDefault forms also swap a stored null element for the fallback.
 */
package app.util.collect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CollectionUtils {

  /**
   * 获取集合/数组的第一个元素，集合越界返回null
   * <p>
   * <p>如果希望自定义默认值请使用{@link CollectionUtils#firstOr}</p>
   *
   * @param list 集合
   * @return 第一个元素或null
   * @see CollectionUtils#firstOr(List, Object)
   * @see CollectionUtils#first(Object[])
   * @see CollectionUtils#firstOrDefault(List, Object)
   */
  public static @Nullable
  <T> T first(@Nullable List<T> list) {
    return firstOr(list, null);
  }

  /**
   * 获取集合/数组的第一个元素，集合越界返回默认值
   *
   * @param list         集合
   * @param defaultValue 默认值
   * @return 第一个元素或默认值
   * @see CollectionUtils#firstOrDefault(List, Object)
   * @see CollectionUtils#first(List)
   * @see CollectionUtils#firstOrDefault(Object[], Object)
   */
  public static @Nullable
  <T> T firstOr(@Nullable List<T> list, @Nullable T defaultValue) {
    if (list == null || list.isEmpty()) {
      return defaultValue;
    }
    return list.get(0);
  }

  /**
   * 获取集合/数组的第一个元素，集合越界返回null
   * <p>
   * <p>如果希望自定义默认值请使用{@link CollectionUtils#firstOr}</p>
   *
   * @param array 数组
   * @return 第一个元素或null
   * @see CollectionUtils#firstOr(Object[], Object)
   * @see CollectionUtils#first(List)
   * @see CollectionUtils#firstOrDefault(Object[], Object)
   */
  public static @Nullable
  <T> T first(@Nullable T[] array) {
    return firstOr(array, null);
  }

  /**
   * 获取集合/数组的第一个元素，集合越界返回默认值
   *
   * @param array        数组
   * @param defaultValue 默认值
   * @return 第一个元素或默认值
   * @see CollectionUtils#firstOrDefault(List, Object)
   * @see CollectionUtils#firstOrDefault(Object[], Object)
   * @see CollectionUtils#first(Object[])
   */
  public static @Nullable
  <T> T firstOr(@Nullable T[] array, @Nullable T defaultValue) {
    if (array == null || array.length == 0) {
      return defaultValue;
    }
    return array[0];
  }

  /**
   * 返回指定默认值
   *
   * @see CollectionUtils#first(List)
   * @see CollectionUtils#firstOr(List, Object)
   */
  public static @NonNull
  <T> T firstOrDefault(@Nullable List<T> list, @NonNull T defaultValue) {
    // A null first element counts as missing too, so [null, "a"] returns the default rather than
    // null.
    T el = firstOr(list, null);
    return el != null ? el : defaultValue;
  }

  /**
   * 返回指定默认值
   *
   * @see CollectionUtils#first(Object[])
   * @see CollectionUtils#firstOr(Object[], Object)
   */
  public static @NonNull
  <T> T firstOrDefault(@Nullable T[] array, @NonNull T defaultValue) {
    // Same rule as the list form: a null array, an empty array or a null first element all yield
    // defaultValue.
    T el = firstOr(array, null);
    return el != null ? el : defaultValue;
  }

  /**
   * Returns list.get(index) only for 0 <= index < size. With size 3, index 3 or -1 gives
   * defaultValue, as does a null list.
   */
  public static @Nullable
  <T> T elementOr(@Nullable List<T> list, int index, @Nullable T defaultValue) {
    if (list != null && index >= 0 && index < list.size()) {
      return list.get(index);
    }
    return defaultValue;
  }

  /**
   * Array twin of the list form with the same bounds, so length 2 with index 2 gives defaultValue.
   */
  public static @Nullable
  <T> T elementOr(@Nullable T[] array, int index, @Nullable T defaultValue) {
    if (array != null && index >= 0 && index < array.length) {
      return array[index];
    }
    return defaultValue;
  }

  /**
   * Returns null both for an out-of-range index and for a stored null, so the two cannot be told
   * apart here.
   */
  public static @Nullable
  <T> T element(@Nullable List<T> list, int index) {
    return elementOr(list, index, null);
  }

  public static @Nullable
  <T> T element(@Nullable T[] array, int index) {
    return elementOr(array, index, null);
  }

  public static @Nullable
  <T> T last(@Nullable List<T> list) {
    return lastOr(list, null);
  }

  /**
   * Reads index size - 1, so [a, b, c] gives c; a null or empty list gives defaultValue.
   */
  public static @Nullable
  <T> T lastOr(@Nullable List<T> list, @Nullable T defaultValue) {
    if (list == null || list.isEmpty()) {
      return defaultValue;
    }
    return list.get(list.size() - 1);
  }

  public static @Nullable
  <T> T last(@Nullable T[] array) {
    return lastOr(array, null);
  }

  /**
   * Reads index length - 1, with the same null and empty handling as the list form.
   */
  public static @Nullable
  <T> T lastOr(@Nullable T[] array, @Nullable T defaultValue) {
    if (array == null || array.length == 0) {
      return defaultValue;
    }
    return array[array.length - 1];
  }

  /**
   * A stored null last element also yields defaultValue, so the result is non-null whenever
   * defaultValue is.
   */
  public static @NonNull
  <T> T lastOrDefault(@Nullable List<T> list, @NonNull T defaultValue) {
    T el = lastOr(list, null);
    return el != null ? el : defaultValue;
  }

  public static @NonNull
  <T> T lastOrDefault(@Nullable T[] array, @NonNull T defaultValue) {
    T el = lastOr(array, null);
    return el != null ? el : defaultValue;
  }

  /**
   * Order-sensitive, element-by-element comparison. The same list or two null lists are equal, and
   * one null list is not. Sizes must match, and each pair must be both null or equal by
   * e1.equals(e2). For example, [1, 2] and [2, 1] differ, while [null] equals [null].
   */
  public static <T> boolean contentEquals(List<T> list1, List<T> list2) {
    //引用的是同一个对象
    if (list1 == list2) {
      return true;
    }
    if (list1 == null || list2 == null) {
      return false;
    }
    int size1 = list1.size();
    int size2 = list2.size();
    if (size1 == size2) {
      for (int i = 0; i < size1; i++) {
        T e1 = list1.get(i);
        T e2 = list2.get(i);
        if (e1 == null) {
          if (e2 != null) {
            return false;
          }
        } else if (!e1.equals(e2)) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }
}
