/*
 * Wraps another pager event well and adds an edge effect on top of it. Each gesture is offered to
 * the wrapped well first, and only when that well declines does the base-class logic claim it for
 * the effect. That claim sets the scroll flags, which then route the matching scroll and end calls
 * to the base class instead of the wrapped well. Here zoom, fling, containment, layout and mode
 * queries go straight to the wrapped well. Subclasses call effectApplied when an effect runs, and
 * the optional time limit uses that timestamp to decide whether a later gesture may continue the
 * effect.
 */
package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.utils.SafeHandler;

public abstract class EffectDecorator extends PagerLayoutEventWell {

	/**
	 * The decorated well; it shares the same pager layout, which both constructors pass to the
	 * base class.
	 */
	private PagerLayoutEventWell _pagerLayoutEventWell;

    protected ITouchEventWell.GestureDirection _lastDirection = ITouchEventWell.GestureDirection.None;
    protected Handler _handler = SafeHandler.getInstance().createHandler();
    /**
     * Elapsed-realtime milliseconds of the last applied effect, or -1 when no effect is recorded;
     * subclasses read -1 as a reset effect.
     */
    protected long _lastEffectTime = -1;
    protected boolean _hasTimeLimit;
    
    public enum EffectType {
        NONE,
        ELLASTIC,
        ELLASTICONCE
    }

	public EffectDecorator(PagerLayoutEventWell pagerLayoutEventWell) {
		super(pagerLayoutEventWell.getPagerLayout());
        _pagerLayoutEventWell = pagerLayoutEventWell;
	}
    
    public EffectDecorator(PagerLayoutEventWell pagerLayoutEventWell, boolean hasTimeLimit) {
        super(pagerLayoutEventWell.getPagerLayout());
        _hasTimeLimit = hasTimeLimit;
        _pagerLayoutEventWell = pagerLayoutEventWell;
    }

    protected void effectApplied() {
        _lastEffectTime = SystemClock.elapsedRealtime();
    }

	@Override
	public ViewGroup getNewLayout() {
		return _pagerLayoutEventWell.getNewLayout();
	}

	@Override
	public AVEDocument.NavigationModeType getSwitchPageEventType() {
		return _pagerLayoutEventWell.getSwitchPageEventType();
	}
	
	@Override
	public boolean isContainsGesture(Constants.Point p) {
		return _pagerLayoutEventWell.isContainsGesture(p);
	}
	
	@Override
	public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point p) {

        boolean isHandled = false;

		isHandled = _pagerLayoutEventWell.beginGesture(type, direction, p);
        // A claim by the wrapped well in a new direction clears the effect timestamp, so the time
        // limit below starts over.
        if (isHandled && _lastDirection != direction) {
            _lastDirection = direction;
            _lastEffectTime = -1;
        }

        if (!isHandled) { //If not handled by the decorated event well

		    isHandled = super.beginGesture(type, direction, p);
            // Example with an effect at 10000 ms: a gesture at 10500 keeps the claim and the
            // timestamp. At 11000 the claim is dropped and both flags are cleared, so later scroll
            // calls reach the wrapped well. At 13000 the claim stands but the timestamp is reset.
            if (isHandled && _hasTimeLimit && _lastEffectTime > 0) {
                long duration = SystemClock.elapsedRealtime() - _lastEffectTime;
                if (duration > 2000) { //Last effect is old enough, reset it
                    _lastEffectTime = -1;
                }
                else if (duration > 700) { //Give up the gesture and reset the effect state
                    isHandled = false;
                    _isHandledScrollHorizontal = false;
                    _isHandledScrollVertical = false;
                    _lastEffectTime = -1;
                }
            }

        }

		return isHandled;
	}

	@Override
	public boolean endGesture(GestureType type, GestureDirection direction) {
		boolean isHandledEvent;
		// The flags are read before the base endGesture clears them, so the end of a scroll this
		// decorator claimed reaches its own actionEventUp.
		if (_isHandledScrollHorizontal && type == GestureType.ScrollHorizontal || 
			_isHandledScrollVertical && type == GestureType.ScrollVertical) {
			isHandledEvent = super.endGesture(type, direction); //EffectDecorator handle effect   
		}
		else {
			isHandledEvent = _pagerLayoutEventWell.endGesture(type, direction);
		}
		return isHandledEvent;
	}

	@Override
	public boolean scale(float scaleFactor, float centerX, float centerY) {
		return _pagerLayoutEventWell.scale(scaleFactor, centerX, centerY);
	}
	
	@Override
	public ScrollReturn scrollHorizontal(MotionEvent event, float decalX) {
		ScrollReturn sr = ScrollReturn.NotHandled;

		if (_isHandledScrollHorizontal) {
			sr = super.scrollHorizontal(event, decalX); //EffectDecorator handle scroll
		}
		else {
			sr = _pagerLayoutEventWell.scrollHorizontal(event, decalX);
		}
		return sr;
	}

	@Override
	public ScrollReturn scrollVertical(MotionEvent event, float decalY) {
		ScrollReturn sr = ScrollReturn.NotHandled;

		if (_isHandledScrollVertical) {
			sr = super.scrollVertical(event, decalY); //EffectDecorator handle scroll
		}
		else {
			sr = _pagerLayoutEventWell.scrollVertical(event, decalY);
		}
		return sr;
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		return _pagerLayoutEventWell.fling(velocityX, velocityY);
	}
	
}
