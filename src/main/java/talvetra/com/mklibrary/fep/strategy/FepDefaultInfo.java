/*
 * The simplest FepInfo strategy: it passes the cache time to the base and resolves a url by
 * normalizing it.
 */
package talvetra.com.mklibrary.fep.strategy;

import androidx.annotation.NonNull;

import talvetra.com.mklibrary.fep.FepInfo;

public class FepDefaultInfo extends FepInfo
{
    public FepDefaultInfo(@NonNull String path, long cacheTime)
    {
        super(path, cacheTime);
    }

    @Override
    protected String resolveUrl(String url)
    {
        return super.normalizeUrl(url);
    }
}
