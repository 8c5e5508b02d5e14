/*
 * Reads a local file as UTF-8 text line by line. It returns null for a missing file, an empty
 * path, a failed read or an empty result.
 */
package com.talvetra.mwc.sdk.jstypes;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileUtil2 {
  @Nullable
  public static String readFile(File f) {
    if (!f.exists()) {
      return null;
    }

    return readFileText(f.getAbsolutePath());
  }

  @Nullable
  public static String readFileText(String src) {
    if (TextUtils.isEmpty(src)) {
      return null;
    }

    if (src.startsWith("file:///")) {
      src = src.substring(8);
    }

    StringBuilder html = new StringBuilder();
    FileInputStream fis = null;
    InputStreamReader isr = null;
    try {
      fis = new FileInputStream(src);
      isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
      BufferedReader br = new BufferedReader(isr);
      String line = null;
      // readLine drops line terminators and a newline is appended after each line, so CRLF input
      // comes back as LF and non-empty text ends with a newline.
      while ((line = br.readLine()) != null) {
        html.append(line);
        html.append("\n");
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      StreamUtil.closeQuietly(isr, fis);
    }

    return html.length() != 0 ? html.toString() : null;
  }
}
