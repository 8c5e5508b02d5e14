package talvetra.com.mklibrary.fep;

import talvetra.com.mklibrary.core.env.SdkEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The FEP config kept on disk (fep_config.json in the kit's data folder) and expiry checks.
 */
public final class FepUtils {
    private static final String FILE_NAME = "fep_config.json";

    private FepUtils() {
    }

    static File configFile() {
        File dir = SdkEnvironment.getDataDir();
        return dir == null ? null : new File(dir, FILE_NAME);
    }

    /**
     * The saved config text, "{}" when there is none.
     */
    public static String getLocalConfig() {
        File file = configFile();
        if (file == null || !file.exists()) {
            return "{}";
        }
        try {
            return read(file);
        } catch (IOException e) {
            return "{}";
        }
    }

    public static void saveLocalConfig(String json) {
        File file = configFile();
        if (file == null || json == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException ignore) {
        }
    }

    static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Whether something expiring at expireTime is still valid at time; 0 never expires.
     */
    public static boolean isValid(long time, long expireTime) {
        return expireTime <= 0 || time < expireTime;
    }
}
