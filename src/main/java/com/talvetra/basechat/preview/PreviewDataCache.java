/*
 * Shares a photo list and a selected-photo list through static fields; clear sets both back to
 * null.
 */
package com.talvetra.basechat.preview;

import com.pelrotia.matchmaker.bean.Photo;

import java.util.ArrayList;
import java.util.List;

public class PreviewDataCache {
    public static List<Photo> photos;
    public static ArrayList<Photo> selectedPhotos;

    public static void clear() {
        if (photos != null) {
            photos = null;
        }
        if (selectedPhotos != null){
            selectedPhotos = null;
        }
    }
}
