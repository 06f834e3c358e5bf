package com.mirivio.android.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Callbacks a host gives a loading web view, for page lifecycle events, kobo event completion and
 * back navigation. Existing method docs describe each hook; implementations must tolerate
 * onPageFinished never firing for KoboEvent requests.
 */
public interface LoadingWebViewController {

	/**
	 * is web zoom supported?
	 * 
	 * @return
	 */
	boolean isZoomSupported();

    /**
     * returns the activity
     * @return
     */
    Activity getActivity();

	/**
	 * 
	 * @return true if back navigation through webview history is needed (e.g. if upon kobo events we want a new WebstoreFragment with a clear html history)
	 * 			false otherwise
	 */
	boolean implementsBackBrowserBehaviour();
	
	/**
	 * called when WebView.onPageFinished() is called, and indicates when loading is
	 * complete (of web page, it itself - never called for KoboEvent requests)
	 * 
	 * @param webview
	 */
	void onPageFinished(WebView webview, String url);
	
	/**
	 * forwards WebView.onPageStarted() in-case the controller needs to take action
	 * 
	 * @param webview
	 */
	void onPageStarted(WebView webview, String url, Bitmap favicon);
	
	/**
	 * called when WebViewClient.shouldOverrideUrlLoading() is called
	 * 
	 * indicates that url loading has started, used for modifying button state
	 * 
	 * @param url
	 */
	void onPreUrlLoad(String url);
	
	/**
	 * called when html page load was brought to completion by a kobo event
	 * 
	 * @param result
	 */
	void onLoadingComplete(KoboEventResult result);
	
}
