/*
 * Draws groups of highlight rectangles over a layout element and shows one group at a time with
 * alpha fades. onPreload makes one HighlightView per rectangle, grouped as in the description, and
 * onLoad attaches them hidden at the container's screen-fit scale. setItemAtVisible fades out the
 * shown group, fades in the chosen one and asks the container to bring each zone on screen.
 * onUnload detaches every view. Each HighlightView derives its size and margins from its base
 * rectangle times screen-fit scale times current scale, and paints a rounded rectangle with a
 * two-colour gradient.
 */
package com.ralvavan.dp.reader.layoutelements.karaoke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEHighlightDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEKaraokeDescription;

import java.util.ArrayList;
import java.util.List;

public class LEHighlight extends LayoutElement<LEHighlightDescription>
{
	/**
	 * One inner list per highlight step; the outer index is the one passed to setItemAtVisible.
	 */
	private List<List<HighlightView>> _views;
	/**
	 * Group shown now, compared by reference with the entries of _views; it starts as its own
	 * empty list, so the first valid index always switches.
	 */
	private List<HighlightView> _displayed;

	public LEHighlight(Context context)
	{
		super(context);

		_views = new ArrayList<>();
		_displayed = new ArrayList<>();
	}

	@Override
	public void onPreload()
	{
		// Group order here fixes the indexes setItemAtVisible uses.
		for (List<Constants.Rect> rects : _layoutElementDescription.getHighlights()) {
			List<HighlightView> views = new ArrayList<>();
			for (Constants.Rect rect : rects) {
				HighlightView view = new HighlightView(getContext(), rect);
				view.setHighlightDetails(_layoutElementDescription.getHighlightDetails());
				views.add(view);
			}

			_views.add(views);
		}

		// Goes through the override below, so each view just built gets its bounds computed at
		// scale 1.
		setFactorScale(1);
	}

	@Override
	public void onLoad()
	{
		addAllView();
	}

	@Override
	public void onStart()
	{

	}

	@Override
	public void onPause()
	{

	}

	@Override
	public void onUnload()
	{
		// Views stay in _views and addAllView re-attaches them on the next load.
		makeAllViewAtInvisible();
	}

	@Override
	public void onDestroy()
	{

	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener()
	{
		return null;
	}

	@Override
	public void setFactorScale(double scale)
	{
		// The base call comes first, then getScale() is pushed to every view so each recomputes
		// its layout parameters.
		super.setFactorScale(scale);

		for (List<HighlightView> views : _views) {
			for (HighlightView view : views) {
				view.changeScale(getScale());
			}
		}
	}

	//***********************************************************
	// Animations
	//***********************************************************

	public void setItemAtVisible(final int index)
	{
		// Out-of-range indexes are ignored. The work is posted at the front of the handler's
		// queue, so it runs before messages already pending.
		if (index >= 0 && index < _views.size()) {
			_handler.postAtFrontOfQueue(new Runnable() {
				@Override
				public void run()
				{
					// Selecting the group that is already shown does nothing.
					if (_displayed != _views.get(index))
					{
						for (HighlightView currentView : _displayed)
						{
							currentView.makeViewInvisible();
						}

						_displayed = _views.get(index);

						for (HighlightView currentView : _views.get(index))
						{
							// Each rectangle's scaled bounds go to the container's animations
							// manager before the fade-in starts.
							getLayoutContainerParent().getAnimationsManager().displayZoneAtScreen(currentView.getRelativeBounds());
							currentView.makeViewVisible();

							requestLayout();
							invalidate();
						}
					}
				}
			});
		}
	}

	//***********************************************************
	// Methods Utils
	//***********************************************************

	public void makeAllViewAtInvisible()
	{
		removeAllViews();

		requestLayout();
		invalidate();
	}

	public void addAllView()
	{
		if (getChildCount() == _views.size())
			return;

		double scale = getLayoutContainerParent().getScreenFitScale();

		for (List<HighlightView> views : _views) {
			for (HighlightView view : views) {
				// Only detached views are added, because addView rejects a child that already has
				// a parent. Each starts invisible with no animation, so a later makeViewVisible
				// fades it in from hidden.
				if (view.getParent() == null)
				{
					view.clearAnimation();
					view.setVisibility(INVISIBLE);

					// Both scales are applied before attaching, and each setter recomputes the
					// bounds.
					view.setScreenFitScale(scale);
					view.changeScale(getScale());
					addView(view);
				}
			}
		}

		requestLayout();
		invalidate();
	}

	//***********************************************************
	// Sub-classes
	//***********************************************************

	public class HighlightView extends View implements Animation.AnimationListener {
		private FrameLayout.LayoutParams _layoutParams;

		/**
		 * Peak alpha of a fade-in and start alpha of a fade-out; both durations are in
		 * milliseconds.
		 */
		private float _maxAlpha = 0.4f;
		private int _apparitionDuration = 500;
		private int _fadeDuration = 500;
		/**
		 * Set when a fade starts and cleared in onAnimationEnd; makeViewVisible and
		 * toggleVisibilityWithAnimation do nothing while it is set.
		 */
		private boolean _isRunningAlphaAnimation;
		private double _screenFitScale;
		private double _currentScale;
		private Animation _animVisibilityIn;
		private Animation _animVisibilityOut;

		/**
		 * Rectangle before scaling; setMargin replaces it with a margin-adjusted copy.
		 */
		private Constants.Rect _bounds;
		/**
		 * Scaled position and size, also handed to the animations manager.
		 */
		private Constants.Rect _relativeBounds;
		/**
		 * Local drawing rectangle; left and top stay 0 because the view is placed through its
		 * margins.
		 */
		private RectF _finalBounds;

		private Paint _paint;
		private int _cornerRadius;
		private int _margin;
		private int _mainColor;
		private int _secondeColor;
		private Shader _lowerShader;
		private LEKaraokeDescription.HighlightDetails _highlightDetails;

		private Interpolator _fadeInterpolator;
		private Interpolator _apparitionInterpolator;

		//***********************************************************
		// Init
		//***********************************************************

		public HighlightView(Context context, Constants.Rect rect)
		{
			super(context);

			_bounds = rect;
			_relativeBounds = new Constants.Rect(_bounds);
			_finalBounds = new RectF();
			_screenFitScale = 1.0f;
			_currentScale = 1.0f;
			_paint = new Paint();
			_paint.setColor(Color.WHITE);
			_fadeInterpolator = new DecelerateInterpolator();
			_apparitionInterpolator = new LinearInterpolator();

			initBounds();
			buildAnimations();
		}

		public void initBounds()
		{
			if (_layoutParams == null)
				_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			// Example: origin x 100, width 50, screen-fit scale 2, current scale 1.5 give x 300
			// and width 150. The int casts below drop fractions, so 150.6 becomes 150.
			_relativeBounds.origin.x = _screenFitScale * _currentScale * _bounds.origin.x;
			_relativeBounds.origin.y = _screenFitScale * _currentScale * _bounds.origin.y;
			_relativeBounds.size.width = _screenFitScale * _currentScale * _bounds.size.width;
			_relativeBounds.size.height = _screenFitScale * _currentScale * _bounds.size.height;

			_layoutParams.width = (int) _relativeBounds.size.width;
			_layoutParams.height = (int) _relativeBounds.size.height;

			_layoutParams.setMargins((int) _relativeBounds.origin.x, (int) _relativeBounds.origin.y, 0, 0);
			_layoutParams.gravity = Gravity.NO_GRAVITY;

			_finalBounds.bottom = _layoutParams.height;
			_finalBounds.right = _layoutParams.width;

			// The gradient is rebuilt here because its end points depend on the new size.
			initColor();

			setLayoutParams(_layoutParams);
		}

		protected void buildAnimations()
		{
			// Fill-after keeps the final alpha once an animation ends, so a faded-in view stays at
			// _maxAlpha.
			_animVisibilityOut = new AlphaAnimation(_maxAlpha, 0);
			_animVisibilityOut.setDuration(_fadeDuration);
			_animVisibilityOut.setInterpolator(_fadeInterpolator);
			_animVisibilityOut.setFillAfter(true);
			_animVisibilityOut.setAnimationListener(this);

			_animVisibilityIn = new AlphaAnimation(0, _maxAlpha);
			_animVisibilityIn.setDuration(_apparitionDuration);
			_animVisibilityIn.setInterpolator(_apparitionInterpolator);
			_animVisibilityIn.setFillAfter(true);
			_animVisibilityIn.setAnimationListener(this);
		}

		private void initColor()
		{
			// Each gradient end point is a bound multiplied by the matching field of this
			// direction rectangle. For example, direction (0,0,0,1) on a view 40 high runs the
			// gradient from (0,0) to (0,40), main colour at the top.
			Rect direction = _layoutElementDescription.getHighlightDetails().getGradientDirection();
			// Null positions spread the two colours evenly; CLAMP extends the end colours past the
			// gradient line.
			_lowerShader = new LinearGradient(_finalBounds.left * direction.left, _finalBounds.top * direction.top, _finalBounds.right * direction.right , _finalBounds.bottom * direction.bottom, new int[]{_layoutElementDescription.getHighlightDetails().getMainColor(), _layoutElementDescription.getHighlightDetails().getSecondColor()}, null, Shader.TileMode.CLAMP);
			_paint.setShader(_lowerShader);
		}

		//***********************************************************
		// Setters/Getters
		//***********************************************************

		public void changeScale(double scale)
		{
			_currentScale = scale;
			initBounds();
		}

		public double getScreenFitScale()
		{
			return _screenFitScale;
		}

		public void setScreenFitScale(double screenFitScale)
		{
			_screenFitScale = screenFitScale;
			initBounds();
		}

		public void toggleVisibilityWithAnimation()
		{
			if (!_isRunningAlphaAnimation)
			{
				// A hidden view fades in and a visible one fades out; nothing happens while a fade
				// is running.
				if ((getVisibility() == GONE) || (getVisibility() == INVISIBLE))
				{
					// The duration is re-applied on each start, so setApparitionDuration takes
					// effect on the next fade-in.
					_animVisibilityIn.setDuration(_apparitionDuration);
					_isRunningAlphaAnimation = true;

					setVisibility(VISIBLE);
					startAnimation(_animVisibilityIn);
				}
				else if (getVisibility() == VISIBLE)
				{
					_animVisibilityOut.setDuration(_fadeDuration);
					_isRunningAlphaAnimation = true;

					startAnimation(_animVisibilityOut);
				}
			}
		}

		public void makeViewVisible()
		{
			if (!_isRunningAlphaAnimation)
			{
				if ((getVisibility() == GONE) || (getVisibility() == INVISIBLE))
				{
					_animVisibilityIn.setDuration(_apparitionDuration);
					_isRunningAlphaAnimation = true;

					setVisibility(VISIBLE);
					startAnimation(_animVisibilityIn);
				}
			}
		}

		/**
		 * Starts a fade-out whenever the view is visible, whether or not another fade is running.
		 */
		public void makeViewInvisible()
		{
			if (!_isRunningAlphaAnimation)
			{
				if (getVisibility() == VISIBLE)
				{
					_animVisibilityOut.setDuration(_fadeDuration);
					_isRunningAlphaAnimation = true;

					startAnimation(_animVisibilityOut);
				}
			}
			else
			{
				if (getVisibility() == VISIBLE)
				{
					_animVisibilityOut.setDuration(_fadeDuration);
					_isRunningAlphaAnimation = true;

					startAnimation(_animVisibilityOut);
				}
			}
		}

		public int getApparitionDuration()
		{
			return _apparitionDuration;
		}

		public void setApparitionDuration(int apparitionDuration)
		{
			this._apparitionDuration = apparitionDuration;
		}

		public int getFadeDuration()
		{
			return _fadeDuration;
		}

		public void setFadeDuration(int fadeDuration)
		{
			this._fadeDuration = fadeDuration;
		}

		public void setCornerRadius(int cornerRadius)
		{
			this._cornerRadius = cornerRadius;
		}

		public void setMargin(int margin)
		{
			this._margin = margin;

			// addMargin returns a rectangle that replaces the base bounds, and the scaled bounds
			// are then recomputed from it.
			_bounds = _bounds.addMargin(_margin);

			initBounds();
		}

		public void setMainColor(int mainColor)
		{
			this._mainColor = mainColor;
			_paint.setColor(_mainColor);
		}

		public void setSecondeColor(int secondeColor)
		{
			this._secondeColor = secondeColor;
			// Rebuilds the gradient shader for the current bounds.
			initColor();
		}

		public int getSecondeColor()
		{
			return _secondeColor;
		}

		public LEKaraokeDescription.HighlightDetails getHighlightDetails()
		{
			return _highlightDetails;
		}

		public Interpolator getFadeInterpolator()
		{
			return _fadeInterpolator;
		}

		public void setFadeInterpolator(Interpolator fadeInterpolator)
		{
			this._fadeInterpolator = fadeInterpolator;
			_animVisibilityOut.setInterpolator(_fadeInterpolator);
		}

		public Interpolator getApparitionInterpolator()
		{
			return _apparitionInterpolator;
		}

		public void setApparitionInterpolator(Interpolator apparitionInterpolator)
		{
			this._apparitionInterpolator = apparitionInterpolator;
			_animVisibilityIn.setInterpolator(_apparitionInterpolator);
		}

		public void setHighlightDetails(LEKaraokeDescription.HighlightDetails highlightDetails)
		{
			this._highlightDetails = highlightDetails;
			// Durations, margin and corner radius come from the element description's highlight
			// details; the margin call already recomputes the bounds.
			setFadeDuration(_layoutElementDescription.getHighlightDetails().getFadeDuration());
			setMargin(_layoutElementDescription.getHighlightDetails().getMargin());
			setCornerRadius(_layoutElementDescription.getHighlightDetails().getCornerRadius());
			setApparitionDuration(_layoutElementDescription.getHighlightDetails().getApparitionDuration());

			initBounds();
		}

		public Constants.Rect getRelativeBounds()
		{
			return _relativeBounds;
		}

		//***********************************************************
		// Override
		//***********************************************************

		@Override
		public void onAnimationStart(Animation animation)
		{

		}

		@Override
		public void onAnimationEnd(Animation animation)
		{
			// Only the fade-out hides the view; after a fade-in it stays VISIBLE at peak alpha
			// through fill-after.
			if (animation == _animVisibilityOut)
			{
				setVisibility(INVISIBLE);
			}

			// Cleared after either animation, so the next fade can start.
			_isRunningAlphaAnimation = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{

		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);

			// Both corner radii are the same scaled value, so the corners are circular arcs.
			canvas.drawRoundRect(_finalBounds, (float)(_cornerRadius * _screenFitScale * _scale), (float)(_cornerRadius * _screenFitScale * _scale), _paint);
		}
	}
}
