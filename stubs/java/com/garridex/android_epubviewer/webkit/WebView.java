// Stand-in for the bundled Chromium web view (com.garridex.android_epubviewer.webkit.WebView), a renderer that
// is not rebuilt: runs on android.webkit.WebView, handing the clients' calls on. It loads a page as a web view
// does: the page and each resource it names come from the app's WebViewClient.shouldInterceptRequest, else over
// http (the app's local content server); then it reports the page finished and laid out as one page of the size
// its parent lays the view out in. No
// JavaScript runs: javascript: URLs do nothing, and the page's script calls (callFromPage) reach only the methods
// that carry this renderer's @JavascriptInterface. getPageHtml/getPageText tell what the page shows. The
// renderer's own font and pagination features are not there: page and text rectangles are empty. A selection is
// made only as the user makes it (select): it is the first place of the text in the page's text, and ends the one
// before. A page's frames (iframe) load as resources it names and show in the page; the page's script can load another
// page into a frame (loadFrame), which the client is asked for as a web view asks it for a frame's navigation. The app's
// calls into the page (javascript: URLs, evaluateJavascript) are kept (getScripts), not run.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
	private final Map<String, String> frames = new HashMap<>();
	private final List<String> scripts = new ArrayList<>();
	private ContentViewCore.SelectionInfo selection;

	private static final Pattern RESOURCE = Pattern.compile("<(?:link|img|image|script|source|audio|video|iframe)\\b[^>]*?\\s(?:href|src|xlink:href)\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

	public WebView(Context context) {
		super(context);
	}

	/** The view takes the frame its parent lays it out in, as the renderer sets it through the web view's private access. */
	@Override
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return new PrivateAccess().super_setFrame(left, top, right, bottom);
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
		} else {
			scripts.add(url);
		}
	}

	@Override
	public void evaluateJavascript(String script, android.webkit.ValueCallback<String> resultCallback) {
		super.evaluateJavascript(script, resultCallback);
		scripts.add(script);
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
			Map<String, String> named = new HashMap<>();
			if (page != null) {
				Matcher m = RESOURCE.matcher(page);
				while (m.find() && load == loads) {
					String resource = fetch(resolve(url, Html.fromHtml(m.group(1)).toString()));
					Matcher id = FRAME_ID.matcher(m.group());
					if (id.find()) {
						named.put(id.group(1), resource);
					}
				}
			}
			post(() -> {
				if (load != loads) {
					return;
				}
				pageUrl = url;
				pageHtml = page;
				frames.clear();
				frames.putAll(named);
				scripts.clear();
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

	private static final Pattern FRAME_ID = Pattern.compile("^<iframe\\b[^>]*?\\sid\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
	private static final Pattern FRAME = Pattern.compile("<iframe\\b[^>]*?\\sid\\s*=\\s*[\"']([^\"']+)[\"'][^>]*?(?:/>|>.*?</iframe>)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * The page's script loads URL into its frame ID: the client is asked whether it takes over the navigation (as a web view
	 * asks it for a frame's too), else the frame's page and the resources it names load and the frame shows it. False when
	 * the client took the navigation over.
	 */
	public boolean loadFrame(final String id, final String url) {
		if (webViewClient != null && webViewClient.shouldOverrideUrlLoading(this, url)) {
			return false;
		}
		final int load = loads;
		new Thread(() -> {
			String page = fetch(url);
			if (page != null) {
				Matcher m = RESOURCE.matcher(page);
				while (m.find() && load == loads) {
					fetch(resolve(url, Html.fromHtml(m.group(1)).toString()));
				}
			}
			post(() -> {
				if (load == loads) {
					frames.put(id, page);
				}
			});
		}, "WebView frame").start();
		return true;
	}

	/** The app's calls into the page's script since the page loaded (javascript: URLs and scripts evaluated), in order. */
	public List<String> getScripts() {
		return new ArrayList<>(scripts);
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
		StringBuffer shown = new StringBuffer();
		Matcher frame = FRAME.matcher(pageHtml);
		while (frame.find()) {
			// a frame shows its page's body
			String inner = frames.get(frame.group(1));
			frame.appendReplacement(shown, Matcher.quoteReplacement(inner == null ? "" : inner.replaceAll("(?is)<head[\\s>].*?</head>|<\\?xml.*?\\?>|<!DOCTYPE[^>]*>", " ")));
		}
		frame.appendTail(shown);
		String body = shown.toString().replaceAll("(?is)<head[\\s>].*?</head>|<script.*?</script>|<style.*?</style>|<\\?xml.*?\\?>|<!DOCTYPE[^>]*>", " ");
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
					// the bridge calls the method whatever its class's access, as android.webkit's does
					m.setAccessible(true);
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

	/** The user long-presses and drags over TEXT of the page: it is selected and the selection client told, as the renderer does; false when the page lacks it. */
	public boolean select(String text) {
		int at = getPageText() == null ? -1 : getPageText().indexOf(text);
		if (at < 0) {
			return false;
		}
		// a new selection ends the one before
		selectionDone();
		selection = new ContentViewCore.SelectionInfo(0, at, 0, at + text.length(), text);
		if (selectionHandleClient != null) {
			selectionHandleClient.onStartSelection();
			selectionHandleClient.onSelectionChanged(0, at, 0, at + text.length(), new Rect(20, 40, 21, 60), new Rect(200, 40, 201, 60));
		}
		return true;
	}

	public String getSelection() {
		return selection == null ? null : selection.text();
	}

	public ContentViewCore.SelectionInfo getSelectionInfo() {
		return selection;
	}

	public void selectionDone() {
		if (selection != null) {
			selection = null;
			if (selectionHandleClient != null) {
				selectionHandleClient.onSelectionDone();
			}
		}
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
