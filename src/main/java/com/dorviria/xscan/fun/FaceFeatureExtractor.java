/*
 * Wraps a native FaceFeatures instance that computes one feature vector per detected face in a
 * frame and writes it back onto the matching MNFace. Each extraction first rebuilds the per-face
 * pose, landmark and tracking arrays, then makes one native call under the instance lock;
 * release() nulls the native object under the same lock, after which extraction returns false.
 */
package com.dorviria.xscan.fun;

import com.dorviria.xscan.bean.MNFace;
import com.welnotec.MMFrame;
import com.welnotec.facefeatures.FaceFeatures;
import com.welnotec.facefeatures.FaceFeaturesInfo;
import com.welnotec.facefeatures.FaceFeaturesParams;

import java.util.List;

public class FaceFeatureExtractor {
    public static class FeatureParams {

        public boolean featureStrict;
        public float[] constraintAngles;
        public int featuresVersion;

        public static FeatureParams create() {
            return new FeatureParams();
        }
    }

    FaceFeaturesParams featuresParams;
    float[] constraintEulerAngles;
    FaceFeaturesInfo faceFeaturesInfo;
    private FaceFeatures faceFeatures;

    public FaceFeatureExtractor() {
        constraintEulerAngles = new float[]{40.0f, 45.0f, 360.0f};
        faceFeatures = new FaceFeatures();
        featuresParams = new FaceFeaturesParams();
    }

    public boolean extractFeatures(MMFrame frame, FeatureParams params, List<MNFace> faces) {
        prepareParams(params, faces);
        featuresParams.extact_single_frame_ = true;
        synchronized (this) {
            // Returns false without touching faces if the extractor was released or the native
            // call fails.
            if (faceFeatures == null || !faceFeatures.ExtractFeaturesV3(frame, featuresParams, faceFeaturesInfo)) {
                return false;
            }
            // Results are matched to faces by index; a face past the end of the result array keeps
            // whatever features it had.
            for (int i = 0; i < faces.size(); i++) {
                if (faceFeaturesInfo.featuers_big_features_ != null && faceFeaturesInfo.featuers_big_features_.length >= i + 1) {
                    faces.get(i).features = faceFeaturesInfo.featuers_big_features_[i];
                }
            }
            return true;
        }
    }

    private void prepareParams(FeatureParams params, List<MNFace> faces) {
        int count = faces.size();
        float[][] poseParams = new float[count][3];
        int[] trackingIds = new int[count];
        float[][] landMarks = new float[count][];
        // A face without at least three euler angles keeps a zero pose row, tracking id 0 and null
        // landmarks, but still holds its index so results stay aligned.
        for (int i = 0; i < count; i++) {
            MNFace face = faces.get(i);
            if (face.eulerAngles != null && face.eulerAngles.length >= 3) {
                poseParams[i] = face.eulerAngles;
                trackingIds[i] = face.trackId;
                landMarks[i] = face.origin_landmark_96;
            }
        }
        featuresParams.big_features_version_ = params.featuresVersion;
        featuresParams.constraint_euler_angles_ = constraintEulerAngles;
        featuresParams.feature_strict_ = params.featureStrict;
        featuresParams.multi_euler_angles_ = poseParams;
        featuresParams.multi_landmarks_96_ = landMarks;
        featuresParams.multi_tracking_id_ = trackingIds;
        featuresParams.quality_detect_switch_ = false;
        // Fresh result holder for each call, read by extractFeatures right after the native call.
        faceFeaturesInfo = new FaceFeaturesInfo();
    }

    public void release() {
        synchronized (this) {
            if (faceFeatures != null) {
                faceFeatures.Release();
                faceFeatures = null;
            }
        }
    }


}
