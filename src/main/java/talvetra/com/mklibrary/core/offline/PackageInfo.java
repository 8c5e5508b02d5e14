package talvetra.com.mklibrary.core.offline;

import java.io.File;

/**
 * An offline page package on disk: its bid, folder, version (from a "version" file in the
 * folder) and usage.
 */
public class PackageInfo {
    public final String bid;
    public PackageUsage usage;
    private String path;

    public PackageInfo(String bid) {
        this.bid = bid;
        this.usage = new PackageUsage(bid);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUsage(PackageUsage usage) {
        this.usage = usage;
    }

    /**
     * The text of the package's "version" file, empty when there is none.
     */
    public String getVersion() {
        if (path == null) {
            return "";
        }
        File file = new File(path, "version");
        if (!file.isFile()) {
            return "";
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }

    public long getLastVisit() {
        return usage == null ? 0L : usage.getLastVisit();
    }

    public long getLastCheckUpdate() {
        return usage == null ? 0L : usage.getLastCheckUpdate();
    }

    public boolean isCheckUpdateNeeded() {
        if (usage == null) {
            return true;
        }
        return System.currentTimeMillis() - usage.getLastCheckUpdate() >= usage.getCheckUpdateFrequency();
    }
}
