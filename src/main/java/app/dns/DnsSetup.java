package app.dns;

/**
 * Holds the config the dns service was first set up with.
 */
public class DnsSetup {
  private static volatile DnsConfig config;

  public static void configure(DnsConfig dnsConfig) {
    config = dnsConfig;
  }

  public static DnsConfig getConfig() {
    return config;
  }
}
