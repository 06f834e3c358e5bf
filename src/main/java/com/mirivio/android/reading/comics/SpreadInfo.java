/*
 * Holds the mutable load state of one spread, identified by its spread number: whether a bitmap is
 * loaded, whether that bitmap is final or blank, and its scaled size. The constructor sets only
 * the number and the final flag; the other fields start as false or 0 until their setters run.
 */
package com.mirivio.android.reading.comics;

class SpreadInfo {
  private boolean hasLoadedBitmap;
  private boolean isFinalBitmap;
  private boolean isBlankBitmap;
  private int scaledBitmapHeight;
  private int scaledBitmapWidth;
  private int spreadNum;

  /**
   * spreadNum has no setter, so it stays fixed after construction.
   */
  public SpreadInfo(int spreadNum, boolean isFinalBitmap) {
    this.spreadNum = spreadNum;
    this.isFinalBitmap = isFinalBitmap;
  }

  public int getSpreadNum() {
    return spreadNum;
  }

  public boolean hasLoadedBitmap() {
    return hasLoadedBitmap;
  }

  public void setHasLoadedBitmap(boolean hasLoadedBitmap) {
    this.hasLoadedBitmap = hasLoadedBitmap;
  }

  public boolean isFinalBitmap() {
    return isFinalBitmap;
  }

  public void setIsFinalBitmap(boolean isFinalBitmap) {
    this.isFinalBitmap = isFinalBitmap;
  }

  public boolean isBlankBitmap() {
    return isBlankBitmap;
  }

  public void setIsBlankBitmap(boolean isBlankBitmap) {
    this.isBlankBitmap = isBlankBitmap;
  }

  public int getScaledBitmapWidth() {
    return scaledBitmapWidth;
  }

  public void setScaledBitmapWidth(int scaledBitmapWidth) {
    this.scaledBitmapWidth = scaledBitmapWidth;
  }

  public int getScaledBitmapHeight() {
    return scaledBitmapHeight;
  }

  public void setScaledBitmapHeight(int scaledBitmapHeight) {
    this.scaledBitmapHeight = scaledBitmapHeight;
  }

}
