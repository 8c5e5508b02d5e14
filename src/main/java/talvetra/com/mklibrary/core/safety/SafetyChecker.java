package talvetra.com.mklibrary.core.safety;

/**
 * Decides whether a url may be opened in the kit's web views.
 */
public interface SafetyChecker {
    boolean isSafeUrl(String url);
}
