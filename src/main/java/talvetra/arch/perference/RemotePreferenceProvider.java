/*
 * A ContentProvider that serves named preference stores through content URIs of two forms:
 * authority/prefName for a whole store and authority/prefName/key for one key. onCreate must run
 * before any request, because it sets baseUri and the URI patterns from the authority that
 * resolveAuthority returns. Every request parses its URI, passes the isAccessAllowed hook, and
 * gets a MultiProcessPreferences store from getPreferences. Reads then answer through a
 * MatrixCursor, and writes go through an Editor that commits synchronously. getPreferences also
 * registers the provider as a change listener and records each store's name in a weak map, which
 * onSharedPreferenceChanged uses to send notifyChange for the matching URI.
 */
package talvetra.arch.perference;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.DeadObjectException;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class RemotePreferenceProvider extends ContentProvider implements OnSharedPreferenceChangeListener {

  private static final String TAG = "PreferenceProvider";
  /**
   * parseUri tests for the same two match codes, but as the literals 1 and 2 rather than through
   * these constants.
   */
  private static final int CODE_PREFERENCES = 1;
  private static final int CODE_PREFERENCE_KEY = 2;
  /**
   * Built with -1 as the no-match code. Patterns are added only in onCreate, so until then every
   * match returns -1 and parseUri rejects the URI.
   */
  private final UriMatcher uriMatcher;
  /**
   * Weak keys let a store's entry disappear once nothing else holds that store. The synchronized
   * wrapper matters because provider methods can run on several threads at once.
   */
  private final Map<SharedPreferences, String> prefNames;
  private Uri baseUri;

  public RemotePreferenceProvider() {
    this.prefNames = Collections.synchronizedMap(new WeakHashMap<SharedPreferences, String>());
    this.uriMatcher = new UriMatcher(-1);
  }

  /**
   * Fills one cell for each projection column, in projection order. Only key, type and value are
   * accepted, and any other name throws and aborts the query. For example, projection
   * {"value","key"} with key "a" and value 5 yields {serialize(5), "a"}.
   */
  private Object[] buildRow(String[] projection, String key, Object value) {
    int projectionLength = projection.length;
    Object[] row = new Object[projectionLength];
    int i = 0;

    for (int count = projectionLength; i < count; ++i) {
      String column = projection[i];
      if ("key".equals(column)) {
        row[i] = key;
      } else if ("type".equals(column)) {
        row[i] = PreferenceValues.typeOf(value);
      } else {
        if (!"value".equals(column)) {
          throw new IllegalArgumentException("Invalid column name: " + column);
        }

        row[i] = PreferenceValues.serialize(value);
      }
    }

    return row;
  }

  /**
   * The SecurityException propagates out of the provider method to the caller, and nothing is read
   * or written.
   */
  private void enforcePermission(String prefName, String key, boolean write) {
    if (!this.isAccessAllowed(prefName, key, write)) {
      throw new SecurityException("Insufficient permissions to access: " + prefName + "/" + key);
    }
  }

  // Reads the authority the provider was attached with via reflection.
  private String readAuthority(ContentProvider provider) {
    // Reflection failures are rethrown unchecked, so onCreate fails instead of continuing without
    // an authority.
    try {
      Field field = ContentProvider.class.getDeclaredField("mAuthority");
      field.setAccessible(true);
      return (String) field.get(provider);
    } catch (NoSuchFieldException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Takes the key from the URI, from ContentValues, or from both, and if both are given they must
   * match. With URI key "a" and values key "b" it throws. With an empty URI key and values key "b"
   * it returns "b". If neither gives a key it returns "", which putValue accepts only for type 0.
   */
  private static String resolveKey(RemotePreferenceProvider.PreferenceUri prefUri, ContentValues values) {
    String uriKey = prefUri.key;
    String keyFromValues = getKeyFromValues(values);
    if (uriKey.length() != 0 && keyFromValues.length() != 0) {
      if (!uriKey.equals(keyFromValues)) {
        throw new IllegalArgumentException("Conflicting keys specified in URI and ContentValues");
      } else {
        return uriKey;
      }
    } else if (uriKey.length() != 0) {
      return uriKey;
    } else {
      return keyFromValues.length() != 0 ? keyFromValues : "";
    }
  }

  /**
   * Turns a missing key into "" so callers can test length without checking for null.
   */
  private static String getKeyFromValues(ContentValues values) {
    String key = values.getAsString("key");
    return key == null ? "" : key;
  }

  /**
   * Follows the cause chain of t to its last element, leaving t itself out. For t→A→B it returns
   * B. If t has no cause, it returns a new bare Throwable, so the instanceof test in
   * isDeadPackageManager comes out false.
   */
  private Throwable getRootCause(Throwable t) {
    Throwable thr = t.getCause();

    Throwable cause;
    for (cause = null; thr != null; thr = thr.getCause()) {
      cause = thr;
    }

    return cause == null ? new Throwable() : cause;
  }

  /**
   * A null or empty key gives the whole-store URI, which matches the first pattern registered in
   * onCreate.
   */
  private Uri buildUri(String prefName, String key) {
    android.net.Uri.Builder builder = this.baseUri.buildUpon().appendPath(prefName);
    if (isNotEmpty(key)) {
      builder.appendPath(key);
    }

    return builder.build();
  }

  private SharedPreferences getPreferencesChecked(String prefName, String key, boolean write) {
    this.enforcePermission(prefName, key, write);
    return this.getPreferences(prefName);
  }

  /**
   * All three conditions must hold: a RuntimeException, a message containing the given text, and a
   * root cause of the expected kind. The second kind of cause is matched by exact class-name
   * string, so a subclass of that class would not match.
   */
  private boolean isDeadPackageManager(Throwable t) {
    if (!(t instanceof RuntimeException)) {
      return false;
    } else if (t.getMessage() == null) {
      return false;
    } else if (!t.getMessage().contains("Package manager has died")) {
      return false;
    } else {
      Throwable cause = this.getRootCause(t);
      return cause instanceof DeadObjectException || cause.getClass().getName()
          .equals("android.os.TransactionTooLargeException");
    }
  }

  private static boolean isNotEmpty(String string) {
    return string != null && string.length() != 0;
  }

  /**
   * Segment 0 is always the store name. A key is read from segment 1 only for the key-level
   * pattern, and store-level URIs get "", never null.
   */
  private RemotePreferenceProvider.PreferenceUri parseUri(Uri uri) {
    int match = this.uriMatcher.match(uri);
    if (match != 2 && match != 1) {
      throw new IllegalArgumentException("Invalid URI: " + uri);
    } else {
      List<String> segments = uri.getPathSegments();
      String prefName = segments.get(0);
      String key = match == 2 ? (String) segments.get(1) : "";
      return new RemotePreferenceProvider.PreferenceUri(prefName, key);
    }
  }

  /**
   * A type is required. Type 0 removes the key, or clears the whole store when the key is empty,
   * while every other type needs a non-empty key. The deserialized value is cast to the Java type
   * that matches the code, so a value of the wrong type throws ClassCastException. For example,
   * type 3 with value 7 ends in putInt(key, 7).
   */
  private void putValue(Editor editor, String key, ContentValues values) {
    Integer type = values.getAsInteger("type");
    if (type == null) {
      throw new IllegalArgumentException("Invalid or no preference type specified");
    } else {
      Object value = PreferenceValues.deserialize(values.get("value"), type);
      if (!isNotEmpty(key)) {
        if (type != 0) {
          throw new IllegalArgumentException("Attempting to insert preference with null or empty key");
        } else {
          editor.clear();
        }
      } else {
        switch (type) {
          case 0:
            editor.remove(key);
            break;
          case 1:
            editor.putString(key, (String) value);
            break;
          case 2:
            // putStringSet exists only from API 11, so string sets are refused on older platforms
            // before the call is reached.
            if (Build.VERSION.SDK_INT < 11) {
              throw new IllegalArgumentException("String set preferences not supported on API < 11");
            }

            editor.putStringSet(key, PreferenceValues.toStringSet(value));
            break;
          case 3:
            editor.putInt(key, ((Integer) value).intValue());
            break;
          case 4:
            editor.putLong(key, ((Long) value).longValue());
            break;
          case 5:
            editor.putFloat(key, ((Float) value).floatValue());
            break;
          case 6:
            editor.putBoolean(key, ((Boolean) value).booleanValue());
            break;
          default:
            throw new IllegalArgumentException("Cannot set preference with type " + type);
        }
      }

    }
  }

  /**
   * Accepts only a store-level URI and takes each row's key from its ContentValues. All rows go
   * into one Editor, so the single commit applies all of them together. If a permission check or a
   * put throws partway through, nothing is committed. The method returns the row count, for
   * example 3, or 0 if commit fails.
   */
  @Override public int bulkInsert(Uri uri, ContentValues[] values) {
    RemotePreferenceProvider.PreferenceUri prefUri = this.parseUri(uri);
    String prefName = prefUri.prefName;
    if (isNotEmpty(prefUri.key)) {
      throw new IllegalArgumentException("Cannot bulk insert with single key URI");
    } else {
      // Obtains the store unchecked here, because permission is checked per key inside the loop.
      SharedPreferences prefs = this.getPreferences(prefName);
      Editor editor = prefs.edit();
      ContentValues[] value = values;
      int count = values.length;

      for (int i = 0; i < count; ++i) {
        ContentValues contentValues = value[i];
        String key = getKeyFromValues(contentValues);
        this.enforcePermission(prefName, key, true);
        this.putValue(editor, key, contentValues);
      }

      return editor.commit() ? values.length : 0;
    }
  }

  /**
   * The selection arguments are ignored. A key-level URI removes that key, and a store-level URI
   * clears every key in the store. The result is 1 if the commit succeeds and 0 otherwise.
   */
  @Override public int delete(Uri uri, String s, String[] strings) {
    RemotePreferenceProvider.PreferenceUri prefUri = this.parseUri(uri);
    String prefName = prefUri.prefName;
    String key = prefUri.key;
    SharedPreferences prefs = this.getPreferencesChecked(prefName, key, true);
    Editor editor = prefs.edit();
    if (isNotEmpty(key)) {
      editor.remove(key);
    } else {
      editor.clear();
    }

    return editor.commit() ? 1 : 0;
  }

  /**
   * On API 21 and later it reads the authority field by reflection. On older platforms it scans
   * this package's declared providers for one whose class name equals this class's name exactly,
   * and returns null if none matches or the lookup fails.
   */
  public String resolveAuthority(Context context) {
    if (Build.VERSION.SDK_INT >= 21) {
      return readAuthority(this);
    } else {
      PackageInfo packageInfo = null;

      try {
        PackageManager packageManager = context.getPackageManager();
        packageInfo = packageManager.getPackageInfo(context.getPackageName(), 8);
      } catch (PackageManager.NameNotFoundException e) {
        packageInfo = null;
      } catch (RuntimeException e) {
        // A dead package manager is tolerated and packageInfo stays null, so the method returns
        // null. Any other runtime failure is rethrown wrapped.
        if (!this.isDeadPackageManager(e)) {
          throw new RuntimeException("checkInitAuthority", e);
        }
      }

      if (packageInfo != null && packageInfo.providers != null) {
        ProviderInfo[] providers = packageInfo.providers;
        int count = providers.length;

        for (int i = 0; i < count; ++i) {
          ProviderInfo provider = providers[i];
          if (provider.name.equals(RemotePreferenceProvider.class.getName())) {
            return provider.authority;
          }
        }
      }

      return null;
    }
  }

  /**
   * Null values return null without touching any store. On a successful commit, the returned URI
   * names the key that was written, or the store when the key was empty, as after a clear.
   */
  @Override public Uri insert(Uri uri, ContentValues values) {
    if (values == null) {
      return null;
    } else {
      RemotePreferenceProvider.PreferenceUri prefUri = this.parseUri(uri);
      String prefName = prefUri.prefName;
      String key = resolveKey(prefUri, values);
      SharedPreferences prefs = this.getPreferencesChecked(prefName, key, true);
      Editor editor = prefs.edit();
      this.putValue(editor, key, values);
      return editor.commit() ? this.buildUri(prefName, key) : null;
    }
  }

  /**
   * Both registration steps are guarded, so repeated calls add neither a second listener nor a
   * second map entry. This method is protected, but query casts its result to
   * MultiProcessPreferences, so an override must return that type.
   */
  protected SharedPreferences getPreferences(String prefName) {
    MultiProcessPreferences prefs = MultiProcessPreferences.getInstance(this.getContext(), prefName);
    if (!prefs.hasListener(this)) {
      prefs.registerOnSharedPreferenceChangeListener(this);
    }

    if (!this.prefNames.containsKey(prefs)) {
      this.prefNames.put(prefs, prefName);
    }

    return prefs;
  }

  @Override public boolean onCreate() {
    String authority = this.resolveAuthority(this.getContext());
    this.baseUri = Uri.parse("content://" + authority);
    this.uriMatcher.addURI(authority, "*/", 1);
    this.uriMatcher.addURI(authority, "*/*", 2);
    return true;
  }

  /**
   * Loops over a HashMap copy, so puts from getPreferences during the loop do not change what is
   * being iterated. Stores are compared by identity, only the first match is notified, and a null
   * key produces the whole-store URI.
   */
  @Override public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    Map<SharedPreferences, String> temp = new HashMap<>(this.prefNames);
    Iterator<Entry<SharedPreferences, String>> iterator = temp.entrySet().iterator();

    while (iterator.hasNext()) {
      Entry<SharedPreferences, String> entry = iterator.next();
      if (entry.getKey() == preferences) {
        Uri uri = this.buildUri(entry.getValue(), key);
        this.getContext().getContentResolver().notifyChange(uri, (ContentObserver) null);
        return;
      }
    }
  }

  /**
   * If operation=contains, it returns one row whose value is 1 or null. Otherwise, for a key-level
   * URI it reads the raw bytes and decodes them using the type query parameter. A store-level URI
   * without contains returns an empty cursor.
   */
  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    RemotePreferenceProvider.PreferenceUri prefUri = this.parseUri(uri);
    String prefName = prefUri.prefName;
    String key = prefUri.key;
    String type = uri.getQueryParameter("type");
    String operation = uri.getQueryParameter("operation");
    MultiProcessPreferences prefs = (MultiProcessPreferences) this.getPreferencesChecked(prefName, key, false);
    // A null projection is replaced with the default column set before the cursor is built.
    if (projection == null) {
      projection = ProjectionDefaults.COLUMNS;
    }

    MatrixCursor cursor = new MatrixCursor(projection);
    Object value;
    if (TextUtils.equals(operation, "contains")) {
      if (prefs.contains(key)) {
        value = 1;
      } else {
        value = null;
      }

      Object[] row = this.buildRow(projection, key, value);
      cursor.addRow(row);
    } else if (isNotEmpty(key)) {
      value = null;
      // The type parameter must be present and numeric, or parseInt throws. An unknown code, or a
      // key that is absent, leaves the value null in the row.
      int typeId = Integer.parseInt(type);
      byte[] ret = prefs.getBytes(key);
      if (ret != null) {
        if (typeId == 3) {
          value = BytesDecoder.toInt(ret);
        } else if (typeId == 4) {
          value = BytesDecoder.toLong(ret);
        } else if (typeId == 5) {
          value = BytesDecoder.toFloat(ret);
        } else if (typeId == 6) {
          value = BytesDecoder.toBoolean(ret);
        } else if (typeId == 1) {
          value = new String(ret);
        } else if (typeId == 2) {
          value = PreferenceValues.parseStringSet(new String(ret));
        }
      }

      Object[] row = this.buildRow(projection, key, value);
      cursor.addRow(row);
    }

    return cursor;
  }

  /**
   * Null values turn into a delete of the key or the whole store. Otherwise the call becomes an
   * insert, and it returns 1 only if that insert produced a URI.
   */
  @Override public int update(Uri uri, ContentValues values, String s, String[] strings) {
    if (values == null) {
      return this.delete(uri, s, strings);
    } else {
      return this.insert(uri, values) == null ? 0 : 1;
    }
  }

  /**
   * Returns true for every store, key and mode, so every check passes unless a subclass overrides
   * this method. bulkInsert calls it once per row, and the other operations call it once per
   * request.
   */
  protected boolean isAccessAllowed(String prefName, String key, boolean write) {
    return true;
  }

  /**
   * Returns null for every URI, so no MIME type is reported.
   */
  @Override public String getType(Uri uri) {
    return null;
  }

  /**
   * Holds one parsed request. key is "" for store-level URIs, so code that reads it can call
   * length() without a null check.
   */
  private class PreferenceUri {

    private final String prefName;
    private final String key;

    private PreferenceUri(String prefName, String key) {
      this.prefName = prefName;
      this.key = key;
    }
  }
}
