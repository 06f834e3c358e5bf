// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) text selection
// callbacks; the renderer is not rebuilt, so nothing calls them on android.webkit.WebView.
package com.garridex.android_epubviewer.webkit;

import android.graphics.Rect;

public abstract class SelectionHandleClient {

	public void onStartSelection() {
	}

	public void onUpdatePosition(int x1, int y1, int x2, int y2) {
	}

	public void onSelectionDone() {
	}

	public void onSelectionChanged(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset,
			Rect anchorRectDip, Rect focusRectDip) {
	}
}
