/*
 * Maps integer renderer ids to LoadingRenderer classes and creates instances by reflection.
 */
package com.talvetra.mncertification.view.loading;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Constructor;

public final class RendererFactory {
    private static final SparseArray<Class<? extends LoadingRenderer>> renderers = new SparseArray<>();

    static {
        // Only id 4 is registered; for any other id, renderers.get returns null and createRenderer
        // fails with a NullPointerException.
        renderers.put(4, com.talvetra.mncertification.view.loading.renderer.DefaultRenderer.class);
    }

    private RendererFactory() {
    }

    public static LoadingRenderer createRenderer(Context context, int type) throws Exception {
        Class<?> clazz = renderers.get(type);
        // The first constructor that takes a single Context or no arguments wins, in whatever
        // order getDeclaredConstructors returns them; setAccessible lets a private constructor be
        // used.
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes == null) {
                continue;
            }
            if (parameterTypes.length == 1 && parameterTypes[0].equals(Context.class)) {
                constructor.setAccessible(true);
                return (LoadingRenderer) constructor.newInstance(context);
            }

            if (parameterTypes.length == 0) {
                constructor.setAccessible(true);
                return (LoadingRenderer) constructor.newInstance();
            }
        }

        // Reached when the class has no constructor of either shape.
        throw new InstantiationException();

    }
}
