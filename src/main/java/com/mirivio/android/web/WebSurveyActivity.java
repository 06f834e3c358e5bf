/*
 * Base activity for survey pages whose subclasses supply only the base URL. onCreate builds the
 * final URL on a background task by appending the user id, the device type and the library item
 * count as query parameters, then loads it into the web view when the task completes. It also sets
 * the title and installs an error delegate whose retry simply reloads the failing URL.
 */
package com.mirivio.android.web;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.screens.SlideOutWebActivity;
import com.mirivio.android.walmart.R;

public abstract class WebSurveyActivity extends SlideOutWebActivity {

    protected abstract String getSurveyUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both getSurveyUrl and appendUrlParams run off the main thread; loading happens in
        // onPostExecute on the main thread.
        new AsyncResultTask<String>() {
            @Override
            protected String createResult() {
                Uri url = appendUrlParams(Uri.parse(getSurveyUrl()));
                return url.toString();
            }

            @Override
            protected void onPostExecute(String result) {
                Log.d("Survey Url: ", result);
                webview.loadUrl(result);
            }
        }.submit();

        setTitleText(getResources().getString(R.string.survey_activity_title));
        // Passing WebView::loadUrl as the retry makes retry reload the failing URL directly,
        // unlike the default delegate constructor, which goes back in history first.
        webviewErrorDelegate = new WebViewErrorDelegate(webview, this, WebView::loadUrl);
    }

    /**
     * Uri.Builder encodes each value, so a device of at least 600dp smallest width adds
     * DeviceType=tablet and any other device adds DeviceType=phone.
     */
    protected Uri appendUrlParams(Uri url) {
        final Uri.Builder builder = url.buildUpon();
        builder.appendQueryParameter("KoboUserID", Application.getAppComponent().userProvider().getUserIdIfAvailable());
        builder.appendQueryParameter("DeviceType", Application.getAppComponent().deviceFactory().isSmallestWidth600dp(this) ? "tablet" : "phone");
        builder.appendQueryParameter("NumItemsInLibrary", mContentProvider.getNumContentInLibrary());

        return builder.build();
    }
}
