/*
 * Holds the data for one detected face (feature bytes, box, Euler angles and tracking ids) plus
 * fields used only locally, and turns it into an upload form. generateFacePB calls
 * generateInternalFacePB to fill a protobuf builder and encodes the result to bytes, while
 * generateJson builds an org.json object. MNImage calls both converters for each face of an image.
 * The error-code constants are distinct single bits, so several can be OR-ed into one int and
 * tested with a mask.
 */
package com.dorviria.xscan.bean;

import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.dorviria.xscan.utils.IoUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于表征人脸信息结果数据，上传结果数据和活体检测结果中的人脸信息
 */

@Keep
public class MNFace implements Serializable {
    private static final long serialVersionUID = 2L;
    /**
     * Starts at -1 and is written unchanged by both converters; MNImage filters an image's faces
     * by comparing this value to a requested id.
     */
    public int featureId = -1; // 人脸对应特征的ID
    public byte[] features; // 人脸特征
    public RectF rect; // 人脸区域
    /**
     * The protobuf converter reads this only when rect is null; generateJson never reads it, so a
     * face with only faceRect gets no "rect" key in JSON.
     */
    public RectF faceRect; // 人脸区域（rect 为空时使用）
    /**
     * Both converters read these only when the array holds at least 3 values, taking index 0, 1
     * and 2 as pitch, yaw and roll.
     */
    public float[] eulerAngles; // 人脸欧拉角（pitch，yaw，roll）
    public int trackId = -1; // 追踪id
    public String uniqueTrackId; // 唯一追踪id

    //区别于结果中的数据，以下数据不用通过PB上传给服务器
    public boolean meanFace; // 是否为平均脸
    /**
     * None of the fields from here to the end of the list is read by either converter.
     */
    public float[] landMarks_96; // 人脸关键点96个
    public float[] origin_landmark_96; //未经过仿射变换的人脸关键点
    public int features_good_quality; // 特征质量
    public int mFaceErrorCode; //人脸错误码，用于标识人脸质量
    public List<String> personId;   //人脸对应的ID列表
    public float[] feas;
    public RectF stableRect;
    public int track_face_id;

    /**
     * ========== 人脸错误码 ==========
     */
    public final static int FACE_ERROR_CODE_NO_EULAR = 1; // 没有欧拉角
    public final static int FACE_ERROR_CODE_NO_96 = 1 << 1; // 没有96个关键点
    public final static int FACE_ERROR_CODE_FACE_QUALITY_DEFAULT = 1 << 2; // 人脸质量问题，默认值
    public final static int FACE_ERROR_CODE_FACE_QUALITY_EMPTY_IMG = 1 << 3; // 人脸质量-白图
    public final static int FACE_ERROR_CODE_FACE_QUALITY_BRIGHTSPOT = 1 << 4; // 人脸质量-亮点
    public final static int FACE_ERROR_CODE_FACE_QUALITY_CLARITY = 1 << 5; // 人脸质量-清晰度
    public final static int FACE_ERROR_CODE_FACE_QUALITY_BRIGHTNESS = 1 << 6; // 人脸质量-亮度
    public final static int FACE_ERROR_CODE_FACE_QUALITY_CONTRAST = 1 << 7; // 人脸质量-对比度
    public final static int FACE_ERROR_CODE_FACE_QUALITY_OUT = 1 << 8; // 人脸质量-提取失败
    public final static int FACE_ERROR_CODE_POSE_MODEL_FAILD = 1 << 9; // 姿态模型加载失败
    public final static int FACE_ERROR_CODE_POSE_BIG_DEGREE = 1 << 10; // 欧拉角过大
    public final static int FACE_ERROR_CODE_OCCLUSION = 1 << 11; // 人脸遮挡
    public final static int FACE_ERROR_CODE_OCCLUSION_UNKNOWN = 1 << 12; // 人脸遮挡状态未获取
    public final static int FACE_ERROR_CODE_LIVENESS_DEFAULT = 1 << 13; // 活体未计算默认值
    public final static int FACE_ERROR_CODE_LIVENESS_NO_LIVENESS = 1 << 14; // 活体-非活体
    public final static int FACE_ERROR_CODE_BLUR_UNINTED = 1 << 15; // 清晰度-未初始化
    public final static int FACE_ERROR_CODE_BLUR_BLUR = 1 << 16; // 清晰度-模糊
    public final static int FACE_ERROR_CODE_FACE_QUALITY_BRIGHTNESS_TO_LIGHT = 1 << 17; // 人脸-过亮
    public final static int FACE_ERROR_CODE_FACE_QUALITY_BRIGHTNESS_TO_DARK = 1 << 18; // 人脸-过暗
    public final static int FACE_ERROR_CODE_LOA_QUALITY = 1 << 20;
    public final static int FACE_ERROR_CODE_MODEL_ERROR = 1 << 19; //模型调用错误

    /**
     * Returns null for a null face, because the builder step returns null; otherwise returns the
     * encoded message bytes.
     */
    public static byte[] generateFacePB(MNFace face) {
        final mmimage.MNFace internalPB = generateInternalFacePB(face);
        if (internalPB == null) {
            return null;
        }
        return mmimage.MNFace.ADAPTER.encode(internalPB);
    }

    public static mmimage.MNFace generateInternalFacePB(MNFace face) {
        if (face == null) {
            return null;
        }
        final mmimage.MNFace.Builder builder = new mmimage.MNFace.Builder();
        builder.setFeatureId(face.featureId);
        if (face.features != null) {
            // The feature bytes are wrapped in an okio ByteString, as the builder's features field
            // requires; a null array is replaced by the message's DEFAULT_FEATURE.
            builder.setFeatures(ByteString.of(face.features));
        } else {
            builder.setFeatures(mmimage.MNFace.DEFAULT_FEATURE);
        }
        // The box is always filled: rect first, then faceRect, then all zeros. Width and height
        // come from the edges; for example left 10 and right 110 give width 100.
        if (face.rect != null) {
            builder.setLeft(face.rect.left);
            builder.setTop(face.rect.top);
            builder.setWidth(face.rect.right - face.rect.left);
            builder.setHeight(face.rect.bottom - face.rect.top);
        } else if (face.faceRect != null) {
            builder.setLeft(face.faceRect.left);
            builder.setTop(face.faceRect.top);
            builder.setWidth(face.faceRect.right - face.faceRect.left);
            builder.setHeight(face.faceRect.bottom - face.faceRect.top);
        } else {
            builder.setLeft(0f);
            builder.setTop(0f);
            builder.setWidth(0f);
            builder.setHeight(0f);
        }
        //追踪id
        builder.setTrackId(face.trackId);
        // A null or empty uniqueTrackId is sent as "", so the builder is never given null.
        builder.setUniqueTrackId(TextUtils.isEmpty(face.uniqueTrackId) ? "" : face.uniqueTrackId);

        // A null or short angle array gives pitch, yaw and roll of 0.
        if (face.eulerAngles != null && face.eulerAngles.length >= 3) {
            builder.setPitch(face.eulerAngles[0]);
            builder.setYaw(face.eulerAngles[1]);
            builder.setRoll(face.eulerAngles[2]);
        } else {
            builder.setPitch(0f);
            builder.setYaw(0f);
            builder.setRoll(0f);
        }
        return builder.build();

    }


    /**
     * Returns null for a null face. "rect" is added only when rect is set, and "eulerAngles" is
     * always added, as an empty object when fewer than 3 angles exist.
     */
    public static JSONObject generateJson(MNFace face) throws JSONException, UnsupportedEncodingException {
        if (face == null) {
            return null;
        }
        JSONObject internalJson = new JSONObject();
        internalJson.put("featureId", face.featureId);
        internalJson.put("feature", IoUtils.encodeFeature(face.features));
        if (face.rect != null) {
            JSONObject rectJson = new JSONObject();
            rectJson.put("x", face.rect.left);
            rectJson.put("y", face.rect.top);
            rectJson.put("w", face.rect.right - face.rect.left);
            rectJson.put("h", face.rect.bottom - face.rect.top);
            internalJson.put("rect", rectJson);
        }
        //追踪id
        internalJson.put("trackId", face.trackId);
        // org.json drops the key when the value is null, so a face without uniqueTrackId has no
        // "uniqueTrackId" entry.
        internalJson.put("uniqueTrackId", face.uniqueTrackId);

        JSONObject eulerAnglesJson = new JSONObject();
        if (face.eulerAngles != null && face.eulerAngles.length >= 3) {
            eulerAnglesJson.put("pitch", face.eulerAngles[0]);
            eulerAnglesJson.put("yaw", face.eulerAngles[1]);
            eulerAnglesJson.put("roll", face.eulerAngles[2]);
        }
        internalJson.put("eulerAngles", eulerAnglesJson);

        return internalJson;
    }
}
