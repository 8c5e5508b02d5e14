// Stand-in for a file utility of an outside library (not served), under the short names the app uses:
// A(file, text) writes the text to the file (UTF-8, replacing it), m(file) reads the whole file as text.
package e.j.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class e_2 {
    private e_2() {
    }

    public static void A(File file, String text) throws IOException {
        Files.write(file.toPath(), (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    public static String m(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
