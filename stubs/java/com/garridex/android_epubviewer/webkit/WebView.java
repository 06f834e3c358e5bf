// Stand-in for the bundled Chromium web view (com.garridex.android_epubviewer.webkit.WebView), a renderer that
// is not rebuilt: runs on android.webkit.WebView, handing the clients' calls on. It loads a page as a web view
// does: the page and each resource it names come from the app's WebViewClient.shouldInterceptRequest, else over
// http (the app's local content server); then it reports the page finished and laid out as one page. No
// JavaScript runs: javascript: URLs do nothing, and the page's script calls (callFromPage) reach only the methods
// that carry this renderer's @JavascriptInterface. getPageHtml/getPageText tell what the page shows. The
// renderer's own font, pagination and selection features are not there: page and text rectangles are empty, no
// selection is made.
package com.garridex.android_epubviewer.webkit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.chromium.content.browser.ContentViewCore;

public class WebView extends android.webkit.WebView {

	private WebSettings settings;
	private SelectionHandleClient selectionHandleClient;
	private WebViewClient webViewClient;
	private String customFontXml;
	private String customFontDir;
	private String customFallbackFontXml;
	private String customFallbackFontDir;
	private WebChromeClient webChromeClient;
	private final Map<String, Object> javascriptInterfaces = new HashMap<>();
	private volatile int loads;
	private String pageUrl;
	private String pageHtml;

	private static final Pattern RESOURCE = Pattern.compile("<(?:link|img|image|script|source|audio|video)\\b[^>]*?\\s(?:href|src|xlink:href)\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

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
		webChromeClient = client;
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

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		if (!url.startsWith("javascript:")) {
			load(url, null);
		}
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		load(baseUrl, data);
	}

	/** Loads the page (when html is null, from url) and the resources it names, off the main thread as a web view does. */
	private void load(final String url, final String html) {
		final int load = ++loads;
		new Thread(() -> {
			String page = html != null ? html : fetch(url);
			if (page != null) {
				Matcher m = RESOURCE.matcher(page);
				while (m.find() && load == loads) {
					fetch(resolve(url, Html.fromHtml(m.group(1)).toString()));
				}
			}
			post(() -> {
				if (load != loads) {
					return;
				}
				pageUrl = url;
				pageHtml = page;
				if (page == null) {
					if (webViewClient != null) {
						webViewClient.onReceivedError(this, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "not found", url);
					}
					return;
				}
				if (webViewClient != null) {
					webViewClient.onPageFinished(this, url);
				}
				if (webChromeClient != null) {
					webChromeClient.onProgressChanged(this, 100);
				}
				if (webViewClient != null) {
					// laid out as one page of the view's size (in CSS pixels)
					float density = getResources().getDisplayMetrics().density;
					webViewClient.onDidDocumentImplicitClose(Math.max(1, (int) (getWidth() / density)), Math.max(1, (int) (getHeight() / density)));
				}
			});
		}, "WebView load").start();
	}

	private static String resolve(String base, String ref) {
		try {
			return base == null ? ref : new URL(new URL(base), ref).toString();
		} catch (Exception e) {
			return ref;
		}
	}

	/** A resource as the web view gets it: from the client, else over http; null when there is none. */
	private String fetch(String url) {
		if (url == null) {
			return null;
		}
		try {
			android.webkit.WebResourceResponse response = webViewClient != null ? webViewClient.shouldInterceptRequest(this, url) : null;
			if (webViewClient != null) {
				webViewClient.onLoadResource(this, url);
			}
			InputStream in = response != null ? response.getData()
					: url.startsWith("http:") || url.startsWith("file:") ? new URL(url).openStream() : null;
			if (in == null) {
				return null;
			}
			try (InputStream data = in) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = data.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				return new String(out.toByteArray(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** The URL of the page shown, its HTML and its text (what a reader sees of it). */
	public String getPageUrl() {
		return pageUrl;
	}

	public String getPageHtml() {
		return pageHtml;
	}

	public String getPageText() {
		if (pageHtml == null) {
			return null;
		}
		String body = pageHtml.replaceAll("(?is)<head[\\s>].*?</head>|<script.*?</script>|<style.*?</style>|<\\?xml.*?\\?>|<!DOCTYPE[^>]*>", " ");
		return Html.fromHtml(body).toString().replaceAll("[\\s\uFFFC]+", " ").trim();
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		super.addJavascriptInterface(object, name);
		javascriptInterfaces.put(name, object);
	}

	@Override
	public void removeJavascriptInterface(String name) {
		super.removeJavascriptInterface(name);
		javascriptInterfaces.remove(name);
	}

	/**
	 * The page's script calls window.NAME.METHOD(ARGS) of an interface the app added: only a method that carries
	 * this renderer's @JavascriptInterface is there (as android.webkit exposes its own); arguments convert to the
	 * method's parameter types as the bridge does. Throws NoSuchMethodException when the page sees no such method.
	 */
	public Object callFromPage(String name, String method, String... args) throws Exception {
		Object target = javascriptInterfaces.get(name);
		if (target != null) {
			for (Method m : target.getClass().getMethods()) {
				Class<?>[] types = m.getParameterTypes();
				if (m.getName().equals(method) && types.length == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
					Object[] values = new Object[args.length];
					for (int i = 0; i < args.length; i++) {
						values[i] = types[i] == int.class ? Integer.valueOf(args[i]) : types[i] == long.class ? Long.valueOf(args[i])
								: types[i] == double.class ? Double.valueOf(args[i]) : types[i] == float.class ? Float.valueOf(args[i])
								: types[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
					}
					return m.invoke(target, values);
				}
			}
		}
		throw new NoSuchMethodException(name + "." + method + " (" + args.length + " arguments)");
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
