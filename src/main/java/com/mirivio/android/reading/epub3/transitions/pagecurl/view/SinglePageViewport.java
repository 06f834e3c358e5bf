/*
 * Holds the size and mirror flag of a single-page drawing area and turns them into a perspective
 * projection plus a touch-to-world mapping. getProjection builds the matrix lazily and caches it,
 * and setSize and setReversed drop the cache so the next call rebuilds it.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

public class SinglePageViewport implements Viewport {

    private MatrixWrapper mSuggestedProjection;
    private int mWidth;
    private int mHeight;

    private boolean isReversed;

    @Override
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        mSuggestedProjection = null;
    }

    @Override
    public void setReversed(boolean isReversed) {
        this.isReversed = isReversed;
        mSuggestedProjection = null;
    }

    @Override
    public boolean isReversed() {
        return isReversed;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public MatrixWrapper getProjection() {
        // The frustum's half-width is w/8 at near distance w, so at the page's depth of 4w it is
        // w/2: with w = 800, the 800-unit page exactly fills the width, and the far plane 4w+1 =
        // 3201 sits just behind it.
        if (mSuggestedProjection == null) {
            mSuggestedProjection = new MatrixWrapper();
            Matrix.frustumM(mSuggestedProjection.getArray(), 0,
                    mWidth * -0.125f,
                    mWidth * 0.125f,
                    mHeight * -0.125f, mHeight * 0.125f,
                    mWidth,
                    mWidth * 4.0f + 1);

            // The mirror goes before the translation, so the page is flipped left to right about
            // the view's centre.
            if (isReversed()) {
               Matrix.scaleM(mSuggestedProjection.getArray(), 0, -1f, 1f, 1f);
            }

            // This centres the 0..w by 0..h page on the view axis and pushes it back to depth 4w,
            // where the frustum's width matches it.
            Matrix.translateM(mSuggestedProjection.getArray(), 0, -mWidth / 2.0f, -mHeight / 2.0f, -4.0f * mWidth);
        }

        return mSuggestedProjection;
    }

    @Override
    public void transformPointToWorldSpace (PointF point) {
        // The flip turns top-down screen y into bottom-up world y, e.g. with height 1000, y = 100
        // becomes 900; x is mirrored only when reversed, matching the projection.
        point.x = isReversed() ? getWidth() - point.x : point.x;
        point.y = getHeight() - point.y;
    }

    @Override
    public int getPageWidth() {
        return mWidth;
    }

    @Override
    public int getPageHeight() {
        return mHeight;
    }

    @Override
    public boolean isDoublePage() {
        return false;
    }
}
