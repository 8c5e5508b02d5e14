// Stand-in for the PAG animation library (the served AAR needs native libraries): only the members
// this app calls. A PAGFile here only remembers which file it was loaded from.
package org.libpag;

import java.io.File;

public class PAGFile {
    private final String path;

    private PAGFile(String path) {
        this.path = path;
    }

    /** The file, or null when there is no such file. */
    public static PAGFile Load(String path) {
        if (path == null || !new File(path).isFile()) return null;
        return new PAGFile(path);
    }

    public String path() {
        return path;
    }
}
