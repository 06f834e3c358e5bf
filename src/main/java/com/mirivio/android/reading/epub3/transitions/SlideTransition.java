/*
 * Animates a page turn by sliding a strip of two side-by-side screenshots across the ePub
 * container. Initialization captures the current page into one image view and positions the strip.
 * Running captures the new page into the other view, then either slides the strip or lets the
 * finger tracker drive it; the constructor registers that tracker with the input listener. The
 * strip is removed when the transition finishes.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.slide.SlideFingerTracker;
import com.mirivio.android.ui.ViewSlider;

public class SlideTransition extends BaseTransition{
    private LinearLayout animationView;
    private ViewSlider slider;
    private EPub3Viewer viewer;
    private ViewGroup mainLayout;
    private View screenshotLayout;
    private ImageView leftImageView;
    private ImageView rightImageView;
    /**
     * True when the strip moves from showing its left view to showing its right view; it is set
     * for each transition after reversing for right-to-left page progression.
     */
    private boolean pageLeftToRight;
    private BitmapReuser leftBitmapReuser;
    private BitmapReuser rightBitmapReuser;
    private SlideFingerTracker fingerTracker;

    public SlideTransition(EPub3Viewer viewer) {
        this.viewer = viewer;
        mainLayout = viewer.getePubContainer();
        screenshotLayout = viewer.getScreenshotContainer();
        slider = new ViewSlider(300);
        leftImageView = new ImageView(viewer);
        rightImageView = new ImageView(viewer);
        animationView = new LinearLayout(viewer);
        animationView.addView(leftImageView);
        animationView.addView(rightImageView);
        leftBitmapReuser = new BitmapReuser();
        rightBitmapReuser = new BitmapReuser();
        fingerTracker = new SlideFingerTracker(this);
        viewer.getWebviewController().getInputListener().setFingerTracker(fingerTracker);
    }

    @Override
    protected void onInitializeTransition(boolean forward) {
        // In right-to-left books a forward turn slides the other way, so the direction is inverted
        // before anything is captured.
        if(viewer.isPageProgressionRightToLeft()) {
            forward = !forward;
        }
        pageLeftToRight = forward;
        // The current page goes into the view shown first: the left one when sliding
        // left-to-right, the right one otherwise.
        loadScreenshot(!pageLeftToRight);
        setupImageView();
        // The strip is twice the container width and the left view is one container wide, so
        // translating by minus the width brings the right view into place.
        if(animationView.getParent() == null){
            mainLayout.addView(animationView, 1);
            ViewGroup.LayoutParams layoutParams = animationView.getLayoutParams();
            layoutParams.width = mainLayout.getWidth() * 2;
            animationView.setLayoutParams(layoutParams);
            layoutParams = leftImageView.getLayoutParams();
            layoutParams.width = mainLayout.getWidth();
            leftImageView.setLayoutParams(layoutParams);
        }
    }

    private void loadScreenshot(boolean useRight) {
        ImageView imageView = useRight ? rightImageView : leftImageView;
        BitmapReuser reuser = useRight ? rightBitmapReuser : leftBitmapReuser;
        Bitmap bm = takeScreenshot(screenshotLayout, reuser);
        imageView.setImageBitmap(bm);
    }

    @Override
    protected void onRunTransition() {
        // Posting defers the second capture to a later main-thread pass, and the state check skips
        // it if the transition has left ANIMATING in the meantime.
        mainLayout.post(() -> {
            if(getTransitionState() == TransitionState.ANIMATING){
                loadScreenshot(pageLeftToRight);
                if(!fingerTracker.isTracking()) {
                    slider.slide(
                            animationView,
                            new PointF(getTranslation(true), 0),
                            new PointF(getTranslation(false), 0),
                            () -> mainLayout.post(() -> finishTransition(true)));
                } else {
                    fingerTracker.startAnimating();
                }
            }
        });
    }

    @Override
    protected void onFinishTransition(boolean success) {
        mainLayout.removeView(animationView);
    }

    @Override
    public void cleanUp() {
        leftBitmapReuser.clear();
        rightBitmapReuser.clear();
        viewer.getWebviewController().getInputListener().setFingerTracker(null);
    }

    public float getTranslation(boolean initial) {
        // Example with a 1000-pixel container sliding left-to-right: initial gives 0, showing the
        // left view, and final gives -1000, showing the right view; the other direction swaps the
        // two values.
        boolean endsOnLeft = (pageLeftToRight && initial) || (!pageLeftToRight && !initial);
        return endsOnLeft ? 0 : -mainLayout.getWidth();
    }

    private void setupImageView() {
        animationView.setVisibility(View.VISIBLE);
        slider.setTranslation(animationView, new PointF(getTranslation(true), 0));
    }

    public LinearLayout getAnimationView() {
        return animationView;
    }

    public ViewSlider getSlider() {
        return slider;
    }
}
