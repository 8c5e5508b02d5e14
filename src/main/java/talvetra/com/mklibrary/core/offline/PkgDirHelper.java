package talvetra.com.mklibrary.core.offline;

import talvetra.com.mklibrary.core.env.SdkEnvironment;

import java.io.File;

/**
 * Folder of an offline page package: pkg/<bid> in the kit's base folder.
 */
public final class PkgDirHelper {
    private PkgDirHelper() {
    }

    public static File getPkgDir(String bid) {
        File base = SdkEnvironment.getBaseDir();
        File root = base != null ? base : new File(System.getProperty("java.io.tmpdir"), "mk");
        return new File(new File(root, "pkg"), bid == null ? "" : bid);
    }
}
