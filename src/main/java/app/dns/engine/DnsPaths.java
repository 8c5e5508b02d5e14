package app.dns.engine;

import android.content.Context;

import java.io.File;

/**
 * Where the dns engine keeps its files.
 */
public class DnsPaths {
  public static String forContext(Context context) {
    File dir = new File(context.getFilesDir(), "welrenix_cache");
    return dir.getAbsolutePath() + File.separator;
  }
}
