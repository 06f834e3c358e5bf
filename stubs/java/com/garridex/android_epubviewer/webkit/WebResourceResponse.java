// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) resource response, on
// android.webkit.WebResourceResponse; the renderer is not rebuilt.
package com.garridex.android_epubviewer.webkit;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

	public WebResourceResponse(String mimeType, String encoding, InputStream data) {
		super(mimeType, encoding, data);
	}
}
