package com.pelrotia.matchmaker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * App-wide helpers under their older name: everything AppEnv offers, plus the few calls that
 * only existed here.
 */
public class AppUtils extends AppEnv {

    public static Context getAppContext() {
        return getContext();
    }

    public static String getVersionName() {
        return getAppVersionName();
    }

    /**
     * Opens the file with whatever app handles the mime type; returns false when the file is gone
     * or nothing can open it.
     */
    public static boolean openFile(Context context, File file, String mimeType) {
        if (context == null || file == null || !file.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri uri = FileProvider.getUriForFile(context, getFileProviderAuthority(), file);
                intent.setDataAndType(uri, mimeType);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
