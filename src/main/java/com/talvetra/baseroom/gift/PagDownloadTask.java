/*
 * Downloads one PAG file from a URL into a target file in the background and reports the outcome
 * to an optional PagDownloadQueue.DownloadListener2, passing this task so the caller can read the
 * url, file and wrapper. executeTask deletes any old target, makes sure the cache "pag" directory
 * exists, creates the empty target and saves the URL into it. Any exception in those steps becomes
 * a false result instead of propagating. onTaskSuccess maps true to onSuccess and false to
 * onError, and onTaskError also calls onError.
 */
package com.talvetra.baseroom.gift;

import com.talvetra.baseroom.AppContext;
import com.talvetra.baseroom.pag.PagDownloadQueue;
import com.talvetra.mmutil.task.ErrorHandlers;
import com.pelrotia.matchmaker.bean.eventbean.BasePAGWrapper;
import com.pelrotia.matchmaker.net.util.HttpUtil;

import java.io.File;

public class PagDownloadTask extends ErrorHandlers.Task<Object,Object,Boolean> {
    private String url;
    private File targetFile;
    private PagDownloadQueue.DownloadListener2 listener;
    private BasePAGWrapper pagWrapper;
    public PagDownloadTask(BasePAGWrapper pagWrapper,String url, File targetFile,PagDownloadQueue.DownloadListener2 listener){
        this.url=url;
        this.targetFile=targetFile;
        this.listener=listener;
        this.pagWrapper=pagWrapper;

    }

    public File getTargetFile() {
        return targetFile;
    }

    public String getUrl() {
        return url;
    }

    public BasePAGWrapper getPagWrapper() {
        return pagWrapper;
    }

    @Override
    protected void onTaskError(Exception e) {

        if(listener!=null){
            listener.onError(this);
        }
    }

    @Override
    protected Boolean executeTask(Object... strings) throws Exception {

        try{
            if(targetFile.exists()){
                targetFile.delete();
            }
            File dir=new File(AppContext.get().getContext().getCacheDir(),"pag");
            if(!dir.isDirectory()){
                dir.mkdirs();

            }
            // createNewFile is tried only when the pag directory exists. If the target's own
            // parent is missing it throws IOException, which the catch below turns into false.
            if(dir.isDirectory()){
                targetFile.createNewFile();
            }

            HttpUtil.saveFile(url,targetFile);
        }catch (Exception e){
            // Catching here sends download failures through onTaskSuccess(false) rather than
            // onTaskError.
            return false;
        }
        return true;

    }

    @Override
    protected void onTaskSuccess(Boolean aBoolean) {
        if(listener!=null){
            // A false result is reported as onError, the same call a thrown exception leads to.
            if(aBoolean){
                listener.onSuccess(this);
            }else {
                listener.onError(this);
            }
        }
    }
}
