package app.dns.engine;

import java.io.File;

/**
 * The dns engine: started once with its working directory.
 */
public class DnsEngine {
  private static volatile String basePath;

  public static synchronized void start(String path) {
    if (basePath != null) return;
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    basePath = path;
  }

  public static boolean isStarted() {
    return basePath != null;
  }

  public static String getBasePath() {
    return basePath;
  }
}
