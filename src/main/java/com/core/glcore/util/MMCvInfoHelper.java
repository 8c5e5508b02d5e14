package com.core.glcore.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies the vision engine's result objects field by field; arrays are copied, other values shared.
 */
public class MMCvInfoHelper {

    @SuppressWarnings("unchecked")
    public static <T> T clone(T src) {
        if (src == null) return null;
        try {
            T copy = (T) src.getClass().getConstructor().newInstance();
            for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
                    f.setAccessible(true);
                    Object v = f.get(src);
                    if (v instanceof float[]) v = ((float[]) v).clone();
                    else if (v instanceof int[]) v = ((int[]) v).clone();
                    else if (v instanceof byte[]) v = ((byte[]) v).clone();
                    else if (v instanceof Object[]) v = ((Object[]) v).clone();
                    f.set(copy, v);
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot copy " + src.getClass().getName(), e);
        }
    }
}
