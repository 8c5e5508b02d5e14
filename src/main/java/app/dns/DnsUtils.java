package app.dns;

public final class DnsUtils {
  /**
   * Private so the utility class cannot be instantiated.
   */
  private DnsUtils() {
    // no instance
  }
}
