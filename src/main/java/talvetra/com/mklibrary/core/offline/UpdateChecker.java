package talvetra.com.mklibrary.core.offline;

import talvetra.com.mklibrary.core.db.PackageDatabase;

import java.io.File;

/**
 * Offline package housekeeping.
 */
public final class UpdateChecker {
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes the package folder of bid and its usage record.
     */
    public void deletePackage(String bid) {
        delete(PkgDirHelper.getPkgDir(bid));
        PackageDatabase.getInstance().removeUsage(bid);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
