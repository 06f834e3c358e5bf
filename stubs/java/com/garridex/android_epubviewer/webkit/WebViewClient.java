// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) view client; WebView
// hands android.webkit.WebViewClient's calls on to it. The layout callbacks (onDidDocumentImplicitClose,
// onDidPagination, onContentSizeChanged, onScaleLimitsChanged) come from the renderer, which is not rebuilt.
package com.garridex.android_epubviewer.webkit;

public class WebViewClient {

	public void onPageFinished(WebView view, String url) {
	}

	public void onLoadResource(WebView view, String url) {
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	}

	public void onScaleChanged(WebView view, float oldScale, float newScale) {
	}

	public void onScaleLimitsChanged(WebView view, float newMinScale, float newMaxScale) {
	}

	public void onDidDocumentImplicitClose(int width, int height) {
	}

	public void onDidPagination(int pageCount) {
	}

	public void onContentSizeChanged(int width, int height) {
	}

	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return null;
	}
}
