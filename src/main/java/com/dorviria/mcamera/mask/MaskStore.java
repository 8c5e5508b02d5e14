package com.dorviria.mcamera.mask;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Masks by id. A mask's resources lie in the app's "masks/<id>" folder; the model is made once
 * per id and then reused.
 */
public class MaskStore {
    private static final MaskStore INSTANCE = new MaskStore();
    private final Map<String, MaskModel> masks = new HashMap<>();

    public static MaskStore getInstance() {
        return INSTANCE;
    }

    public synchronized MaskModel getMask(Context context, String id) {
        MaskModel model = masks.get(id);
        if (model == null) {
            String folder = context == null ? null
                    : new File(new File(context.getFilesDir(), "masks"), String.valueOf(id)).getAbsolutePath();
            model = new MaskModel(id, folder);
            masks.put(id, model);
        }
        return model;
    }
}
