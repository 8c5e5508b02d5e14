package com.dorviria.pipline.MomoInterface.record;

public interface EncoderInfo {
}
