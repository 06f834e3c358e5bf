/*
 * Drives page scrolling for a pager layout in scroll navigation mode, turning touch moves into
 * clamped scrollBy calls on the layout. Each move accumulates a net drag distance per axis and
 * remembers the sign of the first nonzero delta as the gesture's starting direction. On release,
 * the tracked velocity and reading direction choose whether to snap to a neighbouring screen, stay
 * on the current one, or let the layout pick the nearest screen. Calling isHandledScroll clears
 * the per-gesture state before delegating to the parent.
 */
package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;

public class PagerLayoutScrollEventWell extends PagerLayoutEventWell {

	/**
	 * Net signed drag along X for the current gesture; a reversing move shrinks it toward zero
	 * rather than past it.
	 */
	private int _scrollDistanceX = 0;
	/**
	 * First nonzero X delta of the gesture; only its sign is used, as the starting direction.
	 */
	private int _initX = 0;
	private int _scrollDistanceY = 0;
	private int _initY = 0;

	/**
	 * Set when the latest move points against the starting direction; makes the release stay on
	 * the current screen instead of flinging.
	 */
	private boolean _needBlockNextFling = false;

	public PagerLayoutScrollEventWell(PagerLayout pagerLayout) {
		super(pagerLayout);

		pagerLayout.setActivatedDefaultTouchEvent(false);
	}

	@Override
	public AVEDocument.NavigationModeType getSwitchPageEventType() {
		return AVEDocument.NavigationModeType.SCROLL;
	}

	@Override
	public ViewGroup getNewLayout() {
		return _pagerLayout;
	}

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/** Minimum fling velocity (pixels per second) that switches to the adjacent screen. */
	private static final int SNAP_VELOCITY = 700;
	protected int mTouchState = TOUCH_STATE_REST;

	@Override
	public void actionEventDown() {

		// Stops a snap animation still running so the new touch takes over from the current scroll
		// position.
		if (!_pagerLayout.getScroller().isFinished()) {
			_pagerLayout.getScroller().abortAnimation();
		}

		mTouchState = _pagerLayout.getScroller().isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean actionEventMoveX(MotionEvent event, int deltaX) {
		_pagerLayout.buildVelocityTracker(event);

		// Zero deltas leave this unset, so the starting direction comes from the first move that
		// actually goes somewhere.
		if (_initX == 0) {
			_initX = deltaX;
		}

		if (deltaX != 0)
			mTouchState = TOUCH_STATE_SCROLLING;

		final int previousDeltaX = deltaX;
		boolean isHandledScroll = false;

		int scrollDistanceXAbs = Math.abs(_scrollDistanceX);
		int deltaXAbs = Math.abs(deltaX);
		int initXAbs = Math.abs(_initX);

		// Zero on either side counts as the same side, so a first move or a zero delta simply adds
		// to the distance.
		boolean isOnSameSideOfScreen = (_scrollDistanceX <= 0 && deltaX <= 0) || (_scrollDistanceX >= 0 && deltaX >= 0);

		// Example: distance 30, delta -10 gives distance 20 and scrolls -10; distance 5, delta -12
		// gives delta -5 and distance 0, so one reversing move can only bring the drag back to its
		// start, never past it.
		if (!isOnSameSideOfScreen) {
			/**
			 * User scroll the screen often to something other side of the
			 * screen. Compute the difference between distances.
			 */
			if (scrollDistanceXAbs > deltaXAbs) {
				deltaX = previousDeltaX;

				if (_scrollDistanceX != 0) {
					// Dividing the distance by its own absolute value yields +1 or -1, keeping the
					// original sign on the reduced magnitude.
					_scrollDistanceX = (scrollDistanceXAbs - deltaXAbs) * (_scrollDistanceX / scrollDistanceXAbs);
				}
			} else {
				deltaX = scrollDistanceXAbs * (previousDeltaX / deltaXAbs);
				_scrollDistanceX += deltaX;
			}

		} else {
			_scrollDistanceX += previousDeltaX;
		}

		// Each branch clamps the scroll to the content bounds; for example scrollX 100 and delta
		// -150 scrolls only -100, stopping at zero.
		if (mTouchState == TOUCH_STATE_SCROLLING) {
			final int scrollX = _pagerLayout.getScrollX();

			if (!_pagerLayout.isInversedReading()) {
				if (deltaX < 0) {
					if (scrollX > 0) {
						int avalaibleToScroll = Math.max(-scrollX, deltaX);
						_pagerLayout.scrollBy(avalaibleToScroll, 0);
					}

				} else if (deltaX > 0) {
					// Room left before the last child's right edge reaches the right side of the
					// viewport.
					final int availableToScroll = _pagerLayout.getChildAt(_pagerLayout.getChildCount() - 1).getRight() - scrollX
							- _pagerLayout.getWidth();
					if (availableToScroll > 0) {
						int avalaibleToScroll = Math.min(availableToScroll, deltaX);
						_pagerLayout.scrollBy(avalaibleToScroll, 0);
					}
				}
			} else {
				// In inversed reading, content extends to negative scroll positions: leftward
				// moves stop at the last child's left edge, rightward moves stop at zero.
				if (deltaX < 0) {
					final int availableToScroll = _pagerLayout.getChildAt(_pagerLayout.getChildCount() - 1).getLeft() - scrollX;
					if (availableToScroll < 0) {
						int avalaibleToScroll = Math.max(availableToScroll, deltaX);
						_pagerLayout.scrollBy(avalaibleToScroll, 0);
					}
				} else if (deltaX > 0) {
					if (scrollX < 0) {
						int avalaibleToScroll = Math.min(-scrollX, deltaX);
						_pagerLayout.scrollBy(avalaibleToScroll, 0);
					}
				}
			}
		}

		scrollDistanceXAbs = Math.abs(_scrollDistanceX);

		// True while the net drag is zero or still has the same sign as the starting direction.
		isHandledScroll = scrollDistanceXAbs == 0 ? true : _initX / initXAbs == _scrollDistanceX / scrollDistanceXAbs;

		if (deltaXAbs != 0) {
			// Compares signs only; a move against the starting direction arms the fling block, and
			// a later move back along it clears the block again.
			_needBlockNextFling = _initX / initXAbs != previousDeltaX / deltaXAbs;
		}

		return isHandledScroll;
	}

	/**
	 * Vertical counterpart of actionEventMoveX: same distance tracking, clamped against the last
	 * child's bottom or top edge.
	 */
	@Override
	public boolean actionEventMoveY(MotionEvent event, int deltaY) {
		_pagerLayout.buildVelocityTracker(event);

		if (deltaY != 0)
			mTouchState = TOUCH_STATE_SCROLLING;

		if (_initY == 0) {
			_initY = deltaY;
		}

		if (deltaY != 0)
			mTouchState = TOUCH_STATE_SCROLLING;

		final int previousDeltaY = deltaY;
		boolean isHandledScroll = false;

		int scrollDistanceYAbs = Math.abs(_scrollDistanceY);
		int deltaYAbs = Math.abs(deltaY);
		int initYAbs = Math.abs(_initY);

		boolean isOnSameSideOfScreen = (_scrollDistanceY <= 0 && deltaY <= 0) || (_scrollDistanceY >= 0 && deltaY >= 0);

		if (!isOnSameSideOfScreen) {
			/**
			 * User scroll the screen often to something other side of the
			 * screen. Compute the difference between distances.
			 */
			if (scrollDistanceYAbs > deltaYAbs) {
				deltaY = previousDeltaY;

				if (_scrollDistanceY != 0) {
					_scrollDistanceY = (scrollDistanceYAbs - deltaYAbs) * (_scrollDistanceY / scrollDistanceYAbs);
				}
			} else {
				deltaY = scrollDistanceYAbs * (previousDeltaY / deltaYAbs);
				_scrollDistanceY += deltaY;
			}

		} else {
			_scrollDistanceY += previousDeltaY;
		}

		if (mTouchState == TOUCH_STATE_SCROLLING) {
			final int scrollY = _pagerLayout.getScrollY();

			if (!_pagerLayout.isInversedReading()) {
				if (deltaY < 0) {
					if (scrollY > 0) {
						int avalaibleToScroll = Math.max(-scrollY, deltaY);
						_pagerLayout.scrollBy(0, avalaibleToScroll);
					}
				} else if (deltaY > 0) {

					final int availableToScroll = _pagerLayout.getChildAt(_pagerLayout.getChildCount() - 1).getBottom() - scrollY
							- _pagerLayout.getHeight();
					if (availableToScroll > 0) {
						int avalaibleToScroll = Math.min(availableToScroll, deltaY);
						_pagerLayout.scrollBy(0, avalaibleToScroll);
					}
				}
			} else {
				if (deltaY < 0) {
					final int availableToScroll = _pagerLayout.getChildAt(_pagerLayout.getChildCount() - 1).getTop() - scrollY;
					if (availableToScroll < 0) {
						int avalaibleToScroll = Math.max(availableToScroll, deltaY);
						_pagerLayout.scrollBy(0, avalaibleToScroll);
					}

				} else if (deltaY > 0) {
					if (scrollY < 0) {
						int avalaibleToScroll = Math.min(-scrollY, deltaY);
						_pagerLayout.scrollBy(0, avalaibleToScroll);
					}
				}
			}
		}

		scrollDistanceYAbs = Math.abs(_scrollDistanceY);

		isHandledScroll = scrollDistanceYAbs == 0 ? true : _initY / initYAbs == _scrollDistanceY / scrollDistanceYAbs;

		if (deltaYAbs != 0) {
			_needBlockNextFling = _initY / initYAbs != previousDeltaY / deltaYAbs;
		}

		return isHandledScroll;
	}

	@Override
	public void actionEventUp() {
		if (mTouchState == TOUCH_STATE_SCROLLING) {
			final VelocityTracker velocityTracker = _pagerLayout.getVelocityTracker();
			// Velocity in pixels per second, capped by the layout's maximum velocity.
			velocityTracker.computeCurrentVelocity(1000, _pagerLayout.getMaximumVelocity());

			int velocityX = (int) velocityTracker.getXVelocity();
			int velocityY = (int) velocityTracker.getYVelocity();

			int nextScreen = -1;
			final int currentScreen = _pagerLayout.getCurrentScreen();

			if (!_pagerLayout.isInversedReading()) {
				if (_pagerLayout.getOrientation() == LinearLayout.HORIZONTAL) {
					// In normal reading, a positive velocity above the threshold goes to the
					// previous screen and a negative one to the next, within the bounds of the
					// child count; inversed reading swaps the two.
					if (velocityX > SNAP_VELOCITY && currentScreen > 0) {
						nextScreen = currentScreen - 1;
					} else if (velocityX < -SNAP_VELOCITY && currentScreen < _pagerLayout.getChildCount() - 1) {
						nextScreen = currentScreen + 1;
					}
				} else {
					if (velocityY > SNAP_VELOCITY && currentScreen > 0) {
						nextScreen = currentScreen - 1;
					} else if (velocityY < -SNAP_VELOCITY && currentScreen < _pagerLayout.getChildCount() - 1) {
						nextScreen = currentScreen + 1;
					}
				}
			} else {
				if (_pagerLayout.getOrientation() == LinearLayout.HORIZONTAL) {
					if (velocityX < -SNAP_VELOCITY && currentScreen > 0) {
						nextScreen = currentScreen - 1;
					} else if (velocityX > SNAP_VELOCITY && currentScreen < _pagerLayout.getChildCount() - 1) {
						nextScreen = currentScreen + 1;
					}
				} else {
					if (velocityY < -SNAP_VELOCITY && currentScreen > 0) {
						nextScreen = currentScreen - 1;
					} else if (velocityY > SNAP_VELOCITY && currentScreen < _pagerLayout.getChildCount() - 1) {
						nextScreen = currentScreen + 1;
					}
				}
			}

			// Passing the current screen snaps back to it, overriding any fling chosen above.
			if (_needBlockNextFling) {
				nextScreen = currentScreen;
				_needBlockNextFling = false;
			}

			// With no screen chosen, the layout settles on its own destination.
			if (nextScreen != -1) {
				_pagerLayout.onSnapToScreen(this, nextScreen);
			} else {
				_pagerLayout.onSnapToDestination(this);
			}

			_pagerLayout.recycleVelocityTracker();
		}

		// Reset even when no scroll happened, so the next gesture starts at rest.
		mTouchState = TOUCH_STATE_REST;
	}

	@Override
	public boolean isHandledScroll(ITouchEventWell.GestureType gesture, ITouchEventWell.GestureDirection scrollDirection) {

		// Clears the per-gesture accumulators so the next gesture's starting direction and
		// distance start fresh.
		_scrollDistanceX = 0;
		_initX = 0;
		_scrollDistanceY = 0;
		_initY = 0;
		_needBlockNextFling = false;

		return super.isHandledScroll(gesture, scrollDirection);
	}
}
