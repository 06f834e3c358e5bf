/*
 * Manages dog-ear markers for fixed-layout spreads. Taps in the top corners of the content toggle
 * the dog-ear for the page on that side. Dog-ear state is shown in the web view by loading
 * prebuilt script strings. updateHitArea must run before any tap can match. Display is driven by
 * the inherited dogearPageMap, keyed by chapter number: showDogearIfExists reads it, and addDogear
 * and removeDogear play animated show and hide scripts.
 */
package com.mirivio.android.reading.fixedlayout;

import android.graphics.Point;
import android.graphics.Rect;

import com.mirivio.android.content.Dogear;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.util.JavaScriptHelper;

public class FLEPubDogEarController extends AbstractFLEPubDogEarController {
    private FLEPubWebViewController viewController;
    /**
     * Stays null until updateHitArea runs; while it is null, handleTapAction ignores that corner.
     */
    private Rect leftDogearRect;
    private Rect rightDogearRect;
    
    /**
     * Each constant wraps one page-side script call through JavaScriptHelper once. The
     * no-animation variants restore state when a spread is shown, and the animated ones answer
     * user toggles.
     */
    private static final String JAVASCRIPT_SHOW_LEFT_EAR_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("SHOW_LEFT_EAR_NO_ANIMATION", "getKoboInternal().showLeftEarNoAnimation()");
    private static final String JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("SHOW_RIGHT_EAR_NO_ANIMATION", "getKoboInternal().showRightEarNoAnimation()");
    private static final String JAVASCRIPT_SHOW_LEFT_EAR = JavaScriptHelper.INSTANCE.encode("SHOW_LEFT_EAR", "getKoboInternal().showLeftEar()");
    private static final String JAVASCRIPT_SHOW_RIGHT_EAR = JavaScriptHelper.INSTANCE.encode("SHOW_RIGHT_EAR", "getKoboInternal().showRightEar()");
    private static final String JAVASCRIPT_HIDE_LEFT_EAR = JavaScriptHelper.INSTANCE.encode("HIDE_LEFT_EAR", "getKoboInternal().hideLeftEar()");
    private static final String JAVASCRIPT_HIDE_RIGHT_EAR = JavaScriptHelper.INSTANCE.encode("HIDE_RIGHT_EAR", "getKoboInternal().hideRightEar()");
    private static final String JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION = JavaScriptHelper.INSTANCE.encode("HIDE_BOTH_EARS_NO_ANIMATION", "getKoboInternal().hideBothEarsNoAnimation()");

    public FLEPubDogEarController(FLEPubViewer viewer, FLEPubWebViewController viewController) {
        super(viewer);
        this.viewController = viewController;
    }
    
    /**
     * Builds two squares, each one dog-ear size wide, at the top-left and top-right of the content
     * width. For example, size 60 and width 800 give (0,0)-(60,60) and (740,0)-(800,60).
     */
    public void updateHitArea() {
        int hitArea = viewController.getDogearSize();
        int contentWidth = viewController.getViewportMetrics().getContentWidth();
        leftDogearRect = new Rect(0, 0, hitArea, hitArea);
        rightDogearRect = new Rect(contentWidth - hitArea, 0,
                contentWidth, hitArea);
    }
    
    /**
     * Returns true only when the tap, converted to content coordinates, lands in a corner with a
     * page behind it, so the caller can treat every other tap normally.
     */
    public boolean handleTapAction(int x, int y) {
        boolean handled = true;
        Point contentPoint = viewController.getContentCoordinates(x, y);
        boolean withinLeftDogearRect = (leftDogearRect != null && 
                leftDogearRect.contains(contentPoint.x, contentPoint.y));
        boolean withinRightDogearRect = (rightDogearRect != null &&
                rightDogearRect.contains(contentPoint.x, contentPoint.y));
        if (contentPoint != null && (withinLeftDogearRect || withinRightDogearRect)) {
            // Reads the spread, its number and the layout under the viewer's lock so the three
            // values agree.
            synchronized (viewer) {
                PageSpread pageSpread = viewer.getCurrentSpread();
                int pageSpreadNumber = viewer.getCurrentSpreadNumber();
                boolean isDoublePageSkeleton = viewer.isDoublePageSkeleton();
                // The left corner counts only in a double-page layout whose spread has a left
                // page. The right corner counts in single-page layout or when the spread has a
                // right page, so in single-page layout only the right corner acts.
                if (withinLeftDogearRect && isDoublePageSkeleton && pageSpread.hasLeft()) {
                    int chapterNumber = viewer.convertSpreadNumberToChapterNumber(pageSpreadNumber, false);
                    handleDogEarTouch(chapterNumber, false);
                } else if (withinRightDogearRect && (!isDoublePageSkeleton || pageSpread.hasRight())) {
                    int chapterNumber = viewer.convertSpreadNumberToChapterNumber(pageSpreadNumber, true);
                    handleDogEarTouch(chapterNumber, true);
                } else {
                    handled = false;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Hides both ears without animation first, so an ear from the previous spread does not linger.
     * It then shows each side whose chapter is in dogearPageMap; an invalid spread number leaves
     * both hidden.
     */
    public void showDogearIfExists(FLEPubWebView webview) {
        webview.getContentView().loadUrl(JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION);
        int spreadNum = webview.getCurrentSpreadNum();
        if (viewer.isValidSpreadNumber(spreadNum)) {
            if (viewer.isDoublePageSkeleton(spreadNum)) {
                Dogear dogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNum, false));
                if (dogear != null) {
                    webview.getContentView().loadUrl(JAVASCRIPT_SHOW_LEFT_EAR_NO_ANIMATION);
                }
                dogear = dogearPageMap.get(viewer.convertSpreadNumberToChapterNumber(spreadNum, true));
                if (dogear != null) {
                    webview.getContentView().loadUrl(JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION);
                }
            } else {
                // A single page looks up the spread's first chapter and draws its ear on the
                // right.
                Dogear dogear = dogearPageMap.get(viewer.getFirstChapterNumber(spreadNum));
                if (dogear != null) {
                    webview.getContentView().loadUrl(JAVASCRIPT_SHOW_RIGHT_EAR_NO_ANIMATION);
                }
            }
        }
    }

    @Override
    protected void addDogear(int chapterNumber, boolean rightSide) {
        // Plays the animated show script on the active web view before handing off to the
        // superclass.
        viewController.getActiveWebView().getContentView().loadUrl(
                rightSide ? JAVASCRIPT_SHOW_RIGHT_EAR : JAVASCRIPT_SHOW_LEFT_EAR);
        super.addDogear(chapterNumber, rightSide);
    }

    @Override
    protected void removeDogear(Dogear pageDogear, boolean rightSide) {
        viewController.getActiveWebView().getContentView().loadUrl(
                rightSide ? JAVASCRIPT_HIDE_RIGHT_EAR : JAVASCRIPT_HIDE_LEFT_EAR);
        super.removeDogear(pageDogear, rightSide);
    }

    /**
     * When the content is zoomed in, the toggle runs in the zoom-out completion callback, so the
     * ear changes only after the whole page is back in view.
     */
    private void handleDogEarTouch(final int chapterNumber, final boolean rightSide) {
        if (viewController.getActiveWebView().getContentView().isZoomedIn()) {
            viewController.getActiveWebView().getContentView().zoomOutCompletely(() -> toggleDogear(chapterNumber, rightSide));
        } else {
            toggleDogear(chapterNumber, rightSide);
        }
    }

    @Override
    protected void doRefreshDogearOnResume() {
        // Hide dogears for current page
        viewController.getActiveWebView().getContentView().loadUrl(JAVASCRIPT_HIDE_BOTH_EARS_NO_ANIMATION);
        // Show dogear if this page was dog-eared
        showDogearIfExists(viewController.getActiveWebView());
    }
}
