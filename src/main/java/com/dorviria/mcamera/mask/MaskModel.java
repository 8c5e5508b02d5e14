package com.dorviria.mcamera.mask;

import java.util.ArrayList;
import java.util.List;

/**
 * A mask (sticker effect): its name, where its resources lie, its stickers and extra detection
 * needs.
 */
public class MaskModel {
    private String name;
    private int modelType;
    private long duration;
    private String folderPath;
    private String xengineEsPath;
    private String xengineSearchPath;
    private AdditionalInfo additionalInfo;
    private List<Sticker> stickers = new ArrayList<>();

    public MaskModel() {
    }

    public MaskModel(String name, String folderPath) {
        this.name = name;
        this.folderPath = folderPath;
    }

    public AdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public long getDuration() {
        return duration;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getName() {
        return name;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public String getXengineEsPath() {
        return xengineEsPath;
    }

    public String getXengineSearchPath() {
        return xengineSearchPath;
    }
}
