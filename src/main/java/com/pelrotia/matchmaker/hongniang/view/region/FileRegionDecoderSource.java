/*
 * Supplies a BitmapRegionDecoder for a file path, kept as given or taken from a File's absolute
 * path; each decode call opens a new, non-shareable decoder.
 */
package com.pelrotia.matchmaker.hongniang.view.region;

import android.graphics.BitmapRegionDecoder;

import java.io.File;
import java.io.IOException;

/**
 * 文件解码类
 */
public class FileRegionDecoderSource implements RegionDecoderSource {

  private String path;

  public FileRegionDecoderSource(File file) {
    this.path = file.getAbsolutePath();
  }

  public FileRegionDecoderSource(String path){
      this.path = path;
  }

  @Override
  public BitmapRegionDecoder decode() throws IOException {
    return BitmapRegionDecoder.newInstance(path, false);
  }
}
