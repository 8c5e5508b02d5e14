package talvetra.com.mklibrary.fep;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Publish info of one bid: where its pages are served from and how long a resolved page url
 * stays valid. Subclasses decide how a page url is resolved.
 */
public abstract class FepInfo {
    /**
     * A version path segment: "1", "1.0", "1.0.3".
     */
    public static final Pattern VERSION_PATTERN = Pattern.compile("\\d+(\\.\\d+)*");

    protected final String path;
    protected final long cacheTime;
    protected final FepStrategyInfo strategy;
    protected String project;
    private final long createdAt = System.currentTimeMillis();
    private final Map<String, Long> expireTimes = new ConcurrentHashMap<>();

    protected FepInfo(String path, long cacheTime) {
        this(path, cacheTime, null);
    }

    protected FepInfo(String path, long cacheTime, FepStrategyInfo strategy) {
        this.path = path;
        this.cacheTime = cacheTime;
        this.strategy = strategy;
    }

    public String getPath() {
        return path;
    }

    /**
     * Whether the url carries a "v-" path segment (a versioned page).
     */
    public static boolean isVersioned(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        List<String> segments = Uri.parse(url).getPathSegments();
        for (String segment : segments) {
            if (segment.startsWith("v-")) {
                return true;
            }
        }
        return false;
    }

    protected boolean hasValue(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * The url without its fragment.
     */
    protected String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }

    /**
     * The version segment after the "v-" segment, or the first segment that looks like a version;
     * null when there is none.
     */
    protected FepVersion parseVersion(String url) {
        List<String> segments = Uri.parse(url).getPathSegments();
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).startsWith("v-") && i + 1 < segments.size()
                    && VERSION_PATTERN.matcher(segments.get(i + 1)).matches()) {
                return new FepVersion(segments.get(i + 1));
            }
        }
        for (String segment : segments) {
            if (VERSION_PATTERN.matcher(segment).matches()) {
                return new FepVersion(segment);
            }
        }
        return null;
    }

    protected boolean isGrey(FepVersion version) {
        return strategy != null && strategy.isGrey(version);
    }

    protected boolean isNormal(FepVersion version) {
        return !isGrey(version);
    }

    protected String resolveUrl(String url) {
        return normalizeUrl(url);
    }

    /**
     * The url a page is loaded from under this publish info.
     */
    public String getUrl(String url) {
        return resolveUrl(url);
    }

    /**
     * Whether this info applies to url: always without a project, else when the url names it.
     */
    public boolean isAllowed(String url) {
        if (!hasValue(project)) {
            return true;
        }
        return url != null && url.contains(project);
    }

    /**
     * When the resolved page of url stops being valid (ms); 0 means no limit.
     */
    public long getExpireTime(String url) {
        Long time = url == null ? null : expireTimes.get(url);
        if (time != null) {
            return time;
        }
        return cacheTime <= 0 ? 0L : createdAt + cacheTime;
    }

    /**
     * Marks the page of url as expired now.
     */
    public void evict(String url, String bid) {
        if (url != null) {
            expireTimes.put(url, System.currentTimeMillis() - 1);
        }
    }
}
