package com.pelrotia.matchmaker.mk.webshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Helpers of the web bridge: results handed back to the page.
 */
public class MkUtils {

    /**
     * The address a picker activity returned: the intent's data, else its "url" extra.
     */
    public static String getIntentUrl(Intent data) {
        if (data == null) {
            return null;
        }
        String url = data.getDataString();
        return url != null ? url : data.getStringExtra("url");
    }

    /**
     * Callback data of an uploaded image: its guid and a preview scaled down to fit
     * maxWidth x maxHeight, as a jpeg data url. The taken photo file is used when path is missing.
     */
    public static JSONObject compressImage(String path, File photoFile, int maxWidth, int maxHeight, String guid) {
        JSONObject json = new JSONObject();
        try {
            json.put("guid", guid);
            File file = path != null ? new File(path) : null;
            if ((file == null || !file.exists()) && photoFile != null) {
                file = photoFile;
            }
            if (file == null || !file.exists()) {
                return json;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int sample = 1;
            while ((maxWidth > 0 && options.outWidth / (sample * 2) >= maxWidth)
                    || (maxHeight > 0 && options.outHeight / (sample * 2) >= maxHeight)) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                return json;
            }
            float scale = 1f;
            if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
                scale = Math.min(scale, maxWidth / (float) bitmap.getWidth());
            }
            if (maxHeight > 0 && bitmap.getHeight() > maxHeight) {
                scale = Math.min(scale, maxHeight / (float) bitmap.getHeight());
            }
            if (scale < 1f) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                        Math.max(1, (int) (bitmap.getHeight() * scale)), true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            json.put("width", bitmap.getWidth());
            json.put("height", bitmap.getHeight());
            json.put("image", "data:image/jpeg;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            bitmap.recycle();
        } catch (JSONException | OutOfMemoryError e) {
            // the guid alone is returned
        }
        return json;
    }
}
