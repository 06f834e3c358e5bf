package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.graphics.PointF;
import android.opengl.Matrix;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.MatrixWrapper;

/**
 * Two pages side by side, each half the viewport wide. In world space the spine is at x = 0, the
 * left page spans -pageWidth..0 and the right page 0..pageWidth; the curl turns the right page.
 */
public class DoublePageViewport implements Viewport {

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

    /**
     * Same frustum as SinglePageViewport: at 4*width from the eye it shows width by height, here
     * centred on the spine.
     */
    @Override
    public MatrixWrapper getProjection() {
        if (mSuggestedProjection == null) {
            mSuggestedProjection = new MatrixWrapper();
            Matrix.frustumM(mSuggestedProjection.getArray(), 0,
                    mWidth * -0.125f,
                    mWidth * 0.125f,
                    mHeight * -0.125f, mHeight * 0.125f,
                    mWidth,
                    mWidth * 4.0f + 1);

            if (isReversed()) {
                Matrix.scaleM(mSuggestedProjection.getArray(), 0, -1f, 1f, 1f);
            }

            Matrix.translateM(mSuggestedProjection.getArray(), 0, 0f, -mHeight / 2.0f, -4.0f * mWidth);
        }

        return mSuggestedProjection;
    }

    /**
     * Moves the origin from the top-left of the screen to the spine at the bottom, mirrored in x
     * when reversed.
     */
    @Override
    public void transformPointToWorldSpace(PointF point) {
        float half = getWidth() / 2.0f;
        point.x = isReversed() ? half - point.x : point.x - half;
        point.y = getHeight() - point.y;
    }

    @Override
    public int getPageWidth() {
        return mWidth / 2;
    }

    @Override
    public int getPageHeight() {
        return mHeight;
    }

    @Override
    public boolean isDoublePage() {
        return true;
    }
}
