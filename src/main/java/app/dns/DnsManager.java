/*
 * Process-wide registry of DNS caches keyed by app id. init stores the context and starts the
 * engine and setup only on its first call. Each init call then creates a fresh cache for the
 * config's app id, replacing any earlier one. getDnsCache must follow init for that id.
 */
package app.dns;

import android.annotation.SuppressLint;
import android.content.Context;

import app.dns.log.DnsLogConfig;
import app.dns.engine.DnsEngine;
import app.dns.engine.DnsPaths;

import java.util.HashMap;
import java.util.Map;

/**
 * Dns Cache Service
 */
public class DnsManager {
  private static boolean initialized = false;

  @SuppressLint("StaticFieldLeak")
  private static Context appContext;

  public static Context getContext() {
    return appContext;
  }

  private static final Map<String, DnsCacheImpl> managers = new HashMap<>(2);

  /**
   * get dns cache
   */
  public static synchronized DnsCache getDnsCache(String appId) {
    // Throws for any app id that has not yet gone through init.
    if (!managers.containsKey(appId)) {
      throw new RuntimeException("please call DNSManager#init first");
    }
    return managers.get(appId);
  }

  /**
   * init dns service
   */
  public static synchronized void init(Context context, DnsConfig dnsConfig) {
    appContext = context;
    initOnce(context, dnsConfig);
    DnsCacheImpl dnsCache = new DnsCacheImpl();
    managers.put(dnsConfig.getAppId(), dnsCache);
    dnsCache.setConfig(dnsConfig);
  }

  private static void initOnce(Context context, DnsConfig dnsConfig) {
    // Makes the engine start and DnsSetup run once per process, so a config passed to a later init
    // call for another app id is never given to DnsSetup.
    if (initialized) return;

    DnsEngine.start(DnsPaths.forContext(context));

    DnsSetup.configure(dnsConfig);

    initialized = true;
  }

  public static void setDebug(boolean debug) {
    DnsLogConfig.debug = debug;
  }
}
