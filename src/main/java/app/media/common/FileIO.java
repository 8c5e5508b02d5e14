package app.media.common;

public class FileIO {
    public FileIO() {
    }
    public static boolean isValidFile(java.io.File file) {
        return false;
    }
}
