package com.talvetra.doki.media.entity;

import java.util.List;

/**
 * The metadata.json of a makeup layer folder: the effect type (see MetaDataConstants), the
 * resource files in the folder and the drawing parameters.
 */
public class MakeMetaData {
    private String type;
    private List<String> resourceNames;
    private MakeParameters parameters;

    public MakeMetaData() {
    }

    public String getType() {
        return type;
    }

    public List<String> getResourceNames() {
        return resourceNames;
    }

    public MakeParameters getParameters() {
        return parameters;
    }
}
