/*
 * Turns raw touch gestures from the event well into actions on one LayoutContainer. beginGesture
 * first rejects any gesture that starts outside the container's parent bounds on screen, then
 * handles each gesture type in its own way. Scale and scroll gestures lower rendering quality.
 * Taps and long presses on a reading motion go to the reflow detector, a double tap elsewhere
 * starts a zoom animation, and a touch down stops running animations. endGesture restores quality,
 * clamps the scale and forwards scroll and fling ends to the container. The _isScaleGesture flag
 * is the only state kept between the two calls.
 */
package com.ralvavan.dp.reader.engine.navigation;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.ReadingMotion;
import com.ralvavan.utils.DeviceUtils;

/**
 * 
 * Class managing all events wells sent from view's in the good order. 
 * <p>Define all behaviors to have for each event coming.
 * <p>Send events to LayoutContainer if event coming are ok.
 * 
 *
 */
public class LayoutContainerEventWellListener implements ITouchEventWell
{
    protected LayoutContainer _layoutContainer;

    /**
     * True from a handled Scale begin until the Scale end; while it is set, long presses skip
     * reading-motion detection.
     */
    private boolean _isScaleGesture;

    public LayoutContainerEventWellListener(LayoutContainer layoutContainer)
    {
        _layoutContainer = layoutContainer;
    }

    public LayoutContainer getLayoutContainer()
    {
        return _layoutContainer;
    }

    @Override
    public boolean isHandledScroll(GestureType gestureType, GestureDirection gestureDirection)
    {
        return _layoutContainer.isHandledScroll(gestureDirection);
    }

    @Override
    public boolean isContainsGesture(Constants.Point p)
    {
        return _layoutContainer.getParentBoundsInScreenUpdate().contains(p);
    }

    @Override
    public boolean beginGesture(GestureType gestureEvent, GestureDirection type, Constants.Point p)
    {
        // A gesture starting outside the parent bounds gets no type handling and no
        // performCatchBeginGesture, and false is returned.
        boolean isHandledEvent = _layoutContainer.getParentBoundsInScreenUpdate().contains(p);

        if (isHandledEvent)
        {
            // Reset here so that types with no branch below, such as Fling, and OnDown are
            // reported as not handled.
            isHandledEvent = false;
            if (gestureEvent == GestureType.Scale)
            {
                if (_layoutContainer.isAutorizeScale())
                {
                    isHandledEvent = true;
                    _isScaleGesture = true;
                    // Quality stays lowered until endGesture, and is restored there only if no
                    // animation is running.
                    _layoutContainer.disableQuality();
                }
            }
            else if (gestureEvent == GestureType.ScrollHorizontal)
            {
                isHandledEvent = isHandledScroll(gestureEvent, type);
                if (isHandledEvent)
                {
                    _layoutContainer.disableQuality();
                }
            }
            else if (gestureEvent == GestureType.ScrollVertical)
            {
                isHandledEvent = isHandledScroll(gestureEvent, type);

                if (isHandledEvent)
                {
                    _layoutContainer.disableQuality();
                }
            }
            else if (gestureEvent == GestureType.SingleTapUpConfirmed)
            {
                isHandledEvent = true;

                // The tap counts as handled whether or not it lands on a reading motion.
                ReadingMotion rm = _layoutContainer.getReadingMotion(p);
                if (rm != null)
                {
                    _layoutContainer.getReflowDetector().detectReadingMotion(_layoutContainer, rm, p, gestureEvent);
                }
            }
            else if (gestureEvent == GestureType.LongPress)
            {
                isHandledEvent = true;
                ReadingMotion rm = _layoutContainer.getReadingMotion(p);
                if (rm != null && !_isScaleGesture)
                {
                    _layoutContainer.getReflowDetector().detectReadingMotion(_layoutContainer, rm, p, gestureEvent);
                }
            }
            else if (gestureEvent == GestureType.TouchUp)
            {
                isHandledEvent = true;
            }
            else if (gestureEvent == GestureType.DoubleTap)
            {
                ReadingMotion rm = _layoutContainer.getReadingMotion(p);
                if (rm != null)
                {
                    _layoutContainer.getReflowDetector().detectReadingMotion(_layoutContainer, rm, p, gestureEvent);
                }
                // A double tap on a reading motion, or during any running animation, does not
                // zoom.
                if (rm == null && !_layoutContainer.getAnimationsManager().isRunning())
                {
                    double currentScale = _layoutContainer.getScale();


                    // At a scale of 1 or below this zooms in to the container's maximum; above 1
                    // it zooms out toward 0.5.
                    boolean isZoomInAnimation = !(currentScale > 1f);



                    float scale;
                    if (isZoomInAnimation)
                    {
                        scale = (float) _layoutContainer.getZoomMax();
                    }
                    else
                    {
                        scale = 0.5f;
                    }

                    //avoid animation out of limit
                    double scaleFactor = _layoutContainer.applyLimitScale(scale/currentScale);
                    // The clamped factor is turned back into an absolute scale. For example, with
                    // a current scale of 2 the target 0.5 gives a factor of 0.25; if
                    // applyLimitScale returns 0.5, the scale becomes 1.
                    scale = (float)(scaleFactor*currentScale);

                    Point displaySize = DeviceUtils.getDisplaySize(_layoutContainer.getContext());
                    double centerScreenX = displaySize.x / 2d;
                    double centerScreenY = displaySize.y / 2d;

                    RectF transformRect = _layoutContainer.getBounds().toRectF();

                    // When zooming out a PDF, the animation moves to the current page's rectangle
                    // in the spread instead of around the tap point.
                    if (!isZoomInAnimation && _layoutContainer._currentPage.getReaderSettings().getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypePdf)
                    {
                        Constants.Rect currentPageBoundsRelativeInSpread = _layoutContainer.getRelativeCurrentPageBoundsInSpread();

                        _layoutContainer.removeBottomOffset();

                        _layoutContainer.getAnimationsManager().startAnimationMoveToRect(currentPageBoundsRelativeInSpread, scale);
                    }
                    else
                    {
                        // The bounds are shifted so the tapped point lands at the screen centre,
                        // then scaled about that centre by target/current. For example, a tap at
                        // (300, 400) on a 1080x1920 display shifts by (240, 560). The resulting
                        // top-left corner becomes the animation target.
                        Matrix matrix = new Matrix();

                        //translation to center
                        matrix.postTranslate((float) -(p.x - centerScreenX), (float) -(p.y - centerScreenY));
                        matrix.mapRect(transformRect);

                        //scale
                        matrix.reset();
                        matrix.postScale((float) (scale / _layoutContainer.getScale()),
                                            (float) (scale / _layoutContainer.getScale()),
                                            (float) centerScreenX,
                                            (float) centerScreenY);
                        matrix.mapRect(transformRect);

                        _layoutContainer.getAnimationsManager().startAnimationMoveTo(transformRect.left, transformRect.top, scale, false);
                    }


                }
                // Every double tap is reported as handled, whether it zoomed, hit a reading motion
                // or did nothing.
                isHandledEvent = true;
            }
            else if (gestureEvent == GestureType.OnDown)
            {
                //when touch again, stop all animations.
                _layoutContainer.getAnimationsManager().stopAnimationFling();
                // OnDown leaves isHandledEvent false, so it returns false and
                // performCatchBeginGesture is not called for it.
                _layoutContainer.getAnimationsManager().stopAnimationSnap();
                _layoutContainer.getAnimationsManager().stopAnimationNavigation();
            }

            if (isHandledEvent)
            {
                _layoutContainer.performCatchBeginGesture(gestureEvent, type, p);
            }
        }

        return isHandledEvent;
    }

    @Override
    public boolean endGesture(GestureType gestureEvent, GestureDirection type)
    {
        // If an animation is still running at the end of a scale or scroll, quality is left
        // lowered here.
        if (gestureEvent == GestureType.Scale || gestureEvent == GestureType.ScrollHorizontal || gestureEvent == GestureType.ScrollVertical)
        {
            if (!_layoutContainer.getAnimationsManager().isRunning())
            {
                _layoutContainer.enableQuality();
            }
        }

        if (gestureEvent == GestureType.Scale)
        {
            _isScaleGesture = false;
            // After a pinch ends, the scale is brought back within limits through an animation.
            _layoutContainer.applyLimitScaleAnimation();
        }

        if (gestureEvent == GestureType.ScrollHorizontal || gestureEvent == GestureType.ScrollVertical
                || gestureEvent == GestureType.Fling)
        {
            // Fling is forwarded here even though beginGesture never reports it as handled.
            _layoutContainer.touchUp(gestureEvent, type);
        }

        // These two calls run for every gesture type, including ones beginGesture rejected, and
        // endGesture always returns true.
        _layoutContainer.endGesture(gestureEvent);

        _layoutContainer.performCatchEndGesture(gestureEvent, type);
        return true;
    }

    @Override
    public boolean scale(float scaleFactor, float focusX, float focusY)
    {
        // Both the container's permission and the reader settings' canZoom must hold; otherwise
        // setScaleFactor is never called and false is returned.
        boolean isScaling = _layoutContainer.isAutorizeScale() && _layoutContainer.getPageModel().getReaderSettings().canZoom();
        if (isScaling)
        {
            isScaling = _layoutContainer.setScaleFactor(scaleFactor, focusX, focusY, true);
        }
        return isScaling;
    }

    @Override
    public ScrollReturn scrollHorizontal(MotionEvent e, float dx)
    {
        // Bounds are recomputed even when nothing moved. DispatchNotHandled signals to the caller
        // that the container did not consume the scroll.
        boolean hasScrolled = _layoutContainer.addMoveX(dx);
        _layoutContainer.updateBounds();
        return hasScrolled ? ScrollReturn.Handled : ScrollReturn.DispatchNotHandled;
    }

    @Override
    public ScrollReturn scrollVertical(MotionEvent e, float dy)
    {
        boolean hasScrolled = _layoutContainer.addMoveY(dy);
        _layoutContainer.updateBounds();
        return hasScrolled ? ScrollReturn.Handled : ScrollReturn.DispatchNotHandled;
    }

    @Override
    public boolean fling(float velocityX, float velocityY)
    {
        // Depending on what the container reports, a fling becomes either a free fling animation
        // or a snap; false is returned in both cases.
        if (!_layoutContainer.animationShouldSnap())
            _layoutContainer.getAnimationsManager().startAnimationFling(velocityX, velocityY);
        else
            _layoutContainer.getAnimationsManager().startAnimationSnap(velocityX, velocityY, null);

        return false;
    }
}
