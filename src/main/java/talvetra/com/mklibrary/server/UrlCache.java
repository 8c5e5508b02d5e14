/*
 * Holds a process-wide list of url strings behind a lazily created singleton. Each accessor
 * synchronizes on that instance, so calls from different threads do not interleave.
 */
package talvetra.com.mklibrary.server;

import java.util.ArrayList;

public class UrlCache
{
    /**
     * Volatile so that double-checked locking hands other threads a fully built instance.
     */
    private static volatile UrlCache instance;

    public static UrlCache getInstance()
    {
        if (instance == null)
        {
            synchronized (UrlCache.class)
            {
                if (instance == null)
                {
                    instance = new UrlCache();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are kept, and remove drops only the first equal entry.
     */
    private final ArrayList<String> urls = new ArrayList<>();

    private UrlCache()
    {
    }

    public synchronized void clear()
    {
        this.urls.clear();
    }

    public synchronized boolean isEmpty()
    {
        return this.urls.isEmpty();
    }

    public synchronized boolean contains(String target)
    {
        return this.urls.contains(target);
    }

    public synchronized void add(String target)
    {
        this.urls.add(target);
    }

    public synchronized void remove(String target)
    {
        this.urls.remove(target);
    }
}
