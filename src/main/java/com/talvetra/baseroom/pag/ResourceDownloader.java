/*
 * Base class that downloads zipped resources by id, unzips each into a directory named after the
 * id under getBaseFile(), and tells a PrepareListener when it is ready. preCheckRenderResource
 * starts a serial prefetch and records it in pendingPreTaskMap. downloadResource registers a
 * listener and may start a parallel download that cancels a still-queued prefetch for the same id.
 * loadingList marks ids in flight, and the inner task clears that mark and calls and drops the
 * listener on success, error or cancellation. Every task uses getTaskTag(), so cancelAllTask stops
 * them together.
 */
package com.talvetra.baseroom.pag;

import com.talvetra.mmutil.FileUtil;
import com.talvetra.mmutil.NetworkUtils2;
import com.talvetra.mmutil.StringUtils;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.net.util.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ResourceDownloader<T> {
    /**
     * One listener per id. A later downloadResource for the same id replaces the earlier listener,
     * which is then never called.
     */
    protected HashMap<String,PrepareListener> preparedMap=new HashMap<>();
    protected List<String> loadingList=new ArrayList<>();
    /**
     * Holds serial prefetch tasks that have not begun. executeTask removes its own entry when it
     * starts, so an entry means the task is still queued.
     */
    protected ConcurrentHashMap<String,ErrorHandlers.Task> pendingPreTaskMap =new ConcurrentHashMap<>();
    /**
     * 获取资源id
     */
    protected abstract String getResourceId(T resource);

    /**
     * 获取自己道具资源文件存储在本地的目录
     */
    protected abstract File getBaseFile();

    /**
     * 获取资源下载url
     */
    protected abstract String getResourceUrl(T resource);

    /**
     * When this returns true (the default), downloadResource starts a download for an id that is
     * not loading. A subclass returning false downloads there only to replace a still-queued
     * prefetch.
     */
    protected  boolean isMustDownloadWhenUsing(){
        return true;
    }
    protected  boolean canDownLoad(){
        return NetworkUtils2.isNetworkAvailable();
    }

    /**
     * Checks the same base/id path that executeTask unzips into. A null or empty id gives false.
     */
    public boolean isResourceReady(String id){
        if(StringUtils.isEmpty(id)){
            return false;
        }
        File file=new File(getBaseFile(),id);
        return file.exists();
    }
    public void  cancelAllTask(){
        ErrorHandlers.cancelAll(this.getTaskTag());
        if(preparedMap!=null){
            preparedMap.clear();
        }
        if(loadingList!=null){
            loadingList.clear();
        }
    }
    public void deleteAll(){
        cancelAllTask();
        FileUtil.delete(getBaseFile());
    }
    public void preCheckRenderResource(String id, String url){
        if(loadingList==null){
            loadingList=new ArrayList<>();
        }
        // Nothing starts for an id already loading or already on disk, nor when canDownLoad() is
        // false, which by default means no network.
        if(loadingList.contains(id)){
            return;
        }
        if(isResourceReady(id) || !canDownLoad()){
            return;
        }

        loadingList.add(id);
        downloadResourceAndUnzip(id, url);

    }
    public void downloadResource(String id, String url,PrepareListener listener){
        if(preparedMap==null){
            preparedMap=new HashMap<>();
        }
        if(loadingList==null){
            loadingList=new ArrayList<>();
        }
        if(pendingPreTaskMap ==null){
            pendingPreTaskMap =new ConcurrentHashMap<>();
        }
        preparedMap.put(id,listener);
        // Example: a prefetch for "a" is still queued, so a parallel download starts and cancels
        // it. If "a" is already running, its entry is gone and it is still in loadingList, so no
        // task starts and the new listener waits for the running task's result.
        if(pendingPreTaskMap.containsKey(id)|| (!loadingList.contains(id) && isMustDownloadWhenUsing())){
            loadingList.add(id);
            downloadResourceAndUnzip(id, url,true);
        }
    }

    protected void downloadResourceAndUnzip(String id, String url) {
       downloadResourceAndUnzip(id,url,false);
    }
    protected void downloadResourceAndUnzip(String id, String url,boolean isUseParallel) {
        if (null == pendingPreTaskMap) {
            pendingPreTaskMap = new ConcurrentHashMap<>();
        }

        // The zip is saved as base/id.zip, next to the directory it unzips into.
        File roomWearFile = new File(getBaseFile(), id + ".zip");

        ResourceDownloadTask task = new ResourceDownloadTask(id, url, roomWearFile);
        if(isUseParallel){
            // The queued prefetch is cancelled so two tasks do not write the same zip.
            if (pendingPreTaskMap.containsKey(id)) {
                ErrorHandlers.cancel(this.getTaskTag(), pendingPreTaskMap.get(id));
                pendingPreTaskMap.remove(id);
            }
            ErrorHandlers.executeParallel(this.getTaskTag(), task);
        }else {
            // The serial path is recorded so that a later downloadResource can cancel it while it
            // is still queued.
            pendingPreTaskMap.put(id, task);
            ErrorHandlers.execute(this.getTaskTag(), task);
        }

    }

    protected Object getTaskTag() {
        // The class name plus the hex hashCode gives each instance one tag shared by all its
        // tasks.
        return this.getClass().getName() + "@" + Integer.toHexString(this.hashCode());
    }

    /**
     * The download goes on, but no callback is made for this id.
     */
    public void removePrepareListenerFromMap(String id) {
        if (null != preparedMap) {
            preparedMap.remove(id);
        }
    }

    private class ResourceDownloadTask extends ErrorHandlers.Task<Object, Object, Boolean> {
        private String id;
        private String url;
        private File targetFile;

        ResourceDownloadTask(String id, String url, File target) {
            this.id = id;
            this.url = url;
            this.targetFile = target;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            cleanUp();
        }

        @Override
        protected void onTaskError(Exception e) {
            cleanUp();
        }

        /**
         * Deletes a partial zip, calls onFail once and drops the listener, then clears the loading
         * mark so the id can be requested again.
         */
        private void cleanUp() {
            if (null != targetFile && targetFile.exists()) {
                targetFile.delete();
            }
            if (null != preparedMap && preparedMap.containsKey(id)) {
                preparedMap.get(id).onFail();
                preparedMap.remove(id);
            }
            if (null != loadingList) {
                loadingList.remove(id);
            }
        }

        @Override
        protected Boolean executeTask(Object... objects) throws Exception {
            if(pendingPreTaskMap!=null){
                // Removing the entry first marks the prefetch as started, so downloadResource no
                // longer cancels it.
                pendingPreTaskMap.remove(id);
            }
            HttpUtil.saveFile(url, targetFile);
            // Unzips into base/id, the directory that isResourceReady checks and that prepared
            // receives.
            FileUtil.unzip(targetFile.getAbsolutePath(), getBaseFile().getAbsolutePath() + "/" + id, true);
            FileUtil.delete(targetFile);
            return true;
        }

        @Override
        protected void onTaskSuccess(Boolean aBoolean) {
            super.onTaskSuccess(aBoolean);
            if (null != preparedMap && preparedMap.containsKey(id)) {
                // The listener gets the unzipped directory and is then removed, so it is called
                // only once.
                preparedMap.get(id).prepared(new File(getBaseFile(), id));
                preparedMap.remove(id);
            }
            if (null != loadingList) {
                loadingList.remove(id);
            }
        }
    }




    /**
     * A registered listener gets prepared on success, or onFail on error or cancellation, unless
     * it is removed or replaced first.
     */
    public interface PrepareListener{
        void prepared(File resourceDir);
        void onFail();
    }
}
