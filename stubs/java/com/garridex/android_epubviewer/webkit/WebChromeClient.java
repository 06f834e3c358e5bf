// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) chrome client; WebView
// hands android.webkit.WebChromeClient's calls on to it. The renderer is not rebuilt.
package com.garridex.android_epubviewer.webkit;

public class WebChromeClient {

	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
	}

	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
		return false;
	}

	public void onProgressChanged(WebView view, int newProgress) {
	}
}
