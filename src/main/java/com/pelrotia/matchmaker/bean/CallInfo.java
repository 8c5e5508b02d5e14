/*
 * Holds video and audio entries of one nested type, plus a freeTimes string that defaults to "1".
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class CallInfo implements Serializable {


    public Audio video;
    public Audio audio;
    public String freeTimes="1";

    /**
     * Serializable so that a CallInfo holding it can itself be serialized.
     */
    public static class Audio implements Serializable {

        public String price;
        public String remotePrice;

        public String switchOn;

        public String balanceEnough;
    }
}
