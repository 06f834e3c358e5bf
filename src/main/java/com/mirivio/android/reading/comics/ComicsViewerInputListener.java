/*
 * Handles taps and long presses for the comics viewer, while onFling and onTouch return false and
 * leave swipes and raw touches to other handlers. A confirmed single tap first closes an open
 * speech bubble. Otherwise it toggles a dog-ear if the tap falls in one of the current dog-ear
 * rects, and if not, it falls back to the parent's tap handling. A long press opens a bubble and
 * hides the overlay when bubble detection is enabled and allowed. setOverlayDisplayArea must run
 * before isInsideOverlayDisplayArea, because the area object is null until then.
 */
package com.mirivio.android.reading.comics;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.common.AbstractEPubViewerInputListener;

public class ComicsViewerInputListener extends AbstractEPubViewerInputListener {

    private final ComicsViewer comicsViewer;

    private ComicViewOverlayArea comicViewOverlayArea;

    ComicsViewerInputListener(ComicsViewer viewer) {
        super(viewer);

        comicsViewer = viewer;
    }

    @Override
    public void goBack(int x, int y) {
        setNavigationTouch(x, y);
        comicsViewer.goBack(false, true);
    }

    @Override
    public void goForward(int x, int y) {
        setNavigationTouch(x, y);
        comicsViewer.goForward(false, true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The custom screen timeout restarts on every single tap, before the parent decides what
        // the tap does.
        viewer.startCustomScreenTimeout();
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap that hides an open bubble does nothing else, and in every case the tap is reported
        // as consumed.
        if (!hideBubbleIfNeeded()) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            handleTapAction(x, y);
        }

        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Do nothing.
    }

    @Override
    public void onLongPress(MotionEvent e) {
        showBubbleIfNeeded(e);
    }

    @Override
    public boolean handleTapAction(int rawX, int rawY) {
        boolean isDogearToggled = false;

        final Rect leftDogearRect = comicsViewer.getCurrentDogearRect(false);
        final Rect rightDogearRect = comicsViewer.getCurrentDogearRect(true);

        // The left rect is checked first, so a point inside both rects toggles only the left
        // dog-ear. Null rects are skipped. The parent handles the tap whenever no toggle happened,
        // including when toggleDogear returns false.
        if (leftDogearRect != null && leftDogearRect.contains(rawX, rawY)) {
            isDogearToggled = comicsViewer.toggleDogear(false);
        } else if (rightDogearRect != null && rightDogearRect.contains(rawX, rawY)) {
            isDogearToggled = comicsViewer.toggleDogear(true);
        }

        return isDogearToggled || super.handleTapAction(rawX, rawY);
    }

    @Override
    protected boolean handleMarginTap(int x, int y) {
        // behave the same as pressing on default area
        return handleDefaultTap(x, y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        //Done in ComicsViewPager
        return false;
    }

    private boolean hideBubbleIfNeeded() {
        ComicsZoomView currentZoomView = comicsViewer.getCurrentZoomView();
        // Returns false when there is no zoom view, no bubble delegate, or hideBubble reports
        // nothing hidden.
        return currentZoomView != null &&
                currentZoomView.getBubbleDelegate() != null &&
                currentZoomView.getBubbleDelegate().hideBubble();
    }

    private void showBubbleIfNeeded(MotionEvent e) {
        if (SettingsProvider.BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get() && comicsViewer.allowBubbleDetection()) {
            final ComicsZoomView currentZoomView = comicsViewer.getCurrentZoomView();
            // The overlay is hidden only when showBubble reports that a bubble was shown.
            if (currentZoomView != null && currentZoomView.getBubbleDelegate() != null && currentZoomView.getBubbleDelegate().showBubble(e)) {
                hideOverlay();
            }
        }
    }

    @Override
    public void setOverlayDisplayArea() {
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Example on a 1080x1920 screen: the tap area width is 270, the arc radius is (1080 - 540)
        // / 2 = 270, and the overlay spans x 270 to 810 and y 0 to 1872, because the 48 is
        // subtracted as raw pixels.
        int pageTurnTapAreaWidth = screenWidth / 4;

        int arcRadius = (screenWidth - (2 * pageTurnTapAreaWidth)) / 2;
        int menuBarHeight = 48 /* bottom navigation bar */;
        comicViewOverlayArea = new ComicViewOverlayArea(pageTurnTapAreaWidth, 0,
                screenWidth - pageTurnTapAreaWidth,
                screenHeight - menuBarHeight,
                arcRadius);
    }

    @Override
    protected boolean isInsideOverlayDisplayArea(int x, int y) {
        return comicViewOverlayArea.contains(x, y);
    }

    @Override
    protected boolean isLeftOfOverlayDisplayArea(int x) {
        // The test is strict, so an x exactly at half the width (540 on a 1080-wide screen) is
        // neither left nor right of the overlay.
        return x < ( metrics.widthPixels / 2);
    }

    @Override
    protected boolean isRightOfOverlayDisplayArea(int x) {
        return x > ( metrics.widthPixels / 2);
    }

    @Override
    protected boolean isBelowOverlayDisplayArea(int y) {
        // Uses the same 48-pixel bar height as the overlay's bottom edge, so any y past that edge
        // counts as below.
        return y > (metrics.heightPixels - 48);
    }
}
