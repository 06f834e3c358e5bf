/*
 * Page-level callbacks a ContentView sends to its client, each passing the sending view;
 * shouldOverrideUrlLoading returns whether the client takes over a navigation.
 */
package com.mirivio.android.reading.contentview;

public interface ContentViewClient {
    void onPageFinished(ContentView view, String url);

    void onLoadResource(ContentView view, String url);

    void onPageLoaded(ContentView view);

    void onReceivedError(ContentView view, int errorCode, String description, String failingUrl);

    boolean shouldOverrideUrlLoading(ContentView view, String url);

    void onContentSizeChanged(ContentView view);
}
