package app.dns.log;

public class DnsLogConfig {
  public static volatile boolean debug;
}
