/*
 * Holds the beauty-effect levels (whitening, buffing, big-eye/thin-face) and a GlConfig, assembled
 * through the nested Builder and fixed once built. The Builder keeps the three ints itself, and
 * build() copies them in. Its audio and source-video setters write straight into the GlConfig
 * passed to its constructor, so those changes land on that shared object at once, before build()
 * is called. Audio recording is not stored on its own; it is read back as the inverse of the
 * GlConfig's use-cache flag.
 */
package com.mm.mediasdk.bean;

import com.core.glcore.config.GlConfig;
import com.dorviria.mcamera.mask.VersionType;

public class MRSDKConfig {

    private final int whiteningType;//美白
    private final int buffingType;//磨皮
    private final int bigEyeThinFaceType;//大眼瘦脸
    private final GlConfig mrConfig;

    public int getBigEyeThinFaceType() {
        return bigEyeThinFaceType;
    }

    public int getBuffingType() {
        return buffingType;
    }

    public GlConfig getMrConfig() {
        return mrConfig;
    }

    public int getWhiteningType() {
        return whiteningType;
    }

    /**
     * True exactly when the GlConfig's use-cache flag is off, which setEnableAudioRecorder(true)
     * arranges.
     */
    public boolean isEnableAudioRecorder() {
        return !mrConfig.isUseCache();
    }

    private MRSDKConfig(GlConfig mrConfig, Builder builder) {
        this.mrConfig = mrConfig;
        this.buffingType = builder.buffingType;
        this.whiteningType = builder.whiteningType;
        this.bigEyeThinFaceType = builder.bigEyeThinFaceType;
    }

    public static class Builder {
        /**
         * All three levels stay 0 when no setter is called.
         */
        private int buffingType = 0;
        private int whiteningType = 0;
        private int bigEyeThinFaceType = 0;
        private final GlConfig mrConfig;

        public Builder(GlConfig mrConfig) {
            this.mrConfig = mrConfig;
        }

        public MRSDKConfig build() {
            return new MRSDKConfig(mrConfig, this);
        }

        /**
         * 设置美颜美白版本。
         */
        @Deprecated
        public Builder setBeautyFaceVersion(VersionType.CXSkinVersion versionType) {
            // Sets buffing and whitening as a pair: VersionType3 gives buffing 2 and whitening 1.
            // Any other value leaves both unchanged, and later setBuffingType or setWhiteningType
            // calls override the pair.
            switch (versionType) {
                case VersionType1:
                    setBuffingType(0);
                    setWhiteningType(0);
                    break;
                case VersionType2:
                    setBuffingType(1);
                    setWhiteningType(0);
                    break;
                case VersionType3:
                    setBuffingType(2);
                    setWhiteningType(1);
                    break;
                default:
            }
            return this;
        }

        public Builder setBuffingType(int buffingType) {
            this.buffingType = buffingType;
            return this;
        }

        /**
         * 是否启用音频采集器
         */
        public Builder setEnableAudioRecorder(boolean enableAudioRecorder) {
            // Stored inverted as use-cache, so enabling audio turns caching off on the shared
            // GlConfig.
            this.mrConfig.setUseCache(!enableAudioRecorder);
            return this;
        }

        public Builder setEnableSourceVideoRecord(boolean enable) {
            // Writes the GlConfig's beauty flag directly rather than a Builder field.
            this.mrConfig.setEnableBeauty(enable);
            return this;
        }

        public Builder setWhiteningType(int whiteningType) {
            this.whiteningType = whiteningType;
            return this;
        }

    }


}
