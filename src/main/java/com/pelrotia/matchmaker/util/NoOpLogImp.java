/*
 * An MDLog.LogImp that drops everything: each log, flush and close call does nothing, setters keep
 * no state, and the getters return fixed values (level 0, console off, no whitelist). Whatever
 * MDLog forwards to it is discarded.
 */
package com.pelrotia.matchmaker.util;

import com.galravan.mdlog.MDLog;

import java.util.List;

public class NoOpLogImp implements MDLog.LogImp {
    @Override
    public void logV(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logD(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logI(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logW(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logE(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logF(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void logEvent(String tag, String filename, String funcname, int line, int pid, long tid, long maintid, String log) {

    }

    @Override
    public void appenderClose() {

    }

    @Override
    public void appenderFlush(boolean isSync) {

    }

    @Override
    public void setLevel(int level) {

    }

    /**
     * Always 0, whatever setLevel was given, because no level is stored.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public void setLogcatOpen(boolean open) {

    }

    @Override
    public boolean isLogcatOpen() {
        // Always false, even after setLogcatOpen(true).
        return false;
    }

    @Override
    public void registerWhiteList(List<String> tags) {

    }

    @Override
    public void clearAllWhiteList() {

    }

    @Override
    public List<String> getWhiteListTags() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }
}
