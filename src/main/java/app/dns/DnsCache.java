package app.dns;

import java.util.List;

public interface DnsCache {

  /**
   * get appId of the dns cache
   */
  String getAppId();

  /**
   * cache identifier
   */
  String getCacheKey();

  /**
   * Implementations define lookup and storage; the interface fixes no null or empty-result rule.
   */
  List<String> getHostList(String domain);

  List<String> getHostIps(String domain);

  void putHost(String domain, String ip);

  void putRecord(String domain, String address);

  String getHostAddress(String host);

  void clear();
}
