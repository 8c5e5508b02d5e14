package talvetra.com.mklibrary.core.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Answers a page's file input: opens the system picker and hands the picked files back to the
 * page. The host forwards onActivityResult.
 */
public class WebFileChooser {
    public static final int REQUEST_CHOOSE_FILE = 0x3e9;

    protected Activity activity;
    private ValueCallback<Uri[]> pendingCallback;

    public WebFileChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns false when no picker could be opened; the page is then told nothing was picked.
     */
    public boolean openChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        cancelPending();
        if (activity == null) {
            return false;
        }
        pendingCallback = callback;
        Intent intent;
        try {
            intent = params != null ? params.createIntent() : null;
        } catch (Exception e) {
            intent = null;
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
            return true;
        } catch (ActivityNotFoundException e) {
            // false tells the web view the request was not taken, so the callback is not used
            pendingCallback = null;
            return false;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CHOOSE_FILE || pendingCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (data.getClipData() != null) {
                int count = data.getClipData().getItemCount();
                result = new Uri[count];
                for (int i = 0; i < count; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        pendingCallback.onReceiveValue(result);
        pendingCallback = null;
    }

    private void cancelPending() {
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
            pendingCallback = null;
        }
    }

    public void release() {
        cancelPending();
        activity = null;
    }
}
