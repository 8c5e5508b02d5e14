/*
 * Abstracts a pixel surface over an implementer-chosen image type: per-pixel color and alpha
 * writes, per-channel reads, dimensions as doubles and the backing image.
 */
package com.talvetra.mwc.sdk.canvas;

public interface PixelCanvas<Image> {
  void setPixel(int x, int y, int color);

  void setPixelAlpha(int x, int y, int alpha);

  void fillRect(int x, int y, int color);

  public int getRed(int x, int y);

  public int getGreen(int x, int y);

  public int getBlue(int x, int y);

  public int getAlpha(int x, int y);

  double getHeight();

  double getWidth();

  Image getImage();

  void drawPixel(int x, int y, int alpha);
}
