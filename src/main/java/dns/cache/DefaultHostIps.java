/*
 * Holds fixed fallback address lists, one array per service host, as interface constants that
 * HostDataManager inherits. Its static initializer turns each array into a DomainInfo for that
 * host and pools every entry into the shared backup set. Some arrays mix host names with literal
 * addresses, so an element is not always an IP.
 */
package dns.cache;

public interface DefaultHostIps {
    String[] apiIps = new String[]{"203.0.113.37", "203.0.113.38", "203.0.113.39"};
    String[] gameIps = new String[]{"203.0.113.30"};
    String[] wwwIps = new String[]{"203.0.113.33"};
    String[] gameApiIps = new String[]{"203.0.113.29", "203.0.113.140"};
    String[] fileApiIps = new String[]{"203.0.113.37", "203.0.113.38", "203.0.113.39"};
    String[] mIps = new String[]{"203.0.113.34"};
    String[] apIps = new String[]{"203.0.113.12", "203.0.113.11", "203.0.113.13"};
    String[] chatstIps = new String[]{"203.0.113.71"};
    String[] oauthIps = new String[]{"203.0.113.35", "203.0.113.36"};
    /**
     * Two of these three entries are host names, not addresses; isBackupIp will still match them
     * as plain strings.
     */
    String[] etIps = new String[]{"etalicdn.cdn.example", "etws.cdn.example", "203.0.113.26"};
    String[] imgIps = new String[]{"imgws.media.example", "imgdnion.media.example", "img.mirror.example", "img2.mirror" + "" + "" +
            ".example"};
    String[] cdnstIps = new String[]{"cdnst.mirror.example", "cdnstalicdn.media.example", "203.0.113.99", "203.0.113" +
            ".143"};
    String[] refereeIps = new String[]{"203.0.113.149", "203.0.113.27"};
    String[] mkIps = new String[]{"203.0.113.31", "203.0.113.32"};
    String[] liveApiIps = new String[]{"203.0.113.221"};
    String[] liveLogIps = new String[]{"203.0.113.221"};
}
