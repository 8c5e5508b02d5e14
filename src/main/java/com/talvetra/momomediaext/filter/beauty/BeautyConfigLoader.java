/*
 * Loads config.json from a resource folder into static state and answers lookups against it. load
 * must run first. Until then the list getters return empty lists and the path and name getters
 * return an empty string. Path getters join the stored root with a name from the config. For
 * beauty and reshape, that name is the first item's name with underscores turned into path
 * separators. The makeup path uses the group name unchanged.
 */
package com.talvetra.momomediaext.filter.beauty;

import android.content.Context;
import android.text.TextUtils;

import com.core.glcore.util.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BeautyConfigLoader {

    /**
     * Shared by every caller and replaced only when load reads non-empty content.
     */
    private static ByteDanceBeautyConfig config;
    /**
     * Set only by load, and only to a path that exists; while it is empty every path or name
     * getter returns an empty string.
     */
    private static String resourceRoot = "";

    /**
     * Does not depend on the resource root. Returns the config's own list when it has one, so
     * changes made by a caller show through.
     */
    public static List<ByteDanceBeautyConfig.BeautyItem> getBeautyItems() {
        if (config == null || config.getBeauty() == null) {
            return new ArrayList<>();
        }
        return config.getBeauty().getItems();
    }

    public static String getBeautyPath() {
        if (TextUtils.isEmpty(resourceRoot)) {
            return "";
        }
        // Each step down to the first item's name is guarded, and getName maps null to an empty
        // string, so the isEmpty test catches a missing name.
        if (config == null || config.getBeauty() == null || config.getBeauty().getItems() == null || config.getBeauty().getItems().size() <= 0 || config.getBeauty().getItems().get(0) == null || TextUtils.isEmpty(config.getBeauty().getItems().get(0).getName())) {
            return "";
        }
        // Example: root "/res" with a first item named "beauty_soft" gives "/res/beauty/soft"
        // where the separator is "/".
        return resourceRoot + File.separator + config.getBeauty().getItems().get(0).getName().replace("_", File.separator);
    }

    public static List<ByteDanceBeautyConfig.BeautyCategory> getMakeupItems() {
        if (config == null || config.getMakeup() == null) {
            return new ArrayList<>();
        }
        return config.getMakeup().getItems();
    }

    public static String getMakeupPath() {
        if (TextUtils.isEmpty(resourceRoot)) {
            return "";
        }
        if (config == null || config.getMakeup() == null || config.getMakeup().getName() == null) {
            return "";
        }
        // Unlike the beauty and reshape paths, the makeup name is appended whole, without
        // replacing underscores.
        return resourceRoot + File.separator + config.getMakeup().getName();
    }

    public static List<ByteDanceBeautyConfig.BeautyCategory> getMakeupStyleItems() {
        if (config == null || config.getMakeupStyle() == null) {
            return new ArrayList<>();
        }
        return config.getMakeupStyle().getItems();
    }

    /**
     * Returns the bare style name, not joined with the root, yet still yields an empty string
     * while no root is loaded.
     */
    public static String getMakeupStyleName() {
        if (TextUtils.isEmpty(resourceRoot)) {
            return "";
        }
        if (config == null || config.getMakeupStyle() == null || config.getMakeupStyle().getName() == null) {
            return "";
        }
        return config.getMakeupStyle().getName();
    }

    public static List<ByteDanceBeautyConfig.BeautyItem> getReshapeItems() {
        if (config == null || config.getReshape() == null) {
            return new ArrayList<>();
        }
        return config.getReshape().getItems();
    }

    public static String getReshapePath() {
        if (TextUtils.isEmpty(resourceRoot)) {
            return "";
        }
        if (config == null || config.getReshape() == null || config.getReshape().getItems() == null || config.getReshape().getItems().size() <= 0 || config.getReshape().getItems().get(0) == null || TextUtils.isEmpty(config.getReshape().getItems().get(0).getName())) {
            return "";
        }
        return resourceRoot + File.separator + config.getReshape().getItems().get(0).getName().replace("_", File.separator);
    }

    /**
     * An empty or nonexistent resRoot leaves both the root and the config untouched.
     */
    public static void load(final Context context, final String resRoot) {
        if (TextUtils.isEmpty(resRoot)) {
            return;
        }
        File file = new File(resRoot);
        if (!file.exists()) {
            return;
        }
        // The root is stored before the file is read. A folder whose config.json reads back empty
        // still changes the root but keeps any earlier config.
        resourceRoot = resRoot;
        String configPath = file.getPath() + File.separator + "config.json";
        String configContent = JsonUtil.getInstance().jsonStringFromFile(context, configPath);
        if (!TextUtils.isEmpty(configContent)) {
            // Parsing happens only for non-empty text, so a failed read never replaces a config
            // loaded earlier.
            config = JsonUtil.getInstance().fromJson(configContent, ByteDanceBeautyConfig.class);
        }
    }

}
