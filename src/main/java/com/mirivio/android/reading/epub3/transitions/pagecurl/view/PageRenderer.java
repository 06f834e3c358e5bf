/*
 * Renders one page-turn frame from the shared CurledPage model. onSurfaceCreated compiles the page
 * and shadow shader programs and creates two textures, and onSurfaceChanged and every onDrawFrame
 * size the model from the current Viewport. Each frame uploads the left and right background
 * bitmaps only when they changed and regenerates the five meshes. It then draws in a fixed order:
 * flat pages without a depth test, blended shadows, and last the curled page with depth testing so
 * its folded parts hide each other. The viewport can be swapped from another thread through a
 * volatile field that each frame reads once.
 */
package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.mirivio.android.reading.epub3.transitions.pagecurl.glhelpers.BaseRenderer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one frame of the page turn from the CurledPage model: the flat pages underneath, the
 * shadows, then the curled page, whose back shows the washed-out page (one page) or the next
 * spread's left page (two pages). Shaders come from assets resources/shader/.
 */
public class PageRenderer extends BaseRenderer {

    /**
     * Slot numbers handed to loadMesh, bindMesh and drawMesh; the five of them match the 5 passed
     * to the base constructor.
     */
    private static final int LEFT_PAGE = 0;
    private static final int RIGHT_PAGE = 1;
    private static final int CURLED_PAGE = 2;
    private static final int FOLD_SHADOW = 3;
    private static final int EDGE_SHADOW = 4;

    /**
     * Passed to the model's generateMesh and generateCurledShadowMesh calls each frame.
     */
    private static final int CURL_FACES = 40;
    private static final int SHADOW_FACES = 20;

    private final CurledPage mPage;
    /**
     * Volatile so a viewport set from another thread is seen by the next frame.
     */
    private volatile Viewport mViewport;

    private int mPageProgram;
    private int mShadowProgram;
    /**
     * Texture names: index 0 holds the left background bitmap and index 1 the right one, matching
     * the slot argument of upload.
     */
    private final int[] mTextures = new int[2];
    /**
     * Last bitmap and generation id uploaded per slot, so upload can skip texImage2D when neither
     * changed.
     */
    private final Bitmap[] mUploadedBitmaps = new Bitmap[2];
    private final int[] mUploadedGenerations = new int[2];

    public PageRenderer(Context context, CurledPage page, Viewport viewport) {
        super(context, 5);
        mPage = page;
        mViewport = viewport;
    }

    /**
     * Takes effect at the next onDrawFrame, which reads the field once.
     */
    public void setViewport(Viewport viewport) {
        mViewport = viewport;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        super.onSurfaceCreated(gl10, eglConfig);
        mPageProgram = buildProgram(
                loadShader(GLES20.GL_VERTEX_SHADER, getShaderSource("page_curl.vert")),
                loadShader(GLES20.GL_FRAGMENT_SHADER, getShaderSource("page_curl.frag")));
        mShadowProgram = buildProgram(
                loadShader(GLES20.GL_VERTEX_SHADER, getShaderSource("page_shadow.vert")),
                loadShader(GLES20.GL_FRAGMENT_SHADER, getShaderSource("page_shadow.frag")));

        GLES20.glGenTextures(mTextures.length, mTextures, 0);
        for (int texture : mTextures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            // Linear filtering with no mipmaps plus clamp-to-edge wrapping keeps a GLES 2.0
            // texture usable for bitmaps whose sides are not powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        // A new context has no textures yet, whatever was uploaded to the old one.
        mUploadedBitmaps[0] = null;
        mUploadedBitmaps[1] = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        // The model is sized from the viewport's page size, not from the surface width and height
        // passed in.
        mPage.setSize(mViewport.getPageWidth(), mViewport.getPageHeight());
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Copied into a local once so that a concurrent setViewport cannot mix two viewports
        // within one frame.
        Viewport viewport = mViewport;
        // Repeated every frame so a viewport swapped after the last surface change still resizes
        // the model.
        mPage.setSize(viewport.getPageWidth(), viewport.getPageHeight());
        int width = mPage.getWidth();
        int height = mPage.getHeight();
        boolean doublePage = viewport.isDoublePage();
        boolean reversed = viewport.isReversed();

        FloatBuffer washout = mPage.getWashoutColor();
        // The frame is cleared to the washout colour first, so a zero-sized page still leaves a
        // plain frame.
        GLES20.glClearColor(washout.get(0), washout.get(1), washout.get(2), 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (width <= 0 || height <= 0) {
            return;
        }

        Bitmap leftBackground = mPage.getLeftBackground();
        Bitmap rightBackground = mPage.getRightBackground();
        // A false result (null or recycled bitmap) later skips every draw that needs that texture.
        boolean hasLeft = upload(0, leftBackground);
        boolean hasRight = upload(1, rightBackground);

        // All meshes are rebuilt from the model each frame, so they follow the current axis and
        // radius.
        loadMesh(mPage.generateLeftFlatPageMesh(), LEFT_PAGE);
        loadMesh(mPage.generateRightFlatPageMesh(), RIGHT_PAGE);
        loadMesh(mPage.generateMesh(CURL_FACES), CURLED_PAGE);
        loadMesh(mPage.generateShadowMesh(), FOLD_SHADOW);
        loadMesh(mPage.generateCurledShadowMesh(SHADOW_FACES), EDGE_SHADOW);

        float[] projection = viewport.getProjection().getArray();
        PointF axis = mPage.getAxis();
        PointF origin = mPage.getAxisOrigin();
        float radius = mPage.getRadius();

        // u = x * scale + offset maps world x to the screenshot: one page spans it, or two pages
        // meet at its middle. A mirrored projection mirrors u back.
        float uScale = 1.0f / viewport.getWidth();
        // Example with a viewport 1000 wide, double page: world x from -500 to 500 gives u =
        // x/1000 + 0.5, that is 0 to 1; when reversed, u = 0.5 - x/1000. Single page: u = x/1000,
        // or 1 - x/1000 when reversed.
        float uOffset = doublePage ? 0.5f : 0.0f;
        if (reversed) {
            uScale = -uScale;
            uOffset = 1.0f - uOffset;
        }

        // Flat pages are drawn with no depth test, no depth write and no blending, so each draw
        // simply paints over what is below.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
        GLES20.glDisable(GLES20.GL_BLEND);

        GLES20.glUseProgram(mPageProgram);
        int aPosition = GLES20.glGetAttribLocation(mPageProgram, "aPosition");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mPageProgram, "uProjection"), 1, false, projection, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(mPageProgram, "uAxis"), axis.x, axis.y);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(mPageProgram, "uAxisOrigin"), origin.x, origin.y);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mPageProgram, "uRadius"), radius);
        // The third component, 1/height, scales world y into the texture's 0 to 1 range.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(mPageProgram, "uTexTransform"), uScale, uOffset, 1.0f / height,
                doublePage ? -1.0f : 1.0f);
        GLES20.glUniform3f(GLES20.glGetUniformLocation(mPageProgram, "uWashout"), washout.get(0), washout.get(1), washout.get(2));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mPageProgram, "uBackWashout"), doublePage ? 0.0f : 0.85f);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mPageProgram, "uReversed"), reversed ? 1.0f : 0.0f);
        // The texture units 0 and 1 match the units that bindTextures activates for front and
        // back.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mPageProgram, "uFrontTexture"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mPageProgram, "uBackTexture"), 1);
        // Kept so the same program can switch between flat pages (0) and the curled page (1).
        int uCurl = GLES20.glGetUniformLocation(mPageProgram, "uCurl");

        // Flat pages underneath
        GLES20.glUniform1f(uCurl, 0.0f);
        // The left flat page is only drawn in double-page mode, and only when a left bitmap is
        // present.
        if (doublePage && hasLeft) {
            bindTextures(mTextures[0], mTextures[0]);
            bindMesh(LEFT_PAGE, aPosition);
            drawMesh(LEFT_PAGE);
        }
        if (hasRight) {
            bindTextures(mTextures[1], mTextures[1]);
            bindMesh(RIGHT_PAGE, aPosition);
            drawMesh(RIGHT_PAGE);
        }

        // Shadows on the pages underneath
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUseProgram(mShadowProgram);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mShadowProgram, "uProjection"), 1, false, projection, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(mShadowProgram, "uAxis"), axis.x, axis.y);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(mShadowProgram, "uAxisOrigin"), origin.x, origin.y);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mShadowProgram, "uRadius"), radius);
        // Example: a page 600 wide gives a shadow 30 wide.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mShadowProgram, "uShadowSize"), width * 0.05f);
        // The clip rectangle spans both pages in double-page mode (from -width to width) and only
        // the right page otherwise, matching the world-space page layout.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(mShadowProgram, "uClip"), doublePage ? -width : 0, 0, width, height);
        int uMode = GLES20.glGetUniformLocation(mShadowProgram, "uMode");
        int[] shadowAttributes = {
                GLES20.glGetAttribLocation(mShadowProgram, "aPosition"),
                GLES20.glGetAttribLocation(mShadowProgram, "aDirection"),
                GLES20.glGetAttribLocation(mShadowProgram, "aAlpha")};
        // Shadows are drawn only when the curled page itself will be drawn, since both depend on
        // the left texture.
        if (hasLeft) {
            GLES20.glUniform1f(uMode, 0.0f);
            bindMesh(FOLD_SHADOW, shadowAttributes);
            drawMesh(FOLD_SHADOW);
            GLES20.glUniform1f(uMode, 1.0f);
            bindMesh(EDGE_SHADOW, shadowAttributes);
            drawMesh(EDGE_SHADOW);
        }
        // Disabling these arrays leaves only the page program's aPosition enabled when it draws
        // next.
        for (int attribute : shadowAttributes) {
            GLES20.glDisableVertexAttribArray(attribute);
        }
        GLES20.glDisable(GLES20.GL_BLEND);

        // The turning page, depth-tested against itself where it folds over
        if (hasLeft) {
            GLES20.glUseProgram(mPageProgram);
            // The depth buffer was cleared at the start of the frame, so with LEQUAL only the
            // curled page's own folds hide one another.
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            GLES20.glDepthMask(true);
            GLES20.glUniform1f(uCurl, 1.0f);
            // The back face shows the right texture only in double-page mode with a right bitmap;
            // otherwise it reuses the front texture.
            bindTextures(mTextures[0], doublePage && hasRight ? mTextures[1] : mTextures[0]);
            bindMesh(CURLED_PAGE, aPosition);
            drawMesh(CURLED_PAGE);
        }
    }

    private void bindTextures(int front, int back) {
        // Leaves GL_TEXTURE1 as the active unit.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, front);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, back);
    }

    /**
     * Uploads the bitmap to the slot's texture when it is another bitmap or its pixels changed
     * (reused bitmaps get new screenshots). Returns whether the slot has a page to show.
     */
    private boolean upload(int slot, Bitmap bitmap) {
        // Leaves the slot's cache and texture as they were; the caller just does not draw with it.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // Example: the same bitmap object redrawn with a new screenshot gets a new generation id,
        // so it is uploaded again even though the reference is unchanged.
        if (bitmap != mUploadedBitmaps[slot] || bitmap.getGenerationId() != mUploadedGenerations[slot]) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[slot]);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            mUploadedBitmaps[slot] = bitmap;
            mUploadedGenerations[slot] = bitmap.getGenerationId();
        }
        return true;
    }
}
