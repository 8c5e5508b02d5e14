package com.talvetra.momomediaext.filter;

public class VersionType1 {
    public VersionType1() {
    }
}
