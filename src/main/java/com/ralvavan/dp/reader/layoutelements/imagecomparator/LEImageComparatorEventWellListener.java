/*
 * Turns touch event well gestures into actions on an image comparator element. Gesture points
 * arrive in screen coordinates and are moved into element-local coordinates in _lePoint. Depending
 * on where they fall, they are replayed as synthetic MotionEvents (down, move, up, cancel) to the
 * before or after thumbnail gallery, move the comparison cursor, fade the selectors in or out, or
 * start fullscreen. _downBefore and _downAfter record which gallery holds an open synthetic press,
 * so scrollHorizontal routes moves there and a later TouchUp closes it; an OnDown through
 * beginGesture must come first for that routing to happen.
 */
package com.ralvavan.dp.reader.layoutelements.imagecomparator;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinnerNoInteraction;

public class LEImageComparatorEventWellListener extends LayoutElementEventWellListener<LEImageComparator>
{
    /**
     * Element-local position of the latest gesture point; read by the hit tests and passed to
     * updateCursor.
     */
    private Constants.Point _lePoint = new Constants.Point();
    /**
     * Scratch buffer for getLocationOnScreen, filled with the element's origin in beginGesture and
     * with a gallery's origin in fakeMotionEvent.
     */
    private int[] _lePos = new int[2];
    private Rect _leVisibleRect = new Rect();

    // Fake Event helpers
    private long _lastDownEvent = 0;
    /**
     * Each flag is true from a fake ACTION_DOWN to its gallery until the matching UP or CANCEL is
     * sent.
     */
    private boolean _downBefore = false;
    private boolean _downAfter = false;

    public LEImageComparatorEventWellListener(LEImageComparator layoutElement)
    {
        super(layoutElement);
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p)
    {
        boolean isHandled = super.beginGesture(type, direction, p);

        // Runs whatever the base listener answered, so a gallery never keeps a press once the
        // finger lifts.
        if (type == ITouchEventWell.GestureType.TouchUp && _downBefore)
        {
            fakeMotionEvent(_layoutElement.getBeforeGallery(), MotionEvent.ACTION_UP, (float) p.x, (float) p.y);
            _downBefore = false;
        }
        if (type == ITouchEventWell.GestureType.TouchUp && _downAfter)
        {
            fakeMotionEvent(_layoutElement.getAfterGallery(), MotionEvent.ACTION_UP, (float) p.x, (float) p.y);
            _downAfter = false;
        }

        if (isHandled)
        {
            // Element origin is refreshed before converting p, so the hit tests below use current
            // coordinates.
            _layoutElement.getLocationOnScreen(_lePos);

            updateLEPoint(p);

            // Before is tested first; the two bands overlap by 2 px in the middle. With width 800,
            // before accepts x 0 to 400 and after x 400 to 800, so x 400 goes to before.
            if (onBeforeGallery() && _layoutElement.isSelectorsVisible())
            {
                // A second OnDown while a press is already open falls into the last branch and is
                // reported as not handled.
                if (type == ITouchEventWell.GestureType.OnDown && _downBefore == false)
                {
                    // Main event
                    _lastDownEvent = SystemClock.uptimeMillis();
                    fakeMotionEvent(_layoutElement.getBeforeGallery(), MotionEvent.ACTION_DOWN, (float) p.x, (float) p.y);
                    _downBefore = true;
                }
                else if (type == ITouchEventWell.GestureType.ScrollHorizontal || type == ITouchEventWell.GestureType.SingleTapUpConfirmed)
                {
                    // These gestures should trigger the handled = true
                }
                else if (type == ITouchEventWell.GestureType.ScrollVertical || type == ITouchEventWell.GestureType.Scale)
                {
                    // Scrolling is handled by the beforeGallery, but since
                    // scale isn't it needs to be
                    // stopped (the ITouchEventWell has captured the event)
                    fakeMotionEvent(_layoutElement.getBeforeGallery(), MotionEvent.ACTION_CANCEL, (float) p.x, (float) p.y);
                    _downBefore = false;

                    // Handled is not considered TRUE as the beforeGallery has
                    // received the gesture,
                    // so the default ITouchEventWell must NOT consider it as
                    // handled...
                    isHandled = false;
                }
                else
                {
                    // Any other gesture isn't handled
                    isHandled = false;
                }
            }
            else if (onAfterGallery() && _layoutElement.isSelectorsVisible())
            {
                if (type == ITouchEventWell.GestureType.OnDown && _downAfter == false)
                {
                    // Main event
                    _lastDownEvent = SystemClock.uptimeMillis();
                    fakeMotionEvent(_layoutElement.getAfterGallery(), MotionEvent.ACTION_DOWN, (float) p.x, (float) p.y);
                    _downAfter = true;
                }
                else if (type == ITouchEventWell.GestureType.ScrollHorizontal || type == ITouchEventWell.GestureType.SingleTapUpConfirmed)
                {
                    // These gestures should trigger the handled = true
                }
                else if (type == ITouchEventWell.GestureType.ScrollVertical || type == ITouchEventWell.GestureType.Scale)
                {
                    // Scrolling is handled by the afterGallery, but since
                    // scale isn't it needs to be
                    // stopped (the ITouchEventWell has captured the event)
                    fakeMotionEvent(_layoutElement.getAfterGallery(), MotionEvent.ACTION_CANCEL, (float) p.x, (float) p.y);
                    _downAfter = false;

                    // Handled is not considered TRUE as the afterGallery has
                    // received the gesture,
                    // so the default ITouchEventWell must NOT consider it as
                    // handled...
                    isHandled = false;
                }
                else
                {
                    // Any other gesture isn't handled
                    isHandled = false;
                }
            }
            else if (_layoutElement.isLEStateWrong())
            {
                isHandled = false;
            }
            else
            {
                if (type == ITouchEventWell.GestureType.ScrollHorizontal)
                {
                    // Scrolls starting near the screen sides are left
                    // unhandled
                    isHandled = shouldHandleScrollGesture(p);

                    if (isHandled)
                    {
                        // Start fading out pages selectors
                        _layoutElement.startSelectorsFadeOutAnimation();
                        _layoutElement.startHelpFadeOutAnimation();
                    }
                }
                else if (type == ITouchEventWell.GestureType.SingleTapUpConfirmed)
                {
                    // If we may show selectors (bottom of image), uses fade
                    // in/out
                    // Else, show cursor
                    if (shouldShowSelectors())
                    {
                        _layoutElement.startSelectorsFadeInAnimation();
                    }
                    else
                    {
                        _layoutElement.startSelectorsFadeOutAnimation();
                        _layoutElement.startHelpFadeOutAnimation();

                        // A tap outside the selector zone moves the cursor to the tap point.
                        _layoutElement.updateCursor(_lePoint);
                    }

                }
                else if (type == ITouchEventWell.GestureType.DoubleTap)
                {
                    // When fullscreen is not possible, the double tap is left unhandled for other
                    // wells.
                    if (_layoutElement.canFullscreen())
                    {
                        _layoutElement.startFullscreen();
                    }
                    else
                    {
                        isHandled = false;
                    }
                }
                else
                {
                    isHandled = false;
                }
            }
        }

        return isHandled;
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction)
    {
        // Always false for this element, whatever the gesture.
        return false;

    }

    /**
     * Only single-finger moves are forwarded: to a pressed gallery, else to the cursor.
     */
    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent pEvent, float decalX)
    {
        ITouchEventWell.ScrollReturn result = ITouchEventWell.ScrollReturn.NotHandled;
        if (pEvent.getPointerCount() == 1)
        {
            updateLEPoint(pEvent.getX(), pEvent.getY());

            if (_downBefore)
            {
                // Handled only if the pressed gallery consumed the simulated move.
                if (fakeMotionEvent(_layoutElement.getBeforeGallery(), MotionEvent.ACTION_MOVE, pEvent.getX(), pEvent.getY()))
                {
                    result = ITouchEventWell.ScrollReturn.Handled;
                }
                else
                {
                    result = ITouchEventWell.ScrollReturn.NotHandled;
                }
            }
            else if (_downAfter)
            {
                if (fakeMotionEvent(_layoutElement.getAfterGallery(), MotionEvent.ACTION_MOVE, pEvent.getX(), pEvent.getY()))
                {
                    result = ITouchEventWell.ScrollReturn.Handled;
                }
                else
                {
                    result = ITouchEventWell.ScrollReturn.NotHandled;
                }
            }
            else
            {
                // No gallery press is open, so a single-finger drag moves the cursor and always
                // counts as handled.
                _layoutElement.updateCursor(_lePoint);
                result = ITouchEventWell.ScrollReturn.Handled;
            }
        }
        else
        {
            result = ITouchEventWell.ScrollReturn.NotHandled;
        }
        return result;
    }

    private void updateLEPoint(Constants.Point p)
    {
        updateLEPoint(p.x, p.y);
    }

    /**
     * Example: a screen x of 100.7 with the element origin at 40 gives a local x of 60.
     */
    private void updateLEPoint(double left, double top)
    {
        // Cast only after subtracting, to keep border cases right
        _lePoint.x = (int) (left - _lePos[0]);
        _lePoint.y = (int) (top - _lePos[1]);
    }

    /**
     * True only if selectors are needed and the point is strictly inside the bottom quarter. With
     * height 400, y0 is 300, so y must be 301 to 399 and x 1 to width minus 1.
     */
    private boolean shouldShowSelectors()
    {
        boolean result = false;

        if (_layoutElement.needsSelectors())
        {
            int x0 = 0;
            int y0 = (int) (_layoutElement.getHeight() * 0.75);
            int x1 = _layoutElement.getWidth();
            int y1 = _layoutElement.getHeight();

            if (_lePoint.x > x0 && _lePoint.y > y0 && _lePoint.x < x1 && _lePoint.y < y1)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Band as tall as the selectors container at the bottom of the left half, widened by 1 px on
     * each border. With height 600 and container 100, y0 is 499, so y 500 to 600 matches.
     */
    private boolean onBeforeGallery()
    {
        boolean result = false;

        if (_layoutElement.needsSelectors() && _layoutElement.isSelectorsVisible())
        {
            int x0 = -1;
            int y0 = _layoutElement.getHeight() - _layoutElement.getSelectorsContainer().getHeight() - 1;
            int x1 = (_layoutElement.getWidth() / 2) + 1;
            int y1 = _layoutElement.getHeight() + 1;

            if (_lePoint.x > x0 && _lePoint.y > y0 && _lePoint.x < x1 && _lePoint.y < y1)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Same bottom band as onBeforeGallery, over the right half starting 1 px before the middle.
     */
    private boolean onAfterGallery()
    {
        boolean result = false;

        if (_layoutElement.needsSelectors() && _layoutElement.isSelectorsVisible())
        {
            int x0 = (_layoutElement.getWidth() / 2) - 1;
            int y0 = _layoutElement.getHeight() - _layoutElement.getSelectorsContainer().getHeight() - 1;
            int x1 = _layoutElement.getWidth() + 1;
            int y1 = _layoutElement.getHeight() + 1;

            if (_lePoint.x > x0 && _lePoint.y > y0 && _lePoint.x < x1 && _lePoint.y < y1)
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }

        return result;
    }

    /**
     * Screen coordinates are made gallery-local by subtracting the gallery's screen origin. The
     * obtained event is recycled right after dispatch, and the gallery's simulateTouchEvent result
     * is returned.
     */
    private boolean fakeMotionEvent(GalleryAbsSpinnerNoInteraction gallery, int action, float screenX, float screenY)
    {
        boolean isHandled = false;

        gallery.getLocationOnScreen(_lePos);

        MotionEvent motion = MotionEvent.obtain(_lastDownEvent, SystemClock.uptimeMillis(), action, screenX - _lePos[0], screenY - _lePos[1], 0);
        isHandled = gallery.simulateTouchEvent(motion);
        motion.recycle();

        return isHandled;
    }

    /**
     * Only when the element is wider than the visible display frame are scrolls near the sides
     * refused. With a frame width of 1000, x from 1 to 149 or from 851 to 999 returns false, and
     * every other x returns true.
     */
    private boolean shouldHandleScrollGesture(Constants.Point screenPoint)
    {
        boolean result = true;

        // LE wider than the screen, check if we are on page sides or not
        {
            // The window's visible display frame gives the width used as the screen width.
            _layoutElement.getWindowVisibleDisplayFrame(_leVisibleRect);
            int width = _leVisibleRect.right - _leVisibleRect.left;

            if (_layoutElement.getWidth() > width)
            {
                int x0 = 0;
                int x1 = (int) (width * 0.15);

                if (screenPoint.x > x0 && screenPoint.x < x1)
                {
                    // Screen limit left
                    result = false;
                }
                else
                {
                    x0 = width - (int) (width * 0.15);
                    x1 = width;
                    if (screenPoint.x > x0 && screenPoint.x < x1)
                    {
                        // Screen limit right
                        result = false;
                    }
                }

            }
        }

        return result;
    }
}
