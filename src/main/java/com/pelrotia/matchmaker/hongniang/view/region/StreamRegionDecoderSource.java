/*
 * Supplies a BitmapRegionDecoder read from a caller's InputStream; decode builds a non-shareable
 * decoder, and this class neither opens nor closes the stream.
 */
package com.pelrotia.matchmaker.hongniang.view.region;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流解码源
 */
public class StreamRegionDecoderSource implements RegionDecoderSource {

  private InputStream stream;

  public StreamRegionDecoderSource(InputStream stream) {
    this.stream = stream;
  }

  @Override
  public BitmapRegionDecoder decode() throws IOException {
    return BitmapRegionDecoder.newInstance(stream, false);
  }
}
