package talvetra.com.mklibrary.core.g;

import talvetra.com.mklibrary.core.env.SdkEnvironment;

import java.io.File;

/**
 * Folders of the kit.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * The folder the web sessions are kept in (session/ in the kit's data folder).
     */
    public static File k() {
        File data = SdkEnvironment.getDataDir();
        File base = data != null ? data : new File(System.getProperty("java.io.tmpdir"), "mk_data");
        File dir = new File(base, "session");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
