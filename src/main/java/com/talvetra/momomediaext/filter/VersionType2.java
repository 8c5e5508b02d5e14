package com.talvetra.momomediaext.filter;

public class VersionType2 {
    public VersionType2() {
    }
}
