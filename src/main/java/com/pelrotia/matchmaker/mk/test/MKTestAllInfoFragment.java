/*
 * Debug list screen that shows every offline package found under the SDK base directory: its
 * version, visit and update-check times, expiry state and check frequency, with buttons to delete
 * a package or clear its usage record. A background task scans the directories into a fresh list,
 * copies it into the shared packages list and posts MSG_REFRESH. The handler then calls
 * updateAdapter, which binds the adapter to that same list on the first refresh and only notifies
 * it on later ones. Both row buttons confirm through a dialog, change the stored data, then rescan
 * through loadPackages.
 */
package com.pelrotia.matchmaker.mk.test;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.task.ThreadHelper;
import com.talvetra.momo.android.adapter.BaseListAdapter;
import com.talvetra.momo.android.view.dialog.MomoAlertDialog;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.WeakHandler;

import talvetra.com.mklibrary.core.db.PackageDatabase;
import talvetra.com.mklibrary.core.env.SdkEnvironment;
import talvetra.com.mklibrary.core.offline.PackageInfo;
import talvetra.com.mklibrary.core.offline.PackageUsage;
import talvetra.com.mklibrary.core.offline.PkgDirHelper;
import talvetra.com.mklibrary.core.offline.UpdateChecker;
import talvetra.com.mklibrary.core.utils.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MKTestAllInfoFragment extends ListFragment {
    private PackageListAdapter adapter;
    /**
     * Shared with the adapter, which is built over this same list instance, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PackageInfo> packages = new ArrayList<PackageInfo>();
    /**
     * Carries MSG_REFRESH to updateAdapter, holding the fragment through WeakHandler rather than
     * directly.
     */
    RefreshHandler handler = new RefreshHandler(this);

    static final int MSG_REFRESH = 1;

    private static class RefreshHandler extends WeakHandler<MKTestAllInfoFragment> {
        public RefreshHandler(MKTestAllInfoFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The fragment is no longer reachable, so there is nothing to refresh and the message
            // is ignored.
            if (getReference() == null) {
                return;
            }

            if (msg.what == MSG_REFRESH) {
                getReference().updateAdapter();
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Keeps the ListFragment's default view; the list adapter is attached later, when the
        // first scan's refresh message is handled.
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        // scan the packages off the main thread
        ThreadHelper.execute(2, new Runnable() {
            @Override
            public void run() {
                loadPackages();
            }
        });
        return ret;
    }

    /**
     * Runs on whichever thread calls it: the background task from onCreateView, or a dialog click
     * callback. The scan fills a separate list first, and the shared list is cleared and refilled
     * only afterward. The refresh message then moves the adapter update onto the handler's thread.
     */
    private void loadPackages() {
        long current = System.currentTimeMillis();
        ArrayList<PackageInfo> result = scanPackages();

        long afterScan = System.currentTimeMillis();

        /// refresh
        packages.clear();
        packages.addAll(result);
        handler.sendEmptyMessage(MSG_REFRESH);

    }

    /**
     * Treats each subdirectory of the SDK base directory as one package whose bid is the directory
     * name. Returns an empty list when the base directory is null, is not a directory, or lists no
     * entries.
     */
    private ArrayList<PackageInfo> scanPackages() {
        long current = System.currentTimeMillis();
        ArrayList<PackageInfo> result = new ArrayList<>();

        File baseDir = SdkEnvironment.getBaseDir();
        if (baseDir == null || !baseDir.isDirectory()) {
            return result;
        }

        File[] dirs = baseDir.listFiles();
        if (dirs == null || dirs.length == 0) {
            return result;
        }

        PackageDatabase usageRepo = PackageDatabase.getInstance();

        try {
            for (File f : dirs) {
                // Skips plain files and entries that vanished between the listing and this check.
                if (f == null || !f.isDirectory() || !f.exists()) {
                    continue;
                }

                String bid = f.getName();
                PackageInfo pi = new PackageInfo(bid);
                // The path comes from PkgDirHelper for the bid, not from the listed File itself.
                pi.setPath(PkgDirHelper.getPkgDir(bid).getAbsolutePath());

                // Only packages whose newly created PackageInfo carries a usage object are listed.
                // That object is then replaced by the stored record, or by an empty PackageUsage
                // when the database has none, so each listed row reaches getView with a non-null
                // usage.
                if (pi.usage != null) {
                    PackageUsage usage = usageRepo.getUsage(bid);
                    if (usage == null) {
                        usage = new PackageUsage(bid);
                        DebugLog.log("TEST", "dev-----没有使用纪录，初始化一个空的");
                    }
                    pi.setUsage(usage);
                    result.add(pi);
                }
            }
        } catch (Exception ioe) {
            Log4Android.getInstance().error(ioe);
        }

        return result;
    }

    /**
     * The first call creates the adapter over the shared packages list; later calls only tell it
     * the list has changed.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new PackageListAdapter(getActivity(), packages);
            setListAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class PackageListAdapter extends BaseListAdapter<PackageInfo> {
        public PackageListAdapter(Context context, List<PackageInfo> items) {
            super(context, items);
        }

        /**
         * Non-positive timestamps show as "0"; others are formatted in the default locale and time
         * zone. For example, 0 gives "0", while a current millisecond count gives a full date-time
         * string.
         */
        private String formatTime(long timestamp) {
            if (timestamp <= 0) {
                return "0";
            }

            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timestamp);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageViewHolder viewHolder;
            // Only a newly inflated row looks up its views and stores them in a holder; recycled
            // rows reuse the holder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.mk_test_listitem_package_info, null);
                viewHolder = new PackageViewHolder();
                viewHolder.bidVersion = (TextView) convertView.findViewById(
                        R.id.mk_package_bid_version);
                viewHolder.lastCheckUpdate = (TextView) convertView.findViewById(
                        R.id.mk_package_last_checkupdate);
                viewHolder.lastVisit = (TextView) convertView.findViewById(
                        R.id.mk_package_last_visit);
                viewHolder.expiredTime = (TextView) convertView.findViewById(
                        R.id.mk_package_expired_time);
                viewHolder.checkUpdateFrequency = (TextView) convertView.findViewById(
                        R.id.mk_package_checkupdate_frequency);
                viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
                viewHolder.clearUsageButton = (Button) convertView.findViewById(R.id.btn_clear_usage);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PackageViewHolder) convertView.getTag();
            }

            final PackageInfo pkg = getItem(position);

            viewHolder.bidVersion.setText("Bid: " + pkg.bid + "    当前版本号：" + pkg
                    .getVersion());

            viewHolder.lastVisit.setText(formatTime(pkg.getLastVisit()));
            long lastCheckUpdateMillis = pkg.getLastCheckUpdate();
            String lastCheckUpdateTime = formatTime(lastCheckUpdateMillis);
            // Shows both the formatted time and the raw milliseconds it came from.
            viewHolder.lastCheckUpdate.setText(lastCheckUpdateTime + "   " + lastCheckUpdateMillis);

            long expiredMillis = pkg.usage.getExpiredTime();
            String expiredTime = formatTime(expiredMillis);

            String expiredStatus;
            // An expiry of 0 or below prints as "0" and, because the current time is larger, is
            // always reported as expired.
            if (System.currentTimeMillis() > expiredMillis) {
                expiredStatus = "已过期";
            } else {
                expiredStatus = "未过期";
            }
            viewHolder.expiredTime.setText(expiredTime + "   " + expiredStatus);

            long checkupdateFrequency = pkg.usage.getCheckUpdateFrequency();
            viewHolder.checkUpdateFrequency.setText(
                    checkupdateFrequency + " 是否需要检查更新 " + (pkg.isCheckUpdateNeeded() ? "是" : "否"));

            // Listeners are set again on every bind, so a recycled row's buttons act on the bid of
            // the package it now shows.
            final String bid = pkg.bid;
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomoAlertDialog momoAlertDialog = MomoAlertDialog.createTwoButtonsText(
                            v.getContext(), "确定要删除此离线包吗", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Only the positive button has an action: it deletes the
                                    // package and rescans. No listener is attached to the other
                                    // button.
                                    UpdateChecker.getInstance().deletePackage(bid);
                                    loadPackages();
                                }
                            }, null);

                    momoAlertDialog.show();
                }
            });

            viewHolder.clearUsageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomoAlertDialog momoAlertDialog = MomoAlertDialog.createTwoButtonsText(
                            v.getContext(), "确定要删除此离线包吗", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // After the stored record is removed, the rescan gives this
                                    // package a fresh empty PackageUsage if it is still listed.
                                    PackageDatabase.getInstance().removeUsage(bid);
                                    loadPackages();
                                }
                            }, null);

                    momoAlertDialog.show();
                }
            });
            return convertView;
        }

        /**
         * Caches a row's views so that findViewById runs only when the row is first inflated.
         */
        private class PackageViewHolder {
            public TextView bidVersion;
            public TextView lastVisit;
            public TextView lastCheckUpdate;
            public TextView expiredTime;
            public TextView checkUpdateFrequency;
            public Button deleteButton;
            public Button clearUsageButton;
        }

    }


}
