package com.ralvavan.dp.reader.widget.pager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.utils.EventListenerList;

import java.util.EventListener;

/**
 * A container view that immediately presents its children alongside each other horizontally. <br>
 * <br>
 * By default, the PagerLayout is displayed in horizontal mode (the children are presented next to each other). <br>
 * It's possible to change this mode and switch to a vertical mode (the children are presented one on top of another) <br>
 * in calling the method setOrientation(). <br>
 * <br>
 * To set or get the current visible screen in a PagerLayout, use the methods getCurrentScreen() and setCurrentScreen(). <br>
 * They work regardless of the current orientation.
 */
public class PagerLayout extends ViewGroup
{
	public interface OnScreenSwitchListener extends EventListener
	{
		public void onScreenBeginSwitching(PagerLayout layout, int currentScreen, ITouchEventWell sender);

		public void onScreenSwitched(PagerLayout layout, int currentScreen, ITouchEventWell sender);
	}

	public interface OnScrollListener
	{
		public void onScroll(int initialXScrollStarted, int initialYScrollStarted, int scrollX, int scrollY, int oldx, int oldy);
	}

	private static final int		HORIZONTAL			= 0;
	private static final int		VERTICAL			= 1;

	protected int					_touchState			= 0;
	protected int					_touchSlop;

	protected Rect					_bounds;
	protected Rect					_scrollBounds;

	protected float					_lastMotionX;
	protected float					_lastMotionY;

	protected int					_maximumVelocity;

	protected VelocityTracker		_velocityTracker;

	protected Scroller				_scroller;

	protected int					_currentScreen;
	protected int					_nextScreen			= -1;

	protected EventListenerList		_onScreenSwitchListeners;

	protected OnScrollListener		_onScrollListener;

	protected int					_marginViews;
	protected int					_orientation;

	protected boolean				_inversedReading;

	private int						_initialXScrollStarted;

	private int						_initialYScrollStarted;

	protected boolean				_isActivated;

	/**
	 * The current ITouchEventWell that invoked the onScreenBeginSwitch event; it's null before and after each
	 * onSnapToScreen call
	 */
	protected ITouchEventWell		_currentEventWell;

	/**
	 * This property enables the PagerLayout to prevent a snapping when a scale anim is in progress
	 */
	private boolean					_isSnapEnableWhenScaled;


	/**
	 * Simple constructor to use when creating a PagerLayout from code.
	 * 
	 * @param context
	 *            The Context the PagerLayout is running in, through which it can access the current theme, resources,
	 *            etc.
	 */
	public PagerLayout(final Context context)
	{
		super(context);
		this._onScreenSwitchListeners = new EventListenerList();
		this.init();
	}

	/**
	 * Constructor that is called when inflating a PagerLayout from XML.
	 * 
	 * @param context
	 *            The Context the PagerLayout is running in, through which it can access the current theme, resources,
	 *            etc.
	 * @param attrs
	 *            The attributes of the XML tag that is inflating the PagerLayout.
	 */
	public PagerLayout(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		this._onScreenSwitchListeners = new EventListenerList();
		this.init();
	}

	private void init()
	{
		this._initialXScrollStarted = 0;
		this._initialYScrollStarted = 0;
		this._isSnapEnableWhenScaled = true;
		this._bounds = new Rect(0, 0, 0, 0);
		this._scrollBounds = new Rect();
		// DecelerateInterpolator(2) makes snaps start fast and ease out; setScrollerInterpolator
		// replaces the whole scroller.
		this._scroller = new Scroller(getContext(), new DecelerateInterpolator(2));
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		this._touchSlop = configuration.getScaledTouchSlop();
		this._maximumVelocity = configuration.getScaledMaximumFlingVelocity();
		this._orientation = HORIZONTAL;
		this._inversedReading = false;
		this._marginViews = 0;
		this._isActivated = true;
	}

	/**
	 * Set the margin between the pages.
	 * 
	 * @param marginViews
	 *            The margin between views.
	 */
	public void setMarginViews(final int marginViews)
	{
		this._marginViews = marginViews;
	}

	/**
	 * Get the margin between the pages.
	 * 
	 * @return The margin between views.
	 */
	public int getMarginViews()
	{
		return _marginViews;
	}

	/**
	 * Sets whether the PagerLayout will be displayed in horizontal mode or vertical mode.
	 * 
	 * @param orientation
	 *            <code>0</code> for horizontal mode, <code>1</code> for vertical mode.
	 */
	public void setOrientation(final int orientation)
	{
		if (_orientation != orientation)
		{
			_orientation = orientation;
			requestLayout();
		}
	}

	/**
	 * Gets the current orientation of this PagerLayout.
	 * 
	 * @return <code>0</code> if the PagerLayout is in horizontal mode, <code>1</code> if it is in vertical mode.
	 */
	public int getOrientation()
	{
		return _orientation;
	}

	/**
	 * Sets whether the PagerLayout will be displayed in inversed reading mode or not.
	 * 
	 * @param inversedReading
	 *            <code>true</code> if the PagerLayout must be placed in inversed reading mode. Otherwise,
	 *            <code>false</code>.
	 */
	public void setInversedReading(final boolean inversedReading)
	{
		_inversedReading = inversedReading;
		requestLayout();
	}

	/**
	 * Gets the current reading mode of this PagerLayout.
	 * 
	 * @return <code>true</code> if the PagerLayout is in inversed reading mode. Otherwise, <code>false</code>.
	 */
	public boolean isInversedReading()
	{
		return _inversedReading;
	}

	/**
	 * Gets the scroller associated with this PagerLayout.
	 * 
	 * @return The scroller associated with this PagerLayout.
	 */
	public Scroller getScroller()
	{
		return _scroller;
	}

	/**
	 * Gets the maximum velocity associated with this PagerLayout.
	 * 
	 * @return The maximum velocity associated with this PagerLayout.
	 */
	public int getMaximumVelocity()
	{
		return _maximumVelocity;
	}

	public void setScrollerInterpolator(final Interpolator interpolator)
	{
		// The running animation is stopped first; its _nextScreen is then committed by the next
		// computeScroll, since the new scroller reports it is finished.
		if (!_scroller.isFinished())
		{
			_scroller.abortAnimation();
		}
		_scroller = new Scroller(getContext(), interpolator);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		int x = 0;
		int y = 0;

		if (!_inversedReading)
		{
			if (_orientation == HORIZONTAL)
			{
				// The scroll offset is kept on the same page after a resize, using the new size
				// plus one margin per earlier page. Example: page 2, width 800, margin 10 gives x
				// = 1620.
				x = (_currentScreen * w) + (_currentScreen * _marginViews);
			}
			else
			{
				y = (_currentScreen * h) + (_currentScreen * _marginViews);
			}
		}
		else
		{
			if (_orientation == HORIZONTAL)
			{
				// In inversed reading the pages lie at negative coordinates, so the offset is
				// negated.
				x = -((_currentScreen * w) + (_currentScreen * _marginViews));
			}
			else
			{
				y = -((_currentScreen * h) + (_currentScreen * _marginViews));
			}
		}

		scrollTo(x, y);
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Every child is measured with the pager's own specs, so paging math depends on each page
		// being exactly one pager width or height.
		if (widthMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY)
		{
			throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");
		}

		// The children are given the same width and height as the pager
		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	protected void initBounds()
	{
		final int count = getChildCount();
		if (count > 0)
		{
			// Bounds come from the last child only. _scrollBounds holds its top-left corner, which
			// is the furthest scroll position in normal reading.
			final View v = getChildAt(count - 1);

			_scrollBounds.left = 0;
			_scrollBounds.top = 0;
			_scrollBounds.right = v.getLeft();
			_scrollBounds.bottom = v.getTop();

			if (!_inversedReading)
			{
				_bounds.left = 0;
				_bounds.top = 0;
				_bounds.right = v.getRight();
				_bounds.bottom = v.getBottom();
			}
			else
			{
				_bounds.left = v.getLeft();
				_bounds.top = v.getTop();
				_bounds.right = getWidth();
				_bounds.bottom = getHeight();
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childLeft = 0;
		int childTop = 0;

		final int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			final View child = getChildAt(i);
			// GONE children take no slot, but touch clamping and screen indexes still use
			// getChildCount(), so hidden children shift the page math.
			if (child.getVisibility() != GONE)
			{
				final int childWidth = child.getMeasuredWidth();
				final int childHeight = child.getMeasuredHeight();
				if (!_inversedReading)
				{
					if (_orientation == HORIZONTAL)
					{
						child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
						childLeft += childWidth;
						childLeft += _marginViews;
					}
					else
					{
						child.layout(0, childTop, child.getMeasuredWidth(), childTop + childHeight);
						childTop += childHeight;
						childTop += _marginViews;
					}
				}
				else
				{
					if (_orientation == HORIZONTAL)
					{
						// In inversed reading, page i starts at -(i*(size+margin)), so later pages
						// extend left or up from the origin.
						child.layout(-childLeft, 0, -childLeft + childWidth, child.getMeasuredHeight());
						childLeft += childWidth;
						childLeft += _marginViews;
					}
					else
					{
						child.layout(0, -childTop, child.getMeasuredWidth(), -childTop + childHeight);
						childTop += childHeight;
						childTop += _marginViews;
					}
				}
			}
		}

		initBounds();
	}

	public Rect getScrollBounds()
	{
		return _scrollBounds;
	}

	/**
	 * Set the view to react to default touch event
	 * 
	 * @param activated
	 */
	public void setActivatedDefaultTouchEvent(boolean activated)
	{
		_isActivated = activated;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		boolean handled = false;
		if (_isActivated)
		{
			buildVelocityTracker(ev);
			final int action = ev.getAction();
			final float x = ev.getX();
			final float y = ev.getY();

			switch (action)
			{
				case MotionEvent.ACTION_DOWN:
					if (!_scroller.isFinished())
					{
						_scroller.abortAnimation();
					}

					_lastMotionX = x;
					_lastMotionY = y;
					// 0: at rest, 1: scrolling
					_touchState = _scroller.isFinished() ? 0 : 1;
					break;

				case MotionEvent.ACTION_MOVE:
					final int xDiff = (int) Math.abs(x - _lastMotionX);
					final int yDiff = (int) Math.abs(y - _lastMotionY);
					final boolean xMoved = xDiff > _touchSlop;
					final boolean yMoved = yDiff > _touchSlop;

					// Only movement along the paging axis starts a drag; once the state is 1 it
					// stays 1 until ACTION_UP or ACTION_CANCEL, even if later moves are below the
					// slop.
					if ((xMoved && _orientation == HORIZONTAL) || (yMoved && _orientation == VERTICAL))
					{
						_touchState = 1;
					}
					if (_touchState == 1)
					{
						// Scroll to follow the motion event
						final int deltaY = (int) (_lastMotionY - y);
						final int deltaX = (int) (_lastMotionX - x);
						_lastMotionX = x;
						_lastMotionY = y;

						int scrollX = getScrollX();
						int scrollY = getScrollY();
						int reelScrollX = 0;
						int reelScrollY = 0;
						if (!_inversedReading)
						{
							if (_orientation == HORIZONTAL)
							{
								if (deltaX < 0)
								{
									if (scrollX > 0)
									{
										// Clamped so scrollX never goes below 0. Example: scrollX
										// 30, deltaX -50 gives -30.
										reelScrollX = Math.max(-scrollX, deltaX);
									}
								}
								else if (deltaX > 0)
								{
									// Remaining distance before the right edge of the last child
									// reaches the right edge of the view. Example: three 1000px
									// pages with margin 20 put the last right at 3040; at scrollX
									// 2000 only 40px remain. This needs at least one child.
									final int availableToScroll = getChildAt(getChildCount() - 1).getRight() - scrollX - getWidth();
									if (availableToScroll > 0)
									{
										reelScrollX = Math.min(availableToScroll, deltaX);
									}
								}
							}
							else
							{
								if (deltaY < 0)
								{
									if (scrollY > 0)
									{
										reelScrollY = Math.max(-scrollY, deltaY);
									}
								}
								else if (deltaY > 0)
								{
									final int availableToScroll = getChildAt(getChildCount() - 1).getBottom() - scrollY - getHeight();
									if (availableToScroll > 0)
									{
										reelScrollY = Math.min(availableToScroll, deltaY);
									}
								}
							}
						}
						else
						{
							if (_orientation == HORIZONTAL)
							{
								if (deltaX < 0)
								{
									// In inversed reading, children are laid out at negative
									// offsets, so the last child's left is the most negative limit
									// scrollX may reach.
									final int availableToScroll = getChildAt(getChildCount() - 1).getLeft() - scrollX;
									if (availableToScroll < 0)
									{
										reelScrollX = Math.max(availableToScroll, deltaX);
									}
								}
								else if (deltaX > 0)
								{
									// Scrolling back toward the first page stops at 0, the first
									// page's position in inversed mode.
									if (scrollX < 0)
									{
										reelScrollX = Math.min(-scrollX, deltaX);
									}
								}
							}
							else
							{
								if (deltaY < 0)
								{
									final int availableToScroll = getChildAt(getChildCount() - 1).getTop() - scrollY;
									if (availableToScroll < 0)
									{
										reelScrollY = Math.max(availableToScroll, deltaY);
									}
								}
								else if (deltaY > 0)
								{
									if (scrollY < 0)
									{
										reelScrollY = Math.min(-scrollY, deltaY);
									}
								}
							}
						}
						scrollBy(reelScrollX, reelScrollY);
					}
					break;

				case MotionEvent.ACTION_UP:
					if (_touchState == 1)
					{
						final VelocityTracker velocityTracker = _velocityTracker;
						// Units of 1000 give pixels per second, capped at the system's maximum
						// fling velocity so the 700 px/s threshold below is compared in the same
						// units.
						velocityTracker.computeCurrentVelocity(1000, _maximumVelocity);

						final int velocityX = (int) velocityTracker.getXVelocity();
						final int velocityY = (int) velocityTracker.getYVelocity();

						final int thresholdVelocityX = 700;
						final int thresholdVelocityY = 700;
						int nextScreen = -1;

						if (!_inversedReading)
						{
							if (_orientation == HORIZONTAL)
							{
								// A positive X velocity means the finger moved right, which in
								// normal reading shows the previous page; the bound checks keep
								// the index within 0..childCount-1.
								if (velocityX > thresholdVelocityX && _currentScreen > 0)
								{
									// Fling hard enough to move left
									nextScreen = _currentScreen - 1;
								}
								else if (velocityX < -thresholdVelocityX && _currentScreen < getChildCount() - 1)
								{
									// Fling hard enough to move right
									nextScreen = _currentScreen + 1;
								}
							}
							else
							{
								if (velocityY > thresholdVelocityY && _currentScreen > 0)
								{
									// Fling hard enough to move up
									nextScreen = _currentScreen - 1;
								}
								else if (velocityY < -thresholdVelocityY && _currentScreen < getChildCount() - 1)
								{
									// Fling hard enough to move down
									nextScreen = _currentScreen + 1;
								}
							}
						}
						else
						{
							if (_orientation == HORIZONTAL)
							{
								// In inversed reading pages sit at negative offsets, so the
								// velocity sign that selects previous or next is the opposite of
								// normal mode.
								if (velocityX < -thresholdVelocityX && _currentScreen > 0)
								{
									// Fling hard enough to move left
									// The ViewSwitcher is flipped horizontally so we invert the sign
									nextScreen = _currentScreen - 1;
								}
								else if (velocityX > thresholdVelocityX && _currentScreen < getChildCount() - 1)
								{
									// Fling hard enough to move right
									// The ViewSwitcher is flipped horizontally so we invert the sign
									nextScreen = _currentScreen + 1;
								}
							}
							else
							{
								if (velocityY < -thresholdVelocityY && _currentScreen > 0)
								{
									// Fling hard enough to move up
									// The ViewSwitcher is flipped vertically so we invert the sign
									nextScreen = _currentScreen - 1;
								}
								else if (velocityY > thresholdVelocityY && _currentScreen < getChildCount() - 1)
								{
									// Fling hard enough to move down
									// The ViewSwitcher is flipped vertically so we invert the sign
									nextScreen = _currentScreen + 1;
								}
							}
						}

						// A slow release snaps to whichever page is nearest the current scroll
						// position instead of moving by one.
						if (nextScreen != -1)
						{
							snapToScreen(nextScreen);
						}
						else
						{
							snapToDestination();
						}
						// The tracker is only released after a drag; a tap that never passed the
						// slop keeps it, and the next gesture adds to it.
						if (_velocityTracker != null)
						{
							_velocityTracker.recycle();
							_velocityTracker = null;
						}
					}
					_touchState = 0;
					break;

				case MotionEvent.ACTION_CANCEL:
					_touchState = 0;
					break;

				default:
					break;
			}
			handled = true;
		}
		return handled;
	}

	public void snapToDestination()
	{
		onSnapToDestination(null);
	}

	public void onSnapToDestination(ITouchEventWell sender)
	{
		if (!_inversedReading)
		{
			if (_orientation == HORIZONTAL)
			{
				final int screenWidth = getWidth();
				// Adding half a screen rounds to the nearest page. Example: width 1000, scrollX
				// 1600 gives (1600+500)/1000 = 1. Margins are ignored here, and a width of 0 would
				// divide by zero.
				final int whichScreen = (getScrollX() + (screenWidth / 2)) / screenWidth;

				onSnapToScreen(sender, whichScreen, 1000);
			}
			else
			{
				final int screenHeight = getHeight();
				final int whichScreen = (getScrollY() + (screenHeight / 2)) / screenHeight;

				onSnapToScreen(sender, whichScreen, 1000);
			}
		}
		else
		{
			if (_orientation == HORIZONTAL)
			{
				final int screenWidth = getWidth();
				// Inversed reading scrolls to negative offsets, so the sign is flipped before
				// rounding. Example: scrollX -1600 gives screen 1.
				final int whichScreen = (-getScrollX() + (screenWidth / 2)) / screenWidth;

				onSnapToScreen(sender, whichScreen, 1000);
			}
			else
			{
				final int screenHeight = getHeight();
				final int whichScreen = (-getScrollY() + (screenHeight / 2)) / screenHeight;

				onSnapToScreen(sender, whichScreen, 1000);
			}
		}
	}

	public void snapToScreen(int whichScreen)
	{
		onSnapToScreen(null, whichScreen, 1000);
	}

	public void snapToScreen(int whichScreen, long animationMaxDuration)
	{
		onSnapToScreen(null, whichScreen, animationMaxDuration);
	}

	public void onSnapToScreen(ITouchEventWell sender, int whichScreen)
	{
		onSnapToScreen(sender, whichScreen, 1000);
	}

	public void onSnapToScreen(ITouchEventWell sender, int whichScreen, long animationMaxDuration)
	{
		// A request made while an animation is still running is ignored; it is not queued.
		if (_scroller.isFinished())
		{
			_currentEventWell = sender;
			// Clamped to 0..childCount-1. With no children the upper bound is -1, so the result is
			// 0.
			final int nextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
			_nextScreen = nextScreen;
			// Listeners hear the begin event only for a real change; snapping back to the same
			// page sends none, and computeScroll then just clears _nextScreen.
			if (_nextScreen != _currentScreen)
			{
				onScreenBeginSwitching(sender, _nextScreen);
			}

			int duration = 0;
			int startX = 0, startY = 0;
			int deltaX = 0, deltaY = 0;
			if (!_inversedReading)
			{
				if (_orientation == HORIZONTAL)
				{
					startX = getScrollX();

					int newX = (getWidth() * nextScreen) + (_marginViews * nextScreen);
					deltaX = newX - getScrollX();

					// Duration scales with the distance as a share of one page. Example: width
					// 1000, deltaX 500, max 1000 gives 500 ms; a multi-page jump can take longer
					// than the max.
					duration = (int) (((float) Math.abs(deltaX) / getWidth()) * animationMaxDuration);
				}
				else
				{
					startY = getScrollY();

					int newY = (getHeight() * nextScreen) + (_marginViews * nextScreen);
					deltaY = newY - getScrollY();

					duration = (int) (((float) Math.abs(deltaY) / getHeight()) * animationMaxDuration);
				}
			}
			else
			{
				if (_orientation == HORIZONTAL)
				{
					startX = getScrollX();

					int newX = -((getWidth() * nextScreen) + (_marginViews * nextScreen));
					deltaX = newX - getScrollX();

					duration = (int) (((float) Math.abs(deltaX) / getWidth()) * animationMaxDuration);
				}
				else
				{
					startY = getScrollY();
					int newY = -((getHeight() * nextScreen) + (_marginViews * nextScreen));
					deltaY = newY - getScrollY();

					duration = (int) (((float) Math.abs(deltaY) / getHeight()) * animationMaxDuration);

				}
			}

			// Saved so every onScroll callback during this animation reports where it began.
			_initialXScrollStarted = getScrollX();
			_initialYScrollStarted = getScrollY();


			_scroller.startScroll(startX, startY, deltaX, deltaY, duration);
			// The animation runs only through computeScroll being called on redraw; without the
			// invalidate nothing would move.
			invalidate();
		}
	}

	/**
	 * Use this method call the {@link #performScreenBeginSwitching(ITouchEventWell, int)} event to enable interception
	 * 
	 * @param currentScreen
	 */
	protected void onScreenBeginSwitching(ITouchEventWell sender, int currentScreen)
	{
		performScreenBeginSwitching(sender, currentScreen);
	}

	/**
	 * Use this method call the {@link #performScreenSwitched(ITouchEventWell, int)} event to enable interception
	 * 
	 * @param currentScreen
	 */
	protected void onScreenSwitched(ITouchEventWell sender, int currentScreen)
	{
		performScreenSwitched(sender, currentScreen);
	}

	@Override
	public void computeScroll()
	{
		// While the scroller is still running, each frame scrolls and asks for another draw. Once
		// it ends, the page change is committed and onScreenSwitched fires exactly once, because
		// _nextScreen is reset to -1.
		if (_scroller.computeScrollOffset())
		{
			scrollTo(_scroller.getCurrX(), _scroller.getCurrY());
			postInvalidate();
		}
		else if (_nextScreen != _currentScreen && _nextScreen != -1)
		{
			// Clamped again because children may have been removed while the animation ran.
			_currentScreen = Math.max(0, Math.min(_nextScreen, getChildCount() - 1));
			onScreenSwitched(_currentEventWell, _currentScreen);
			_nextScreen = -1;
		}
		else if (_nextScreen == this._currentScreen && _nextScreen != -1)
		{
			// The current screen is the one requested, stop the transition effect
			_nextScreen = -1;
		}

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// Listeners are told before the superclass handles the change; the initial values come
		// from the latest snap, or are 0 if none has happened yet.
		performScroll(_initialXScrollStarted, _initialYScrollStarted, l, t, oldl, oldt);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public int getCurrentScreen()
	{
		return _currentScreen;
	}

	public void setCurrentScreen(int currentScreen)
	{
		setCurrentScreen(currentScreen, true);
	}

	public void setCurrentScreen(int currentScreen, boolean callbackEnabled)
	{
		// The index is clamped like in onSnapToScreen, and the jump is immediate, without
		// animation. When callbacks are on, both begin and switched events fire even if the page
		// did not change.
		this._currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
		if (callbackEnabled)
		{
			onScreenBeginSwitching(null, _currentScreen);
		}
		int x = 0;
		int y = 0;
		if (!_inversedReading)
		{
			if (_orientation == HORIZONTAL)
			{
				x = (_currentScreen * getWidth()) + (_currentScreen * _marginViews);
			}
			else
			{
				y = (_currentScreen * getHeight()) + (_currentScreen * _marginViews);
			}
		}
		else
		{
			if (_orientation == HORIZONTAL)
			{
				x = -((_currentScreen * getWidth()) + (_currentScreen * _marginViews));
			}
			else
			{
				y = -((_currentScreen * getHeight()) + (_currentScreen * _marginViews));
			}
		}
		scrollTo(x, y);
		if (callbackEnabled)
		{
			onScreenSwitched(null, _currentScreen);
		}
		invalidate();
	}

	/**
	 * Register for screen switches events.
	 * 
	 * @param onScreenSwitchListener
	 */
	public void addOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener)
	{
		_onScreenSwitchListeners.add(OnScreenSwitchListener.class, onScreenSwitchListener);
	}

	/**
	 * Unregister for screen switches events.
	 * 
	 * @param onScreenSwitchListener
	 */
	public void removeOnScreenSwitchListener(OnScreenSwitchListener onScreenSwitchListener)
	{
		_onScreenSwitchListeners.remove(OnScreenSwitchListener.class, onScreenSwitchListener);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener)
	{
		_onScrollListener = onScrollListener;
	}

	public void performScreenBeginSwitching(ITouchEventWell sender, int currentScreen)
	{
		// Stored so that onScreenSwitched, fired later from computeScroll, can report the same
		// sender; performScreenSwitched clears it.
		_currentEventWell = sender;
		OnScreenSwitchListener[] listeners = _onScreenSwitchListeners.getListeners(OnScreenSwitchListener.class);

		for (OnScreenSwitchListener l : listeners)
		{
			l.onScreenBeginSwitching(this, currentScreen, sender);
		}
	}

	public void performScreenSwitched(ITouchEventWell sender, int currentScreen)
	{
		OnScreenSwitchListener[] listeners = _onScreenSwitchListeners.getListeners(OnScreenSwitchListener.class);

		for (OnScreenSwitchListener l : listeners)
		{
			l.onScreenSwitched(this, currentScreen, sender);
		}
		// The switch is done, so no event well is linked to a transition any more.
		_currentEventWell = null;
	}

	public void buildVelocityTracker(MotionEvent event)
	{
		if (_velocityTracker == null)
		{
			_velocityTracker = VelocityTracker.obtain();
		}
		_velocityTracker.addMovement(event);
	}

	public VelocityTracker getVelocityTracker()
	{
		return _velocityTracker;
	}

	public void recycleVelocityTracker()
	{
		if (_velocityTracker != null)
		{
			_velocityTracker.recycle();
			_velocityTracker = null;
		}
	}

	public void performScroll(int initialX, int initialY, int h, int v, int oldh, int oldv)
	{
		if (_onScrollListener != null)
		{
			_onScrollListener.onScroll(initialX, initialY, h, v, oldh, oldv);
		}
	}

	public void setSnapEnableWhenScaled(boolean _isSnapEnableWhenScaled)
	{
		this._isSnapEnableWhenScaled = _isSnapEnableWhenScaled;
	}

	public boolean canSnapPagerEventWell()
	{
		return this._isSnapEnableWhenScaled;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// A running snap is cut short on configuration change; the next computeScroll still
		// commits the target page and leaves onSizeChanged to place the scroll.
		if (!_scroller.isFinished())
		{
			_scroller.abortAnimation();
		}
	}

}
