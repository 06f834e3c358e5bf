/*
 * Runs a page curl through an OpenGL view laid over the ePub container. Initialization picks a
 * single- or two-page viewport and places the curl handle at the navigation touch height. It also
 * shows a screenshot of the current page in an ImageView above the GL view. Running captures the
 * next page, hops through the GL thread and back to the UI thread, then lets the finger tracker
 * drive the curl or plays a 500 ms animation. Page model changes during animation are queued onto
 * the GL thread. Finishing shows the matching screenshot, hides the GL view and returns to READY
 * through resetTransition.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.controller.CurledPageFingerTracker;
import com.mirivio.android.reading.epub3.transitions.pagecurl.controller.RadiusCalculator;
import com.mirivio.android.reading.epub3.transitions.pagecurl.model.CurledPage;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.DoublePageViewport;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageRenderer;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.PageTurnGLView;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.SinglePageViewport;
import com.mirivio.android.reading.epub3.transitions.pagecurl.view.Viewport;

public class CurlTransition extends BaseTransition {

  private PageTurnGLView curlView;
  private ImageView imageView;
  private ViewGroup mainLayout;
  private View screenshotLayout;
  /**
   * reuser1 holds the current-page screenshot and reuser2 the next page; separate reusers keep
   * both bitmaps alive at once.
   */
  private BitmapReuser reuser1;
  private BitmapReuser reuser2;
  private CurledPage pageModel;
  private PageRenderer renderer;
  private RadiusCalculator radiusCalculator;
  private Viewport viewport;
  private CurledPageFingerTracker fingerTracker;

  private EPub3Viewer viewer;
  private boolean pageForward;
  private PointF originalAxis;

  public CurlTransition(EPub3Viewer viewer) {
    this.viewer = viewer;
    mainLayout = viewer.getePubContainer();
    screenshotLayout = viewer.getScreenshotContainer();
    pageModel = new CurledPage();
    viewport = new SinglePageViewport();
    curlView = new PageTurnGLView(viewer);
    renderer = new PageRenderer(curlView.getContext(), pageModel, viewport);
    curlView.setRenderer(renderer);
    // Renders only on requestRender, which FrameRunnable calls once per animation frame.
    curlView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    curlView.setVisibility(View.INVISIBLE);

    radiusCalculator = new RadiusCalculator(pageModel, viewport);

    reuser1 = new BitmapReuser();
    reuser2 = new BitmapReuser();
    imageView = new ImageView(viewer);

    fingerTracker = new CurledPageFingerTracker(curlView, pageModel, viewport);
    // Registered with the input listener for the transition's lifetime; cleanUp unregisters it.
    viewer.getWebviewController().getInputListener().setFingerTracker(fingerTracker);
  }

  @Override
  protected void onInitializeTransition(boolean forward) {

    boolean twoPageMode = viewer.getWebviewController().isUseTwoPageSpread();
    if (twoPageMode) {
      // A new viewport is pushed to the renderer, radius calculator and finger tracker so all
      // three share one instance.
      if (!(viewport instanceof DoublePageViewport)) {
        viewport = new DoublePageViewport();
        renderer.setViewport(viewport);
        radiusCalculator.setViewport(viewport);
        fingerTracker.setViewport(viewport);
      }
      // In two-page mode the reversal follows direction: left-to-right and forward gives false,
      // right-to-left and forward gives true.
      viewport.setReversed(viewer.isPageProgressionRightToLeft() ? forward : !forward);
    } else {
      if (!twoPageMode) {
        if (!(viewport instanceof SinglePageViewport)) {
          viewport = new SinglePageViewport();
          renderer.setViewport(viewport);
          radiusCalculator.setViewport(viewport);
          fingerTracker.setViewport(viewport);
        }
        // In single-page mode the reversal depends only on the page progression, not on forward.
        viewport.setReversed(viewer.isPageProgressionRightToLeft());
      }
    }
    viewport.setSize(mainLayout.getWidth(), mainLayout.getHeight());

    // Two-page mode always curls forward and expresses direction through the reversed viewport
    // instead.
    pageForward = twoPageMode ? true : forward;

    Point navTouch = viewer.getWebviewController().getInputListener().getNavigationTouch();
    // With no recorded touch the handle sits two thirds down, 800 for a 1200 px tall layout.
    int touchY = navTouch != null ? navTouch.y : (mainLayout.getHeight() * 2) / 3;
    if (!pageForward) {
      // Backward curls mirror the height: a touch at 800 in a 1200 px viewport sets the handle at
      // 400.
      radiusCalculator.setHandle(viewport.getHeight() - touchY);
    } else {
      radiusCalculator.setHandle(touchY);
    }
    PointF handle = new PointF();
    radiusCalculator.getHandle(handle);
    // Handle position relative to the vertical centre; a handle at y 400 in a 1200 px viewport
    // gives -200, which setTime later turns into the curl axis.
    originalAxis = new PointF(handle.x, handle.y - viewport.getHeight() / 2.0f);
    // The axis origin sits on the bottom edge when the handle is below the middle, otherwise on
    // the top edge.
    PointF axisOrigin = new PointF(0, handle.y > viewport.getHeight() / 2.0f ? viewport.getHeight() : 0);

    final int washoutColor = viewer.getResources().getColor(
        viewer.getChapterLoadingResourceColorForAppearance(viewer.getAppearance()));

    Bitmap bitmap = takeScreenshot(screenshotLayout, reuser1);
    pageModel.setCurrentBitmap(bitmap);
    pageModel.setAxisOrigin(axisOrigin.x, axisOrigin.y);
    pageModel.setAxis(0, 1);
    pageModel.setRadius(pageForward ? 60000 : 0);
    pageModel.setAnimationDirection(pageForward);
    pageModel.setWashoutColor(washoutColor);
    // The current-page image covers the GL view until the next page has been captured and handed
    // to the model.
    imageView.setImageBitmap(bitmap);

    curlView.setVisibility(View.VISIBLE);

    if (curlView.getParent() == null) {
      // The GL view is added once and kept between transitions, while the ImageView is inserted
      // above it each time and removed again during run or finish.
      mainLayout.addView(curlView, 1);
    }
    mainLayout.addView(imageView, 2);
  }

  @Override
  protected void onRunTransition() {
    // The UI post, GL queueEvent and second UI post run in that order: capture after queued UI
    // work, then wait for earlier GL events, then touch views back on the UI thread.
    mainLayout.post(() -> {
      Bitmap bitmap = takeScreenshot(screenshotLayout, reuser2);
      curlView.queueEvent(() -> {
        mainLayout.post(() -> {
          // Skips everything if the transition left ANIMATING while the hops were pending.
          if (getTransitionState() == TransitionState.ANIMATING) {
            mainLayout.removeView(imageView);
            pageModel.setNextBitmap(bitmap);

            // An active drag hands control to the finger tracker; otherwise the curl plays
            // automatically.
            if (fingerTracker.isTracking()) {
              fingerTracker.startAnimating();
            } else {
              MyAnimationUpdater animUpdater = new MyAnimationUpdater();
              animUpdater.setTime(0f);
              // ObjectAnimator drives the "time" property through the public setTime setter, so
              // that method name must stay as it is.
              ObjectAnimator anim = ObjectAnimator.ofFloat(animUpdater, "time", 0.0f, 1.0f);
              anim.addListener(animUpdater);
              anim.setDuration(500);
              anim.start();
            }
          }
        });
      });
    });
  }

  @Override
  public void cleanUp() {
    // Recycles both screenshots, detaches the GL view and unregisters the tracker; these bitmaps
    // must not be shown afterwards.
    reuser1.clear();
    reuser2.clear();
    mainLayout.removeView(curlView);
    viewer.getWebviewController().getInputListener().setFingerTracker(null);
  }

  @Override
  protected void onFinishTransition(boolean success) {
    // Success shows the next-page capture and failure the original one, laid over the layout while
    // the GL view is hidden on the next UI pass.
    imageView.setImageBitmap(success ? reuser2.getCachedBitmap() : reuser1.getCachedBitmap());
    if (imageView.getParent() == null) {
      mainLayout.addView(imageView, 2);
    }
    mainLayout.post(() -> {
      curlView.setVisibility(View.INVISIBLE);
      mainLayout.removeView(imageView);
      // Runs only after the ImageView is removed, so isBusy stays true until the cover is gone.
      resetTransition();
    });
  }

  @Override
  protected boolean needsReset() {
    return true;
  }

  /**
   * Turns animation progress into a curl position and axis, reversing time for forward turns. With
   * a page width of 1000 and forward progress of 0.25, time becomes 0.75 and x = 2000 × 0.75 -
   * 1000 = 500.
   */
  private class MyAnimationUpdater extends AnimatorListenerAdapter {
    private FrameRunnable frameRunnable = new FrameRunnable();

    public void setTime(float time) {
      if (pageForward) {
        time = 1.0f - time;
      }
      float startX = -pageModel.getWidth();
      float endX = pageModel.getWidth();
      frameRunnable.x = (endX - startX) * time + startX;
      frameRunnable.axis.set(-originalAxis.y * time, originalAxis.x);
      // One FrameRunnable is reused every frame: fields are written on the UI thread and read on
      // the GL thread.
      curlView.queueEvent(frameRunnable);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      // Animator also calls onAnimationEnd after cancel, so a cancelled animation finishes as a
      // success too.
      finishTransition(true);
    }

    private class FrameRunnable implements Runnable {
      public float x;
      public PointF axis = new PointF();

      /**
       * Runs on the GL thread, applying the latest axis and the radius derived from x, then asks
       * for one frame.
       */
      public void run() {
        pageModel.setAxis(axis.x, axis.y);
        pageModel.setRadius(radiusCalculator.getRadius(x));
        curlView.requestRender();
      }
    }
  }
}
