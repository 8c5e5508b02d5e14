package talvetra.com.mklibrary.webcache;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters that decide which cached web views may be reused.
 */
public final class WebViewFilters {
    private WebViewFilters() {
    }

    public interface Filter<T> {
        boolean accept(T view);
    }

    public interface Provider<T> {
        Filter<T> getFilter();
    }

    /**
     * The views the provider's filter accepts.
     */
    public static <T> List<T> apply(Provider<T> provider, List<T> views) {
        List<T> result = new ArrayList<>();
        Filter<T> filter = provider == null ? null : provider.getFilter();
        for (T view : views) {
            if (filter == null || filter.accept(view)) {
                result.add(view);
            }
        }
        return result;
    }
}
