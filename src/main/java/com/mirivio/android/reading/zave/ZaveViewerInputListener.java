/*
 * Turns taps on the viewer into overlay or page-turn commands. A central rectangle, inset on each
 * side by an edge width from resources and at the bottom by a fixed band, toggles the overlay.
 * Taps left or right of it turn the page, with the direction flipped for right-to-left books. The
 * rectangle is computed at construction and recomputed on configuration changes.
 */
package com.mirivio.android.reading.zave;

import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.walmart.R;

/**
 * Class to deal with user inputs on the Zave viewer.
 */
public class ZaveViewerInputListener {
    /**
     * This value is subtracted as raw pixels, with no density scaling, from the bottom of the
     * central area.
     */
    private static int BOTTOM_BAR_HEIGHT = 48;

    protected ZAveViewer viewer;
    protected Point navigationTouch;
    protected Rect overlayDisplayArea;
    protected DisplayMetrics metrics;

    public ZaveViewerInputListener(ZAveViewer viewer) {
        this.viewer = viewer;
        metrics = Application.getContext().getResources().getDisplayMetrics();
        setOverlayDisplayArea();
    }

    public void hideOverlay() {
        viewer.hideOverlay();
    }

    public void toggleOverlay(InteractionType interaction) {
        viewer.toggleOverlay(interaction);
    }

    public void goBack(int x, int y) {
        // Records the tap point before navigating, so it always holds the latest page-turn tap.
        navigationTouch = new Point(x, y);
        viewer.goBack();
    }

    public void goForward(int x, int y) {
        navigationTouch = new Point(x, y);
        viewer.goForward();
    }

    public boolean handleTapAction(int x, int y) {
        // While the settings panel is showing, any tap only hides the overlay and never turns a
        // page.
        if (viewer.isSettingsShowingPanel()) {
            hideOverlay();
        } else {
            // With width 1080 and edge 100, the rectangle covers x 100 to 979, because
            // Rect.contains excludes the right and bottom edges. A tap at x 50 goes back in
            // left-to-right books and forward in right-to-left ones.
            if (overlayDisplayArea.contains(x, y)) {
                toggleOverlay(InteractionType.TAP);
            } else if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                // A tap at exactly x 980, or one inside the horizontal span but in the bottom
                // band, matches no branch and does nothing. Edge taps are also ignored when the
                // progression is neither value.
                if (x < overlayDisplayArea.left) {
                    goBack(x, y);
                } else if (x > overlayDisplayArea.right) {
                    goForward(x, y);
                }
            } else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                if (x < overlayDisplayArea.left) {
                    goForward(x, y);
                } else if (x > overlayDisplayArea.right) {
                    goBack(x, y);
                }
            }
        }
        // The tap is reported as handled on every path, even when nothing acted.
        return true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        setOverlayDisplayArea();
    }

    private void setOverlayDisplayArea() {
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        int edgeWidth = Application.getContext().getResources().getDimensionPixelSize(R.dimen.zave_guided_reading_fte_touchzone_width);
        // The rectangle is built from the metrics captured in the constructor, so its size follows
        // whatever those metrics hold when this runs.
        overlayDisplayArea = new Rect(edgeWidth, 0, width - edgeWidth, height - BOTTOM_BAR_HEIGHT);
    }
}
