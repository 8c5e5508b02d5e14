// Stand-in for the effect SDK (not served): only the members this app calls.
package com.bytedance.labcv.effectsdk;

public class h_2 {
    public h_2() {
    }

    public static class e_2 {
        public e_2() {
        }
        public Object b() {
            return null;
        }
        public Object c() {
            return null;
        }
    }
}
