// Stand-in for the effect SDK (not served): only the members this app calls.
package com.bytedance.labcv.effectsdk;

public class h_2 {
    public h_2() {
    }

    /** A face point of the SDK: b() its x, c() its y. */
    public static class e_2 {
        private float x;
        private float y;

        public e_2() {
        }

        public e_2(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float b() {
            return x;
        }

        public float c() {
            return y;
        }
    }
}
