/*
 * Looks up FepInfo entries by bid in a FepConfig2 that is read from a file path, either at
 * construction or again whenever load is called. getInfo is the central lookup: it returns an
 * entry only when the bid is known, and for FepGreyInfo entries only when the entry allows the
 * given url. evictExpired builds on getInfo, checks the entry's expiry for that url, and then
 * removes the entry or asks it to evict. getParam and getConfig read other parts of the same
 * config object.
 */
package talvetra.com.mklibrary.fep.publish;

import android.text.TextUtils;

import com.galravan.mdlog.MDLog;
import com.talvetra.mmutil.task.ThreadHelper;

import talvetra.com.mklibrary.fep.FepConfig2;
import talvetra.com.mklibrary.fep.FepInfo;
import talvetra.com.mklibrary.fep.FepService;
import talvetra.com.mklibrary.fep.FepUtils;
import talvetra.com.mklibrary.fep.strategy.FepGreyInfo;

import java.util.Map;

import org.json.JSONObject;

public class FepManager implements FepService
{
    /**
     * Volatile because load swaps the whole object while other threads may be reading it; every
     * method reads this field again, so a reload takes effect on the next call.
     */
    private volatile FepConfig2 config;

    public FepManager(String string)
    {
        this.config = FepConfig2.fromPath(string);
    }

    /**
     * Works on the persisted copy, not on the in-memory config. It runs on a background task: it
     * reads the stored JSON, removes the bid under data.bids, and writes the JSON back. If data or
     * bids is missing, the optJSONObject chain throws, the catch swallows it, and the store is
     * left unchanged.
     */
    private void removeBid(final String bid)
    {
        if (!TextUtils.isEmpty(bid))
        {
            ThreadHelper.execute(1, new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        JSONObject object = new JSONObject(FepUtils.getLocalConfig());
                        object.optJSONObject("data").optJSONObject("bids").remove(bid);
                        FepUtils.saveLocalConfig(object.toString());
                        MDLog.d("FepPublishManager", "syncLocalConfig -> \n" + object.toString());
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public FepInfo getInfo(String bid, String url)
    {
        if (this.config != null)
        {
            Map<String, FepInfo> bids = this.config.getBids();
            if (bids != null && bids.get(bid) != null)
            {
                FepInfo info = bids.get(bid);
                // A grey entry is returned only when its isAllowed accepts this url; any other
                // kind of entry is returned whatever the url.
                if (!(info instanceof FepGreyInfo) || info.isAllowed(url))
                {
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public void load(String path)
    {
        this.config = FepConfig2.fromPath(path);
    }

    @Override
    public String getParam(String key)
    {
        if (this.config == null || this.config.getBids() == null)
        {
            // Returns an empty string rather than null when nothing is loaded.
            return "";
        }
        else
        {
            return this.config.getParams().get(key);
        }
    }

    @Override
    public String getConfig()
    {
        return this.config != null ? this.config.getJson() : null;
    }

    public boolean evictExpired(String url, String bid, long time)
    {
        if (config != null)
        {
            // Because this goes through getInfo, a grey entry that does not allow this url counts
            // as absent, and nothing is evicted.
            FepInfo cache = getInfo(bid, url);
            if (cache == null)
            {
                return false;
            }

            long exp = cache.getExpireTime(url);
            if (!FepUtils.isValid(time, exp))
            {
                FepInfo info = config.getBids().get(bid);
                // A grey entry evicts only for this url and keeps its bid. Any other entry drops
                // the whole bid from the in-memory map, so getInfo returns null for it until the
                // next load.
                if (info instanceof FepGreyInfo)
                {
                    info.evict(url, bid);
                }
                else
                {
                    config.getBids().remove(bid);
                }
            }
        }
        return false;
    }
}
