/*
 * Shows one comic spread as a left and a right page image inside a zoomable view, keeping a scaled
 * and an unscaled bitmap for each side and recycling whichever one it replaces. Callers pass
 * bitmaps in through setLeftBitmap and setRightBitmap, then call updateImageViews to show one of
 * the two sets. Scaled bitmaps also go to the bubble-detection delegate, which takes over
 * recycling them when it exists. updateMargins places the two dog-ear views at the top corners of
 * the fitted page. Touch and scroll handling turn a drag past the image edge into a pager fake
 * drag, but only while zoomed beyond 1.0.
 */
package com.mirivio.android.reading.comics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mirivio.android.Application;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.RakutenDelegateProvider;
import com.mirivio.android.rakuten.delegates.IRakutenBubbleDetectionDelegate;
import com.mirivio.android.reading.dogear.DogEarView;
import com.mirivio.android.views.ZoomView;
import com.mirivio.android.walmart.R;

@SuppressLint("ViewConstructor")
public class ComicsZoomView extends ZoomView {
  private DogEarView leftDogearView;
  private DogEarView rightDogearView;
  /**
   * Squares of side dogearHeight at the top corners of the fitted page; they are null until
   * updateMargins first runs and are reused after that.
   */
  private Rect leftDogearRect;
  private Rect rightDogearRect;
  private ImageView leftImageView;
  private ImageView rightImageView;
  /**
   * Unscaled bitmaps are recycled whenever they are replaced and whenever recycleUnscaledBitmaps
   * runs.
   */
  private Bitmap unscaledLeftBitmap;
  private Bitmap unscaledRightBitmap;
  /**
   * When a bubble delegate exists, it also receives these scaled bitmaps and is asked to recycle
   * them in place of this class.
   */
  private Bitmap leftScaledBitmap;
  private Bitmap rightScaledBitmap;
  private ComicsViewPager viewPager;
  private IRakutenBubbleDetectionDelegate bubbleDelegate;

  public ComicsZoomView(Activity activity, ComicsViewPager comicsViewPager) {
    super(activity, true);
    viewPager = comicsViewPager;
    View contentView =
        activity.getLayoutInflater().inflate(R.layout.comics_viewer_spread_layout, null);
    // Goes through the override below, so the image views and dog-ear views are already looked up
    // before the delegate is created.
    setContentView(contentView);
    // May return null; every use of it inside this class checks for null first.
    bubbleDelegate = RakutenDelegateProvider.getBubbleDetectionDelegate(this);
  }

  @Override
  public void setContentView(View contentView) {
    super.setContentView(contentView);
    // The ids come from com.mirivio.android.R, not from the imported R that supplied the layout;
    // the casts require the inflated layout to hold views of these types.
    leftImageView = (ImageView) contentView.findViewById(
        com.mirivio.android.R.id.comics_viewer_spread_image_left);
    rightImageView = (ImageView) contentView.findViewById(
        com.mirivio.android.R.id.comics_viewer_spread_image_right);
    leftDogearView = (DogEarView) contentView.findViewById(
        com.mirivio.android.R.id.comics_viewer_spread_dog_ear_left);
    rightDogearView = (DogEarView) contentView.findViewById(
        com.mirivio.android.R.id.comics_viewer_spread_dog_ear_right);
  }

  public DogEarView getLeftDogearView() {
    return leftDogearView;
  }

  public DogEarView getRightDogearView() {
    return rightDogearView;
  }

  public Rect getLeftDogearRect() {
    return leftDogearRect;
  }

  public Rect getRightDogearRect() {
    return rightDogearRect;
  }

  /**
   * Clears the drawable first, so the view does not keep drawing a bitmap that is about to be
   * recycled. A scaled bitmap replaces leftScaledBitmap, recycling the old one directly or through
   * the delegate. It then goes to the delegate as the left page (false), with detection on only
   * when both the setting and the viewer allow it. An unscaled bitmap replaces and recycles
   * unscaledLeftBitmap. Nothing appears until updateImageViews runs.
   */
  public void setLeftBitmap(Bitmap bitmap, boolean bitmapIsScaled, boolean blankBitmap) {
    leftImageView.setImageDrawable(null);
    if (bitmapIsScaled) {
      clearScaledBitmap(false);
      leftScaledBitmap = bitmap;
      if (bubbleDelegate != null) {
        bubbleDelegate.setBitmap(
            leftScaledBitmap,
            false,
            blankBitmap,
            SettingsProvider.BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get()
                && viewPager.getComicsViewer().allowBubbleDetection());
      }
    } else {
      recycleBitmap(unscaledLeftBitmap);
      unscaledLeftBitmap = bitmap;
    }
  }

  /**
   * Mirror of setLeftBitmap for the right page; it passes true as the side flag to both the
   * delegate and clearScaledBitmap.
   */
  public void setRightBitmap(Bitmap bitmap, boolean bitmapIsScaled, boolean blankBitmap) {
    rightImageView.setImageDrawable(null);
    if (bitmapIsScaled) {
      clearScaledBitmap(true);
      rightScaledBitmap = bitmap;
      if (bubbleDelegate != null) {
        bubbleDelegate.setBitmap(
            rightScaledBitmap,
            true,
            blankBitmap,
            SettingsProvider.BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get()
                && viewPager.getComicsViewer().allowBubbleDetection());
      }
    } else {
      recycleBitmap(unscaledRightBitmap);
      unscaledRightBitmap = bitmap;
    }
  }

  /**
   * A side with no bitmap becomes GONE. With both pages present, the left fits to its end and the
   * right to its start, so the pair meets in the middle; a lone page is centred. updateMargins
   * reads these scale types, so its result depends on this having run first.
   */
  public void updateImageViews(boolean forceUnscaledBitmap) {
    Bitmap leftBitmap = forceUnscaledBitmap ? unscaledLeftBitmap : leftScaledBitmap;
    leftImageView.setVisibility(null != leftBitmap ? View.VISIBLE : View.GONE);
    if (null != leftBitmap) {
      leftImageView.setImageDrawable(new BitmapDrawable(getResources(), leftBitmap));
    }

    Bitmap rightBitmap = forceUnscaledBitmap ? unscaledRightBitmap : rightScaledBitmap;
    rightImageView.setVisibility(null != rightBitmap ? View.VISIBLE : View.GONE);
    if (null != rightBitmap) {
      rightImageView.setImageDrawable(new BitmapDrawable(getResources(), rightBitmap));
    }

    leftImageView.setScaleType(
        null != rightBitmap ? android.widget.ImageView.ScaleType.FIT_END
            : android.widget.ImageView.ScaleType.FIT_CENTER);
    rightImageView.setScaleType(
        null != leftBitmap ? android.widget.ImageView.ScaleType.FIT_START
            : android.widget.ImageView.ScaleType.FIT_CENTER);
  }

  /**
   * Points both views at the scaled bitmaps, clearing any side that has none, and only then
   * recycles the unscaled pair, so neither view is left holding a recycled bitmap.
   */
  public void fallbackToScaledBitmap() {
    leftImageView.setImageDrawable(null == leftScaledBitmap ? null : new BitmapDrawable(
        getResources(), leftScaledBitmap));
    rightImageView.setImageDrawable(null == rightScaledBitmap ? null : new BitmapDrawable(
        getResources(), rightScaledBitmap));
    recycleUnscaledBitmaps();
  }

  /**
   * Without the flag, the unscaled bitmaps stay in place for a later updateImageViews(true).
   */
  public void clearBitmaps(boolean recycleUnscaledBitmaps) {
    leftImageView.setImageDrawable(null);
    leftScaledBitmap = null;
    rightImageView.setImageDrawable(null);
    rightScaledBitmap = null;
    clearScaledBitmap(true);
    clearScaledBitmap(false);
    if (recycleUnscaledBitmaps) {
      recycleUnscaledBitmaps();
    }
  }

  /**
   * With a delegate, recycling that side's scaled bitmap is left to the delegate; without one, the
   * current field is recycled here.
   */
  private void clearScaledBitmap(boolean forRightPage) {
    if (bubbleDelegate != null) {
      bubbleDelegate.recycle(forRightPage);
    } else {
      recycleBitmap(forRightPage ? rightScaledBitmap : leftScaledBitmap);
    }
  }

  private void recycleBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      bitmap.recycle();
    }
  }

  private void recycleUnscaledBitmaps() {
    recycleBitmap(unscaledLeftBitmap);
    unscaledLeftBitmap = null;
    recycleBitmap(unscaledRightBitmap);
    unscaledRightBitmap = null;
  }

  public void hideBubbles() {
    if (bubbleDelegate != null) {
      bubbleDelegate.hideBubble();
    }
  }

  /**
   * Fits the page into the display and computes both dog-ear squares. The left square's left and
   * top values become the dog-ear margins, and the right view uses them as a right margin, so both
   * views sit inset by the same amount. Each image view gets the top inset as a margin only when
   * it is not centred, which means both pages are present.
   */
  public void updateMargins(int width, int height, int dogearHeight) {
    ComicsViewer.DisplaySize displaySize = new ComicsViewer.DisplaySize(this);
    leftDogearRect = updateDogearRect(leftDogearRect, displaySize, dogearHeight, width,
        height, false);
    rightDogearRect = updateDogearRect(rightDogearRect, displaySize, dogearHeight, width,
        height, true);
    int horizontalMargin = leftDogearRect.left;
    int topMargin = leftDogearRect.top;
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) leftDogearView.getLayoutParams();
    params.leftMargin = horizontalMargin;
    params.topMargin = topMargin;

    params = (RelativeLayout.LayoutParams) rightDogearView.getLayoutParams();
    params.rightMargin = horizontalMargin;
    params.topMargin = topMargin;

    LinearLayout.LayoutParams linearParams =
        (LinearLayout.LayoutParams) leftImageView.getLayoutParams();
    linearParams.bottomMargin =
        leftImageView.getScaleType() != ImageView.ScaleType.FIT_CENTER ? topMargin : 0;

    linearParams = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
    linearParams.topMargin =
        rightImageView.getScaleType() == ImageView.ScaleType.FIT_CENTER ? 0 : topMargin;
  }

  /**
   * Reuses rect when one is given. The image helper fits the bitmap into the display, the result
   * is centred, and a dogearHeight square is placed at the top-left or top-right corner. Example:
   * a 1080x1920 display, a 900x1500 fitted size and a dogearHeight of 60 give top 210 and bottom
   * 270. The left square spans 90 to 150; the right square ends at 90+900=990 and so starts at
   * 930. Integer division drops an odd pixel.
   */
  private Rect updateDogearRect(Rect rect, ComicsViewer.DisplaySize displaySize, int dogearHeight,
      int bitmapWidth, int bitmapHeight, boolean forRightSide) {
    if (rect == null) {
      rect = new Rect();
    }

    int[] bitmapDimensions = Application.getAppComponent().imageHelper().getScaledDimensions(
        displaySize.getWidthPixels(), displaySize.getHeightPixels(), bitmapWidth, bitmapHeight);
    rect.top = (displaySize.getHeightPixels() - bitmapDimensions[1]) / 2;
    rect.bottom = rect.top + dogearHeight;
    if (!forRightSide) {
      rect.left = (displaySize.getWidthPixels() - bitmapDimensions[0]) / 2;
      rect.right = rect.left + dogearHeight;
    } else {
      rect.right = (displaySize.getWidthPixels() - bitmapDimensions[0]) / 2 + bitmapDimensions[0];
      rect.left = rect.right - dogearHeight;
    }

    return rect;
  }

  public IRakutenBubbleDetectionDelegate getBubbleDelegate() {
    return bubbleDelegate;
  }

  /**
   * ZoomView always sees the event first. ACTION_DOWN marks the pager's current page, which is the
   * reference for getScrollOffsetForMarkedPage in onScroll. The event is consumed only while
   * zoomed; in that state a second pointer, a lift or a cancel ends any fake drag. At scale 1.0 it
   * returns false and does not consume the touch.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    super.onTouchEvent(event);

    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      viewPager.markCurrentPage();
    }

    if (scale > getMinScale()) {
      if (event.getPointerCount() > 1 || event.getAction() == MotionEvent.ACTION_UP
          || event.getAction() == MotionEvent.ACTION_CANCEL
          || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
        if (viewPager.isFakeDragging()) {
          viewPager.endFakeDrag();
        }
      }
      return true;
    } else {
      return false;
    }
  }

  /**
   * Scale 1.0 is the threshold for every zoom-only branch in this class.
   */
  @Override
  protected float getMinScale() {
    return 1.0f;
  }

  @Override
  protected PanZoomListener getPanZoomListener() {
    return new ComicsPanZoomListener();
  };

  /**
   * getRightEdge adds the content width times scale to this value; for example, an origin of -200,
   * a width of 1000 and a scale of 1.5 give a right edge of 1300.
   */
  public float getLeftEdge() {
    return getApparentOrigin().x;
  }

  public float getRightEdge() {
    float left = getLeftEdge();
    return left + contentView.getWidth() * scale;
  }

  /**
   * True once shifting by distanceX leaves the left edge at 0 or beyond. Casting to int truncates
   * toward zero, so a left edge between -1 and 0 still counts as reached.
   */
  public boolean isOnLeftPageBoundary(float distanceX) {
    float left = getLeftEdge();
    return (int) (left + distanceX) >= 0;
  }

  /**
   * The limit is the pager width plus its page margin. For example, a width of 1080 and a margin
   * of 20 give 1100, so any right edge of 1100 or less counts as reached.
   */
  public boolean isOnRightPageBoundary(float distanceX) {
    float right = getRightEdge();
    int containerWidth = viewPager.getWidth() + viewPager.getPageMargin();
    return (int) (right - distanceX) <= containerWidth;
  }

  protected class ComicsPanZoomListener extends PanZoomListener {
    @Override
    protected boolean allowGesture() {
      // Allows pan and zoom gestures only while zoomed and while no fake drag is moving the pager.
      return (scale > getMinScale()) && !viewPager.isFakeDragging();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // The base handler's result is returned unchanged, whatever happens below.
      boolean handled = super.onScroll(e1, e2, distanceX, distanceY);
      if (scale > getMinScale() && !scrollDisabled) {
        boolean swipingLeftToRight = false;
        boolean swipingRightToLeft = false;
        boolean justStartedDragging = false;

        /*
         * Start a fake drag if we've reached the boundary of the current image and the
         * user is scrolling past that point. If we were already fake dragging, just
         * fake drag by the specified distance.
         */
        if ((distanceX < 0 && isOnLeftPageBoundary(0))
            || (distanceX > 0 && isOnRightPageBoundary(0))) {
          if (!viewPager.isFakeDragging()) {
            viewPager.beginFakeDrag();
            justStartedDragging = true;
            // A location fix that ZoomView has flagged as pending is applied once, before the
            // pager starts moving.
            if (locationNeedsFixing) {
              fixLocation(false);
              locationNeedsFixing = false;
            }
          }
        }

        if (viewPager.isFakeDragging()) {
          if (locationNeedsFixing) {
            fixLocation(false);
            locationNeedsFixing = false;
          }
          // The sign of the marked page's offset before this step records which way the pager is
          // already displaced.
          swipingLeftToRight = viewPager.getScrollOffsetForMarkedPage() < 0;
          swipingRightToLeft = viewPager.getScrollOffsetForMarkedPage() > 0;

          // GestureDetector reports distanceX as the previous x minus the current x, while
          // ViewPager.fakeDragBy takes the finger's own movement, so the sign is flipped.
          viewPager.fakeDragBy(-distanceX);
        }

        // If this step carried the offset back across zero, for example from -30 to +10, the fake
        // drag ends so that panning returns to the zoomed image. A drag that began in this same
        // call is kept.
        if ((swipingLeftToRight && viewPager.getScrollOffsetForMarkedPage() >= 0)
            || (swipingRightToLeft && viewPager.getScrollOffsetForMarkedPage() <= 0)) {
          if (!justStartedDragging && viewPager.isFakeDragging()) {
            viewPager.endFakeDrag();
          }
        }
      }

      return handled;
    }
  }
}
