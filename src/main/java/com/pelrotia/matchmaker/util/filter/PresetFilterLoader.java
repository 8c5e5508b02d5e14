/*
 * Builds the list of preset camera filters from the subdirectories of the engine filter directory.
 * loadPresetFilters wraps that directory in an always-open ResourceSource, lists its entries and
 * hands them to buildFilters. buildFilters sorts them, parses an id and a name key from each
 * directory name, and points the filter at lookup.png, manifest.json and an icon inside that
 * directory. It keeps only filters whose key is in filterNames. A missing directory or an
 * unreadable listing yields an empty list, never null.
 */
package com.pelrotia.matchmaker.util.filter;

import android.text.TextUtils;

import com.dorviria.mcamera.filtermanager.MMPresetFilter;
import com.dorviria.mcamera.filtermanager.MMPresetFilterStore;
import common.app.env.context.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PresetFilterLoader {

    public PresetFilterLoader() {
    }

    public static List<MMPresetFilter> loadPresetFilters() {
        ArrayList result = new ArrayList();
        ResourceSource<File> filterFileSource = new ResourceSource<File>() {
            @Override
            public boolean isOpen() {
                return true ;
            }

            @Override
            public File getResource() {
                return EngineFilterDir.getFilterDir() ;
            }
        };
        // Each getResource call goes back to EngineFilterDir.getFilterDir(), once per check.
        if(filterFileSource.isOpen() && filterFileSource.getResource() != null && filterFileSource.getResource().exists()) {
            File[] filterDirs = filterFileSource.getResource().listFiles();
            if(filterDirs == null) {
                return result;
            }

            List filters = buildFilters(filterDirs);
            if(filters != null && filters.size() > 0) {
                result.addAll(result.size(), filters);
            }
        }

        return result;
    }

    private static List<MMPresetFilter> buildFilters(File[] filterDirs) {
        ArrayList filters = new ArrayList();
        // Sorting fixes the order that index, the default strength and the icon name below depend
        // on.
        Arrays.sort(filterDirs);
        int count = filterDirs.length;

        for(int index = 0; index < count; ++index) {
            MMPresetFilter filter = new MMPresetFilter(AppContextHolder.getContext());
            File filterDir = filterDirs[index];
            // 目录名按 "_" 分隔：第二段为滤镜 id，第三段为名称 key
            String[] name = filterDir.getName().split("_");
            String fileKey = "";
            String fileId = "";
            // A name like a_3_ziran gives id 3 and key ziran. With fewer than three parts both
            // stay empty, the lookup of an empty key finds no name, and the directory is dropped.
            if (name.length > 2) {
                fileId = name[1];
                fileKey = name[2];
            }

            if(!filterDir.getPath().toLowerCase().endsWith("__macosx")) {
                filter.mFilterName = filterNames.get(fileKey);
                filter.mFilterId = fileId;
                filter.lookupUrl = filterDir.getPath() + "/lookup.png";
                filter.manifestUrl = filterDir.getPath() + "/manifest.json";
                filter.setPercent(0.5F);
                // The first sorted entry gets strength 0; every other one keeps 0.5.
                if(index == 0) {
                    filter.setPercent(0.0F);
                }

                // index counts every listed entry, including skipped ones, so icon numbers can
                // have gaps.
                filter.mFilterIcon = filterDir.getPath() + "/filter_bg" + index + ".jpg";
                if(TextUtils.isEmpty(filter.mFilterName)) {
                    filter.isFilterFileExist = false;
                } else {
                    filter.isFilterFileExist = true;
                    MMPresetFilterStore.generateFilter(AppContextHolder.getContext(), filterDir, filter);
                    filters.add(filter);
                }
            }
        }

        return filters;
    }

    /**
     * Maps the key from a directory name to the filter's display name; a key missing here excludes
     * that directory.
     */
    private static HashMap<String, String> filterNames = new HashMap();

    static {
        filterNames.put("yuantu", "原图");
        filterNames.put("ziran", "自然");
        filterNames.put("qingchun", "清纯");
        filterNames.put("baixi", "白皙");
        filterNames.put("tianmei", "甜美");
        filterNames.put("qiaopi", "俏皮");
        filterNames.put("rixi", "日系");
        filterNames.put("fugu", "复古");
        filterNames.put("jiaopian", "胶片");
    }

}
