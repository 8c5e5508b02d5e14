package com.talvetra.doki.filter.base;

public class AbsBasicProgram {
    public AbsBasicProgram() {
    }
}
