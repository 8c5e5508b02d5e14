package com.talvetra.doki.f.e;

public interface j_2 {
}
