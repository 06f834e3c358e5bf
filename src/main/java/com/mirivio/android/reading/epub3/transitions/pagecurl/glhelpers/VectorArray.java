/*
 * Flat float array holding count vectors of a fixed length, addressed by vector index.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

public class VectorArray {

	private float[] mArray;
	private int mVectorLength;

	public VectorArray(int vectorLength, int count) {
		mVectorLength = vectorLength;
		mArray = new float[vectorLength * count];
	}

	public void setVector(int id, int offset, float... value) {
		// Values past the vector's end are dropped: length 5, offset 3 and four values write only
		// two.
		for (int i = 0; i < Math.min(value.length, mVectorLength - offset); ++i) {
			mArray[(id * mVectorLength + offset) + i] = value[i];
		}
	}

	public float[] getArray() {
		return mArray;
	}
}
