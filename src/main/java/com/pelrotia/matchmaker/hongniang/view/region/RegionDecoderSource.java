package com.pelrotia.matchmaker.hongniang.view.region;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * 区域解码器，用于提供BitmapRegionDecoder对象
 */
public interface RegionDecoderSource {

  /**
   * 解码为BitmapRegionDecoder对象
   *
   * @return 区域解码器对象
   * @throws IOException 文件未找到/读权限缺失....
   */
  BitmapRegionDecoder decode() throws IOException;

}
