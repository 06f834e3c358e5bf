// Stand-in for the bundled Chromium web view's (com.garridex.android_epubviewer.webkit) console message, on
// android.webkit.ConsoleMessage; the renderer is not rebuilt.
package com.garridex.android_epubviewer.webkit;

public class ConsoleMessage extends android.webkit.ConsoleMessage {

	public ConsoleMessage(String message, String sourceId, int lineNumber, MessageLevel messageLevel) {
		super(message, sourceId, lineNumber, messageLevel);
	}
}
