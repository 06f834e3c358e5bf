package com.mirivio.android.reading.epub3.transitions.pagecurl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The surface the page curl is drawn on, with an OpenGL ES 2.0 context for PageRenderer.
 */
public class PageTurnGLView extends GLSurfaceView {

    public PageTurnGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
