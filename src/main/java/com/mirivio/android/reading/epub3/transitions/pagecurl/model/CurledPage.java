/*
 * Holds the curl state (page size, curl radius, unit axis and its origin, washout colour,
 * direction and two page bitmaps) and builds the meshes drawn from it. DynamicPageMesh receives
 * these same axis and origin PointF objects, and the setters change them in place. A later setAxis
 * or setAxisOrigin therefore reaches an existing mesh the next time it generates vertices. The
 * direction flag decides which bitmap is the left background and which is the right.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.mirivio.android.reading.epub3.transitions.pagecurl.geometry.VectorMath;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;

import java.nio.FloatBuffer;

public class CurledPage {

    private int mWidth;
    private int mHeight;
    private float mRadius;
    /**
     * setAxis keeps this at unit length; an input of (0, 0) leaves NaN components.
     */
    private PointF mAxis = new PointF();
    private PointF mAxisOrigin = new PointF();

    /**
     * Cached colour for GL, dropped when the colour changes and rebuilt on the next
     * getWashoutColor.
     */
    private FloatBuffer mWashoutColorBuffer;
    private int mWashoutColor;

    private boolean mForward;
    private Bitmap currentPage;
    private Bitmap nextPage;

    public CurledPage() { }

    public Mesh generateMesh(int faces) {
        return new DynamicPageMesh(faces, mWidth, mHeight, mAxis, mAxisOrigin, mRadius);
    }

    public ShadowMesh generateShadowMesh() {
        return new ShadowMesh(mHeight);
    }

    public CurledShadowMesh generateCurledShadowMesh(int mFaces) {
        return new CurledShadowMesh(mFaces, mWidth, mHeight);
    }

    public FlatPageMesh generateLeftFlatPageMesh() {
        // The left half spans x from -width to 0 and the right half spans 0 to width, both 0 to
        // height in y.
        return new FlatPageMesh(new PointF(-mWidth, 0), new PointF(0, mHeight));
    }

    public FlatPageMesh generateRightFlatPageMesh() {
        return new FlatPageMesh(new PointF(0, 0), new PointF(mWidth, mHeight));
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setRadius(float radius) {
        mRadius = radius;
    }

    public float getRadius() {
        return mRadius;
    }

    public void setAxis(float x, float y) {
        mAxis.set(x, y);
        // e.g. (3, 4) becomes (0.6, 0.8).
        VectorMath.normalize(mAxis);
    }

    public void setAxisOrigin(float x, float y) {
        mAxisOrigin.set(x, y);
    }

    public PointF getAxisOrigin() {
        return mAxisOrigin;
    }

    public PointF getAxis() {
        return mAxis;
    }

    public void setWashoutColor(int color) {
        if (mWashoutColor != color) {
            mWashoutColor = color;
            mWashoutColorBuffer = null;
        }
    }

    public FloatBuffer getWashoutColor() {
        if (mWashoutColorBuffer == null) {
            // Each 0 to 255 channel maps to the centre of its 1/256 step, so 0 gives about 0.002
            // and 255 about 0.998; alpha is ignored.
            float r = ((float)Color.red(mWashoutColor) + 0.5f) / 256.0f;
            float g = ((float)Color.green(mWashoutColor) + 0.5f) / 256.0f;
            float b = ((float)Color.blue(mWashoutColor) + 0.5f) / 256.0f;
            mWashoutColorBuffer = FloatBuffer.wrap(new float[] { r, g, b });
        }
        return mWashoutColorBuffer;
    }

    public Bitmap getLeftBackground() {
        // Forward shows the current page on the left and the next page on the right; backward
        // swaps them.
        if (mForward) {
            return currentPage;
        } else {
            return nextPage;
        }
    }

    public Bitmap getRightBackground() {
        if (mForward) {
            return nextPage;
        } else {
            return currentPage;
        }
    }

    public void setBackgroundClean() {
        // Only drops the references; the bitmaps themselves are not recycled here.
        currentPage = null;
        nextPage = null;
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        currentPage = currentBitmap;
    }

    public void setNextBitmap(Bitmap nextPage) {
        this.nextPage = nextPage;
    }

    public void setAnimationDirection(boolean forward) {
        if (mForward != forward) {
            mForward = forward;
        }
    }

}
