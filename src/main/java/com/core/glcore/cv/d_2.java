package com.core.glcore.cv;

public interface d_2 {
}
