package com.talvetra.doki;

/**
 * GLSL snippets the filters paste into their shaders. This build runs no GL, so no shader source
 * is bundled and every snippet is empty; only the point scaling is real.
 */
public class ShaderLibrary {
    public static final Companion Companion = new Companion();

    /**
     * Moves value away from (factor above 1) or toward (below 1) the center.
     */
    public static float scale(float center, float value, float factor) {
        return center + (value - center) * factor;
    }

    public static String clipColorFunction() {
        return "";
    }

    public static String hardLightBlendFunction() {
        return "";
    }

    public static String luminosityFunction() {
        return "";
    }

    public static String multiplyBlendFunction() {
        return "";
    }

    public static String normalBlendFunction() {
        return "";
    }

    public static String overlayBlendFunction() {
        return "";
    }

    public static String saturationFunction() {
        return "";
    }

    public static String setLuminosityFunction() {
        return "";
    }

    public static String setSaturationFunction() {
        return "";
    }

    public static String softLightBlendFunction() {
        return "";
    }

    public static final class Companion {
        public String commonShader() {
            return "";
        }

        public String utilShader() {
            return "";
        }

        public String blendShader(boolean premultiplied) {
            return "";
        }
    }

    public static final class ShaderFunctions {
        public static final String functions = "";

        public static String baseFunctions() {
            return "";
        }

        public static String blendFunctions() {
            return "";
        }

        public static String blendUtilsShader() {
            return "";
        }

        public static String clampShader() {
            return "";
        }

        public static String colorBurnShader() {
            return "";
        }

        public static String colorFunctions() {
            return "";
        }

        public static String colorLookupFunction() {
            return "";
        }

        public static String colorLookupShader() {
            return "";
        }

        public static String colorSpaceShader() {
            return "";
        }

        public static String ellipseSdfFunction() {
            return "";
        }

        public static String functions() {
            return "";
        }

        public static String hslConversionShader() {
            return "";
        }

        public static String lightFunctions() {
            return "";
        }

        public static String lookupFunctionSource() {
            return "";
        }

        public static String lookupFunctions() {
            return "";
        }

        public static String luminanceShader() {
            return "";
        }

        public static String luminosityShader() {
            return "";
        }

        public static String lutFunctions() {
            return "";
        }

        public static String mathFunctions() {
            return "";
        }

        public static String multiplyShader() {
            return "";
        }

        public static String normalShader() {
            return "";
        }

        public static String overlayBlendShader() {
            return "";
        }

        public static String overlayChannelShader() {
            return "";
        }

        public static String overlayShader() {
            return "";
        }

        public static String premultiplyFunctions() {
            return "";
        }

        public static String rotationMatrixFunction() {
            return "";
        }

        public static String saturationShader() {
            return "";
        }

        public static String softLightBlendShader() {
            return "";
        }

        public static String softLightChannelShader() {
            return "";
        }

        public static String squareLutShader() {
            return "";
        }
    }
}
