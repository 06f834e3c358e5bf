/*
 * Turns touches on an EPUB reading screen into navigation and overlay actions. Subclasses supply
 * onTouch and pass taps to handleTapAction or handleDefaultTap, while flings arrive through
 * GestureDetector. Taps are judged against a central rectangle built from display metrics: inside
 * it toggles the overlay, below it shows the scrubber, and beside it turns pages. Page turns swap
 * left and right for right-to-left books. The isConsumeInput flag, set with setConsumeInput,
 * switches off all of these actions at once.
 */
package com.mirivio.android.reading.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.FlingResult;
import com.mirivio.android.ui.InteractionType;

public abstract class AbstractEPubViewerInputListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    
    protected AbstractEPubViewer viewer;
    protected DisplayMetrics metrics;
    /**
     * Filled from the display's getRealMetrics, which includes areas taken by system bars, unlike
     * the resource metrics above.
     */
    protected DisplayMetrics realMetrics;
    /**
     * Raw coordinates of the last tap or fling that turned a page; null until the first page turn.
     */
    protected Point navigationTouch;
    protected Rect overlayDisplayArea;
    
    /**
     * When true, flings and taps are swallowed without any action.
     */
    protected boolean isConsumeInput = false;
    
    public AbstractEPubViewerInputListener(AbstractEPubViewer viewer) {
        this.viewer = viewer;
        metrics = Application.getContext().getResources().getDisplayMetrics();
        realMetrics = new DisplayMetrics();
        viewer.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        // Computed once here; after a screen-size change, setOverlayDisplayArea must be called
        // again.
        setOverlayDisplayArea();
    }
    
    @Override
    public abstract boolean onTouch(View v, MotionEvent event);
    
    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }
    
    @Override
    public void onLongPress(MotionEvent ev) {
    	// default implementation left blank intentionally
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The method returns true whether or not a page turned, so the fling is always reported as
        // handled.
        if (!isConsumeInput) {
            // The gesture's starting point, in screen coordinates, becomes the navigation touch.
            int x = (int) e1.getRawX();
            int y = (int) e1.getRawY();

            FlingResult result = FlingResult.interpretFlingResultForReading(metrics, e1, e2, velocityX);
            // A left-to-right swipe goes back in a left-to-right book but forward in a
            // right-to-left one; any other progression value turns no page.
            if (result == FlingResult.leftToRight) {
                if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                    goBack(x, y);
                }
                else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                    goForward(x, y);
                }
            }
            else if (result == FlingResult.rightToLeft) {
                if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                    goForward(x, y);
                }
                else if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                    goBack(x, y);
                }
            }
        }
        
        return true;
    }
    
    public void hideOverlay() {
    	viewer.hideOverlay();
    }
    
    public void toggleOverlay(InteractionType actionTaken) {
        viewer.toggleOverlay(actionTaken);
    }
    
    public void showScrubber() {
        viewer.showScrubber();
    }

    public void goBack(int xCoord, int yCoord) {
        setNavigationTouch(xCoord, yCoord);
        viewer.goBack();
    }

    public void goForward(int xCoord, int yCoord) {
        setNavigationTouch(xCoord, yCoord);
        viewer.goForward();
    }
    
    protected void setNavigationTouch(int xCoord, int yCoord) {
        navigationTouch = new Point(xCoord, yCoord);
    }
    
    /**
     * Checks only the settings panel and margin taps, and returns false so the caller can fall
     * back to handleDefaultTap.
     */
    public boolean handleTapAction(int xCoord, int yCoord) {
        if (!isConsumeInput) {
            // An open settings panel absorbs the tap: the panel closes and no page turns.
            if (viewer.isSettingsShowingPanel()) {
                hideOverlay();
                return true;    
            }
            
            if (handleMarginTap(xCoord, yCoord)) {
            	return true;
            }
        }

        return false;
    }

    /**
     * Hook for subclasses; the base class never treats a tap as a margin tap.
     */
    protected boolean handleMarginTap(int xCoord, int yCoord){
    	return false;
    }

    public boolean handleDefaultTap(int xCoord, int yCoord) {
    	
        // Order matters: overlay area, then the settings hotspot, then the bottom strip, then the
        // page-turn sides; the first match wins.
        if (!isConsumeInput) {
            if (isInsideOverlayDisplayArea(xCoord, yCoord)) {
                toggleOverlay(InteractionType.TAP);
                return true;
            }
            
            if (!viewer.isSettingsActive() && viewer.getSettings().containsLocation(xCoord, yCoord)) {
                viewer.getSettings().onShowOverlay(InteractionType.TAP);
                return true;
            }
            
            // This check comes before the side checks because it tests only y, so the bottom strip
            // also covers both side margins.
            if (isBelowOverlayDisplayArea(yCoord)) {
                showScrubber();
                return true;
            }
            
            // With a 1080-pixel-wide screen, a tap at x 100 lies left of the area, which starts at
            // 216, and goes back here; in a right-to-left book it goes forward.
            if (viewer.getPageProgression() == EPubInfo.PageProgression.LEFT_TO_RIGHT) {
                if (isLeftOfOverlayDisplayArea(xCoord)) {
                    goBack(xCoord, yCoord);
                    return true;
                }
                else if (isRightOfOverlayDisplayArea(xCoord)) {
                    goForward(xCoord, yCoord);
                    return true;
                }
            }
            
            if (viewer.getPageProgression() == EPubInfo.PageProgression.RIGHT_TO_LEFT) {
                if (isLeftOfOverlayDisplayArea(xCoord)) {
                    goForward(xCoord, yCoord);
                    return true;
                }
                else if (isRightOfOverlayDisplayArea(xCoord)) {
                    goBack(xCoord, yCoord);
                    return true;
                }
            }
        } 
        
        return false;
    }
    
    public void setOverlayDisplayArea() {
        // Uses the resource metrics, not realMetrics.
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        
        // For a 1080x1920 screen the margin is 216 and the rectangle is (216, 0, 864, 1872); the
        // division truncates.
        int overlayMargin = screenWidth / 5; // 20% on left and right of screen 

        overlayDisplayArea = new Rect(overlayMargin, 0, screenWidth - overlayMargin, screenHeight - 48); // bottom 48 pixels are left out of the overlay area; taps there show the scrubber
    }
    
    public void setConsumeInput(boolean consumeTouch) {
        isConsumeInput = consumeTouch;
    }

    public Point getNavigationTouch() {
        return navigationTouch;
    }

    /**
     * Rect.contains includes the left and top edges but excludes the right and bottom ones, so in
     * that example x 864 is neither inside the area nor to its right.
     */
    protected boolean isInsideOverlayDisplayArea(int x, int y) {
        return overlayDisplayArea.contains(x, y);
    }
    
    protected boolean isLeftOfOverlayDisplayArea(int x) {
        return x < overlayDisplayArea.left;
    }
    
    protected boolean isRightOfOverlayDisplayArea(int x) {
        return x > overlayDisplayArea.right;
    }
    
    protected boolean isBelowOverlayDisplayArea(int y) {
        return y > overlayDisplayArea.bottom;
    }
    
    
}
