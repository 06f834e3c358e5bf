/*
 * Covers the ePub container with a still screenshot of the current page during a turn, but only
 * when the web view controller reports it cannot page further in the requested direction. The
 * overlay is inserted at child index 1, and the transition finishes as soon as its animation
 * starts, which removes the overlay.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.reading.epub3.EPub3Viewer;

public class StaticTransition extends BaseTransition {
    private final BitmapReuser bitmapReuser;
    private final EPub3Viewer viewer;
    private final ViewGroup mainLayout;
    private final View screenshotLayout;
    private Bitmap bitmap;
    private ImageView imageView;

    public StaticTransition(EPub3Viewer viewer) {
        this.viewer = viewer;
        bitmapReuser = new BitmapReuser();
        mainLayout = viewer.getePubContainer();
        screenshotLayout = viewer.getScreenshotContainer();
    }

    @Override
    protected void onInitializeTransition(boolean forward) {
        // If the controller can page in that direction, or the check throws, no screenshot is
        // taken and no overlay is shown.
        try {
            boolean canPage = forward ?
                    viewer.getWebviewController().canPageForward() :
                    viewer.getWebviewController().canPageBackward();
            if (canPage) {
                return;
            }
        }
        catch(Exception e) {
            return;
        }

        bitmap = takeScreenshot(screenshotLayout, bitmapReuser);
        // The image view is created once and reused across transitions.
        if(imageView == null) {
            imageView = new ImageView(viewer);
        }
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        if(imageView.getParent() == null){
            mainLayout.addView(imageView, 1);
        }
    }

    @Override
    protected void onRunTransition() {
        //Nothing involved in running this transition. Immediately finish on animation start.
    }

    @Override
    protected void onAnimationStarted(){
        super.onAnimationStarted();
        finishTransition(true);
    }

    @Override
    protected void onFinishTransition(boolean success) {
        // Covers the case where initialization returned early and no overlay was ever created or
        // attached.
        if(imageView != null && imageView.getParent() != null) {
            mainLayout.removeView(imageView);
        }
    }

    @Override
    public void cleanUp() {
        bitmapReuser.clear();
    }
}
