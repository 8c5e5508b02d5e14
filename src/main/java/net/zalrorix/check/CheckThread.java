/*
 * Runs a background loop that resolves queued DomainInfo records one at a time. submitCheck adds a
 * task unless its host is being handled right now or an equal task is already waiting. For each
 * task the providers are tried from highest priority down. The record from the first enabled
 * provider that returns one with back IPs is reported to the manager, and the remaining providers
 * are skipped.
 */
package net.zalrorix.check;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.LinkedBlockingQueue;

import dns.cache.DomainInfo;
import dns.provider.DnsProvider;
import net.zalrorix.provider.HttpDnsProvider;
import dns.provider.LocalDnsProvider;
import dns.provider.SystemDnsProvider;
import app.env2.DnsLog;

/**
 * 域名测速线程
 */
public class CheckThread extends Thread {
    private String currentHost;
    private LinkedBlockingQueue<CheckTask> taskQueue = new LinkedBlockingQueue<>();
    private HostCheckManager manager;

    public CheckThread(String name, HostCheckManager manager) {
        super(name);
        this.manager = manager;
    }

    private void putCheckTask(String host, DomainInfo info) {
        DnsLog.logInfo("CheckThread putCheckTask " + info);
        try {
            // Skips a host that is in progress even if its record differs, because currentHost is
            // set only while run handles that task.
            if (TextUtils.equals(currentHost, host)) {
                DnsLog.logInfo("CheckThread putCheckTask running " + host);
                return;
            }
            CheckTask checkTask = new CheckTask(host, info);
            if (taskQueue.contains(checkTask)) {
                DnsLog.logInfo("CheckThread putCheckTask running " + info);
                return;
            }
            // The queue is unbounded, so put never waits for space.
            taskQueue.put(checkTask);
        } catch (InterruptedException e) {
            DnsLog.logErrorWithMessage("putCheckTask failed", e);
        }
    }

    public void submitCheck(DomainInfo info) {
        putCheckTask(info.getDomain(), info);
    }

    @Override
    public void run() {
        while (true) {
            try {
                CheckTask task = taskQueue.take();
                currentHost = task.host;
                for (DnsProvider provider : checkers) {
                    if (!provider.isEnabled()) continue;
                    DomainInfo resolvedInfo = provider.resolve(task.info);
                    if (resolvedInfo == null || resolvedInfo.getBackIps() == null)
                        continue;
                    manager.reportResult(resolvedInfo);
                    break;
                }
            } catch (Exception e) {
                // A failing task is only logged. The loop goes on to the next task, and the
                // finally block clears currentHost.
                DnsLog.logErrorWithMessage("check failed", e);
            } finally {
                currentHost = null;
            }
        }
    }

    private ArrayList<DnsProvider> checkers = new ArrayList<>(3);

    {
        // This initializer runs after the checkers field above is assigned, since both follow
        // declaration order, so the list exists when it is filled.
        checkers.add(new LocalDnsProvider());
        checkers.add(new HttpDnsProvider());
        checkers.add(new SystemDnsProvider());

        // 按优先级从高到低排序
        Collections.sort(checkers, new Comparator<DnsProvider>() {
            @Override
            public int compare(DnsProvider o1, DnsProvider o2) {
                if (o1 == null || o2 == null)
                    return 0;
                // Sorts in descending order: priorities 1, 3, 2 end up as 3, 2, 1.
                return o2.getPriority() - o1.getPriority();
            }
        });
    }
}
