// Stand-in for the bundled Chromium web view (com.garridex.android_epubviewer.webkit.WebView), a renderer that
// is not rebuilt: runs on android.webkit.WebView, handing the clients' calls on. The renderer's own font,
// pagination and selection features are not there: page and text rectangles are empty, no selection is made.
package com.garridex.android_epubviewer.webkit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.chromium.content.browser.ContentViewCore;

public class WebView extends android.webkit.WebView {

	private WebSettings settings;
	private SelectionHandleClient selectionHandleClient;
	private WebViewClient webViewClient;
	private String customFontXml;
	private String customFontDir;
	private String customFallbackFontXml;
	private String customFallbackFontDir;

	public WebView(Context context) {
		super(context);
	}

	@Override
	public WebSettings getSettings() {
		if (settings == null) {
			settings = new WebSettings(super.getSettings());
		}
		return settings;
	}

	public void setWebChromeClient(final WebChromeClient client) {
		super.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
			@Override
			public boolean onConsoleMessage(android.webkit.ConsoleMessage message) {
				return client.onConsoleMessage(new ConsoleMessage(message.message(), message.sourceId(),
						message.lineNumber(), message.messageLevel()));
			}

			@Override
			public void onProgressChanged(android.webkit.WebView view, int newProgress) {
				client.onProgressChanged(WebView.this, newProgress);
			}
		});
	}

	public void setWebViewClient(final WebViewClient client) {
		webViewClient = client;
		super.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				client.onPageFinished(WebView.this, url);
			}

			@Override
			public void onLoadResource(android.webkit.WebView view, String url) {
				client.onLoadResource(WebView.this, url);
			}

			@Override
			public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
				client.onReceivedError(WebView.this, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
				return client.shouldOverrideUrlLoading(WebView.this, url);
			}

			@Override
			public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
				client.onScaleChanged(WebView.this, oldScale, newScale);
			}

			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
				return client.shouldInterceptRequest(WebView.this, url);
			}
		});
	}

	public void setCustomFontXMLString(String xml, String fontDir) {
		customFontXml = xml;
		customFontDir = fontDir;
	}

	public void setCustomFallbackFontXMLString(String xml, String fontDir) {
		customFallbackFontXml = xml;
		customFallbackFontDir = fontDir;
	}

	public void updateCustomFontFamily() {
	}

	/** The renderer's font sets are not there: the font set is not changed. */
	public boolean setCurrentFontSet(String fontSet) {
		return false;
	}

	/** Zooms out as far as the view goes. */
	public void zoomReset() {
		while (canZoomOut() && zoomOut()) {
		}
	}

	public void initializeSelectionHandle(Drawable left, Drawable right, boolean isRightToLeft) {
	}

	public void setSelectionHandleClient(SelectionHandleClient client) {
		selectionHandleClient = client;
	}

	public String getSelection() {
		return null;
	}

	public ContentViewCore.SelectionInfo getSelectionInfo() {
		return null;
	}

	public void selectionDone() {
	}

	public boolean startCustomSelection(float x, float y) {
		return false;
	}

	/** The renderer's pagination is not there: the content is reported as one page. */
	public void doPagination(int pageWidth, int pageHeight) {
		if (webViewClient != null) {
			webViewClient.onDidPagination(1);
		}
	}

	public Rect getPageRect(int pageIndex) {
		return new Rect();
	}

	public int getTextImgRectsNum() {
		return 0;
	}

	public Rect getTextImgRect(int index) {
		return new Rect();
	}

	public int getPageCandidateRectsNum() {
		return 0;
	}

	public Rect getPageCandidateRect(int index) {
		return new Rect();
	}
}
