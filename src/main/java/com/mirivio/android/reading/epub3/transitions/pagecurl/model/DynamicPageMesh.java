/*
 * Builds the page as a triangle strip of 2D positions clipped to a width by height rectangle. Two
 * parallel lines split it: the axis line through the axis origin, and a second line π·radius away,
 * half a turn around the curl. The strip runs from the left edge to the axis line, takes mFaces
 * steps between the two lines, and closes at the right edge. Axis and origin are read at each
 * generateVertices call.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class DynamicPageMesh extends Mesh {

    private int mFaces;

    private int mWidth;
    private int mHeight;

    private PointF mAxis;
    private PointF mAxisOrigin;
    private float mRadius;

    public DynamicPageMesh(int faces, int width, int height, PointF axis, PointF axisOrigin, float radius) {
        super(GLES20.GL_TRIANGLE_STRIP, 2);
        mFaces = faces;
        mWidth = width;
        mHeight = height;
        mAxis = axis;
        mAxisOrigin = axisOrigin;
        mRadius = radius;
    }

    @Override
    protected void generateVertices(VectorArray result) {
        // Slope of the axis: NaN when both parts are 0, infinite for a vertical axis, otherwise
        // the line is y = m·x + b.
        float m = mAxis.y / mAxis.x;
        if (Float.isNaN(m)) {
            Log.d(getClass().getName(), "Degenerate axis");
            // With a degenerate axis the mesh is a plain four-vertex rectangle, matching the count
            // of 4.
            result.setVector(0, 0, 0.0f, mHeight);
            result.setVector(1, 0, 0.0f, 0.0f);
            result.setVector(2, 0, mWidth, mHeight);
            result.setVector(3, 0, mWidth, 0.0f);
        } else {
            float xOnLeftAxis;
            float xOnLeftAxisTop;

            if (Float.isInfinite(m)) {
                xOnLeftAxis = mAxisOrigin.x;
                xOnLeftAxisTop = mAxisOrigin.x;
            } else {
                float b = mAxisOrigin.y - m * mAxisOrigin.x;
                // Where the axis line meets y = 0 and y = height; e.g. origin (50, 0), axis (0.6,
                // 0.8) and height 100 give m ≈ 1.333, b ≈ -66.7, 50 and 125.
                xOnLeftAxis = -b / m;
                xOnLeftAxisTop = (mHeight - b) / m;
            }

            float xOnRightAxis;
            float xOnRightAxisTop;

            if (Float.isInfinite(m)) {
                xOnRightAxis = mAxisOrigin.x + (float)Math.PI * mRadius;
                xOnRightAxisTop = mAxisOrigin.x + (float)Math.PI * mRadius;
            } else {
                // This is b − π·r/axis.x, so the crossings shift by π·r/axis.y and the
                // perpendicular gap is π·r; radius 10 in the example above moves 50 to about 89.3.
                float b = ((float)Math.PI * mRadius + mAxisOrigin.x * mAxis.y) / -mAxis.x + mAxisOrigin.y;
                xOnRightAxis = -b / m;
                xOnRightAxisTop = (mHeight - b) / m;
            }

            result.setVector(0, 0, 0.0f, mHeight);
            result.setVector(1, 0, 0.0f, 0.0f);

            int mark = 2;

            // Clamped to width only, so an axis line that starts past the right edge pins these at
            // the edge.
            result.setVector(mark++, 0, Math.min(mWidth, xOnLeftAxisTop), mHeight);
            result.setVector(mark++, 0, Math.min(mWidth, xOnLeftAxis), 0.0f);

            float prevXTop = Math.min(mWidth, xOnLeftAxisTop);
            float prevXBottom = Math.min(mWidth,xOnLeftAxis);
            // Horizontal step per face, e.g. 39.27/4 ≈ 9.82; step 0 lands on the axis line again,
            // and the second line's crossings are added after the loop.
            float dx = (xOnRightAxis - xOnLeftAxis) / (float)mFaces;

            PointF temp = new PointF();
            for (int i = 0; i < mFaces; ++i) {
                temp.set(xOnLeftAxisTop + dx * i, mHeight);
                cropToPageBounds(temp, m);
                // Fix jagged edge
                if (temp.x == mWidth && prevXTop < mWidth) {
                    // The first point pushed onto the right edge takes the page corner instead of
                    // the slanted crossing, so the outline keeps that corner.
                    temp.y = mHeight;
                }
                prevXTop = temp.x;
                result.setVector(mark + i * 2, 0, temp.x, temp.y);

                temp.set(xOnLeftAxis + dx * i, 0);
                cropToPageBounds(temp, m);
                if (temp.x == mWidth && prevXBottom < mWidth) {
                    temp.y = 0;
                }
                prevXBottom = temp.x;
                result.setVector(mark + i * 2 + 1, 0, temp.x, temp.y);
            }

            mark += mFaces * 2;

            temp.set(xOnRightAxisTop, mHeight);
            cropToPageBounds(temp, m);
            result.setVector(mark++, 0, temp.x, temp.y);
            temp.set(xOnRightAxis, 0);
            cropToPageBounds(temp, m);
            result.setVector(mark++, 0, temp.x, temp.y);
            // The closing pair sits at x of at least width, cropped back to the right edge; if the
            // second line already lies past width, it coincides with the pair before.
            temp.set(Math.max(xOnRightAxisTop, mWidth), mHeight);
            cropToPageBounds(temp, m);
            result.setVector(mark++, 0, temp.x, temp.y);
            temp.set(Math.max(xOnRightAxis, mWidth), 0);
            cropToPageBounds(temp, m);
            result.setVector(mark, 0, temp.x, temp.y);
        }
    }

    /**
     * Slides the point along the slope-m line through it: onto the top or bottom edge if y is
     * outside 0..height, then to that line's meeting with x = width if x is past width. x below 0
     * is left as is; e.g. m 1.333 and (125, 100) with width 100 give (100, 66.7).
     */
    private void cropToPageBounds(PointF vector, float m) {
        if (Float.isInfinite(m)) {
            cropToPageWidth(vector);
        } else {
            float b = vector.y - m * vector.x;
            float yOnRightAxis = mWidth * m + b;
            float xOnBottomAxis = -b / m;
            float xOnTopAxis = (mHeight - b) / m;

            if (vector.y < 0) {
                vector.y = 0;
                vector.x = xOnBottomAxis;
            } else if (vector.y > mHeight) {
                vector.y = mHeight;
                vector.x = xOnTopAxis;
            }

            if (vector.x > mWidth) {
                vector.y = (float)Math.min((float)mHeight, Math.max(0.0, yOnRightAxis));
                vector.x = mWidth;
            }
        }
    }

    private void cropToPageWidth(PointF vector) {
        // Vertical lines only need x clamped to 0..width.
        vector.x = (float)Math.min(mWidth, Math.max(0.0, vector.x));
    }

    @Override
    protected void generateElements(short[] tempArray) {
        for (int i = 0; i < getElementCount(); ++i) {
            tempArray[i] = (short)i;
        }
    }

    @Override
    public int getVertexCount() {
        float m = mAxis.y / mAxis.x;
        if (Float.isNaN(m)) {
            return 4;
        } else {
            // Two left-edge, two axis, 2·mFaces stepped, two second-line and two closing vertices;
            // 4 faces give 16.
            return mFaces * 2 + 8;
        }
    }

    @Override
    public int getElementCount() {
        float m = mAxis.y / mAxis.x;
        if (Float.isNaN(m)) {
            return 4;
        } else {
            return mFaces * 2 + 8;
        }
    }
}
