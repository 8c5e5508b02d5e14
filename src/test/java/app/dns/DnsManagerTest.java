package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up DNS service: caches are looked up by appId and exist only after init. */
@RunWith(RobolectricTestRunner.class)
public class DnsManagerTest {

    private static DnsConfig config(String appId) {
        return new DnsConfig() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getUserAgent() {
                return "ua";
            }

            @Override
            public String getDefaultLocalDNSConfigs() {
                return "";
            }
        };
    }

    @Test
    public void cacheExistsPerAppIdOnlyAfterInit_andReinitReplacesIt() {
        try {
            DnsManager.getDnsCache("never-initialised");
            fail("lookup before init must fail");
        } catch (RuntimeException expected) {
        }
        Context ctx = RuntimeEnvironment.getApplication();
        DnsManager.init(ctx, config("main"));
        DnsCache first = DnsManager.getDnsCache("main");
        assertEquals("main", first.getAppId());
        DnsManager.init(ctx, config("main"));
        assertNotSame(first, DnsManager.getDnsCache("main"));

        String base = config("main").getDocumentBasePath();
        assertEquals(new File(ctx.getFilesDir(), "welrenix_cache").getAbsolutePath() + File.separator, base);
        assertTrue(new File(base).isDirectory());
    }
}
