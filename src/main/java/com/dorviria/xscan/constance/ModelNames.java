/*
 * Model file names for the face engines; FaceQualityController uses faceQualityModel as the asset
 * name it loads.
 */
package com.dorviria.xscan.constance;

public class ModelNames {
    public static final String faceFeatureModel="face_processor.fa-model";
    public static final String faceDetectModel="face_processor.fd-model";
    public static final String faceRecogModel="face_processor.fr-model";
    public static final String faceQualityModel="quality_control.fq-model";
}
