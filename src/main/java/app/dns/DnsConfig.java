/*
 * Abstract configuration a caller subclasses to supply app id, user agent and default local DNS
 * configs, while pre-host and keystore hash default to empty strings.
 */
package app.dns;

import java.io.File;

public abstract class DnsConfig {

  public abstract String getAppId();

  public abstract String getUserAgent();

  public String getPreHost() {
    return "";
  }

  public String getKeyStoreSha1() {
    return "";
  }

  public abstract String getDefaultLocalDNSConfigs();


  /**
   * cache directory under the app's files dir
   */
  public String getDocumentBasePath() {
    File dirs = DnsManager.getContext().getFilesDir();
    File file = new File(dirs, "welrenix_cache");
    if (!file.exists()) {
      file.mkdir();
    }
    return file.getAbsolutePath() + File.separator;
  }
}
