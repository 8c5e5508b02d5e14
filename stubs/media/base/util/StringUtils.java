// Stand-in for the maker's media base library (not served): only the members this app calls.
package media.base.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** A stable id for the text (the MD5 of it, in hex). */
    public static String generateId(String text) {
        return lib.text.convert.TextConverter.convert(text);
    }
}
