/*
 * Builds image filter chains from preset filter lists and bitmaps. createFilterGroup and
 * getTexturePathForFilter share one check: an index outside the list, or a preset whose given
 * lookup and manifest paths all point to missing files, gives a pass-through filter or null. The
 * blend and sticker builders begin with a pass-through stage. They then add a mask stage for a
 * usable overlay bitmap and a blend stage for a usable blend bitmap, in that order.
 */
package app.image;

import android.graphics.Bitmap;

import com.dorviria.mcamera.filtermanager.MMFilter;
import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.filtermanager.MMProcessUnit;
import com.dorviria.mcamera.filtermanager.filterext.BitmapBlendFilter;
import com.dorviria.mcamera.mask.StickerAdjustFilter;

import app.beauty.filter.MaskGroupFilter;

import base.util.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import project.android.imageprocessing.filter.GroupFilter;
import project.android.imageprocessing.filter.ImageFilter;
import project.android.imageprocessing.filter.MultiGroupFilter;
import project.android.imageprocessing.filter.basic.PassThroughFilter;

public class FilterChainFactory {

    public static ImageFilter createFilterGroup(int index, List<MMPresetFilter> presetFilters) {
        // A negative or too-large index falls back to a filter that leaves the image unchanged;
        // for example, index 3 on a list of size 3.
        if (index >= presetFilters.size() || index < 0) {
            return new PassThroughFilter();
        }
        MMPresetFilter presetFilter = presetFilters.get(index);
        // The file check runs only when at least one URL is set; a preset with neither URL goes
        // straight to building its units.
        if(presetFilter != null && (presetFilter.lookupUrl != null || presetFilter.manifestUrl != null)){
            // When only one URL is set, the other is null and counts as a missing file.
            File lookupFile = presetFilter.lookupUrl != null ? new File(presetFilter.lookupUrl) : null;
            File manifestFile = presetFilter.manifestUrl != null ? new File(presetFilter.manifestUrl) : null;
            // Falls back only when no set path exists. For example, a missing lookup file with an
            // existing manifest file still builds the group.
            if((lookupFile == null || !lookupFile.exists()) && (manifestFile == null || !manifestFile.exists())){
                return new PassThroughFilter();
            }
        }
        // The units of the preset are turned into filters and joined in one GroupFilter.
        List filters = MMFilter.getFilterGroupByUnits(presetFilter.getProcessUnits(), AppContextHolder.getContext());
        return new GroupFilter(filters);

    }

    /**
     * Gives the first texture path of the first unit that is not a decoration, or null when the
     * index or files fail the same checks as createFilterGroup.
     */
    public static String getTexturePathForFilter(int index, List<MMPresetFilter> presetFilters) {
        if (index >= presetFilters.size() || index < 0) {
            return null;
        }


        MMPresetFilter presetFilter = presetFilters.get(index);
        if(presetFilter != null && (presetFilter.lookupUrl != null || presetFilter.manifestUrl != null)){
            File lookupFile = presetFilter.lookupUrl != null ? new File(presetFilter.lookupUrl) : null;
            File manifestFile = presetFilter.manifestUrl != null ? new File(presetFilter.manifestUrl) : null;
            if((lookupFile == null || !lookupFile.exists()) && (manifestFile == null || !manifestFile.exists())){
                return null;
            }
        }
        List units = presetFilter.getProcessUnits();

        for (Iterator iterator = units.iterator(); iterator.hasNext(); )    {
            MMProcessUnit unit = (MMProcessUnit) iterator.next();
            if(!unit.isDecoration()){   //跳过装饰素材的处理单元
                // A path starting with light_room_filters gives null. The loop never looks past
                // the first non-decoration unit, so a null path there also gives null.
                if (unit.getTexturePath1() != null && unit.getTexturePath1().startsWith("light_room_filters")) {
                    return null;
                }
                return unit.getTexturePath1();
            }
        }

        return null;

    }


    /**
     * Null or recycled bitmaps are left out. With neither bitmap usable, the group holds only the
     * pass-through stage.
     */
    public static ImageFilter createBlendGroup(Bitmap blendBitmap, Bitmap overlayBitmap){
        ArrayList<ImageFilter> filters = new ArrayList<ImageFilter>();
        filters.add(new PassThroughFilter());

        if(overlayBitmap != null && !overlayBitmap.isRecycled()){
            MaskGroupFilter maskFilter = new MaskGroupFilter();
            maskFilter.setOverlayBitmap(overlayBitmap);
            filters.add(maskFilter);
        }
        if(blendBitmap != null && !blendBitmap.isRecycled()){
            BitmapBlendFilter blendFilter = new BitmapBlendFilter();
            blendFilter.setBlendBitmap(blendBitmap);
            filters.add(blendFilter);
        }

        return new GroupFilter(filters);

    }

    /**
     * The sticker stage, when given, comes first in the list, ahead of the pass-through stage. The
     * stages go into a MultiGroupFilter rather than a GroupFilter.
     */
    public static ImageFilter createStickerGroup(Bitmap blendBitmap, Bitmap overlayBitmap, StickerAdjustFilter stickerFilter){
        ArrayList<ImageFilter> filters = new ArrayList<ImageFilter>();
        if(stickerFilter != null){
            filters.add(stickerFilter);
        }
        filters.add(new PassThroughFilter());
        if (overlayBitmap != null && !overlayBitmap.isRecycled()){
            MaskGroupFilter maskFilter = new MaskGroupFilter();
            maskFilter.setOverlayBitmap(overlayBitmap);
            filters.add(maskFilter);
        }
        if(blendBitmap != null && !blendBitmap.isRecycled()){
            BitmapBlendFilter blendFilter = new BitmapBlendFilter();
            blendFilter.setBlendBitmap(blendBitmap);
            filters.add(blendFilter);
        }
        return new MultiGroupFilter(filters);

    }
}
