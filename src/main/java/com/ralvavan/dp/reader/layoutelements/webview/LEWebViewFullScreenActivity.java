/*
 * Full-screen activity showing the URL passed in EXTRA_WEB_LINK. onCreate finishes at once when
 * the extra is missing; otherwise it builds a dimmed root with a centred spinner and starts
 * loading into a WebView held by a RemoveableLinearLayout that is not yet attached. The first
 * finished page attaches that layout, and its appear-animation callback removes the spinner and
 * turns the background white. Pause, resume and destroy are forwarded to the WebView.
 */
package com.ralvavan.dp.reader.layoutelements.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.widgets.OnAnimationEndListener;
import com.ralvavan.utils.widgets.RemoveableLinearLayout;

/**
 * This Activity is a full screen Preview for showing a web page.
 * <p>
 * There is only one WebView for each LEWebViewFullScreen Item.
 * <p>
 * The String to put to be shown by the WebView is URL. It's stored int the
 * Extras, with a key. You can see the key to use here please :
 * EXTRA_WEB_LINK.
 * <p>
 * Then, you just have to call this activity like this for example in an
 * Activity :
 *
 * <p>
 * Intent intent = new Intent(this, LEWebViewFullScreenActivity.class);
 * <p>
 * intent.putExtra({@value #EXTRA_WEB_LINK}, "http....");
 * startActivity(intent);
 */
public class LEWebViewFullScreenActivity extends Activity implements OnAnimationEndListener {

	/**
	 * Key of the string extra that holds the URL; without it the activity closes in onCreate.
	 */
	public static String EXTRA_WEB_LINK = "WebLink";

	private FrameLayout _rootLayout;
	private String _url;
	private WebView _webView;
	private RemoveableLinearLayout _webViewLayoutAnim;
	private ProgressBar _progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_url = null;
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			_url = extra.getString(EXTRA_WEB_LINK);
		}

		if (_url != null) {
			buildUI();
		} else {
			finish();
		}
	}

	protected void buildUI() {
		_rootLayout = new FrameLayout(this);
		_rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Black at alpha 96 of 255 dims whatever is behind the activity while the page loads.
		int color = Color.argb(96, 0, 0, 0);
		_rootLayout.setBackgroundColor(color);

		_webViewLayoutAnim = new RemoveableLinearLayout(this);
		_webViewLayoutAnim.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		_webViewLayoutAnim.setOnAnimationEnd(this);

		_webView = new WebView(this);
		_webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		WebViewConfiguration.applyHTML5Configuration(_webView);

		WebSettings ws = _webView.getSettings();
		ws.setBuiltInZoomControls(true);

		_webView.setWebViewClient(new WebViewClient() {
			private boolean firstPageFinished = false;

			@Override
			public void onPageFinished(WebView view, String url) {
				// Attaching only once matters because adding a layout that already has a parent
				// throws.
				if (!firstPageFinished) {
					showWebView();
					firstPageFinished = true;
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link on any host loads inside this WebView, unlike LEWebView, which sends
				// other hosts to an outside app.
				view.loadUrl(url);
				return true;
			}

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
                Log.d(LEWebViewFullScreenActivity.class.getSimpleName(), "SSL Error: " + error);
            }
		});

		_webView.setWebChromeClient(new WebChromeClient());

		_webViewLayoutAnim.addView(_webView);

		_progressBar = new ProgressBar(this);
		_progressBar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		_progressBar.setBackgroundResource(R.drawable.afdpreaderengine_background_waiting);
		int dips = Pixels.convertPixelsToDips(LEWebViewFullScreenActivity.this, 8);
		_progressBar.setPadding(dips, dips, dips, dips);
		_progressBar.setIndeterminate(true);
		_rootLayout.addView(_progressBar);

		setContentView(_rootLayout);

		if (_url.endsWith(".pdf") && _url.startsWith("http://"))
			_url = LEWebView.URL_VIEWER_ONLINE_PDF + _url;

		_webView.loadUrl(_url);
	}

	public void showWebView() {
		_rootLayout.addView(_webViewLayoutAnim);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaves with a fade-out and no enter animation.
		overridePendingTransition(0, android.R.anim.fade_out);
	}

	@Override
	public void onFinishedAppear(View sender) {
		// Called by _webViewLayoutAnim, registered in buildUI, once the page layout has appeared.
		_rootLayout.removeView(_progressBar);
		_rootLayout.setBackgroundColor(Color.WHITE);
	}

	@Override
	public void onFinishedDisappear(View sender) {

	}

	@Override
	protected void onPause() {
		pauseWebView();
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumeWebView();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// _webView is null when onCreate finished without building the UI. Clearing the client
		// first stops page callbacks from reaching this activity during teardown.
		if (_webView != null) {
			_webView.setWebViewClient(null);
			_webView.stopLoading();
			_webViewLayoutAnim.removeView(_webView);
			_webView.destroy();
		}

		super.onDestroy();
	}

	/**
	 * Pause the WebView
	 */
	@SuppressLint("NewApi")
	private void pauseWebView() {
		// API level above 11
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			_webView.onPause();
		}
	}

	/**
	 * Resume the WebView
	 */
	@SuppressLint("NewApi")
	private void resumeWebView() {
		// API level above 11
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			_webView.onResume();
		}
	}
}
