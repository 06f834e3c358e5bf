package com.mirivio.android.reading.epub3.transitions.pagecurl.geometry;

import android.opengl.Matrix;

/**
 * A 4x4 matrix in the column-major float array form android.opengl.Matrix and GLES20 use. It
 * starts as the identity.
 */
public class MatrixWrapper {

    private final float[] mArray = new float[16];

    public MatrixWrapper() {
        Matrix.setIdentityM(mArray, 0);
    }

    public float[] getArray() {
        return mArray;
    }
}
