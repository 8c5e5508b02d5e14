package com.talvetra.doki.media.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The makeup of one face: its layers in drawing order, the layers by type key, and the overall
 * intensity (0..1).
 */
public class MakeUp {
    public HashMap<String, MakeupLayer> layers = new HashMap<>();
    private final List<MakeupLayer> layersList = new ArrayList<>();
    private float value;

    public MakeUp() {
    }

    public List<MakeupLayer> getLayersList() {
        return layersList;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
