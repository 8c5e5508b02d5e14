// Stand-in for the image-processing GL filter library (not served): only the members this app calls; no GL work is done.
package project.android.imageprocessing.listener;

public interface ProcessErrorListener {
    void onError(int errorCode, String errorMsg);

    void onException(int code, String message, Exception e);
}
