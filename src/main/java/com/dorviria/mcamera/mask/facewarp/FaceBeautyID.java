/*
 * Defines the string keys passed as the type argument to changeFaceBeautyValue; as interface
 * fields they are implicitly public static final constants, which lets them serve as switch case
 * labels.
 */
package com.dorviria.mcamera.mask.facewarp;

public interface FaceBeautyID {

    String THIN_FACE = "thin_face";
    String BIG_EYE = "big_eye";
    String EYE_DISTANCE = "eye_distance";
    String EYE_TILT = "eye_tilt";    //眼角
    String EYE_HEIGHT = "eye_height"; //眼 上下

    String SHORTEN_FACE = "shorten_face";//短脸
    String JAW_SHAPE = "jaw_shape"; // 小脸
    String JAW_WIDTH = "jaw_width"; //下颚

    String FACE_WIDTH = "face_width";// 脸型 宽窄
    String FOREHEAD = "forehead"; 	//额头
    String CHEEKBONE_WIDTH = "cheekbone_width";//颧骨 宽窄

    String CHIN_LENGTH = "chin_length";

    String LIP_THICKNESS = "lip_thickness";
    String NOSE_WIDTH = "nose_width";
    String MOUTH_SIZE = "mouth_size";
    String NOSE_TIP_SIZE = "nose_tip_size";
    String NOSE_RIDGE_WIDTH = "nose_ridge_width";//整鼻梁
    String NOSE_SIZE = "nose_size";//短鼻
    String NOSE_LIFT = "nose_lift";


    /**
     * The skin, pouch, fold, teeth, eye-brightening and sharpening keys below have no case in
     * CXFaceWarpFilter, so that filter ignores them; SHARP_LIGHTNING and SHARP hold different
     * strings and are therefore separate keys.
     */
    String REMOVE_POUCH = "remove_pouch"; //去眼袋
    String SHARP_LIGHTNING = "skin_sharpen"; //锐化
    String SKIN_WHITENING = "skin_whitening"; //美白
    String REMOVE_NASOLABIAL_FOLDS = "remove_nasolabial_floads"; //去法令纹
    String SKIN_RUDDY = "skin_ruddy"; //红润
    String SKIN_SMOOTH = "skin_smooth"; //磨皮
    String TEETH_WHITEN = "teeth_whiten"; //美牙
    String EYE_BRIGHTEN = "eye_brighten";//亮眼
    String SHARP = "sharp";//锐化

    String SLIMMING = "slimming"; //瘦身
    String LONG_LEG = "long_leg";
}
