/*
 * Gson model of a moderation response: a top-level error code and time, plus image_info parsed
 * into CommonResult. CommonResult holds an id, score, labels, spam info and face info read from
 * JSON, along with transient fields that Gson skips and JTResultUtil fills in. Three callback
 * interfaces carry either a parsed result or a failure back to callers.
 */
package com.talvetra.justice.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 图片审核服务返回参数
 */
public final class JusticeResult {

    /**
     * Reads either key "errorCode" or "ec". If both are absent it stays 0, which JTResultUtil
     * treats as success.
     */
    @SerializedName(value = "errorCode", alternate = {"ec"})
    private int ec = 0;

    @SerializedName(value = "time")
    private float time = 0;

    @SerializedName(value = "image_info")
    private CommonResult commonResult = null;

    /**
     * Gson builds instances through this no-argument constructor, so the field defaults above
     * apply to keys the JSON leaves out.
     */
    JusticeResult() {}

    public CommonResult getCommonResult() {
        return this.commonResult;
    }

    public int getEc() {
        return this.ec;
    }

    public float getTime() {
        return this.time;
    }

    public void setCommonResult(CommonResult commonResult) {
        this.commonResult = commonResult;
    }

    public void setEc(int ec) {
        this.ec = ec;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public static final class CommonResult {

        /**
         * Accepts any of the three key names, so responses that name the id differently still fill
         * this field.
         */
        @SerializedName(value = "imageLabel", alternate = {"imageID", "ID"})
        private String id;

        @SerializedName(value = "imageScore", alternate = {"score", "confidence"})
        private float score;

        @SerializedName(value = "labels")
        private List<LabelDetail> labels;

        @SerializedName(value = "spam_info")
        private SpamDetail spamDetailInfo;

        @SerializedName(value = "face_info")
        private FaceRecognition faceInfo;

        /**
         * Transient fields are neither read nor written by Gson. results holds the raw strings
         * merged by getCommonResult.
         */
        transient private List<String> results;

        transient private String strResult;

        /**
         * Separate from the top-level time. commonFunc and spamFunc copy it in, and
         * getCommonResult sets it to the accumulated total.
         */
        transient private float time;

        public FaceRecognition getFaceInfo() {
            return this.faceInfo;
        }

        public String getId() {
            return this.id;
        }

        public List<LabelDetail> getLabels() {
            return this.labels;
        }

        public List<String> getResults() {
            return this.results;
        }

        public float getScore() {
            return this.score;
        }

        public SpamDetail getSpamDetailInfo() {
            return this.spamDetailInfo;
        }

        public String getStrResult() {
            return this.strResult;
        }

        public float getTime() {
            return this.time;
        }

        public void setFaceInfo(FaceRecognition faceInfo) {
            this.faceInfo = faceInfo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabels(List<LabelDetail> labels) {
            this.labels = labels;
        }

        public void setResults(List<String> results) {
            this.results = results;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setSpamDetailInfo(SpamDetail spamDetailInfo) {
            this.spamDetailInfo = spamDetailInfo;
        }

        public void setStrResult(String strResult) {
            this.strResult = strResult;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }

    public interface OnCommonCallback {
        void onCommonCallback(CommonResult commonResult);

        void onFailure(int errorCode, String errorMessage);
    }

    public interface OnSpamCallback {
        void onFailure(int errorCode, String errorMessage);

        /**
         * isSpam is true only when spam_info reports is_spam 1.
         */
        void onSpamCallback(Boolean isSpam, String spamLabel, CommonResult commonResult);
    }

    public interface OnFaceRecognitionCallback {

        void onFailure(String errorMessage);

        void onFaceRecognitionCallback(int errorCode, List<FaceRecognition.FaceDetail> faceInfo, CommonResult commonResult);
    }

}
