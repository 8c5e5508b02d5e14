/*
 * Keeps one mutable FaceBeautyParams and maps string ids from BeautyFaceID onto its fields,
 * converting between the values callers pass and the values stored using per-feature constants in
 * BeautyRatio. setValue sends an id to a private setter, which multiplies by that feature's ratio
 * and writes the field. getValue sends the same id to a private getter, which reads that field and
 * divides the ratio back out, so a set followed by a get on one id returns the value given.
 * getParams and getBeautyParams return the live params object, and reset clears it in place, so
 * anyone holding that object sees later writes.
 */
package com.talvetra.doki.config

import com.talvetra.doki.media.entity.BeautyFaceID
import com.talvetra.doki.media.entity.BeautyRatio
import com.talvetra.doki.media.entity.FaceBeautyParams

class FaceBeautyManagerImpl : FaceBeautyManager {
    /**
     * The single params instance that every setter and getter here works on; it starts with
     * default values and is replaced only by setParams.
     */
    private var params: FaceBeautyParams = FaceBeautyParams()

    /**
     * setValue sends SKIN_COLOR here, and getValue reads the same field back through
     * getSkinWhitening, so this setter and its getter have different names but touch one field.
     */
    private fun setSkinColor(value: Float) {
        params.setSkin_whitening(value * BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO)
    }

    private fun setTeethWhiten(value: Float) {
        params.setTeeth_whiten(value * BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO)
    }

    private fun setThinFace(value: Float) {
        params.mm_thin_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
    }

    // Stored values are scaled by their ratio; the getters divide it back out (0 when the ratio is 0).
    private fun getBigEye(): Float {
        // Dividing by a zero ratio would give NaN for a stored 0 (0f / 0f) or infinity otherwise;
        // with this guard, a zero ratio makes the feature read back as 0 whatever was set, because
        // the setter also stored value * 0. Every getter below uses the same guard.
        return if (BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO != 0f) {
            params.eye_size_ / BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
        } else {
            0f
        }
    }

    private fun getChinLength(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO != 0f) {
            params.chin_length_ / BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
        } else {
            0f
        }
    }

    private fun getEyeBag(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO != 0f) {
            // Reads the eyes-area amount; both setValue and getValue send SKIN_SMOOTHING_EYES to
            // this eye-bag pair, so that id controls this one stored amount.
            params.getEyesAreaAmount() / BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO
        } else {
            0f
        }
    }

    private fun getEyeDistance(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO != 0f) {
            params.eye_distance_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
        } else {
            0f
        }
    }

    private fun getEyeHeight(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO != 0f) {
            params.getEyeHeight() / BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO
        } else {
            0f
        }
    }

    private fun getEyeLids(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS != 0f) {
            // BEAUTY_FACE_TYPE_EYES_LIDS is used as a ratio like the others even though its name
            // lacks the RATIO suffix; setEyeLids multiplies by the same constant.
            params.getEye_lids() / BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS
        } else {
            0f
        }
    }

    private fun getEyeSparkle(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO != 0f) {
            params.getEyeSparkle() / BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO
        } else {
            0f
        }
    }

    private fun getEyeTilt(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO != 0f) {
            params.eye_tilt_ratio_ / BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
        } else {
            0f
        }
    }

    private fun getFaceIllumination(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO != 0f) {
            params.getFaceIllumination() / BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO
        } else {
            0f
        }
    }

    private fun getFaceLift(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO != 0f) {
            // FACE_WIDTH is served by this face-lift pair, which stores into face_width_ using the
            // face-lift ratio.
            params.face_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
        } else {
            0f
        }
    }

    private fun getForehead(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO != 0f) {
            params.forehead_ud_ / BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
        } else {
            0f
        }
    }

    private fun getJawShape(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO != 0f) {
            // JAW_SHAPE maps to chin_width_ using the face-cut ratio, so it and CHIN_LENGTH
            // (chin_length_) change separate fields.
            params.chin_width_ / BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
        } else {
            0f
        }
    }


    private fun getMouthSize(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO != 0f) {
            params.lip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
        } else {
            0f
        }
    }

    private fun getLipThickness(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO != 0f) {
            params.lip_thickness_ / BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
        } else {
            0f
        }
    }

    private fun getNasolabialFolds(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO != 0f) {
            params.getNasolabialFoldsAmount() / BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO
        } else {
            0f
        }
    }

    private fun getNoseLift(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO != 0f) {
            params.nose_lift_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
        } else {
            0f
        }
    }

    private fun getNoseRidgeWidth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO != 0f) {
            params.nose_ridge_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
        } else {
            0f
        }
    }

    private fun getNoseSize(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO != 0f) {
            params.nose_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
        } else {
            0f
        }
    }

    private fun getNoseTipSize(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO != 0f) {
            params.nose_tip_size_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
        } else {
            0f
        }
    }

    private fun getNoseWidth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO != 0f) {
            params.nose_width_ / BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
        } else {
            0f
        }
    }

    private fun getShortenFace(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO != 0f) {
            params.short_face_ / BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
        } else {
            0f
        }
    }

    private fun getSkinSmooth(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO != 0f) {
            // SKIN, not SKIN_COLOR, reads this smoothing value, divided by the dermabrasion ratio.
            params.getSkin_smooth() / BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO
        } else {
            0f
        }
    }

    private fun getSkinWhitening(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO != 0f) {
            params.getSkin_whitening() / BeautyRatio.BEAUTY_FACE_TYPE_WHITENING_RATIO
        } else {
            0f
        }
    }

    private fun getTeethWhiten(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO != 0f) {
            params.getTeeth_whiten() / BeautyRatio.BEAUTY_FACE_TYPE_TEETH_WHITEN_RATIO
        } else {
            0f
        }
    }

    private fun getThinFace(): Float {
        return if (BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO != 0f) {
            params.mm_thin_face_ / BeautyRatio.BEAUTY_FACE_TYPE_MANDIBLE_RATIO
        } else {
            0f
        }
    }

    /**
     * Swaps in a different instance; objects returned earlier by getParams or getBeautyParams
     * would then no longer be the one this manager writes to.
     */
    private fun setParams(params: FaceBeautyParams) {
        this.params = params
    }

    /**
     * Returns the same live object as getParams rather than a copy, so a caller that changes it
     * also changes what getValue reports.
     */
    fun getBeautyParams(): FaceBeautyParams {
        return params
    }

    private fun setBigEye(value: Float) {
        // Worked example: if the big-eye ratio were 0.5, setValue(BIG_EYE, 0.8f) stores 0.4f in
        // eye_size_ and getBigEye returns 0.4f / 0.5f = 0.8f; float rounding can make the round
        // trip differ in the last digits.
        params.eye_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_BIG_EYES_RATIO
    }

    private fun setChinLength(value: Float) {
        params.chin_length_ = value * BeautyRatio.BEAUTY_FACE_TYPE_CHIN_RATIO
    }

    private fun setEyeBag(value: Float) {
        params.setEyesAreaAmount(value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_BAG_RATIO)
    }

    private fun setEyeDistance(value: Float) {
        params.eye_distance_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_DISTANCE_RATIO
    }

    private fun setEyeHeight(value: Float) {
        params.setEyeHeight(value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_HEIGHT_RATIO)
    }

    private fun setEyeLids(value: Float) {
        params.setEye_lids(value * BeautyRatio.BEAUTY_FACE_TYPE_EYES_LIDS)
    }

    private fun setEyeSparkle(value: Float) {
        params.setEyeSparkle(value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_SPARKLE_RATIO)
    }

    private fun setEyeTilt(value: Float) {
        params.eye_tilt_ratio_ = value * BeautyRatio.BEAUTY_FACE_TYPE_EYE_ANGLE_RATIO
    }

    private fun setFaceIllumination(value: Float) {
        params.setFaceIllumination(value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_ILLUMINATION_RATIO)
    }

    private fun setFaceLift(value: Float) {
        params.face_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_LIFT_RATIO
    }

    private fun setForehead(value: Float) {
        params.forehead_ud_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FOREHEAD_RATIO
    }

    private fun setJawShape(value: Float) {
        params.chin_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_FACE_CUT_RATIO
    }


    private fun setMouthSize(value: Float) {
        params.lip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_SIZE_RATIO
    }

    private fun setLipThickness(value: Float) {
        params.lip_thickness_ = value * BeautyRatio.BEAUTY_FACE_TYPE_LIP_THICKNESS_RATIO
    }


    private fun setNasolabialFolds(value: Float) {
        // Nasolabial folds go through a params setter method rather than a field, and
        // getNasolabialFolds reads back through the matching getter method.
        params.setNasolabialFoldsAmount(value * BeautyRatio.BEAUTY_FACE_TYPE_NASOLABIAL_FOLDS_RATIO)
    }


    private fun setNoseRidgeWidth(value: Float) {
        params.nose_ridge_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_BRIDGE_RATIO
    }

    private fun setNoseLift(value: Float) {
        params.nose_lift_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_HEIGHT_RATIO
    }

    private fun setNoseSize(value: Float) {
        params.nose_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_SIZE_RATIO
    }

    private fun setNoseTipSize(value: Float) {
        params.nose_tip_size_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_POINT_RATIO
    }

    private fun setNoseWidth(value: Float) {
        params.nose_width_ = value * BeautyRatio.BEAUTY_FACE_TYPE_NOSE_WIDTH_RATIO
    }

    private fun setShortenFace(value: Float) {
        params.short_face_ = value * BeautyRatio.BEAUTY_FACE_TYPE_SHORTEN_FACE_RATIO
    }

    private fun setSkinSmooth(value: Float) {
        // SKIN writes the smoothing value here, while SKIN_COLOR goes to setSkinColor, so the two
        // skin controls write through different params setters.
        params.setSkin_smooth(value * BeautyRatio.BEAUTY_FACE_TYPE_DERMABRASION_RATIO)
    }

    /**
     * Compares id with each BeautyFaceID constant in turn using string equality and returns the
     * first match's getter result. An id that matches none gives 0f, the same result as a feature
     * whose ratio or stored value is 0, so callers cannot tell an unknown id from a zero setting.
     */
    override fun getValue(id: String): Float {
        return when {
            id == BeautyFaceID.SKIN -> getSkinSmooth()
            id == BeautyFaceID.SKIN_COLOR -> getSkinWhitening()
            id == BeautyFaceID.NASOLABIAL_FOLDS -> getNasolabialFolds()
            id == BeautyFaceID.THIN_FACE -> getThinFace()
            id == BeautyFaceID.JAW_SHAPE -> getJawShape()
            id == BeautyFaceID.CHIN_LENGTH -> getChinLength()
            id == BeautyFaceID.FOREHEAD -> getForehead()
            id == BeautyFaceID.SHORTEN_FACE -> getShortenFace()
            id == BeautyFaceID.FACE_WIDTH -> getFaceLift()
            id == BeautyFaceID.EYE_SPARKLE -> getEyeSparkle()
            id == BeautyFaceID.BIG_EYE -> getBigEye()
            id == BeautyFaceID.EYE_HEIGHT -> getEyeHeight()
            id == BeautyFaceID.EYE_TILT -> getEyeTilt()
            id == BeautyFaceID.EYE_DISTANCE -> getEyeDistance()
            id == BeautyFaceID.SKIN_SMOOTHING_EYES -> getEyeBag()
            id == BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS -> getEyeLids()
            id == BeautyFaceID.NOSE_LIFT -> getNoseLift()
            id == BeautyFaceID.NOSE_SIZE -> getNoseSize()
            id == BeautyFaceID.NOSE_WIDTH -> getNoseWidth()
            id == BeautyFaceID.NOSE_RIDGE_WIDTH -> getNoseRidgeWidth()
            id == BeautyFaceID.NOSE_TIP_SIZE -> getNoseTipSize()
            id == BeautyFaceID.LIP_THICKNESS -> getLipThickness()
            id == BeautyFaceID.MOUTH_SIZE -> getMouthSize()
            id == BeautyFaceID.TEETH_WHITEN -> getTeethWhiten()
            id == BeautyFaceID.FACE_ILLUMINATION -> getFaceIllumination()
            else -> 0f
        }
    }

    /**
     * Calls FaceBeautyParams.reset on the existing instance rather than creating a new one, so
     * references obtained from getParams stay current and see whatever that reset writes.
     */
    override fun reset() {
        params.reset()
    }

    /**
     * Live object shared with getBeautyParams; its values are stored scaled by the BeautyRatio
     * constants, not in the units setValue accepts.
     */
    override fun getParams(): FaceBeautyParams {
        return params
    }

    /**
     * Checks ids in the same order as getValue, so each id writes the field its getter reads. An
     * unrecognized id is silently ignored and params stays unchanged. No clamping happens in this
     * class, so any float, including a negative one, is scaled and stored as given.
     */
    override fun setValue(id: String, value: Float) {
        when {
            id == BeautyFaceID.SKIN -> setSkinSmooth(value)
            id == BeautyFaceID.SKIN_COLOR -> setSkinColor(value)
            id == BeautyFaceID.NASOLABIAL_FOLDS -> setNasolabialFolds(value)
            id == BeautyFaceID.THIN_FACE -> setThinFace(value)
            id == BeautyFaceID.JAW_SHAPE -> setJawShape(value)
            id == BeautyFaceID.CHIN_LENGTH -> setChinLength(value)
            id == BeautyFaceID.FOREHEAD -> setForehead(value)
            id == BeautyFaceID.SHORTEN_FACE -> setShortenFace(value)
            id == BeautyFaceID.FACE_WIDTH -> setFaceLift(value)
            id == BeautyFaceID.EYE_SPARKLE -> setEyeSparkle(value)
            id == BeautyFaceID.BIG_EYE -> setBigEye(value)
            id == BeautyFaceID.EYE_HEIGHT -> setEyeHeight(value)
            id == BeautyFaceID.EYE_TILT -> setEyeTilt(value)
            id == BeautyFaceID.EYE_DISTANCE -> setEyeDistance(value)
            id == BeautyFaceID.SKIN_SMOOTHING_EYES -> setEyeBag(value)
            id == BeautyFaceID.SKIN_SMOOTHING_EYES_LIDS -> setEyeLids(value)
            id == BeautyFaceID.NOSE_LIFT -> setNoseLift(value)
            id == BeautyFaceID.NOSE_SIZE -> setNoseSize(value)
            id == BeautyFaceID.NOSE_WIDTH -> setNoseWidth(value)
            id == BeautyFaceID.NOSE_RIDGE_WIDTH -> setNoseRidgeWidth(value)
            id == BeautyFaceID.NOSE_TIP_SIZE -> setNoseTipSize(value)
            id == BeautyFaceID.LIP_THICKNESS -> setLipThickness(value)
            id == BeautyFaceID.MOUTH_SIZE -> setMouthSize(value)
            id == BeautyFaceID.TEETH_WHITEN -> setTeethWhiten(value)
            id == BeautyFaceID.FACE_ILLUMINATION -> setFaceIllumination(value)
        }
    }
}
