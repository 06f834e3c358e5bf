/*
 * Receives input, drawing, size, scroll, configuration and load events forwarded from a content
 * view, so reader logic can sit outside the view. onTouchEvent and onLongClick return whether the
 * event was handled.
 */
package com.mirivio.android.reading.contentview;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.view.MotionEvent;

public interface ContentViewDelegate {
	public boolean onLongClick();
	public boolean onTouchEvent(MotionEvent event);
	public void onSizeChanged(int w, int h, int ow, int oh);
	public void onScrollChanged(int l, int t, int oldl, int oldt);
	public void onConfigurationChanged(Configuration newConfig);
	public void onLoadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
	public void onProgressComplete();
	public void onDraw(Canvas canvas);
}
