/*
 * A drawing area for the page-curl view: its size and mirror flag, a projection matrix, a way to
 * map touch points into world space, and page dimensions for single or double-page layouts.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

public interface Viewport {
    public void setSize (int width, int height);
    public void setReversed (boolean inReverse);
    public boolean isReversed();
    public int getWidth();
    public int getHeight();
    public MatrixWrapper getProjection();
    public void transformPointToWorldSpace (PointF point);
    public int getPageWidth();
    public int getPageHeight();
    public boolean isDoublePage();
}
