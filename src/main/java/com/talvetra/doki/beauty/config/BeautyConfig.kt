/*
 * Gathers the fixed strings, numbers and aspect ratios the beauty feature reads: MIME types,
 * resource and module keys, default slider levels, frame sizes, makeup preset names, asset
 * directories and JSON data paths. As a single object it is built once on first access and shared
 * by every caller. The model subdirectory paths are joined from modelDir during initialization,
 * and computeSizeForRatio is the only function, fitting a width and height to a given ratio.
 */
package com.talvetra.doki.beauty.config

import com.talvetra.doki.media.utils.AspectRatio
import com.talvetra.doki.media.utils.Size

/**
 * Beauty configuration constants and default values
 */
object BeautyConfig {
    // 视频/图片格式常量
    val jpgMime = "image/jpg"                                                           // jpg格式
    val jpegMime = "image/jpeg"                                                         // jpeg格式
    val pngMime = "image/png"                                                           // png格式
    val videoMp4Mime = "video/mp4"                                                      // mp4格式
    val videoThreeGpMime = "video/3gp"                                                  // 3gp格式

    // 默认命名
    val defaultName = "default"  // 默认名称
    val activityMessage = "activity_message"
    val successStatus = "success"

    /**
     * Default levels for six adjustments; only the last one starts higher, at 0.7 against 0.5.
     */
    val defaultLevelA = 0.5f
    val defaultLevelB = 0.5f
    val defaultLevelC = 0.5f
    val defaultLevelD = 0.5f
    val defaultLevelE = 0.5f
    val defaultLevelF = 0.7f
    val smallStepLevel = 0.05f

    // 比例缩放因子
    var scaleFactor = 2f

    val emptyString = ""

    // 推送ID
    val pushAppIdA = "YOUR_PUSH_APP_ID"
    val pushAppIdB = "YOUR_PUSH_APP_KEY"

    val beautyFaceResource = "beautyFace"
    val filterResource = "filter"
    val makeupResource = "makeup"
    val styleV2Resource = "style_v2"
    val styleV2Key = "styleV2"
    val specialEffectsResource = "specialEffects"
    val uiResourcesKey = "uiResources"

    val modalModule = "modal"
    val scriptModule = "script"
    val beautifulModule = "beautiful"
    val faceFinderModule = "face_finder"                                                   // face finder模块
    val lightRoomFiltersModule = "light_room_filters"
    val makeupModule = "makeup"
    val modelModule = "model"
    val styleV2Module = "style_v2"
    val effectModule = "effect"
    val localMakeupModule = "local_makeup"
    val localUiModule = "localui"
    val localGuildModule = "local_guild"
    val internalModule = "internal"
    val scriptJsModule = "script_js"
    val mmcvModelModule = "mmcvModel"
    val imageSegmenterPreciseModule = "imageSegmenterPrecise"
    val whiteningModule = "whitening"
    val faceFeaturesModule = "faceFeatures"
    val androidAgeV2Module = "android_ageV2"                                              // 预测年龄module
    val androidGenderV2Module = "android_genderV2"                                        // 预测性别module
    val finderModule = "finder"
    val rainbowModule = "rainbow"
    val localEyeLidsModule = "local_eye_lids"
    val facialRecognitionModule = "FacialRecognition"
    // 皮肤检测
    var skinAnalyzeModule = "skinAnalyze"

    val metadataFile = "metadata.json"

    val beautyItemLimit = 40
    val beautyItemSteps = 15

    /**
     * Readable everywhere but writable only inside BeautyConfig, and nothing in this object
     * reassigns it, so it keeps its initial text.
     */
    var appId = "YOUR_APP_ID"
        private set

    // 比例类型
    val ratio4By3 = AspectRatio.of(4, 3)
    val ratio16By9 = AspectRatio.of(16, 9)
    val ratioSquare = AspectRatio.of(1, 1)
    /**
     * Built from the same 1:1 numbers as ratioSquare, but through a separate AspectRatio.of call.
     */
    val ratioSquareAlt = AspectRatio.of(1, 1)

    /**
     * Refers to the same object as ratio4By3, so both names give one ratio.
     */
    val defaultRatio = ratio4By3
    val timeoutMillis = 3000
    val defaultIntensity = 25.0f

    val frameWidth = 720
    val frameHeight = 720
    val thumbnailSize = 720
    val maxWidth = 1080
    val maxHeight = 1080
    val maxSize = 1080

    // 美妆预设
    val faceBlushPreset = "CXPreset.FaceBlush.Default"
    val moistenLipPreset = "CXPreset.MoistenLip.Default"
    val eyeSparklePreset = "CXPreset.EyeSparkle.Default"
    val lipsPreset = "CXPreset.Lips.OR01"
    val faceShadowsPreset = "CXPreset.FaceShadows.4"

    // 材料配置
    val internalResourceName = "Internal.Resource"
    val configInternalResourceFile = "configInternalResource.json"
    /**
     * Must stay declared above the model subdirectory paths below, because object initializers run
     * in declaration order and those paths read its value once, during initialization.
     */
    var modelDir = "model/"
        private set

    var filterUiDir = "filter_ui"
        private set
    var styleUiDir = "style_ui"
        private set
    var beautyfaceUiDir = "beautyface_ui"
        private set
    var effectUiDir = "effect_ui"
        private set

    /**
     * Evaluated once as modelDir plus a suffix, giving model/mmcvModel/; a later change to
     * modelDir would not update it.
     */
    var mmcvModelDir = modelDir + "mmcvModel/"
        private set
    // 年龄预测
    var androidAgeV2Dir = modelDir + "android_ageV2/"
        private set
    var androidGenderV2Dir = modelDir + "android_genderV2/"
        private set

    val imageSegmenterPreciseThreshold = 0.8f
    var faceFeaturesDir = modelDir + "faceFeatures/"
        private set
    var imageSegmenterPreciseDir = modelDir + "imageSegmenterPrecise/"
        private set

    var bodyLandmarkDir = modelDir + "bodyLandmark/"
        private set

    var beautyFaceDataPath = "networkApi/beautyFaceData.json"
        private set

    var effectDataPath = "networkApi/effectData.json"
        private set

    var filterDataPath = "networkApi/filterData.json"
        private set

    var styleV2DataPath = "networkApi/styleV2Data.json"
        private set

    /**
     * const values are inlined at each use site at compile time, so changing them means
     * recompiling every caller.
     */
    const val groupPhotoType = "group_photo"
    const val groupPhotoSdType = "group_photo_sd"
    const val groupPhotoVersion = "0191"

    /**
     * Keeps the shorter side, or the width when both sides are equal, and multiplies it by
     * aspectRatio.toFloat() to get the other side.
     */
    fun computeSizeForRatio(width: Int, height: Int, aspectRatio: AspectRatio): Size {
        return if (width <= height) {
            // Portrait or square input: the height becomes the width times the ratio, truncated.
            // For example, if toFloat() gives 1.5, 720x1280 yields 720x1080. The shl 4 shr 4 pair
            // leaves non-negative values below 2^27 unchanged.
            val newHeight = (width * aspectRatio.toFloat()).toInt() shl 4 shr 4
            Size(width, newHeight)
        } else {
            // Landscape input mirrors the branch above: the width becomes the height times the
            // ratio, so 1280x720 with 1.5 gives 1080x720.
            val newWidth = (height * aspectRatio.toFloat()).toInt() shl 4 shr 4
            Size(newWidth, height)
        }
    }
}
