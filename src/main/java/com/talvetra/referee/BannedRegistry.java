/*
 * Keeps the banned IP addresses and ports, mirrored in two serialized files under the referee home
 * directory so the lists outlast the process. setBannedIps and setBannedPorts replace the
 * in-memory list and write it to its file. isBanned, isIpBanned and isPortBanned reload from the
 * file on every query before matching. While the static enabled flag is false, file access,
 * clearing and matching all do nothing, and queries answer false.
 */
package com.talvetra.referee;

import android.text.TextUtils;

import com.talvetra.mmutil.FileUtil;
import com.talvetra.referee.utils.RefereeFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class BannedRegistry {
    /**
     * Off by default; setEnabled(true) must be called before any ban is stored, loaded or matched.
     */
    private static boolean enabled = false;

    /**
     * A successful load replaces this set with the object read from the im_banned_ip file, so the
     * initial capacity only matters until that load.
     */
    private static HashSet<String> bannedIps = new HashSet<String>(100);
    private static ArrayList<Integer> bannedPorts = new ArrayList<Integer>();

    /**
     * 清空ban列表
     */
    public static void clear() {
        // When disabled, nothing is cleared, neither the lists in memory nor the files.
        if (!enabled)
            return;

        bannedIps.clear();
        bannedPorts.clear();

        // The files must go as well, because every query reloads from them; clearing memory alone
        // would bring the old lists back on the next check.
        deleteBannedFiles();
    }

    /**
     * 删除本地ban端口号和IP列表文件
     */
    private static void deleteBannedFiles() {
        if (!enabled)
            return;

        // Each file is deleted in its own try, so a failure on the port file does not stop the IP
        // file from being removed.
        try {
            File file = RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_port");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM 删除文件失败");
        }
        try {
            File file =RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_ip");
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM 删除文件失败");
        }
    }

    /**
     * 打印当前ban端口列表，返回ban IP列表
     */
    public static String describeBanned() {
        RefereeLog.logError("marvin current P:" + android.os.Process.myTid() + " Banned:" + bannedPorts);
        RefereeLog.logError("marvin current P:" + android.os.Process.myTid() + " Banned Ports:" + bannedPorts);
        return bannedIps.toString();
    }

    /**
     * 检查端口是否被ban住
     */
    public static boolean isPortBanned(int port) {
        if (!enabled)
            return false;

        // The port file is read on every call; if it is missing, the in-memory list is used as it
        // is.
        loadBannedPorts();

        for (int bannedPort : bannedPorts) {
            if (bannedPort == port) {
                return true;
            }
        }

        return false;
    }

    /**
     * 判断某一个IP是否被ban
     */
    public static boolean isIpBanned(String ip) {
        if (!enabled)
            return false;

        // The set is emptied before loading, so when no file exists the query matches nothing
        // instead of stale entries. Lists set while disabled were never saved, so after enabling
        // they do not match here.
        bannedIps.clear();
        loadBannedIps();
        for (String bannedIp : bannedIps) {
            // Empty entries are skipped, so an empty ip argument never matches an empty stored
            // entry.
            if (!TextUtils.isEmpty(bannedIp) && bannedIp.equals(ip)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isBanned(String ip, int port) {
        // The IP check runs first and short-circuits, so the port file is read only when the IP is
        // not banned.
        return isIpBanned(ip) || isPortBanned(port);
    }

    /**
     * 读取本地储存的IP ban列表
     */
    private static void loadBannedIps() {
        if (!enabled)
            return;

        try {
            File file = RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_ip");
            if (file.exists()) {
                // The runtime cast fails if the file holds another type; that error is caught
                // below and leaves the set as it was before the load, which is empty when called
                // from isIpBanned.
                bannedIps = (HashSet<String>) FileUtil.readObject(file);
            }
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM load Banned file failed.");
        }
    }

    /**
     * 读取本地储存的端口 ban列表
     */
    private static void loadBannedPorts() {
        if (!enabled)
            return;

        try {
            File file = RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_port");
            if (file.exists()) {
                bannedPorts = (ArrayList<Integer>) FileUtil.readObject(file);
            }
            // The current port list is logged after each load.
            describeBanned();
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM load Banned file failed.");
        }

    }

    /**
     * banned 列表本地持久化
     */
    public static void setBannedIps(ArrayList<String> ips) {
        // The in-memory list is replaced even when disabled, but it is written to disk only when
        // enabled.
        bannedIps.clear();
        // Adding to a set drops duplicate addresses; a null ips argument makes addAll throw.
        bannedIps.addAll(ips);
        saveBannedIps();
    }

    public static void setBannedPorts(ArrayList<Integer> ports) {
        bannedPorts.clear();
        bannedPorts.addAll(ports);
        saveBannedPorts();
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * 保存Ban IP列表到文件
     */
    private static void saveBannedIps() {
        if (!enabled)
            return;

        try {
            File file = RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_ip");
            // The file is deleted and recreated so the serialized set fully replaces the old
            // content.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            FileUtil.writeObject(file, bannedIps);
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM banned failed.");
        }
    }

    /**
     * 保存Ban Port列表到文件
     */
    private static void saveBannedPorts() {
        if (!enabled)
            return;

        try {
            File file = RefereeFileUtil.getFile(RefereeFileUtil.RefereeDir.home,"im_banned_port");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileUtil.writeObject(file, bannedPorts);
        } catch (Exception e) {
            RefereeLog.logError("marvin referee IM banned failed.");
        }
    }
}
