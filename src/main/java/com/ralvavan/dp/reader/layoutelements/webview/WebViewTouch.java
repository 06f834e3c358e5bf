package com.ralvavan.dp.reader.layoutelements.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.ralvavan.dp.reader.engine.EventWellLayout;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

public class WebViewTouch extends WebView implements GestureDetector.OnGestureListener {

	// Variable to know if the gesture have to be redirected
	private boolean _isGestureRedirected;
	// Variable to know if the gesture is enable on the webview
	private boolean _isGestureEnable;
	// Point for memory recycling
	private Constants.Point _pRecycle;
	// Variable for memory recycling
	private int[] _sizeInScreenPhoneRecycle;
	// Reference to the parent layout element
	private LayoutElementEventWellListener<?> _layoutElementRef;
	// Instance of Event Well
	private EventWellLayout _eventWell;
	// GestureDetector to manage gesture
	private GestureDetector _gestureDetector;
	// Time between tap
	private long _timeBetweenTap;
	// Time of previous tap
	private long _previousTapTime;
	// Time of tap, getting by system
	private long _actualTime;
	// Option to know if the double tap is enable
	private boolean _doubleTapEnable;
    // Time of the previous valid tap
    private long _previousValidTapTime;
	// Timeout to detect double tap
	private static final int DOUBLE_TAP_TIMEOUT = 500;

	public WebViewTouch(Context context) {
		super(context);
		init();
	}

	public WebViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WebViewTouch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * This method initialize all variables that needs to be
	 */
	protected void init() {
		_sizeInScreenPhoneRecycle = new int[2];
		_pRecycle = new Constants.Point();
		_isGestureEnable = true;
		_isGestureRedirected = false;
		_eventWell = EventWellLayout.getInstance(this.getContext());
		_gestureDetector = new GestureDetector(this.getContext(), this);
		_doubleTapEnable = true;
		// -1 means no interval has been measured yet, which the double-tap check in onTouchEvent
		// treats as no double tap.
		_timeBetweenTap = -1;
	}

	/**
	 * This method set the ref to the parent layoutElement for manage the event gesture
	 * 
	 * @param layoutElementRef
	 */
	public void setLayoutElementEventWellRef(LayoutElementEventWellListener<?> layoutElementRef) {
		this._layoutElementRef = layoutElementRef;
	}

	/**
	 * Enable or disable the touch gesture handling on the webview
	 * 
	 * @param gestureEnable <b>TRUE</b> to enable touch gesture else <b>FALSE</b>
	 */
	public void setGestureEnable(boolean gestureEnable) {
		this._isGestureEnable = gestureEnable;
	}

	/**
	 * Return if the gesture is enable on the webview
	 * 
	 * @return <b>TRUE</b> if gesture is enable on the webview, else <b>FALSE</b>
	 */
	public boolean getGestureEnable() {
		return this._isGestureEnable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		boolean result = true;
        boolean isHandled = false;
        if (isGestureEnable()) {
			_gestureDetector.onTouchEvent(ev);
			// With double tap disabled, a second down within 500 ms of the previous one is
			// swallowed and reported as handled. The previous tap time is rolled back to the last
			// accepted tap, so a quick triple tap is measured against the first tap, not the
			// swallowed one.
			if (!_doubleTapEnable && _timeBetweenTap > -1 && _timeBetweenTap <= DOUBLE_TAP_TIMEOUT) {
                _previousTapTime = _previousValidTapTime;
				return result;
			}
            // Remember this tap as accepted so a later swallowed tap can restore it.
            _previousValidTapTime = _previousTapTime;
			this.getLocationOnScreen(_sizeInScreenPhoneRecycle);
			// Convert the view-local touch into screen coordinates, for example view at (100, 40)
			// and touch at (5, 7) gives (105, 47), to test against the parent container bounds.
			_pRecycle.x = _sizeInScreenPhoneRecycle[0] + ev.getX();
			_pRecycle.y = _sizeInScreenPhoneRecycle[1] + ev.getY();

			// If the touch is inside the parent container bounds,
            // another layout element may take the gesture over
			// ----------------------------------------------------
            if (_layoutElementRef != null) {
                if (_layoutElementRef.getLayoutElement().getLayoutContainerParent() != null
                        && _layoutElementRef.getLayoutElement().getLayoutContainerParent().getBoundsWithoutPadding().contains(_pRecycle)) {
                    // Only a down event decides whether another layout element takes over; the
                    // later events of the same gesture follow that decision.
                    if (ev.getAction() == MotionEvent.ACTION_DOWN && _layoutElementRef != null) {
                        _isGestureRedirected = _eventWell.handleEventByAnotherLayoutElement(_layoutElementRef, ev);
                    }

                    if (!_isGestureRedirected) {
                        // The gesture is not handled by another layoutElement, we should call 
                        // the parent implementation
                        return super.onTouchEvent(ev);
                    } else {
                        _eventWell.onBridgeTouchEvent(_layoutElementRef, ev);
                        isHandled = true;
                        // The redirection ends with the gesture, so the next down event is decided
                        // afresh.
                        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                            _isGestureRedirected = false;
                            isHandled = false;
                        }
                    }
                } else if (_layoutElementRef.getLayoutElement().getLayoutContainerParent() == null) {
                    isHandled = super.onTouchEvent(ev);
                }
            } else {
                isHandled = super.onTouchEvent(ev);
            }
		}
		// False when gestures are disabled or the view is hidden, so the event is not consumed.
		return isHandled;

	}

	/**
	 * Return if the webview is clear for work <br />
	 * Check gesture and visibility of webview
	 * 
	 * @return <b>TRUE</b> if the webview is ready for work, else false
	 */
	private boolean isGestureEnable() {
		// Gestures count as enabled only when the flag is set and, if a parent element is
		// attached, that element is visible.
		return this._isGestureEnable && (this._layoutElementRef == null || this._layoutElementRef.getLayoutElement().getVisibility() == View.VISIBLE);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		_actualTime = System.currentTimeMillis();
		// The first down after init measures against a previous time of zero, giving a large gap
		// that never counts as a double tap.
		_timeBetweenTap = _actualTime - _previousTapTime;
		_previousTapTime = _actualTime;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public boolean isDoubleTapEnable() {
		return _doubleTapEnable;
	}

	public void setDoubleTapEnable(boolean doubleTapEnable) {
		this._doubleTapEnable = doubleTapEnable;
	}

}
