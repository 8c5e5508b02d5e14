/*
 * Variadic type predicates for values passed between Java and the QuickJS bindings. Each method
 * returns true only when at least one argument is given and every argument passes its test, so an
 * empty call returns false rather than a vacuous true. The two object checks call allUndefined on
 * a single value to reject a value that passes the class test yet reports itself undefined.
 */
package com.talvetra.mwc.sdk.jstypes;

import com.quickjs.JSArray;
import com.quickjs.JSValue;
import com.quickjs.o0;
import com.quickjs.p0;

public class JsTypeChecks {
  public static boolean allBoolean(Object... objects) {
    for (Object o : objects) {
      // The check stops at the first element that is not a Boolean; a null element fails
      // instanceof and so ends the check with false.
      if (!(o instanceof Boolean)) return false;
    }
    // The loop can only reject, so this length test is what makes a call with no arguments, such
    // as allBoolean(), return false.
    return objects.length > 0;
  }

  public static boolean allDouble(Object... objects) {
    for (Object o : objects) {
      // Wrapper types must match exactly with no numeric widening: allDouble(1) receives an
      // Integer and returns false.
      if (!(o instanceof Double)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allFloat(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof Float)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allInteger(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof Integer)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allJSArray(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof JSArray)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allJSFunction(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof o0)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allJSObject(Object... objects) {
    for (Object o : objects) {
      // allUndefined is given just this one element, so only this value is tested; an element that
      // passes the class test but is undefined makes the whole call false.
      if (!(o instanceof p0) || allUndefined(o)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allJSObjectChecked(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof p0) || allUndefined(o)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allUndefined(Object... objects) {
    for (Object o : objects) {
      // A Java null is not a JSValue and fails here; allNull is the predicate that handles nulls.
      if (!(o instanceof JSValue && ((JSValue) o).isUndefined())) return false;
    }
    return objects.length > 0;
  }

  public static boolean allNull(Object... objects) {
    for (Object o : objects) {
      // This is the only predicate that accepts null elements rather than rejecting them.
      if (o != null) return false;
    }
    return objects.length > 0;
  }

  public static boolean allShort(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof Short)) return false;
    }
    return objects.length > 0;
  }

  public static boolean allString(Object... objects) {
    for (Object o : objects) {
      if (!(o instanceof String)) return false;
    }
    return objects.length > 0;
  }
}
