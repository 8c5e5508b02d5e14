package app.dns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of resolved addresses per domain, for one appId.
 */
public class DnsCacheImpl implements DnsCache {
  private DnsConfig config;
  private final Map<String, List<String>> hosts = new LinkedHashMap<>();

  public synchronized void setConfig(DnsConfig config) {
    this.config = config;
  }

  @Override
  public String getAppId() {
    return config == null ? null : config.getAppId();
  }

  @Override
  public String getCacheKey() {
    return "dns_cache_" + getAppId();
  }

  @Override
  public synchronized List<String> getHostList(String domain) {
    return new ArrayList<>(hosts.keySet());
  }

  @Override
  public synchronized List<String> getHostIps(String domain) {
    List<String> ips = hosts.get(domain);
    return ips == null ? new ArrayList<>() : new ArrayList<>(ips);
  }

  @Override
  public synchronized void putHost(String domain, String ip) {
    if (domain == null || ip == null) return;
    List<String> ips = hosts.get(domain);
    if (ips == null) {
      ips = new ArrayList<>();
      hosts.put(domain, ips);
    }
    if (!ips.contains(ip)) ips.add(ip);
  }

  @Override
  public void putRecord(String domain, String address) {
    putHost(domain, address);
  }

  @Override
  public synchronized String getHostAddress(String host) {
    List<String> ips = hosts.get(host);
    return ips == null || ips.isEmpty() ? null : ips.get(0);
  }

  @Override
  public synchronized void clear() {
    hosts.clear();
  }
}
