package com.pelrotia.matchmaker.bean.eventbean;

/**
 * Event: WeChat answered a payment (payResult set) or a share (shareResult set).
 */
public class WxChatEvent {
    public boolean payResult;
    public PayResponse payResponse;
    public boolean shareResult;
    public ShareResponse shareResponse;

    /** status 0 = paid, anything else failed or cancelled. */
    public static class PayResponse {
        public int status;
        public String message;
        public Object data;

        @Override
        public String toString() {
            return "PayResponse{status=" + status + ", message=" + message + "}";
        }
    }

    /** status 0 = shared. */
    public static class ShareResponse {
        public int status;
        public String message;
    }
}
