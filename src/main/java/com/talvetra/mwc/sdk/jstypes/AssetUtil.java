/*
 * Loads text and bitmaps from packaged resources, using the engine's application context for
 * resources and assets. Each plain loader passes a null callback to its Reporting form. On failure
 * the Reporting form hands the exception to the callback if there is one, otherwise prints the
 * stack trace, and returns null instead of throwing.
 */
package com.talvetra.mwc.sdk.jstypes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talvetra.mwc.sdk.MWCEngine;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtil {
  private static final String TAG = "AssetsUtil";

  public static String readText(String src) {
    return readTextReporting(src, null);
  }

  public interface ErrorCallback {
    void onError(Exception e);
  }

  public static String readTextReporting(String src, @Nullable ErrorCallback callback) {
    if (TextUtils.isEmpty(src)) {
      return null;
    }

    InputStream in = null;
    BufferedInputStream bin = null;
    ByteArrayOutputStream baos = null;
    String rf = null;
    try {
      if (src.startsWith("assets:///")) {
        in = AssetUtil.class.getResourceAsStream("/assets/" + src.substring(10));
      } else {
        in = MWCEngine.getContext().getResources().getAssets().open(src);
      }
      bin = new BufferedInputStream(in);
      baos = new ByteArrayOutputStream();
      final byte[] buf = new byte[2048];
      int r;
      while (true) {
        r = bin.read(buf);
        if (-1 == r) {
          break;
        }
        baos.write(buf, 0, r);
      }
      // The bytes are decoded with the platform default charset, which on Android is UTF-8.
      rf = new String(baos.toByteArray());
    } catch (IOException e) {
      if (callback == null) {
        e.printStackTrace();
      } else {
        callback.onError(e);
      }
    } finally {
      StreamUtil.closeQuietly(bin, baos, in);
    }
    // rf stays null if reading failed, so an IOException still ends in null even after the
    // callback was notified.
    return rf;
  }

  public static Bitmap loadBitmap(int resId) {
    return loadBitmapReporting(resId, null);
  }

  /**
   * Catches any Exception, so an unchecked failure during the decode also reaches the callback and
   * yields null.
   */
  public static Bitmap loadBitmapReporting(int resId, @Nullable ErrorCallback callback) {
    try {
      return BitmapFactory.decodeResource(MWCEngine.getContext().getResources(), resId);
    } catch (Exception e) {
      if (callback == null) {
        e.printStackTrace();
      } else {
        callback.onError(e);
      }
      return null;
    }
  }

  public static Bitmap loadAssetBitmap(String src) {
    return loadAssetBitmapReporting(src, null);
  }

  public static Bitmap loadAssetBitmapReporting(String src, @Nullable ErrorCallback callback) {
    try {
      InputStream is = MWCEngine.getContext().getResources().getAssets().open(src);
      // decodeStream returns null for data it cannot decode, so a null result can come back
      // without any exception.
      Bitmap bitmap = BitmapFactory.decodeStream(is);
      is.close();
      return bitmap;
    } catch (IOException e) {
      if (callback == null) {
        e.printStackTrace();
      } else {
        callback.onError(e);
      }
      return null;
    }
  }
}
