/*
 * Base touch handler for a pager layout that turns gesture callbacks into the abstract down, move
 * and up steps subclasses implement. beginGesture refreshes the cached scroll bounds, claims a
 * scroll along the layout's orientation when isHandledScroll allows it, and then calls
 * actionEventDown. Scroll calls feed their deltas to actionEventMoveX or actionEventMoveY, and
 * endGesture calls actionEventUp and clears the claim flags. Taps and double taps post the
 * runnables given to the setters onto the layout. Subclasses share the claim flags and read them
 * to route calls.
 */
package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;
import com.ralvavan.utils.DeviceUtils;

public abstract class PagerLayoutEventWell implements ITouchEventWell {

	protected PagerLayout _pagerLayout;
	private Runnable _actionOnClickRunnable;
	private Runnable _actionDoubleClickRunnable;
	
	/**
	 * Scroll limits cached at the start of each gesture, read by the two-argument isHandledScroll
	 * and by subclasses.
	 */
	protected Rect _scrollBounds = new Rect();
	
	public PagerLayout getPagerLayout() {
		return _pagerLayout;
	}
	
    /**
     * Is Action event (scroll) allowed
     */
    private boolean _isAllowedCatchScrollEvent;
    
    /**
     * Ask for current page event (down, move, etc)
     */
    protected boolean _isHandledScrollHorizontal;
    protected boolean _isHandledScrollVertical;
	
	
    public PagerLayoutEventWell(PagerLayout _pagerLayout) {
    	this._pagerLayout = _pagerLayout;
        _isAllowedCatchScrollEvent = true;
    }
    
    public void setActionOnDoubleClick(Runnable r){
    	_actionDoubleClickRunnable = r;
    }
    
    public void setActionOnClick(Runnable r){
    	_actionOnClickRunnable = r;
    }
    
    public abstract ViewGroup getNewLayout();
	
	@Override
	public boolean isContainsGesture(Constants.Point p) {
		return true;
	}

	@Override
	public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point p) {
		_scrollBounds = _pagerLayout.getScrollBounds();
	
		boolean isHandledEvent = false;
	
		// Catch scroll according to orientation
        if ((type == GestureType.ScrollHorizontal && _pagerLayout.getOrientation() == LinearLayout.HORIZONTAL) || (type == GestureType.ScrollVertical && _pagerLayout.getOrientation() == LinearLayout.VERTICAL)) {

            // The flag is set whenever type and orientation match, even if isHandledScroll then
            // refuses the scroll, and stays set until a scroll endGesture clears it.
            if (type == GestureType.ScrollHorizontal && _pagerLayout.getOrientation() == LinearLayout.HORIZONTAL)
                _isHandledScrollHorizontal = true;
            if (type == GestureType.ScrollVertical && _pagerLayout.getOrientation() == LinearLayout.VERTICAL)
                _isHandledScrollVertical = true;

            // Catch actionEventDown()
            if ((type == GestureType.ScrollHorizontal || type == GestureType.ScrollVertical) &&
                    isHandledScroll(type, direction)) {
                isHandledEvent = true;
                actionEventDown();
            }

        }

        // While one axis is flagged, a scroll along the other axis is reported as handled without
        // calling any action method.
        if (type == GestureType.ScrollHorizontal && _isHandledScrollVertical || type == GestureType.ScrollVertical && _isHandledScrollHorizontal) {
        	isHandledEvent = true;
        }

        if ((type == GestureType.DoubleTap) && _actionDoubleClickRunnable != null){
        	// View.post queues the runnable on the layout's message queue, so it runs after this
        	// callback returns.
        	_pagerLayout.post(_actionDoubleClickRunnable);
        	isHandledEvent = true;
        }
        
        if ((type == GestureType.SingleTapUpConfirmed) && _actionOnClickRunnable != null){
        	_pagerLayout.post(_actionOnClickRunnable);
        	isHandledEvent = true;
        }
        
        return isHandledEvent;
	}

	@Override
	public boolean endGesture(GestureType type, GestureDirection direction) {
		boolean isHandledEvent = false;

		if (type == GestureType.ScrollHorizontal && _pagerLayout.getOrientation() == LinearLayout.HORIZONTAL) {
            isHandledEvent = true;
        	actionEventUp();
		}
		if (type == GestureType.ScrollVertical && _pagerLayout.getOrientation() == LinearLayout.VERTICAL) {
            isHandledEvent = true;
        	actionEventUp();
		}

        // Any scroll end clears both flags, including a cross-axis scroll that beginGesture only
        // reported as handled.
        if (type == GestureType.ScrollHorizontal || type == GestureType.ScrollVertical) {
            _isHandledScrollHorizontal = false;
            _isHandledScrollVertical = false;
        }

		return isHandledEvent;
	}

	@Override
	public boolean scale(float scaleFactor, float centerX, float centerY) {
		return false;
	}

	@Override
	public ScrollReturn scrollHorizontal(MotionEvent event, float decalX) {
		boolean isHandledEvent = false;

        if (_pagerLayout.getOrientation() == LinearLayout.HORIZONTAL && _isAllowedCatchScrollEvent) {
        	// The delta is truncated to int; a subclass returning false gets actionEventUp at
        	// once, ending its drag.
        	isHandledEvent = actionEventMoveX(event, (int)decalX);
        	if (!isHandledEvent) {
        		actionEventUp();
        	}
		}

        // A layout with the other orientation, or scrolling not allowed, yields
        // DispatchNotHandled.
        return (isHandledEvent) ? ScrollReturn.Handled : ScrollReturn.DispatchNotHandled;
	}

	@Override
	public ScrollReturn scrollVertical(MotionEvent event, float decalY) {
		boolean isHandledEvent = false;

        if (_pagerLayout.getOrientation() == LinearLayout.VERTICAL && _isAllowedCatchScrollEvent) {
            
        	isHandledEvent = actionEventMoveY(event, (int)decalY);
            if (!isHandledEvent) {
            	actionEventUp();
            }
		}
		
        return (isHandledEvent) ? ScrollReturn.Handled : ScrollReturn.DispatchNotHandled;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return false;
	}

    public boolean isHandledScroll(GestureType type, GestureDirection direction, Rect rect) {
        boolean isHandled = false;

        int scrollX = _pagerLayout.getScrollX();
        int scrollY = _pagerLayout.getScrollY();

        // When the layout allows snapping, the on-screen position checks below are skipped.
        boolean isSnapEnable = _pagerLayout.canSnapPagerEventWell();

        int loc[] = new int[2];
        // loc receives the layout's top-left corner on screen, used to tell whether the layout
        // runs past the display.
        _pagerLayout.getLocationOnScreen(loc);
        Point deviceSize = DeviceUtils.getDisplaySize(_pagerLayout.getContext());

        Rect scrollBounds = rect;
        // A null rectangle falls back to the layout's current scroll bounds.
        if (scrollBounds == null) {
            scrollBounds = _pagerLayout.getScrollBounds();
        }

        if (!_pagerLayout.isInversedReading()) {

            if (_pagerLayout.getOrientation() == LinearLayout.VERTICAL) {

                if (type == GestureType.ScrollVertical) {
                    if (direction == GestureDirection.Top) {
                        // Claims only while scrollY is below the bottom bound, and only if
                        // snapping is on, the layout fits the display height, or its bottom edge
                        // is at most 2 px below the display's. Example: display 1920 px, layout
                        // 2000 px at y -80; 1922 >= 1920, so the scroll is claimed.
                        if (scrollY < scrollBounds.bottom) {
                            if (isSnapEnable
                                    || deviceSize.y >= _pagerLayout.getHeight()
                                    || deviceSize.y + 2 >= _pagerLayout.getHeight() + loc[1]) {
                                isHandled = true;
                            }
                        }
                    }
                    else if (direction == GestureDirection.Bottom) {
                        if (scrollY > scrollBounds.top) {
                            // Unless snapping is on, this direction needs the layout's top edge on
                            // screen.
                            if (isSnapEnable
                                    || loc[1] >= 0) {
                                isHandled = true;
                            }
                        }
                    }
                }

            }
            else {

                if (type == GestureType.ScrollHorizontal) {
                    if (direction == GestureDirection.Left) {
                        if (scrollX < scrollBounds.right) {
                            // Horizontal counterpart of the vertical test, with 1 px of tolerance
                            // for the right edge.
                            if (isSnapEnable
                                    || deviceSize.x >= _pagerLayout.getWidth()
                                    || deviceSize.x + 1 >= _pagerLayout.getWidth() + loc[0]) {
                                isHandled = true;
                            }
                        }
                    }
                    else if (direction == GestureDirection.Right) {
                        if (scrollX > scrollBounds.left) {
                            if (isSnapEnable
                                    || loc[0] >= 0) {
                                isHandled = true;
                            }
                        }
                    }
                }
            }

        }
        else {

            if (_pagerLayout.getOrientation() == LinearLayout.VERTICAL) {

                // Inversed reading compares only against the bounds, mirrored: Top needs scrollY
                // below top, Bottom needs it above bottom; snapping and screen position are not
                // checked.
                if (type == GestureType.ScrollVertical) {
                    if (direction == GestureDirection.Top) {
                        if (scrollY < scrollBounds.top) {
                            isHandled = true;
                        }
                    }
                    else if (direction == GestureDirection.Bottom) {
                        if (scrollY > scrollBounds.bottom) {
                            isHandled = true;
                        }
                    }
                }
        	}
        	else {

                if (type == GestureType.ScrollHorizontal) {
                    if (direction == GestureDirection.Left) {
                        if (scrollX < scrollBounds.left) {
                            isHandled = true;
                        }
                    }
                    else if (direction == GestureDirection.Right) {
                        if (scrollX > scrollBounds.right) {
                            isHandled = true;
                        }
                    }
                }
            }
        }

		return isHandled;
	}

    // true if event is not managed by host layout and can be swiped
	@Override
	public boolean isHandledScroll(GestureType type, GestureDirection direction) {
		// Uses the bounds cached by the last beginGesture or by a subclass rather than querying
		// the layout.
		Rect bounds = _scrollBounds;
		return isHandledScroll(type, direction, bounds);
	}

	
	abstract public void actionEventDown();
	abstract public boolean actionEventMoveX(MotionEvent event, int decalX);
	abstract public boolean actionEventMoveY(MotionEvent event, int decalY);
	abstract public void actionEventUp();
	abstract public AVEDocument.NavigationModeType getSwitchPageEventType();

}
