/*
 * Operations the reader needs from a content view, covering loading, listener wiring, zoom,
 * JavaScript, a fallback to default touch handling and font selection. ContentViewFactory returns
 * either a native or a Chromium-based implementation behind it.
 */
package com.mirivio.android.reading.contentview;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

public interface ContentView {

    void loadUrl(String url);
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void resumeUpdatePicture();

    View getView();

    void setClient(ContentViewClient client);
    /**
     * In ChromeContentView, this only clears the listeners; destroy releases the view.
     */
    void disconnect();
	void destroy();

    void resetScale();
    boolean toggleZoom(float x, float y);

    float getZoomScale();
    boolean isZoomedIn();
    /**
     * In ChromeContentView, returns false while a reset is still pending and true when no reset
     * was needed.
     */
    boolean zoomOutCompletely(Runnable onComplete);
    
    void stopLoading();
    void addJavascriptInterface(Object object, String name);
    boolean defaultTouchEvent(MotionEvent event);

    String getLinkHrefAtPoint(Point p, int slopId);

    int getLoadingDelay();

    void evaluateJavascript(String script);
    
    boolean needCancelEventToAlignGestures();

    boolean setCurrentFontSet(String fontSet);

    void setFLEPubSettings();

}
