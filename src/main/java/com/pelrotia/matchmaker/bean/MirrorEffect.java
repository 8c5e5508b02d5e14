package com.pelrotia.matchmaker.bean;

public class MirrorEffect {

    /**
     * Each factor is a string holding a value from 0 to 1 and must be parsed before use.
     */
    public String skinSmoothingFactor; //磨皮）(0 - 1f)
    public String skinWhitenFactor;  //（美白）（0 - 1f)
    public String thinFaceFactor;    // 瘦脸 (0 -1f)
    public String bigEyeFactor;      //（大眼）（0 - 1f）
}
