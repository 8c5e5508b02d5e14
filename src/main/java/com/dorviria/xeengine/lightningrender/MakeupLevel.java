package com.dorviria.xeengine.lightningrender;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 美妆层：已添加的美妆效果及其强度（此构建中引擎不做渲染）
 */
public class MakeupLevel {
    private final Map<String, Float> effects = new LinkedHashMap<>();

    public void addEffect(String path) {
        if (!effects.containsKey(path)) {
            effects.put(path, 1.0f);
        }
    }

    public void removeAll() {
        effects.clear();
    }

    public void removeWithType(String type) {
        effects.keySet().removeIf(path -> path != null && path.contains(type));
    }

    public void setEffectIntensity(String path, float value) {
        if (effects.containsKey(path)) {
            effects.put(path, value);
        }
    }

    public boolean isEffectActive() {
        return !effects.isEmpty();
    }
}
