package net.zalrorix.provider;

import dns.provider.MomoDnsProvider;

/**
 * HTTP DNS step of the host check; resolves through the HTTP DNS service like MomoDnsProvider.
 */
public class HttpDnsProvider extends MomoDnsProvider {
}
