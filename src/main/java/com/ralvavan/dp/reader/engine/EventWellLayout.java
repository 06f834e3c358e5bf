/*
 * Routes the raw touch stream of one transparent full-screen FrameLayout to an ordered list of
 * ITouchEventWell receivers, and reports each accepted gesture to the GlobalGestureListener
 * entries. Android's GestureDetector and ScaleGestureDetector turn MotionEvents into callbacks
 * such as down, tap, scroll, fling, long press, double tap and scale. Each callback offers the
 * gesture through beginGesture in list order, and the first receiver to accept usually wins. For
 * scrolls, the winning receivers are kept as horizontal and vertical priority views, and they get
 * every later move delta until the finger lifts and endScroll closes the gesture. The callbacks
 * share mutable state: the priority views, the last directions, the scale and restore flags, and
 * the single Point object that calculatePoint overwrites on each call.
 */
package com.ralvavan.dp.reader.engine;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnDoubleTapListener;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell.GestureDirection;
import com.ralvavan.dp.reader.engine.ITouchEventWell.GestureType;
import com.ralvavan.dp.reader.engine.navigation.LayoutContainerEventWellListener;
import com.ralvavan.dp.reader.engine.navigation.SubLayoutContainerEventWellListener;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Constants.Point;
import com.ralvavan.dp.reader.widget.pager.eventwell.PagerLayoutEventWell;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves as its own listener for both detectors. Most callbacks below run while onTouchEvent feeds
 * an event to a detector, but GestureDetector posts delayed ones, such as onLongPress and
 * onSingleTapConfirmed, through a handler.
 */
public class EventWellLayout extends FrameLayout implements OnDoubleTapListener, OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {

    private static final String TAG = "EventWellLayout";

    private GestureDetector _gestureDetector;

    /**
     * Set by dispatchScrollX and dispatchScrollY on each search, reused by touchUp and endScroll,
     * and put back to None at the end of endScroll.
     */
    private ITouchEventWell.GestureDirection _gestureDirectionHorizontal = ITouchEventWell.GestureDirection.None,
            _gestureDirectionVertical = ITouchEventWell.GestureDirection.None;

    /**
     * _isScaleEnded is raised by onScaleEnd so that taps and scrolls right after a pinch are
     * ignored. It stays true through the callbacks of the next single-pointer event, because
     * onTouchEvent clears it only after that event has gone through the gesture detector.
     */
    private boolean _isActivated = true, _isScaleEnded = false;

    /**
     * When true, calculatePoint adds this layout's on-screen location to every point it produces.
     */
    private boolean _positionfromScreen;

    /**
     * Process-wide instance that getInstance creates lazily. It holds the Context of its first
     * caller until releaseInstance drops it.
     */
    private static EventWellLayout _instance;

    /**
     * Reused buffers. calculatePoint returns the same Point object every time, so a receiver that
     * keeps the point sees it change on the next dispatch.
     */
    private Constants.Point _pointRecycle = new Constants.Point();
    private int[] _locationOnScreenRecycle = new int[2];

    /**
     * Index 0 has the highest priority. Copy-on-write lets receivers be added or removed while a
     * dispatch loop is iterating; the loop keeps walking the snapshot it started with.
     */
    private CopyOnWriteArrayList<ITouchEventWell> _viewsWantEvents = new CopyOnWriteArrayList<ITouchEventWell>();

    /**
     * Observers that performOnGestureHandled and performOnGestureEnded call in order, after a
     * receiver has accepted or ended a gesture.
     */
    private CopyOnWriteArrayList<GlobalGestureListener> _viewHandelGesture = new CopyOnWriteArrayList<GlobalGestureListener>();

    /**
     * _scalePriorityView lives from onScaleBegin to onScaleEnd. The scroll priority views own the
     * current scroll. The previous ones are saved in onScroll so that a new search can be compared
     * with the old owners.
     */
    private ITouchEventWell _scalePriorityView = null, _scrollHorizontalPriorityView = null,
            _scrollVerticalPriorityView = null, _previousHorizontalPriorityView, _previousVerticalPriorityView;

    /**
     * Records which axis found a scroll owner. onScroll checks it to decide whether a
     * DispatchNotHandled answer should restart the owner search.
     */
    public enum ScrollPriorityType {
        Horizontal, Vertical, Pan;
    }

    private ScrollPriorityType _scrollPriorityType;

    /**
     * The second down of a double tap, as stored by onDoubleTapEvent. onDown compares against it
     * by reference.
     */
    private MotionEvent _lastDoubleTapEvent = null;

    /**
     * _needInitPriorityView makes the next onScroll search for owners; it is raised by the
     * constructor, by endScroll, and after a DispatchNotHandled. _needToRestoreGesture keeps that
     * search running on later moves while the new owner is a layout container.
     */
    private boolean _needInitPriorityView, _needToRestoreGesture;

    private ScaleGestureDetector _scaleDetector;

    public interface GlobalGestureListener {
        void onGestureHandled(ITouchEventWell touchWell, GestureType pGestureType,
                              GestureDirection pGestureDirection, Point pPrecision);

        void onGestureEnded(ITouchEventWell touchWell, GestureType pGestureType,
                            GestureDirection pGestureDirection);
    }

    /**
     * Not synchronized. The Context is used only when the instance is first built; later calls
     * ignore c.
     */
    public static EventWellLayout getInstance(Context c) {
        if (_instance == null) {
            _instance = new EventWellLayout(c);
        }
        return _instance;
    }

    /**
     * The next getInstance call builds a fresh layout with empty receiver lists.
     */
    public static void releaseInstance() {
        _instance = null;
    }

    public EventWellLayout(Context context) {
        super(context);
        _scaleDetector = new ScaleGestureDetector(getContext(), this);
        _gestureDetector = new GestureDetector(context, this);
        _gestureDetector.setOnDoubleTapListener(this);
        // With long press detection off, onLongPress never fires, and a held finger yields only
        // down, scroll and tap callbacks.
        if (ReaderEngineConstants.MONKEYRUNNER_TEST_MODE) {
            _gestureDetector.setIsLongpressEnabled(false);
        }
        // Ensures the first onScroll of the first gesture runs the owner search.
        _needInitPriorityView = true;
        _positionfromScreen = false;
        buildUI();
    }

    private void buildUI() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Set the list of view who want the touch events. The order of the list
     * determines the priority they receive events.
     */
    public void setViewToReceiveEventsInOrder(List<ITouchEventWell> pViews) {
        // Copies the given list, so later changes to the caller's list have no effect here. A
        // dispatch already iterating the old list finishes on the old one.
        _viewsWantEvents = new CopyOnWriteArrayList<ITouchEventWell>(pViews);
    }

    /**
     * Appends with the lowest priority; null is ignored.
     */
    public void addViewLastToReceiveEvents(ITouchEventWell pView) {
        if (pView != null) {
            _viewsWantEvents.add(pView);
        }
    }

    /**
     * Inserts at index 0 with the highest priority; null is ignored.
     */
    public void addViewToReceiveEvents(ITouchEventWell pView) {
        if (pView != null) {
            _viewsWantEvents.add(0, pView);
        }
    }

    /**
     * Does nothing if the view is absent. A removed view that currently owns a scroll or scale
     * stays referenced as owner until that gesture ends.
     */
    public void removeViewToReceiveEvents(ITouchEventWell pView) {
        _viewsWantEvents.remove(pView);
    }

    /**
     * Keeps the priority slot: for [A, B, C], replacing B with D gives [A, D, C]. If pViewRemoved
     * is absent, pViewAdded is not added at all.
     */
    public void replaceViewToReceiveEvents(ITouchEventWell pViewRemoved, ITouchEventWell pViewAdded) {
        int viewIndex = _viewsWantEvents.indexOf(pViewRemoved);
        if (viewIndex != -1) {
            _viewsWantEvents.remove(pViewRemoved);
            _viewsWantEvents.add(viewIndex, pViewAdded);
        }
    }

    public void performOnGestureHandled(ITouchEventWell pTouchWell, GestureType pGestureType,
                                        GestureDirection pGestureDirection, Point pPrecision) {
        for (GlobalGestureListener globalTouchEventWell : _viewHandelGesture) {
            globalTouchEventWell.onGestureHandled(pTouchWell, pGestureType, pGestureDirection,
                    pPrecision);
        }
    }

    public void performOnGestureEnded(ITouchEventWell pTouchWell, GestureType pGestureType,
                                      GestureDirection pGestureDirection) {
        for (GlobalGestureListener globalTouchEventWell : _viewHandelGesture) {
            globalTouchEventWell.onGestureEnded(pTouchWell, pGestureType, pGestureDirection);
        }
    }

    /** Ignore touch events */
    public void desactivate() {
        // While deactivated, onTouchEvent dispatches nothing and only ends any scroll in progress.
        _isActivated = false;
    }

    /** Active the touch events */
    public void activate() {
        _isActivated = true;
    }

    /**
     * Set whether calculated points are offset by this view's location on screen.
     */
    public void setPositionFromScreen(boolean pPositionfromScreen) {
        this._positionfromScreen = pPositionfromScreen;
    }

    /**
     * Returns true when a receiver that sits before pView in the list, and so has higher priority,
     * reports that the event point lies in its gesture area through isContainsGesture. The event
     * is given in pView's local coordinates and is shifted by pView's screen location. For
     * example, pView at (100, 200) and an event at (10, 20) give (110, 220), before
     * calculatePoint's own optional offset. If pView is not in the list, the result is false.
     */
    public boolean handleEventByAnotherLayoutElement(LayoutElementEventWellListener<?> pView,
                                                     MotionEvent pEvent) {
        boolean isHandledEvent = false;
        // Position in layoutEngine coordinate
        pView.getLayoutElement().getLocationOnScreen(_locationOnScreenRecycle);
        Point point = calculatePoint(_locationOnScreenRecycle[0] + (int) pEvent.getX(),
                _locationOnScreenRecycle[1] + (int) pEvent.getY());

        // Find itself
        boolean isViewFinded = false;

        // From the end of the list
        int size = _viewsWantEvents.size();
        // Walks from the end, so only the entries met after pView, at lower indices, are tested.
        // For [A, B, C] with pView = C, the order is B, then A, and the walk stops at the first
        // hit.
        for (int i = -1 + size; i >= 0; i--) {
            ITouchEventWell viewITouch = _viewsWantEvents.get(i);
            if (viewITouch != null && pView == viewITouch) {
                isViewFinded = true;
            } else if (isViewFinded) {
                isHandledEvent = viewITouch.isContainsGesture(point);
                if (isHandledEvent) {
                    return isHandledEvent;
                }
            }
        }

        return isHandledEvent;
    }

    /**
     * Shifts the caller's MotionEvent in place by pView's screen location and then handles it as
     * if it had been received directly. The caller's event keeps the shifted coordinates
     * afterwards.
     */
    public void onBridgeTouchEvent(LayoutElementEventWellListener<?> pView, MotionEvent pEvent) {
        pView.getLayoutElement().getLocationOnScreen(_locationOnScreenRecycle);
        pEvent.offsetLocation(_locationOnScreenRecycle[0], _locationOnScreenRecycle[1]);
        onTouchEvent(pEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {

        boolean isHandledEvent = false;
        if (_isActivated) {
            try {
                // Multi-touch goes only to the scale detector. The gesture detector never sees
                // these events, so no scroll or tap callback runs during a pinch.
                if (pEvent.getPointerCount() > 1) {
                    isHandledEvent = _scaleDetector.onTouchEvent(pEvent);
                } else if (pEvent.getPointerCount() == 1) {
                    isHandledEvent = _gestureDetector.onTouchEvent(pEvent);
                    // Cleared after the gesture detector call, so the callbacks of this event
                    // still see the pinch as just ended.
                    if (_isScaleEnded) {
                        _isScaleEnded = false;
                    }
                }
                // On the final lift, endScroll sends endGesture to the scroll owners first, then
                // TouchUp is delivered. The owners are cleared only after that, because touchUp
                // needs them both to route the owner's TouchUp and to skip the owners in its
                // general loop.
                if (pEvent.getPointerCount() == 1 && pEvent.getAction() == MotionEvent.ACTION_UP) {
                    endScroll();
                    touchUp(calculatePoint(pEvent.getX(), pEvent.getY()));
                    _scrollHorizontalPriorityView = null;
                    _scrollVerticalPriorityView = null;
                }
            } catch (Exception e) {
                Log.e(TAG, "" + e.toString());
                e.printStackTrace();
            }
        } else {
            if (_isScaleEnded) {
                _isScaleEnded = false;
            }
            // A layout deactivated in the middle of a drag still closes that scroll, so its owners
            // get endGesture.
            endScroll();
        }
        return isHandledEvent;
    }

    /**
     * Sends TouchUp with the last scroll direction to one scroll owner, the horizontal one if set,
     * else the vertical one. It then offers a direction-less TouchUp to the other receivers in
     * order and stops at the first that accepts.
     */
    public void touchUp(Point pPrecision) {

        // Scroll it's a special case : it sends two event possiblities
        if (_scrollHorizontalPriorityView != null) {
            boolean isHandled = _scrollHorizontalPriorityView.beginGesture(GestureType.TouchUp, _gestureDirectionHorizontal, pPrecision);
            if (isHandled) {
                performOnGestureHandled(_scrollHorizontalPriorityView, GestureType.TouchUp, _gestureDirectionHorizontal, pPrecision);
            }
        } else if (_scrollVerticalPriorityView != null) {
            boolean isHandled = _scrollVerticalPriorityView.beginGesture(GestureType.TouchUp, _gestureDirectionVertical, pPrecision);
            if (isHandled) {
                performOnGestureHandled(_scrollVerticalPriorityView, GestureType.TouchUp, _gestureDirectionVertical, pPrecision);
            }
        }

        boolean isHandled = false;
        for (ITouchEventWell view : _viewsWantEvents) {
            if (view != null) {
                // Don't treat Scroll
                if (view != _scrollHorizontalPriorityView && view != _scrollVerticalPriorityView) {
                    isHandled = view.beginGesture(GestureType.TouchUp, GestureDirection.None, pPrecision);
                    if (isHandled) {
                        performOnGestureHandled(view, GestureType.TouchUp, GestureDirection.None, pPrecision);
                        break;
                    }
                }
            }
        }
    }

    // Code in onGestureListener

    /**
     * The FIRST event
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // The method returns true for every down. A true result from the gesture detector on
        // ACTION_DOWN makes onTouchEvent report the down as consumed, which keeps the rest of the
        // stream coming to this view.
        boolean isHandledEvent = false;
        // The second down of a double tap reaches onDoubleTapEvent first as the same MotionEvent
        // object, so it is skipped here. Clearing the stored event limits the skip to that one
        // down.
        if (_lastDoubleTapEvent != e) {
            Point point = calculatePoint((int) e.getX(), (int) e.getY());
            for (ITouchEventWell view : _viewsWantEvents) {
                // OnDown alone keeps going after a receiver accepts, but only for
                // LayoutContainerEventWellListener receivers. The flag is overwritten on each
                // offer. For [A accepts, B container, C plain], B still gets OnDown. If B refuses,
                // the flag is false again, so C is offered it too.
                if ((!isHandledEvent || view instanceof LayoutContainerEventWellListener) && view != null) {
                    isHandledEvent = view.beginGesture(GestureType.OnDown, GestureDirection.None, point);
                    if (isHandledEvent) {
                        performOnGestureHandled(view, GestureType.OnDown, GestureDirection.None, point);
                    }
                }
            }
        } else {
            _lastDoubleTapEvent = null;
        }
        // Must be always TRUE.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        // Nothing to do yet
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap that ends a pinch is not treated as a tap.
        if (!_isScaleEnded) {
            boolean isHandledEvent = false;
            Point point = calculatePoint((int) e.getX(), (int) e.getY());
            for (ITouchEventWell view : _viewsWantEvents) {
                if (view != null) {
                    isHandledEvent = view.beginGesture(GestureType.SingleTapUp, GestureDirection.None, point);
                    if (isHandledEvent) {
                        performOnGestureHandled(view, GestureType.SingleTapUp, GestureDirection.None, point);
                        return isHandledEvent;
                    }
                }
            }
            return isHandledEvent;
        }
        return false;
    }

    /**
     * Marks the next scroll to search for owners, sends endGesture to each scroll owner with its
     * axis type, and resets both directions. When one view owns both axes, it receives endGesture
     * twice. The owner references are left set; onTouchEvent clears them after touchUp.
     */
    public void endScroll() {
        _needInitPriorityView = true;
        if (_scrollHorizontalPriorityView != null) {
            _scrollHorizontalPriorityView.endGesture(GestureType.ScrollHorizontal, _gestureDirectionHorizontal);
            performOnGestureEnded(_scrollHorizontalPriorityView, GestureType.ScrollHorizontal, _gestureDirectionHorizontal);
        }
        if (_scrollVerticalPriorityView != null) {
            _scrollVerticalPriorityView.endGesture(GestureType.ScrollVertical, _gestureDirectionVertical);
            performOnGestureEnded(_scrollHorizontalPriorityView, GestureType.ScrollVertical, _gestureDirectionHorizontal);
        }
        _gestureDirectionHorizontal = GestureDirection.None;
        _gestureDirectionVertical = GestureDirection.None;
    }

    /**
     * GestureDetector gives distance as previous minus current position, so a finger moving right
     * gives a negative value. For example, -12 gives Right, 8 gives Left and 0 gives None. Always
     * clears the horizontal owner before choosing a new one.
     */
    public boolean dispatchScrollX(float distanceX, Point pPrecision) {

        boolean isHandledEventScrollH = false;
        boolean isHandled;
        // Direction on scroll emulate slide. ( Scroll (finger to the right) ->
        // slide (page to the left) )
        // No scroll distance gives direction None.
        _gestureDirectionHorizontal = GestureDirection.None;
        if (distanceX < 0) {
            _gestureDirectionHorizontal = GestureDirection.Right;
        } else if (distanceX > 0) {
            _gestureDirectionHorizontal = GestureDirection.Left;
        }

        // Reset scrollHPriorityView, set if a viewReceiveEvent is scrollable.
        _scrollHorizontalPriorityView = null;

        // patch gérer les events de la pageLayout
        if (_scrollVerticalPriorityView != null && _scrollVerticalPriorityView instanceof PagerLayoutEventWell) {
            // A pager that owns the vertical scroll also takes the horizontal one. The method
            // returns true even if its beginGesture refuses, which skips the list search below.
            _scrollHorizontalPriorityView = _scrollVerticalPriorityView;
            isHandled = _scrollHorizontalPriorityView
                    .beginGesture(GestureType.ScrollHorizontal, _gestureDirectionHorizontal, pPrecision);
            if (isHandled) {
                // Just warn that event has been handle/
                performOnGestureHandled(_scrollHorizontalPriorityView, GestureType.ScrollHorizontal,
                        _gestureDirectionHorizontal, pPrecision);
            }
            isHandledEventScrollH = true;
        }

        if (_scrollHorizontalPriorityView == null) {
            // Otherwise the first receiver in priority order that accepts becomes the horizontal
            // owner. If none accepts, it stays null and the method returns false.
            for (ITouchEventWell view : _viewsWantEvents) {
                if (view != null) {
                    isHandledEventScrollH = view.beginGesture(GestureType.ScrollHorizontal,
                            _gestureDirectionHorizontal, pPrecision);
                    if (isHandledEventScrollH) {
                        _scrollHorizontalPriorityView = view;
                        // Just warn that event has been handle/
                        performOnGestureHandled(view, GestureType.ScrollHorizontal,
                                _gestureDirectionHorizontal, pPrecision);
                        break;
                    }
                }
            }
        }

        return isHandledEventScrollH;
    }

    /**
     * Same sign rule as dispatchScrollX: a finger moving down gives a negative distance and
     * Bottom, moving up gives Top, and 0 gives None.
     */
    public boolean dispatchScrollY(float distanceY, Point pPrecision) {

        boolean isHandledEventScrollV = false;
        boolean isHandled;
        // Direction on scroll emulate slide. ( Scroll (finger to the top) ->
        // slide (page to the bottom) )
        // No scroll distance gives direction None.
        _gestureDirectionVertical = GestureDirection.None;
        if (distanceY < 0) {
            _gestureDirectionVertical = GestureDirection.Bottom;
        } else if (distanceY > 0) {
            _gestureDirectionVertical = GestureDirection.Top;
        }

        // Reset scrollyPriorityView, just reset it.
        _scrollVerticalPriorityView = null;

        // Patch gérer les events de la pageLayout
        if (_scrollHorizontalPriorityView != null && _scrollHorizontalPriorityView instanceof PagerLayoutEventWell) {
            // A pager that owns the horizontal scroll also owns the vertical one, and the result
            // counts as handled whatever its beginGesture returns.
            _scrollVerticalPriorityView = _scrollHorizontalPriorityView;
            isHandled = _scrollVerticalPriorityView.beginGesture(GestureType.ScrollVertical,
                    _gestureDirectionVertical, pPrecision);
            if (isHandled) {
                // Just warn that event has been handle/
                performOnGestureHandled(_scrollVerticalPriorityView, GestureType.ScrollVertical,
                        _gestureDirectionVertical, pPrecision);
            }
            isHandledEventScrollV = true;
        }

        // A top-level layout container, not a sub-container, that owns the horizontal scroll takes
        // the vertical one too when its container scale equals 1.0. It counts as handled
        // regardless of its answer.
        if (_scrollHorizontalPriorityView != null && _scrollHorizontalPriorityView instanceof LayoutContainerEventWellListener &&
                !(_scrollHorizontalPriorityView instanceof SubLayoutContainerEventWellListener) &&
                ((LayoutContainerEventWellListener) _scrollHorizontalPriorityView)
                        .getLayoutContainer().getScale() == 1.0) {
            _scrollVerticalPriorityView = _scrollHorizontalPriorityView;
            isHandled = _scrollVerticalPriorityView.beginGesture(GestureType.ScrollVertical,
                    _gestureDirectionVertical, pPrecision);
            if (isHandled) {
                // Just warn that event has been handle/
                performOnGestureHandled(_scrollVerticalPriorityView, GestureType.ScrollVertical,
                        _gestureDirectionVertical, pPrecision);
            }
            isHandledEventScrollV = true;
        }

        // Falls back to the first receiver in priority order that accepts a vertical scroll.
        if (_scrollVerticalPriorityView == null) {
            for (ITouchEventWell view : _viewsWantEvents) {
                if (view != null) {
                    isHandledEventScrollV = view.beginGesture(GestureType.ScrollVertical,
                            _gestureDirectionVertical, pPrecision);
                    if (isHandledEventScrollV) {
                        _scrollVerticalPriorityView = view;
                        // Just warn that event has been handle/
                        performOnGestureHandled(_scrollVerticalPriorityView,
                                GestureType.ScrollVertical, _gestureDirectionVertical, pPrecision);
                        break;
                    }
                }
            }
        }

        return isHandledEventScrollV;
    }

    /**
     * Runs for each move. While a pinch has just ended, nothing is dispatched and true is
     * returned. Otherwise the owners are found when a search is pending, and the move's deltas are
     * passed to them.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        boolean isHandledEvent = true;

        if (!_isScaleEnded) {
            boolean isHandledEventScrollH = false, isHandledEventScrollV = false;

            Point point = calculatePoint(e2.getX(), e2.getY());

            // After a search, the owners stay fixed for the following moves until a
            // DispatchNotHandled answer or endScroll asks for a new search.
            if (_needInitPriorityView || _needToRestoreGesture) {

                // Save previous priorityView
                _previousHorizontalPriorityView = _scrollHorizontalPriorityView;
                _previousVerticalPriorityView = _scrollVerticalPriorityView;

                // if fail find new ones
                _scrollHorizontalPriorityView = null;
                _scrollVerticalPriorityView = null;

                // Do direction x and y (with value very close it's y priority)
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isHandledEventScrollV = findViewForScrollHPriority(point, distanceX, distanceY);
                    isHandledEventScrollH = isHandledEventScrollV;
                } else {
                    isHandledEventScrollH = findViewForScrollVPriority(point, distanceX, distanceY);
                    isHandledEventScrollV = isHandledEventScrollH;
                }

                // Patch recursive pageLayout
                if (!_needInitPriorityView && (_previousHorizontalPriorityView != _scrollHorizontalPriorityView ||
                        _previousVerticalPriorityView != _scrollVerticalPriorityView)) {
                    _needToRestoreGesture = false;
                }

                // Only a layout container keeps restoring the gesture
                if (_needToRestoreGesture &&
                        !(_scrollHorizontalPriorityView instanceof LayoutContainerEventWellListener)) {
                    _needToRestoreGesture = false;
                }

                // Cleared after the search, so later moves of this gesture go straight to the
                // owners.
                _needInitPriorityView = false;
            }

            // Regular scroll horizontal or vertical
            if (_scrollHorizontalPriorityView != null) {
                // The search leaves one view as owner of both axes, so that view gets both deltas.
                // When it answers DispatchNotHandled on the axis matching _scrollPriorityType, the
                // next move reruns the search and may hand the scroll to another receiver.
                ITouchEventWell.ScrollReturn gestureReturns = _scrollHorizontalPriorityView.scrollHorizontal(e2, distanceX);
                if (gestureReturns == ITouchEventWell.ScrollReturn.DispatchNotHandled &&
                        (_scrollPriorityType == ScrollPriorityType.Horizontal || _scrollPriorityType == ScrollPriorityType.Pan)
                        ) {
                    _needInitPriorityView = true;
                    _needToRestoreGesture = true;
                }
            }
            if (_scrollVerticalPriorityView != null) {
                ITouchEventWell.ScrollReturn gestureReturns = _scrollVerticalPriorityView.scrollVertical(e2, distanceY);
                if (gestureReturns == ITouchEventWell.ScrollReturn.DispatchNotHandled &&
                        (_scrollPriorityType == ScrollPriorityType.Vertical || _scrollPriorityType == ScrollPriorityType.Pan)
                        ) {
                    _needInitPriorityView = true;
                    _needToRestoreGesture = true;
                }
            }

            // Both flags are set only by a search. On moves where no search ran, onScroll returns
            // false even while an owner is scrolling.
            isHandledEvent = isHandledEventScrollH | isHandledEventScrollV;
        }

        return isHandledEvent;
    }

    /**
     * Tries the horizontal axis, then the vertical one. The winning view becomes owner of both
     * axes, and _scrollPriorityType names the axis that won. If both fail, _scrollPriorityType
     * keeps its value from an earlier gesture.
     */
    private boolean findViewForScrollHPriority(Point pPrecision, float distanceX, float distanceY) {
        boolean isHandledEventScroll;
        // Try X first
        isHandledEventScroll = dispatchScrollX(distanceX, pPrecision);
        if (!isHandledEventScroll) { // Not found, try Y
            isHandledEventScroll = dispatchScrollY(distanceY, pPrecision);
            if (isHandledEventScroll) {
                _scrollPriorityType = ScrollPriorityType.Vertical;
                _scrollHorizontalPriorityView = _scrollVerticalPriorityView;
            }
        } else {
            _scrollPriorityType = ScrollPriorityType.Horizontal;
            _scrollVerticalPriorityView = _scrollHorizontalPriorityView;
        }
        return isHandledEventScroll;
    }

    /**
     * Mirror of findViewForScrollHPriority, trying the vertical axis first.
     */
    private boolean findViewForScrollVPriority(Point pPrecision, float distanceX, float distanceY) {
        boolean isHandledEventScroll;
        // Try Y first
        isHandledEventScroll = dispatchScrollY(distanceY, pPrecision);
        if (!isHandledEventScroll) { // Not found, try X
            isHandledEventScroll = dispatchScrollX(distanceX, pPrecision);
            if (isHandledEventScroll) {
                _scrollPriorityType = ScrollPriorityType.Horizontal;
                _scrollVerticalPriorityView = _scrollHorizontalPriorityView;
            }
        } else {
            _scrollPriorityType = ScrollPriorityType.Vertical;
            _scrollHorizontalPriorityView = _scrollVerticalPriorityView;
        }
        return isHandledEventScroll;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        Point point = calculatePoint(e.getX(), e.getY());

        boolean isHandledEvent;
        for (ITouchEventWell view : _viewsWantEvents) {
            if (view != null) {
                isHandledEvent = view.beginGesture(GestureType.LongPress, GestureDirection.None,
                        point);
                if (isHandledEvent) {
                    performOnGestureHandled(view, GestureType.LongPress, GestureDirection.None, point);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fling only when both scroll directions share the same non-null priority view.
        boolean isHandledEvent = false;
        if (_scrollHorizontalPriorityView == _scrollVerticalPriorityView &&
                _scrollHorizontalPriorityView != null) {

            // GestureDetector calls onFling while handling the lift, before onTouchEvent's
            // ACTION_UP block clears the owners. So the owner of the scroll that just ended
            // receives the velocities unchanged.
            _scrollHorizontalPriorityView.fling(velocityX, velocityY);
            isHandledEvent = true;
        }

        return isHandledEvent;
    }

    // Code in onScaleGestureListener

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        boolean isHandledEvent = false;
        if (_scalePriorityView != null) {
            isHandledEvent = _scalePriorityView.scale(detector.getScaleFactor(), detector.getFocusX(),
                    detector.getFocusY());
        }

        return isHandledEvent;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        boolean isHandledEvent = false;
        Point point = calculatePoint(detector.getFocusX(), detector.getFocusY());
        for (ITouchEventWell view : _viewsWantEvents) {
            isHandledEvent = view.beginGesture(GestureType.Scale, GestureDirection.None, point);
            if (isHandledEvent) {
                performOnGestureHandled(view, GestureType.Scale, GestureDirection.None, point);
                _scalePriorityView = view;
                break;
            }
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (_scalePriorityView != null) {
            _scalePriorityView.endGesture(GestureType.Scale, GestureDirection.None);
            performOnGestureEnded(_scrollHorizontalPriorityView, GestureType.Scale,
                    _gestureDirectionHorizontal);
        }
        _scalePriorityView = null;
        _isScaleEnded = true;
    }

    // Code onDoubleTapListener

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean isHandledEvent = false;
        Point point = calculatePoint(event.getX(), event.getY());
        for (ITouchEventWell view : _viewsWantEvents) {
            if (view != null) {
                isHandledEvent = view.beginGesture(GestureType.DoubleTap, GestureDirection.None,
                        point);
                if (isHandledEvent) {
                    performOnGestureHandled(view, GestureType.DoubleTap, GestureDirection.None, point);
                    break;
                }
            }
        }

        return isHandledEvent;
    }

    /**
     * Events inside a double tap, including the second down event
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent event) {
        // Remember the event so that onDown ignores it
        eventNotPerformedByOnDown(event);
        return false;
    }

    /**
     * Only the latest event is kept, and onDown clears it once it has matched.
     */
    private void eventNotPerformedByOnDown(MotionEvent event) {
        _lastDoubleTapEvent = event;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean isHandledEvent = false;
        if (!_isScaleEnded) {
            Point point = calculatePoint(e.getX(), e.getY());
            for (ITouchEventWell view : _viewsWantEvents) {
                if (view != null) {
                    isHandledEvent = view.beginGesture(GestureType.SingleTapUpConfirmed,
                            GestureDirection.None, point);
                    if (isHandledEvent) {
                        performOnGestureHandled(view, GestureType.SingleTapUpConfirmed,
                                GestureDirection.None, point);
                        return isHandledEvent;
                    }
                }
            }
            return isHandledEvent;
        }
        return isHandledEvent;
    }

    /**
     * With _positionfromScreen set and this layout at (0, 75) on screen, input (10, 20) becomes
     * (10, 95). Callers that cast to int first lose the fraction, so 12.7 becomes 12. The returned
     * Point is shared and is overwritten by the next call.
     */
    public Point calculatePoint(float pAbs, float pOrd) {
        _pointRecycle.x = pAbs;
        _pointRecycle.y = pOrd;
        if (_positionfromScreen) {
            getLocationOnScreen(_locationOnScreenRecycle);
            _pointRecycle.x += _locationOnScreenRecycle[0];
            _pointRecycle.y += _locationOnScreenRecycle[1];
        }
        return _pointRecycle;
    }
}
