// Stand-in for the Tencent live-streaming SDK's pusher (not served: native engine): only the types this app names.
package com.tencent.rtmp;

public class TXLivePusher {
    /** Background-music progress listener. */
    public interface OnBGMNotify {
    }
}
