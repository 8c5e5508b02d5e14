/*
 * Pairs a host with its DomainInfo so queued checks can be compared: two tasks are equal when
 * their hosts match (null-safe) and their records are both null or equal.
 */
package net.zalrorix.check;

import android.text.TextUtils;

import dns.cache.DomainInfo;

public class CheckTask {
    public String host;
    public DomainInfo info;

    public CheckTask(String host, DomainInfo info) {
        this.host = host;
        this.info = info;
    }

    private boolean sameRecord(DomainInfo r2, DomainInfo r1) {
        // Two nulls count as the same record; one null never matches.
        if (r1 == null || r2 == null) {
            return r1 == null && r2 == null;
        }
        return r2.equals(r1);
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = o instanceof CheckTask;
        if (equals) {
            CheckTask pre = (CheckTask) o;
            return TextUtils.equals(pre.host, host) && sameRecord(pre.info, info);
        }
        return false;
    }
}
