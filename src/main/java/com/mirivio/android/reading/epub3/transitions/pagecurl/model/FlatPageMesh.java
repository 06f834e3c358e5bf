/*
 * Axis-aligned rectangle between two corners, built as a four-vertex triangle strip of 2D
 * positions with identity indices; CurledPage makes its left and right page halves with it.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class FlatPageMesh extends Mesh {

    private PointF mBottomLeft;
    private PointF mTopRight;

    public FlatPageMesh(PointF bottomLeft, PointF topRight) {
        super(GLES20.GL_TRIANGLE_STRIP, 2);
        mBottomLeft = bottomLeft;
        mTopRight = topRight;
    }

    @Override
    protected void generateVertices(VectorArray result) {
        // Order is left at the upper y, left at the lower y, right upper, right lower, so the
        // strip's two triangles share a diagonal and cover the rectangle.
        result.setVector(0, 0, mBottomLeft.x, mTopRight.y);
        result.setVector(1, 0, mBottomLeft.x, mBottomLeft.y);
        result.setVector(2, 0, mTopRight.x, mTopRight.y);
        result.setVector(3, 0, mTopRight.x, mBottomLeft.y);
    }

    @Override
    public int getVertexCount() {
        return 4;
    }

    @Override
    protected void generateElements(short[] tempArray) {
        for (int i = 0; i < getVertexCount(); ++i) {
            tempArray[i] = (short)i;
        }
    }

    @Override
    public int getElementCount() {
        return getVertexCount();
    }
}
