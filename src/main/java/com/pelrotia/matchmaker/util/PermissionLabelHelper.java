package com.pelrotia.matchmaker.util;

import java.util.Collection;

/**
 * Checks the label codes a message carries.
 */
public class PermissionLabelHelper {
    public static boolean listContainsValue(Collection<?> labels, String value) {
        if (labels == null || value == null) {
            return false;
        }
        for (Object label : labels) {
            if (label != null && value.equals(String.valueOf(label))) {
                return true;
            }
        }
        return false;
    }
}
