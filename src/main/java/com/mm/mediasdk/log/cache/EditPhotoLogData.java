package com.mm.mediasdk.log.cache;

/**
 * What one photo edit did, for the edit log: beauty strengths, the saved file and the source
 * image.
 */
public class EditPhotoLogData {
    private float photoBeautyBigeye;
    private float photoBeautyThinface;
    private float photoBeautySkinsmooth;
    private float photoBeautySkinwhiten;
    private float photoBeautyBodythin;
    private float photoBeautyLegLenght;
    private long photoFileSize;
    private int photoFileWidth;
    private int photoFileHeight;
    private String photoFileFormat;
    private int photoOriginWidth;
    private int photoOriginHeight;
    private boolean photoDetectBodyJoint;
    private boolean photoDetectFace;

    public void setPhotoBeautyBigeye(float value) {
        this.photoBeautyBigeye = value;
    }

    public void setPhotoBeautyThinface(float value) {
        this.photoBeautyThinface = value;
    }

    public void setPhotoBeautySkinsmooth(float value) {
        this.photoBeautySkinsmooth = value;
    }

    public void setPhotoBeautySkinwhiten(float value) {
        this.photoBeautySkinwhiten = value;
    }

    public void setPhotoBeautyBodythin(float value) {
        this.photoBeautyBodythin = value;
    }

    public void setPhotoBeautyLegLenght(float value) {
        this.photoBeautyLegLenght = value;
    }

    public void setPhotoFileSize(long size) {
        this.photoFileSize = size;
    }

    public void setPhotoFileWidth(int width) {
        this.photoFileWidth = width;
    }

    public void setPhotoFileHeight(int height) {
        this.photoFileHeight = height;
    }

    public void setPhotoFileFormat(String format) {
        this.photoFileFormat = format;
    }

    public void setPhotoOriginWidth(int width) {
        this.photoOriginWidth = width;
    }

    public void setPhotoOriginHeight(int height) {
        this.photoOriginHeight = height;
    }

    public void setPhotoDetectBodyJoint(boolean detect) {
        this.photoDetectBodyJoint = detect;
    }

    public void setPhotoDetectFace(boolean detect) {
        this.photoDetectFace = detect;
    }

    @Override
    public String toString() {
        return "EditPhotoLogData{bigeye=" + photoBeautyBigeye + ", thinface=" + photoBeautyThinface
                + ", skinsmooth=" + photoBeautySkinsmooth + ", skinwhiten=" + photoBeautySkinwhiten
                + ", bodythin=" + photoBeautyBodythin + ", leglength=" + photoBeautyLegLenght
                + ", fileSize=" + photoFileSize + ", file=" + photoFileWidth + "x" + photoFileHeight
                + " " + photoFileFormat + ", origin=" + photoOriginWidth + "x" + photoOriginHeight
                + ", bodyJoint=" + photoDetectBodyJoint + ", face=" + photoDetectFace + "}";
    }
}
