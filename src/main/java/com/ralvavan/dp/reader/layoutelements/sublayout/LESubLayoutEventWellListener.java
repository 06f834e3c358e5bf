/*
 * Passes the sub-layout's gestures on to an ordered list of child receivers, but only once the
 * base listener's beginGesture has accepted the gesture. The first receiver that accepts a
 * horizontal or vertical scroll becomes the priority view for that axis. Later scroll and fling
 * calls go straight to that view, and endGesture for that axis clears it. When no priority view is
 * set, scroll and fling calls search the list in order, and only when the layout description's
 * scroll direction is non-zero. Receivers added with high priority go to the front of the list, so
 * they are asked first.
 */
package com.ralvavan.dp.reader.layoutelements.sublayout;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.widget.pager.eventwell.PagerLayoutEventWell;

import java.util.ArrayList;
import java.util.List;

public class LESubLayoutEventWellListener extends LayoutElementEventWellListener<LESubLayout> {

    /**
     * Receivers are asked in list order and the first one that accepts wins;
     * addViewToReceiveEvents never stores the same receiver twice.
     */
    List<ITouchEventWell> _eventsReceivers;
    /**
     * Set in beginGesture when a receiver accepts a ScrollHorizontal start, and cleared only by
     * endGesture for ScrollHorizontal, so it holds across the scroll calls in between.
     */
    private ITouchEventWell _scrollHorizontalPriorityView;
    private ITouchEventWell _scrollVerticalPriorityView;

    public LESubLayoutEventWellListener(LESubLayout layoutElement) {
        super(layoutElement);
        this._eventsReceivers = new ArrayList<ITouchEventWell>();
    }

    /**
     * Looks up the pager's event well through the layout element each time it is called, with no
     * caching.
     */
    public PagerLayoutEventWell getPager() {
        return this.getLayoutElement().getPager().getPagerLayoutEventWell();
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction,
            Constants.Point p) {
        // The gesture is offered to receivers only if the base class accepts it first; otherwise
        // false is returned at once.
        boolean isHandled = super.beginGesture(type, direction, p);

        if (isHandled) {
            // The base result only gates the forwarding, so the result now depends on whether a
            // receiver accepts.
            isHandled = false;
            for (int i = 0; !isHandled && i < _eventsReceivers.size(); i++) {
                ITouchEventWell itew = _eventsReceivers.get(i);
                // With a scroll direction of 0 no receiver is asked, so isHandled stays false for
                // every gesture type except the Fling case below.
                if (getLayoutElement().getLayoutElementDescription().getScrollDirection() != 0) {
                    isHandled = itew.beginGesture(type, direction, p);
                    if (isHandled) {
                        // Only scroll gestures record a priority view; a receiver accepting
                        // another type just stops the loop.
                        if (type == ITouchEventWell.GestureType.ScrollHorizontal) {
                            _scrollHorizontalPriorityView = itew;
                        }
                        if (type == ITouchEventWell.GestureType.ScrollVertical) {
                            _scrollVerticalPriorityView = itew;
                        }
                    }
                }
            }

            // A fling is reported handled when one non-null receiver holds both axes; this
            // overrides the loop result. If both priority views are null they are equal, but the
            // null check keeps isHandled from the loop.
            if (type == ITouchEventWell.GestureType.Fling) {
                if (_scrollHorizontalPriorityView == _scrollVerticalPriorityView) {
                    if (_scrollHorizontalPriorityView != null) {
                        isHandled = true;
                    }
                }
            }

            if (type.equals(ITouchEventWell.GestureType.DoubleTap)) {

            }
        }

        return isHandled;
    }

    @Override
    public boolean endGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        boolean isHandled = false;

        // Only the receiver holding the axis gets the end call, and the slot is cleared so the
        // next scroll searches the list again.
        if (type == ITouchEventWell.GestureType.ScrollHorizontal && _scrollHorizontalPriorityView != null) {
            isHandled = _scrollHorizontalPriorityView.endGesture(type, direction);
            _scrollHorizontalPriorityView = null;
        }
        else if (type == ITouchEventWell.GestureType.ScrollVertical && _scrollVerticalPriorityView != null) {
            isHandled = _scrollVerticalPriorityView.endGesture(type, direction);
            _scrollVerticalPriorityView = null;
        }
        else {
            // Other gesture types, or a scroll with no priority view, go to receivers in order
            // until one reports it handled.
            for (int i = 0; !isHandled && i < _eventsReceivers.size(); i++) {
                ITouchEventWell itew = _eventsReceivers.get(i);
                isHandled = itew.endGesture(type, direction);
            }
        }

        return isHandled;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent e, float dx) {
        ITouchEventWell.GestureDirection direction;
        // A negative dx maps to Right and anything else, zero included, to Left; for example dx =
        // -12 gives Right and dx = 0 gives Left.
        if (dx < 0) {
            direction = ITouchEventWell.GestureDirection.Right;
        }
        else {
            direction = ITouchEventWell.GestureDirection.Left;
        }
        ITouchEventWell.ScrollReturn gestureReturns = ITouchEventWell.ScrollReturn.NotHandled;

        // A priority view that declines this direction is not replaced by another receiver, so the
        // result stays NotHandled.
        if (_scrollHorizontalPriorityView != null) {
            boolean isHandled = _scrollHorizontalPriorityView.isHandledScroll(ITouchEventWell.GestureType.ScrollHorizontal, direction);
            if (isHandled) {
                gestureReturns = _scrollHorizontalPriorityView.scrollHorizontal(e, dx);
            }
        }
        else if (getLayoutElement().getLayoutElementDescription().getScrollDirection() != 0) {
            boolean isHandled = false;

            // Without a priority view, the first receiver that accepts the direction gets the
            // scroll, and the loop stops there.
            for (int i = 0; !isHandled && i < _eventsReceivers.size(); i++) {
                ITouchEventWell itew = _eventsReceivers.get(i);
                isHandled = itew.isHandledScroll(ITouchEventWell.GestureType.ScrollHorizontal, direction);
                if (isHandled) {
                    gestureReturns = itew.scrollHorizontal(e, dx);
                }
            }
        }

        return gestureReturns;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent e, float dy) {
        ITouchEventWell.GestureDirection direction;

        // A negative dy maps to Bottom and anything else to Top, in the same way as the horizontal
        // case.
        if (dy < 0) {
            direction = ITouchEventWell.GestureDirection.Bottom;
        }
        else {
            direction = ITouchEventWell.GestureDirection.Top;
        }

        ITouchEventWell.ScrollReturn gestureReturns = ITouchEventWell.ScrollReturn.NotHandled;

        if (_scrollVerticalPriorityView != null) {
            boolean isHandled = _scrollVerticalPriorityView.isHandledScroll(ITouchEventWell.GestureType.ScrollVertical, direction);
            if (isHandled) {
                gestureReturns = _scrollVerticalPriorityView.scrollVertical(e, dy);
            }
        }
        else if (getLayoutElement().getLayoutElementDescription().getScrollDirection() != 0) {
            boolean isHandled = false;

            for (int i = 0; !isHandled && i < _eventsReceivers.size(); i++) {
                ITouchEventWell itew = _eventsReceivers.get(i);
                isHandled = itew.isHandledScroll(ITouchEventWell.GestureType.ScrollVertical, direction);
                if (isHandled) {
                    gestureReturns = itew.scrollVertical(e, dy);
                }
            }
        }

        return gestureReturns;
    }

    @Override
    public boolean fling(float velocityX, float velocityY) {
        boolean isHandled = false;

        // A fling needs a non-zero scroll direction, and it goes only to a priority view; the
        // horizontal one is chosen when both are set.
        if (getLayoutElement().getLayoutElementDescription().getScrollDirection() != 0) {
            if (_scrollHorizontalPriorityView != null) {
                isHandled = _scrollHorizontalPriorityView.fling(velocityX, velocityY);
            }
            else if (_scrollVerticalPriorityView != null) {
                isHandled = _scrollVerticalPriorityView.fling(velocityX, velocityY);
            }
        }

        return isHandled;
    }

    @Override
    public boolean scale(float scale, float centerX, float centerY) {
        // The sub-layout never takes a scale gesture itself, so scaling is left to whatever is
        // asked after it.
        return false;
    }

    /**
     * Adding a receiver that is already in the list does nothing, even when priorityHigh differs,
     * so its position does not change.
     */
    public void addViewToReceiveEvents(ITouchEventWell eventWellListener, boolean priorityHigh) {
        if (!_eventsReceivers.contains(eventWellListener)) {
            if (priorityHigh) {
                _eventsReceivers.add(0, eventWellListener);
            }
            else {
                _eventsReceivers.add(eventWellListener);
            }
        }
    }

    public void removeViewToReceiveEvents(ITouchEventWell eventWellListener) {
        if (_eventsReceivers.contains(eventWellListener)) {
            _eventsReceivers.remove(eventWellListener);
        }
    }

    /**
     * Always claims the scroll, so any choice by direction is made by the receivers in
     * scrollHorizontal and scrollVertical.
     */
    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        return true;
    }

    /**
     * Gives only the base class's answer, without offering the gesture to receivers or changing
     * either priority view.
     */
    public boolean canHandleGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction,
            Constants.Point p) {
        return super.beginGesture(type, direction, p);
    }

}
