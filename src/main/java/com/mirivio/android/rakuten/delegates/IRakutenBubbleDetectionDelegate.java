/*
 * Declares a contract that takes a page Bitmap with spread, side and reading-direction flags,
 * answers show and hide requests, and has a recycle step.
 */
package com.mirivio.android.rakuten.delegates;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface IRakutenBubbleDetectionDelegate {
    void setBitmap(Bitmap bitmap, boolean isSpread, boolean isLeftPage, boolean isRightToLeft);
    void recycle(boolean recycleBitmap);
    boolean showBubble(MotionEvent ev);
    boolean hideBubble();
}
