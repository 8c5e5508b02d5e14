package app.http.impl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves hosts with the system resolver.
 */
public class SystemDns implements Dns {
  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    return Dns.SYSTEM.lookup(hostname);
  }
}
