package com.mirivio.android.reading.epub3.transitions.pagecurl.model;

import android.opengl.GLES20;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.Mesh;
import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.VectorArray;

/**
 * The shadow the curl casts on the page beneath: a strip along the curl axis. Each vertex holds
 * (offset along the axis, 0 at the curl or 1 at the outer edge), an unused direction (2) and its
 * darkness (1); the shader lays the strip next to the curl. The strip reaches three page heights
 * each way, enough to cross the page at any axis angle.
 */
public class ShadowMesh extends Mesh {

    private static final float ALPHA = 0.3f;

    private int mHeight;

    public ShadowMesh(int height) {
        super(GLES20.GL_TRIANGLE_STRIP, 2, 2, 1);
        mHeight = height;
    }

    @Override
    protected void generateVertices(VectorArray result) {
        float start = -3.0f * mHeight;
        float end = 3.0f * mHeight;
        result.setVector(0, 0, start, 0.0f, 0.0f, 0.0f, ALPHA);
        result.setVector(1, 0, start, 1.0f, 0.0f, 0.0f, 0.0f);
        result.setVector(2, 0, end, 0.0f, 0.0f, 0.0f, ALPHA);
        result.setVector(3, 0, end, 1.0f, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public int getVertexCount() {
        return 4;
    }

    @Override
    protected void generateElements(short[] tempArray) {
        for (int i = 0; i < tempArray.length; ++i) {
            tempArray[i] = (short) i;
        }
    }

    @Override
    public int getElementCount() {
        return 4;
    }
}
