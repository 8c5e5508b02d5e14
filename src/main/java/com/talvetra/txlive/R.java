package com.talvetra.txlive;

public final class R {

    public static final class string {
        public static final int app_name=0x7f110028;

        private string() {
        }
    }
    private R() {
    }
}
