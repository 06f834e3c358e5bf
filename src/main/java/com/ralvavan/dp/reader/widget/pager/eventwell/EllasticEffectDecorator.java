/*
 * Gives the pager an elastic overscroll. Scroll limits are widened by one view size past each end,
 * and drags moving further past an edge go at half speed. On release, a pager left beyond its
 * first or last screen is snapped back and the effect is marked as applied. While that mark is set
 * the next fling is swallowed instead of reaching the wrapped well; a fling, the end of a claimed
 * scroll or a reset effect timestamp clears the mark. Inversed reading flips the comparisons so
 * the same steps apply in the other direction.
 */
package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;

public class EllasticEffectDecorator extends EffectDecorator {

    /**
     * Set by a snap-back and cleared by the next fling, claimed scroll end or effect reset; only
     * fling acts on it.
     */
    private boolean _isEffectActivated;

    public EllasticEffectDecorator(PagerLayoutEventWell pagerLayoutEventWell) {
        super(pagerLayoutEventWell);

        _isEffectActivated = false;
    }

    public EllasticEffectDecorator(PagerLayoutEventWell pagerLayoutEventWell, boolean hasTimeLimit) {
        super(pagerLayoutEventWell, hasTimeLimit);

        _isEffectActivated = false;
    }

    @Override
    protected void effectApplied() {
        super.effectApplied();

        _isEffectActivated = true;
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p) {

        boolean isHandled = super.beginGesture(type, direction, p);

        // EffectDecorator.beginGesture sets the timestamp to -1 on a direction change, or when the
        // time limit drops or expires the effect.
        if (_lastEffectTime == -1) { //Effect state was reset, the effect is no longer active
            _isEffectActivated = false;
        }

        return isHandled;
    }

    @Override
    public boolean endGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction) {
        // Evaluated before super.endGesture, which clears the scroll flags.
        if (_isHandledScrollHorizontal && type == ITouchEventWell.GestureType.ScrollHorizontal ||
                _isHandledScrollVertical && type == ITouchEventWell.GestureType.ScrollVertical || type == ITouchEventWell.GestureType.Fling) {
            _isEffectActivated = false;
        }
        return super.endGesture(type, direction);
    }

    @Override
    public boolean fling(float velocityX, float velocityY) {

        boolean isHandledEvent = false;

        // A fling right after a snap-back is consumed and returns false without reaching the
        // wrapped well, so it cannot undo the snap.
        if (!_isEffectActivated) {
            isHandledEvent = super.fling(velocityX, velocityY);
        }
        else {
            _isEffectActivated = false;
        }

        return isHandledEvent;
    }

	protected void snapHorizontal() {

        boolean snapped = false;

		final int currentScreen = _pagerLayout.getCurrentScreen();
		int nbChild = _pagerLayout.getChildCount();
		
		// Only the first and last screens can snap back, and only when the offset is past the
		// outer edge for the reading direction.
		if (!_pagerLayout.isInversedReading()) {
	        if (currentScreen == 0 && _pagerLayout.getScrollX() < 0) {
                _pagerLayout.onSnapToScreen(this, 0, 1500);
                snapped = true;
	        }
	        else if (currentScreen == nbChild - 1 && _pagerLayout.getScrollX() > _scrollBounds.right) {
                _pagerLayout.onSnapToScreen(this, nbChild - 1, 1500);
                snapped = true;
	        }
		}
		else {
			if (currentScreen == 0 && _pagerLayout.getScrollX() > 0) {
                _pagerLayout.onSnapToScreen(this, 0, 1500);
                snapped = true;
	        }
	        else if (currentScreen == nbChild - 1 && _pagerLayout.getScrollX() < _scrollBounds.right) {
                _pagerLayout.onSnapToScreen(this, nbChild - 1, 1500);
                snapped = true;
	        }
		}

        // Recording the effect here enables the fling suppression above and the time limit in
        // EffectDecorator.
        if (snapped)
            effectApplied();
	}
	
	protected void snapVertical() {

        boolean snapped = false;
		final int currentScreen = _pagerLayout.getCurrentScreen();
		int nbChild = _pagerLayout.getChildCount();

		if (!_pagerLayout.isInversedReading()) {
	        if (currentScreen == 0 && _pagerLayout.getScrollY() < 0) {
                _pagerLayout.onSnapToScreen(this, 0, 1500);
                snapped = true;
	    	}
	    	else if (currentScreen == nbChild - 1 && _pagerLayout.getScrollY() > _scrollBounds.bottom) {
                _pagerLayout.onSnapToScreen(this, nbChild - 1, 1500);
                snapped = true;
	    	}
		}
		else {
			if (currentScreen == 0 && _pagerLayout.getScrollY() > 0) {
                _pagerLayout.onSnapToScreen(this, 0, 1500);
                snapped = true;
	    	}
	    	else if (currentScreen == nbChild - 1 && _pagerLayout.getScrollY() < _scrollBounds.bottom) {
                _pagerLayout.onSnapToScreen(this, nbChild - 1, 1500);
                snapped = true;
	    	}
		}

        if (snapped)
            effectApplied();

	}

	@Override
	public boolean isHandledScroll(GestureType type, GestureDirection direction) {
		// Keeps the real bounds for the move and snap checks while the claim test uses the widened
		// rectangle. Example with a 1080 px wide view and right bound 3240: claims use left -1080
		// and right 4320. With inversed reading the offset is -1080, giving left 1080 and right
		// 2160.
		_scrollBounds = _pagerLayout.getScrollBounds();

        int offset = 1;
        if (_pagerLayout.isInversedReading()) {
            offset = -1;
        }
        //Add over scrollable size for effect: one view size before and after the scroll bounds
        int offsetH = offset * _pagerLayout.getHeight();
        int offesetW = offset * _pagerLayout.getWidth();
        Rect bounds = new Rect(-offesetW, -offsetH, _scrollBounds.right + offesetW, _scrollBounds.bottom + offsetH);
		return isHandledScroll(type, direction, bounds);
	}

	@Override
	public void actionEventDown() {
		// Refreshes the bounds that the move and snap methods compare against.
		_scrollBounds = _pagerLayout.getScrollBounds();
	}

	@Override
	public boolean actionEventMoveX(MotionEvent event, int decalX) {

		int scrollX = _pagerLayout.getScrollX();
		float d = 0;
		if (!_pagerLayout.isInversedReading()) {
			// Scrolls only when the target position is at or past an edge; inside the range
			// nothing moves here. Moving further out applies half the delta, moving back applies
			// all of it. Example with right 3240: scrollX -40 and decalX -30 give -15, scrollX -40
			// and decalX 30 give the full 30, and scrollX 100 with decalX 10 does nothing.
			if ((scrollX + decalX <=0)||(scrollX + decalX >= _scrollBounds.right)) {
				if (decalX < 0 && scrollX <= 0 || decalX > 0 && scrollX >= _scrollBounds.right) {
					d = (float)decalX / 2f;
				}
				else {
					d = decalX;
				}
				// The cast truncates toward zero, so a delta of -3 halves to -1.
				_pagerLayout.scrollBy((int)d, 0);
			}
		}
		else {
			if ((scrollX + decalX >=0)||(scrollX + decalX <= _scrollBounds.right)) {
				if (decalX > 0 && scrollX >= 0 || decalX < 0 && scrollX <= _scrollBounds.right) {
					d = (float)decalX / 2f;
				}
				else {
					d = decalX;
				}
				_pagerLayout.scrollBy((int)d, 0);
			}
		}
		// Always true, so the base scrollHorizontal never ends the gesture early through
		// actionEventUp.
		return true;
	}

	@Override
	public boolean actionEventMoveY(MotionEvent event, int decalY) {

		int scrollY = _pagerLayout.getScrollY();
		float d = 0;
		if (!_pagerLayout.isInversedReading()) {
			// Same rule as actionEventMoveX on the vertical axis, with the bottom bound as the far
			// edge.
			if ((scrollY + decalY <=0)||(scrollY + decalY >= _scrollBounds.bottom)) {
				if (decalY < 0 && scrollY <= 0 || decalY > 0 && scrollY >= _scrollBounds.bottom) {
					d = (float)decalY / 2f;
				}
				else {
					d = decalY;
				}
				_pagerLayout.scrollBy(0, (int)d);
			}
		}
		else {
			if ((scrollY + decalY >=0)||(scrollY + decalY <= _scrollBounds.bottom)) {
				if (decalY > 0 && scrollY >= 0 || decalY < 0 && scrollY <= _scrollBounds.bottom) {
					d = (float)decalY / 2f;
				}
				else {
					d = decalY;
				}
				_pagerLayout.scrollBy(0, (int)d);
			}
		}
		return true;
	}

	@Override
	public void actionEventUp() {
		// Both checks run, but the orientation can match at most one of them.
		if (_pagerLayout.getOrientation() == LinearLayout.HORIZONTAL) {
			snapHorizontal();
		}
		if (_pagerLayout.getOrientation() == LinearLayout.VERTICAL) {
			snapVertical();
		}		
	}
}
