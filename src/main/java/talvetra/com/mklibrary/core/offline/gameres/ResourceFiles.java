package talvetra.com.mklibrary.core.offline.gameres;

import android.net.Uri;
import android.text.TextUtils;

import talvetra.com.mklibrary.core.env.SdkEnvironment;

import java.io.File;

/**
 * Where game resources are kept: game/<name> in the kit's data folder.
 */
public final class ResourceFiles {
    private ResourceFiles() {
    }

    public static File getDirectory(String gameName) {
        File data = SdkEnvironment.getDataDir();
        File base = data != null ? data : new File(System.getProperty("java.io.tmpdir"), "mk_data");
        File dir = new File(new File(base, "game"), TextUtils.isEmpty(gameName) ? "default" : gameName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The last path segment of url ("m.zip"); null when it has none.
     */
    public static String getNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? null : segment;
    }
}
