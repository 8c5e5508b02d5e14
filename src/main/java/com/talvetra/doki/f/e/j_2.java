package com.talvetra.doki.f.e;

public interface j_2 {
    /** Sets the effect strength, 0 to 1. */
    void m3(float strength);
}
