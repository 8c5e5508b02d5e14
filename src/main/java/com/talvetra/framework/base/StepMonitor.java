/*
 * Keeps a static stack of page records that mirrors the app's open activities, each with an
 * optional chain of child records for fragments inside it. It is registered as both activity
 * lifecycle callbacks and a fragment lifecycle listener. It pushes a record when an activity is
 * created, marks records finished on pause or destroy of a finishing activity, and pops finished
 * records when an earlier activity resumes. Fragment records are linked under the top activity
 * record on pre-attach and pre-destroy. Page names come from PageNameProvider, partly in tasks
 * posted through ThreadUtils. Clearing and resetting are requested by flags and carried out in the
 * next onActivityResumed of the top activity.
 */
package com.talvetra.framework.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talvetra.mmutil.task.ThreadUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * 页面栈管理类，负责检测页面创建销毁操作
 */
public class StepMonitor implements Application.ActivityLifecycleCallbacks, FragmentLifecycleListener {

    /**
     * Bundle key under which an activity's hash is saved, so that a recreated activity can be
     * matched to its old record.
     */
    private static final String STORED_REF_KEY = "MOMO_StepMonitor_STORED_REF";
    //页面记录栈
    private static LinkedList<StepRecord> records = new LinkedList<>();
    //消除标记
    private static boolean clearOnResume = false;
    //重置到maintab的标记
    private static boolean resetOnMainTab = false;

    /**
     * 将子页面栈的头部挂接到父页面栈的尾部
     * @param record StepRecord
     */
    public static void attachChildRecord(StepRecord record) {
        // Replaces any existing child of the top record instead of appending to its chain. With an
        // empty stack, getLast throws and the call does nothing.
        try{
            StepRecord lastRecord = records.getLast();
            if (lastRecord != null) {
                lastRecord.child = record;
            }
        }catch (NoSuchElementException e){
        }
    }

    /**
     * 记录Activity节点
     * @param activity 待记录的Activity
     */
    private void recordActivity(final Activity activity) {
        // A new record is pushed only if the top record does not already carry this activity's
        // hash, so repeated calls for the same instance add no duplicate.
        StepRecord lastRecord = null;
        try{
            lastRecord = records.getLast();
        }catch (NoSuchElementException e){
        }
        if (lastRecord == null || lastRecord.hash != hashOf(activity)) {
            StepRecord record = createRecord(activity);
            records.addLast(record);
        }
        // The posted task reads the page name after the current callback has returned. It writes
        // the name to whatever record is last at that moment, which is the new record unless the
        // stack changed in between.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if(!activity.isFinishing()) {
                    StepRecord record = null;
                    try{
                        record = records.getLast();
                    }catch (NoSuchElementException e){
                        //ignore
                    }
                    if (record != null) {
                        if (activity instanceof PageNameProvider) {
                            record.pageName = ((PageNameProvider) activity).getPageName();
                        }
                    }
                }
            }
        });

    }

    /**
     * 记录Fragment
     * @param fragment 待记录的fragment
     */
    private void recordFragment(final Fragment fragment) {
        // Fragments are linked only under the top record, and only if that record belongs to the
        // fragment's activity, matched by hash or by simple class name; otherwise nothing is
        // recorded.
        StepRecord lastRecord = null;
        try{
            lastRecord = records.getLast();
        }catch (NoSuchElementException e){
            // ignore
        }
        if (lastRecord != null && fragment.getActivity() != null) {
            if(lastRecord.hash == hashOf(fragment.getActivity())
                    || TextUtils.equals(lastRecord.className,fragment.getActivity().getClass().getSimpleName())) {
                // If the top record has no child, the fragment becomes its child whatever its
                // parent is. A fragment without a parent replaces the direct child, dropping the
                // previous chain below it.
                if(lastRecord.child == null){
                    lastRecord.child = createRecord(fragment);
                } else {
                    Fragment parentFragment = fragment.getParentFragment();
                    if (parentFragment == null) {
                        // 就是宿主Activity的child
                        lastRecord.child = createRecord(fragment);
                    } else {
                        StepRecord parent = lastRecord.child;
                        // Walks down the chain until it finds the parent fragment's hash; if the
                        // parent is absent, the fragment is not recorded. Example: with chain A→B,
                        // parent B and fragment C, the result is A→B→C. A second call for C finds
                        // that B.child already has C's hash and keeps it.
                        while (true) {
                            if (parent == null) {
                                break;
                            }
                            if (parent.hash == hashOf(parentFragment)) {
                                if (parent.child == null || parent.child.hash != hashOf(fragment)) {
                                    // 就是宿主Fragment的child
                                    parent.child = createRecord(fragment);
                                }
                                break;
                            }
                            parent = parent.child;
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes effect only in onActivityResumed of the main tab activity and only when a restored
     * record exists; otherwise the flag stays set.
     */
    public static void requestResetOnMainTab() {
        resetOnMainTab = true;
    }

    /**
     * 标记清空栈的动作，真正的实践会延迟到onActivityResume中
     */
    public static void requestClearRecords(){
        // The clear runs only when the resumed activity is the top record. Afterwards the stack is
        // empty, so the same resume re-records that activity as the only entry.
        clearOnResume = true;
    }


    private static StepRecord createRecord(Object page){
        StepRecord record = new StepRecord();
        // Stores the simple name without its package. The hash is the page's hashCode, and all
        // later lookups match records by it.
        record.className = page.getClass().getSimpleName();
        if (page instanceof PageNameProvider) {
            record.pageName = ((PageNameProvider) page).getPageName();
        }
        record.hash = hashOf(page);
        record.finished = false;
        return record;
    }

        public static int hashOf(Object o){
        // Null maps to 0, which is also the default hash of a new StepRecord.
        if(o == null){
            return 0;
        }
        return o.hashCode();
    }

    public static List<StepRecord> getRecords(){
        // Returns a shallow copy, so callers can change the list freely, but the records in it are
        // the same objects.
        return (List<StepRecord>) records.clone();
    }

    /**
     * 通过Activity的hashCode移除记录
     * @param activity 待移除记录的Activity
     */
    public static void removeActivityRecord(Activity activity) {
        // StepRecord.equals compares hash only, so the temporary record removes the first entry
        // with this activity's hash; the loop just confirms that such an entry exists.
        for (StepRecord r : records) {
            if (r.hash == hashOf(activity)) {
                StepRecord record = new StepRecord();
                record.hash = hashOf(activity);
                record.finished = true;
                records.remove(record);
                break;
            }
        }
    }

    public static StepRecord popRecord(StepRecord record){
        try{
            // Returns the top record, or null when the stack is empty.
            return records.removeLast();
        }catch (NoSuchElementException e){
            return null;
        }
    }

    public static void pushRecord(StepRecord record){
        records.addLast(record);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // 判断是否是反初始化
        boolean isRestored = false;
        // A saved hash means the activity is being recreated. The matching record keeps its place,
        // is marked restored and is rekeyed to the new instance's hash, so no new record is
        // pushed. getInt yields 0 when the key is absent, and both 0 and a missing match fall
        // through to recordActivity.
        if (savedInstanceState != null) {
            int oldHash = savedInstanceState.getInt(STORED_REF_KEY);
            if (oldHash != 0) {
                for (StepRecord r : records) {
                    if (r.hash == oldHash) {
                        r.restored = true;
                        r.hash = hashOf(activity);
                        isRestored = true;
                        break;
                    }
                }
            }
        }
        if (isRestored) {
            return;
        }
        // 成功初始化
        recordActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        // 栈顶就是当前Activity
        StepRecord record = null;
        try{
            record = records.getLast();
        }catch (NoSuchElementException e){
            // ignore
        }
        // Clearing and the main-tab reset run only when the resumed activity is the stack top.
        if (record != null && record.hash == hashOf(activity)) {
            // 如果要清空栈，就在这里清理
            if (clearOnResume) {
                records.clear();
                clearOnResume = false;
            }
            // 检查目标页面的记录是否是一条反初始化记录，如果是就重置到列表头部
            if (resetOnMainTab && activity.getClass().getName().equals("com.talvetra.momo.maintab.MaintabActivity")) {
                boolean hasRestored = false;
                Iterator<StepRecord> iterator = records.iterator();
                while (iterator.hasNext()) {
                    StepRecord curr = iterator.next();
                    if (curr.restored) {
                        hasRestored = true;
                        break;
                    }
                }
                if (hasRestored) {
                    try{
                        StepRecord item = records.getFirst();
                        records.clear();
                        item.restored = false;
                        records.add(item);
                    }catch (NoSuchElementException e){
                        // ignore
                    }
                    resetOnMainTab = false;
                }
            }
        }
        // 已经没有记录了
        if(records.isEmpty()){
            recordActivity(activity);
            return;
        }
        // 栈顶和新Activity不一样，就回溯到销毁的地方
        if (record != null && record.hash != hashOf(activity)) {
            StepRecord matchRecord = createRecord(activity);
            int matchIndex = records.indexOf(matchRecord);
            int size = records.size();
            if (matchIndex >= 0 && size > 0) {
                //移除至次尾
                while (size - 1 > matchIndex) {
                    try{
                        if (records.getLast().finished) {
                            records.removeLast();
                        }
                    }catch (NoSuchElementException e){
                        // ignore
                    }
                    size--;
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Marks the record finished only for a finishing activity. The page name is refreshed
        // unless the new one is empty, in which case the earlier name is kept.
        boolean isFinishing = activity.isFinishing();
        for (StepRecord r : records) {
            if (r.hash == hashOf(activity)) {
                if (isFinishing) {
                    r.finished = true;
                }
                if (activity instanceof PageNameProvider) {
                    String pageName = ((PageNameProvider) activity).getPageName();
                    if (!TextUtils.isEmpty(pageName)) {
                        r.pageName = pageName;
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // onActivityCreated reads this value to find the record again after recreation.
        outState.putInt(STORED_REF_KEY,hashOf(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Applies the same finished mark as onActivityPaused; records are removed later, when an
        // earlier activity resumes.
        if (activity.isFinishing()) {
            for (StepRecord r : records) {
                if (r.hash == hashOf(activity)) {
                    r.finished = true;
                    break;
                }
            }
        }
    }

    @Override
    public void onFragmentPreAttached(Fragment f) {
        recordFragment(f);
    }

    @Override
    public void onFragmentCreated(final Fragment f, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentAttached(Fragment f, Activity context) {
    }

    @Override
    public void onFragmentActivityCreated(Fragment f, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentCreateView(Fragment f, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    @Override
    public void onFragmentViewDestroyed(Fragment f) {}

    @Override
    public void onFragmentStarted(Fragment f) {
    }

    @Override
    public void onFragmentDetached(Fragment f) {
    }

    @Override
    public void onFragmentPreDestroy(final Fragment fragment) {
        // Tab fragments with skipStepRecord set are neither recorded nor named.
        if(fragment instanceof BaseTabOptionFragment) {
            BaseTabOptionFragment tabFragment = (BaseTabOptionFragment) fragment;
            if(tabFragment.skipStepRecord) {
                return;
            }
        }
        // recordFragment runs here too, so a fragment missing from the chain is added before its
        // name is set.
        recordFragment(fragment);
        StepRecord lastRecord = null;
        try{
            lastRecord = records.getLast();//父栈记录
        }catch (NoSuchElementException e){
            // ignore
        }
        final StepRecord top = lastRecord;
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // The name update is skipped when no top record existed or the fragment's activity
                // is gone or finishing.
                if (top == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }
                StepRecord record = top.child;//取得子栈记录
                StepRecord lastRecord = null;
                while (true) {
                    if (record == null) {
                        break;
                    }
                    if (record.hash == hashOf(fragment)) {
                        lastRecord = record;
                        break;
                    }
                    record = record.child;
                }
                if (lastRecord != null) {
                    if (fragment instanceof PageNameProvider) {
                        String pageName = ((PageNameProvider) fragment).getPageName();
                        if (!TextUtils.isEmpty(pageName)) {
                            lastRecord.pageName = pageName;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onFragmentDestroyed(Fragment f) {

    }

    @Override
    public void onFragmentViewCreated(Fragment f) {

    }

    @Override
    public void onFragmentStopped(Fragment f) {
    }

    @Override
    public void onFragmentPaused(Fragment f) {
    }

    @Override
    public void onFragmentResumed(Fragment f) {
    }

    @Override
    public void onFragmentSaveInstanceState(Fragment f, Bundle outState) {
    }

    /**
     * 记录单元
     */
    public static class StepRecord {
        /**
         * The key that equals compares; it stays 0 until createRecord or the removal probe sets
         * it.
         */
        protected int hash=0;//宿主的hashcode
        /**
         * Set on pause or destroy of a finishing activity; onActivityResumed pops only records
         * that have this flag set.
         */
        protected boolean finished=false;//是否结束
        /**
         * Set when a recreated activity took over this record; the main-tab reset looks for it.
         */
        public boolean restored;
        public String pageName;
        /**
         * Each record holds one child, so fragment records form a chain rather than a tree.
         */
        public StepRecord child;//下级页面记录
        public String className;

        @Override
        public boolean equals(Object o) {
            // 简化equals比较，能比较hash的不比较实例
            if (o != null && o instanceof StepRecord) {
                StepRecord record = (StepRecord) o;
                // Two records with the same hash are equal, which lets indexOf and remove find a
                // record from a throwaway instance that carries only the hash.
                return record.hash == this.hash;
            }
            return super.equals(o);
        }
    }

}
