package talvetra.com.mklibrary.core.safety;

/**
 * Allows http, https and local file pages.
 */
public class DefaultSafetyChecker implements SafetyChecker {
    @Override
    public boolean isSafeUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.trim().toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://") || u.startsWith("file://");
    }
}
