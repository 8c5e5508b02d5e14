package net.zalrorix.check;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Host rules of the IP speed check: which hosts are pinged over https. */
@RunWith(RobolectricTestRunner.class)
public class BaseHostCheckerTest {

    private static class Checker extends BaseHostChecker {
        @Override
        public String[] sortByLatency(String host, String[] ips) {
            return ips;
        }

        @Override
        public void onHostInvalid(String ip) {
        }

        String ping(String host, String ip) {
            updateHttpsFlag(host);
            return buildPingUrl(ip);
        }
    }

    @Test
    public void pingUrl_usesHttpsOnlyForListedHostsAndResetsAfter() {
        Checker c = new Checker();
        for (String host : new String[]{"api.service.example", "file-api.service.example", "game.service.example",
                "game-api.service.example", "oauth.service.example", "mk.service.example", "m.service.example",
                "img.cdn.example"}) {
            assertEquals(host, "https://203.0.113.5/nb/ping.txt", c.ping(host, "203.0.113.5"));
        }
        assertEquals("http://203.0.113.5/nb/ping.txt", c.ping("live-log.service.example", "203.0.113.5"));
        c.ping("api.service.example", "x");
        assertEquals("http://203.0.113.5/nb/ping.txt", c.ping(null, "203.0.113.5"));
    }
}
