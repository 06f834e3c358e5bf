/*
 * Base GLSurfaceView renderer that keeps one vertex buffer and one element buffer per mesh slot,
 * plus shader helpers. For each slot the calls go in order: onSurfaceCreated creates the buffer
 * names, loadMesh uploads a Mesh and stores its MeshInfo, bindMesh binds the slot and points
 * program attributes into the interleaved data, and drawMesh draws it. Shader text is read from
 * assets, compiled by loadShader and linked by buildProgram. On a failure these only log, and the
 * handle is still returned.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.garridex.readerlibrary.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class BaseRenderer implements GLSurfaceView.Renderer {

    /**
     * Used only by getShaderSource to open assets.
     */
    private Context mContext;
    private int mNumMeshes;

    protected int[] mVertexBuffer;
    protected int[] mElementBuffer;

    /**
     * loadMesh fills one entry per slot, and bindMesh and drawMesh read it, so a slot used before
     * loading holds null.
     */
    protected Mesh.MeshInfo[] mMeshInfo;

    public BaseRenderer(Context context, int meshCount) {
        mContext = context;
        mNumMeshes = meshCount;
        mMeshInfo = new Mesh.MeshInfo[meshCount];

        mVertexBuffer = new int[meshCount];
        mElementBuffer = new int[meshCount];
    }

    /**
     * A subclass that overrides this needs to call it before loadMesh, or both arrays still hold
     * 0.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glGenBuffers(mNumMeshes, mVertexBuffer, 0);
        GLES20.glGenBuffers(mNumMeshes, mElementBuffer, 0);
    }

    protected void loadMesh(Mesh mesh, int bufferIndex) {
        Mesh.MeshInfo info = mesh.getInfo();
        mMeshInfo[bufferIndex] = info;

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer[bufferIndex]);
        // Byte size is vertices times floats per vertex times 4 bytes per float, e.g. 4 vertices
        // of 2 floats give 32.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, info.getVertexCount() * info.getVertexLength() * 4, mesh.getVertices(), GLES20.GL_DYNAMIC_DRAW);

        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mElementBuffer[bufferIndex]);
        // Two bytes per index, matching the GL_UNSIGNED_SHORT type that drawMesh passes.
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, info.getElementCount() * 2, mesh.getElements(), GLES20.GL_DYNAMIC_DRAW);
    }

    protected int buildProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);

        GLES20.glLinkProgram(program);
        // One slot, reused below for the validation status.
        IntBuffer result = IntBuffer.allocate(1);
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, result);
        if (result.get(0) == 0) {
            Log.e(getClass().getName(), "Cannot link program.");
            String log = GLES20.glGetProgramInfoLog(program);
            Log.e(getClass().getName(), log);
        }

        // Validation checks the program against the GL state current at this call.
        GLES20.glValidateProgram(program);
        GLES20.glGetProgramiv(program, GLES20.GL_VALIDATE_STATUS, result);
        if (result.get(0) == 0) {
            Log.e(getClass().getName(), "Program is invalid.");

            String log = GLES20.glGetProgramInfoLog(program);
            Log.e(getClass().getName(), log);
        }

        return program;
    }

    protected int loadShader(int shaderType, String shaderCode) {
        int shader = GLES20.glCreateShader(shaderType);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        IntBuffer result = IntBuffer.allocate(1);
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, result);
        if (result.get(0) == 0) {
            Log.e(getClass().getName(), "Cannot compile shader: " + shaderCode);
            String log = GLES20.glGetShaderInfoLog(shader);
            Log.e(getClass().getName(), log);
        }

        return shader;
    }

    protected String getShaderSource(String filename) {
        try {
            // The path is relative to the asset root; on IOException the error is logged and null
            // is returned.
            InputStream is = mContext.getAssets().open("resources/shader/" + filename);
            InputStreamReader isReader = new InputStreamReader(is);
            BufferedReader bufReader = new BufferedReader(isReader);

            String line;
            String ls = System.getProperty("line.separator");
            StringBuilder builder = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                builder.append(line);
                // A separator follows every line, the last one included.
                builder.append(ls);
            }

            return builder.toString();
        } catch (IOException ex) {
            Log.e(getClass().getName(), "Cannot read shader file.", ex);
        }
        return null;
    }

    protected void bindMesh(int meshIndex, int... programAttributes) {
        Mesh.MeshInfo info = mMeshInfo[meshIndex];
        int vlen = info.getVertexLength();

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, mVertexBuffer[meshIndex]);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, mElementBuffer[meshIndex]);

        Mesh.Attribute[] attr = info.getAttributes();

        // Mesh attribute i goes to programAttributes[i], and extras on either side are skipped.
        // Stride and offset are in bytes, so attribute lengths 2, 2, 1 give a stride of 20 and
        // offsets 0, 8 and 16.
        for (int i = 0; i < attr.length && i < programAttributes.length; ++i) {
            int alen = attr[i].getLength();
            int offset = attr[i].getOffset();

            GLES20.glVertexAttribPointer(programAttributes[i], alen, GLES20.GL_FLOAT, false, vlen * 4, offset * 4);
            GLES20.glEnableVertexAttribArray(programAttributes[i]);
        }
    }

    protected void drawMesh(int meshIndex) {
        Mesh.MeshInfo info = mMeshInfo[meshIndex];
        // Draws from the element buffer bound by bindMesh, starting at byte 0, so bindMesh for the
        // same slot must come first.
        GLES20.glDrawElements(info.getDrawMethod(), info.getElementCount(), GLES20.GL_UNSIGNED_SHORT, 0);
    }

}
