/*
 * Shadow band along the top, right and bottom edges of a width by height page, built as one
 * triangle strip of vertex pairs with identity indices. Each vertex has five floats: position, an
 * outward direction set only on the partner vertex, and a last value of 0.2 on the page edge and 0
 * on the partner.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.opengl.GLES20;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

public class CurledShadowMesh extends Mesh {

    private int mWidth;
    private int mHeight;
    private int mFaces;

    public CurledShadowMesh(int mFaces, int mWidth, int mHeight) {
        super(GLES20.GL_TRIANGLE_STRIP, 2, 2, 1);
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mFaces = mFaces;
    }

    @Override
    protected void generateVertices(VectorArray result) {

        // Each edge takes (faces + 1) pairs of vertices; mark is the first index of the current edge.
        int mark = 0;

        // Top Edge

        for (int i = 0; i < mFaces + 1; ++ i) {
            // x steps from 0 to width in mFaces parts, e.g. 4 faces over 100 give 0, 25, 50, 75,
            // 100; with mFaces 0 the ratio is NaN.
            float x = ((float) i / (float) mFaces) * mWidth;
            result.setVector((i * 2) + mark, 0, x, 0.0f, 0.0f, 0.0f, 0.2f);
            result.setVector((i * 2) + mark + 1, 0, x, 0.0f, 0.0f, -1.0f, 0.0f);
        }

        mark += (mFaces + 1) * 2;

        // Right Edge

        for (int i = 0; i < mFaces + 1; ++ i) {
            float y = ((float) i / (float) mFaces) * mHeight;
            result.setVector((i * 2) + mark, 0, mWidth, y, 0.0f, 0.0f, 0.2f);
            result.setVector((i * 2) + mark + 1, 0, mWidth, y, 1.0f, 0.0f, 0.0f);
        }

        mark += (mFaces + 1) * 2;

        // Bottom Edge

        for (int i = 0; i < mFaces + 1; ++ i) {
            float x = ((float) i / (float) mFaces) * mWidth;
            // Runs from width back to 0, so the strip continues from the right edge's last point
            // at (width, height).
            result.setVector((i * 2) + mark, 0, mWidth - x, mHeight, 0.0f, 0.0f, 0.2f);
            result.setVector((i * 2) + mark + 1, 0, mWidth - x, mHeight, 0.0f, 1.0f, 0.0f);
        }

    }

    @Override
    public int getVertexCount() {
        // Three edges of mFaces + 1 pairs each, e.g. 4 faces give 30.
        return (mFaces + 1) * 3 * 2;
    }

    @Override
    protected void generateElements(short[] tempArray) {
        for (int i = 0; i < tempArray.length; ++i) {
            tempArray[i] = (short)i;
        }
    }

    @Override
    public int getElementCount() {
        return (mFaces + 1) * 3 * 2;
    }
}
