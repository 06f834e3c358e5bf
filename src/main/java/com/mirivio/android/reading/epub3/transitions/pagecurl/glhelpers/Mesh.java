/*
 * Abstract mesh whose vertices are interleaved floats, laid out by the attribute lengths given to
 * the constructor. Subclasses report vertex and element counts and fill arrays of those sizes.
 * getVertices and getElements allocate new arrays on each call, let the subclass fill them and
 * wrap them as buffers. getInfo snapshots the counts, draw method and attribute offsets for
 * BaseRenderer.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class Mesh {

    /**
     * One attribute's length and its offset from the start of a vertex, both counted in floats.
     */
    public static class Attribute {
        private int length, offset;

        private Attribute(int length, int offset) {
            this.length = length;
            this.offset = offset;
        }

        public int getLength() {
            return length;
        }

        public int getOffset() {
            return offset;
        }
    }

    /**
     * Read-only snapshot made by getInfo; the constructor is private to Mesh.
     */
    public static class MeshInfo {
        private int mVertexCount;
        private int mVertexLength;
        private int mElementCount;
        private int mDrawMethod;
        private Attribute[] mAttributes;

        private MeshInfo(int vertexCount, int vertexLength, int elementCount, int drawMethod, Attribute[] attributes) {
            mVertexCount = vertexCount;
            mElementCount = elementCount;
            mDrawMethod = drawMethod;
            mAttributes = attributes;
            mVertexLength = vertexLength;
        }

        public int getElementCount() {
            return mElementCount;
        }

        public int getVertexCount() {
            return mVertexCount;
        }

        public int getVertexLength() {
            return mVertexLength;
        }

        public int getDrawMethod() {
            return mDrawMethod;
        }

        public Attribute[] getAttributes() {
            return mAttributes;
        }
    }

    private int mDrawMethod;
    private int[] mAttributeLengths;

    public Mesh(int drawMethod, int... attributeLengths) {
        mDrawMethod = drawMethod;
        mAttributeLengths = attributeLengths;
    }

    /**
     * The array holds getVertexCount vectors of getVertexLength floats; any that generateVertices
     * leaves unwritten stay zero.
     */
    public FloatBuffer getVertices() {
        VectorArray result = new VectorArray(getVertexLength(), getVertexCount());
        generateVertices(result);
        return FloatBuffer.wrap(result.getArray());
    }

    public int getVertexLength() {
        int l = 0;
        // Sum of the attribute lengths, e.g. 2, 2 and 1 give 5 floats per vertex.
        for (int i = 0; i < mAttributeLengths.length; ++i) {
            l += mAttributeLengths[i];
        }

        return l;
    }

    public ShortBuffer getElements() {
        short[] result = new short[getElementCount()];
        generateElements(result);
        return ShortBuffer.wrap(result);
    }

    public int getDrawMethod() {
        return mDrawMethod;
    }

    public Attribute[] getAttributes() {
        Attribute[] result = new Attribute[mAttributeLengths.length];
        int offset = 0;
        // Running offset: lengths 2, 2, 1 give offsets 0, 2 and 4.
        for (int i = 0; i < mAttributeLengths.length; ++i) {
            result[i] = new Attribute(mAttributeLengths[i], offset);
            offset += mAttributeLengths[i];
        }

        return result;
    }

    public MeshInfo getInfo() {
        // The counts are queried apart from getVertices and getElements, so this info matches
        // those buffers only while the state behind the counts stays unchanged.
        return new MeshInfo(
                this.getVertexCount(),
                this.getVertexLength(),
                this.getElementCount(),
                this.getDrawMethod(),
                getAttributes());
    }

    protected abstract void generateElements(short[] tempArray);

    protected abstract void generateVertices(VectorArray result);

    public abstract int getElementCount();

    public abstract int getVertexCount();

}
