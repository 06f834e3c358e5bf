package com.ralvavan.utils.widgets.galleryview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the views of an adapter. The selected item is the one under the center of
 * the strip (with setCenterItemSelected(true), the items can then be centered) or the one at its
 * left edge; when a scroll ends the strip settles on the selected item (unless auto scroll is off)
 * and, unless it waits for a confirmation (a tap on the item), validates it. Scrolls made by the
 * user are passed on to the strips added with addViewToDispatchScroll. An item animation class,
 * when it implements ItemAnimation, transforms each item by its distance to the center.
 */
public class GalleryAbsSpinner extends HorizontalScrollView
{
	public static final int HORIZONTAL_LIST_VIEW = 0;

	private static final long SETTLE_DELAY = 100;

	public interface OnItemSelectedChangeListener
	{
		/** The selected item changed while scrolling. */
		public void onItemSelectedChange(int position);

		/** The selected item was set by the code (setSelection). */
		public void onItemSelectedChangeInLayout(int position);

		/** The selected item was chosen. */
		public void onItemValidated(int position);
	}

	/**
	 * Transforms an item by its offset to the strip center, in item widths (0 at the center).
	 */
	public interface ItemAnimation
	{
		public void apply(View item, float offset);
	}

	private final LinearLayout _items;
	private final List<OnItemSelectedChangeListener> _listeners = new ArrayList<OnItemSelectedChangeListener>();
	private final List<GalleryAbsSpinner> _dispatchScrollTo = new ArrayList<GalleryAbsSpinner>();
	private Adapter _adapter;
	private int _spacing;
	private boolean _centerItemSelected = true;
	private float _velocityCoef = 1;
	private boolean _doubleTapEnabled = true;
	private boolean _autoScroll = true;
	private boolean _waitForConfirmation = true;
	private ItemAnimation _animation;
	private int _selected = -1;
	private boolean _userScrolling;
	private boolean _dispatching;

	private final DataSetObserver _observer = new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			fillItems();
		}
	};

	private final Runnable _settle = new Runnable()
	{
		@Override
		public void run()
		{
			_userScrolling = false;
			if (_autoScroll && _selected >= 0)
				smoothScrollTo(scrollXFor(_selected, 0), 0);
			if (!_waitForConfirmation && _selected >= 0)
			{
				for (OnItemSelectedChangeListener l : _listeners)
					l.onItemValidated(_selected);
			}
		}
	};

	private final GestureDetector _gestureDetector;

	public GalleryAbsSpinner(Context context)
	{
		super(context);
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (!_doubleTapEnabled)
					return false;
				int position = itemAt((int) e.getX() + getScrollX());
				if (position >= 0)
				{
					for (OnItemSelectedChangeListener l : _listeners)
						l.onItemValidated(position);
				}
				return true;
			}
		});
		setHorizontalScrollBarEnabled(false);
		_items = new LinearLayout(context);
		_items.setOrientation(LinearLayout.HORIZONTAL);
		addView(_items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(Adapter adapter)
	{
		if (_adapter != null)
			_adapter.unregisterDataSetObserver(_observer);
		_adapter = adapter;
		if (_adapter != null)
			_adapter.registerDataSetObserver(_observer);
		fillItems();
	}

	private void fillItems()
	{
		_items.removeAllViews();
		if (_adapter == null)
			return;
		for (int i = 0; i < _adapter.getCount(); i++)
		{
			final int position = i;
			View item = _adapter.getView(i, null, _items);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (i == 0) ? 0 : _spacing;
			item.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					setSelection(position, 0, true);
					for (OnItemSelectedChangeListener l : _listeners)
						l.onItemValidated(position);
				}
			});
			_items.addView(item, lp);
		}
	}

	public void setSpacing(int spacing)
	{
		_spacing = spacing;
		for (int i = 1; i < _items.getChildCount(); i++)
			((LinearLayout.LayoutParams) _items.getChildAt(i).getLayoutParams()).leftMargin = spacing;
		_items.requestLayout();
	}

	public void setGravity(int gravity)
	{
		_items.setGravity(gravity);
	}

	/**
	 * The strip has one type, HORIZONTAL_LIST_VIEW.
	 */
	public void setGalleryType(int galleryType)
	{
	}

	public void setCenterItemSelected(boolean centerItemSelected)
	{
		_centerItemSelected = centerItemSelected;
	}

	/**
	 * Multiplies the speed of the flings.
	 */
	public void setVelocityDecelerationCoeficiant(float coef)
	{
		_velocityCoef = coef;
	}

	/**
	 * Whether a double tap on an item validates it.
	 */
	public void setDoubleTapListenerEnable(boolean enabled)
	{
		_doubleTapEnabled = enabled;
	}

	public void setAutoScrollActivate(boolean autoScroll)
	{
		_autoScroll = autoScroll;
	}

	/**
	 * With true, an item is validated only by a tap on it; with false, also when a scroll ends.
	 */
	public void setWaitForConfirmation(boolean waitForConfirmation)
	{
		_waitForConfirmation = waitForConfirmation;
	}

	/**
	 * The class of the item animation, made through its constructor taking no argument.
	 */
	public void setAnimationClass(Class<?> animationClass)
	{
		_animation = null;
		try
		{
			Object animation = animationClass.newInstance();
			if (animation instanceof ItemAnimation)
				_animation = (ItemAnimation) animation;
		}
		catch (InstantiationException | IllegalAccessException e)
		{
			e.printStackTrace();
		}
		applyAnimation();
	}

	public void addItemSelectedListener(OnItemSelectedChangeListener listener)
	{
		if (!_listeners.contains(listener))
			_listeners.add(listener);
	}

	public void addViewToDispatchScroll(GalleryAbsSpinner gallery)
	{
		if (gallery != this && !_dispatchScrollTo.contains(gallery))
			_dispatchScrollTo.add(gallery);
	}

	public int getSelectedItemPosition()
	{
		return _selected;
	}

	public View getItemSelected()
	{
		return (_selected >= 0 && _selected < _items.getChildCount()) ? _items.getChildAt(_selected) : null;
	}

	public void setSelection(int position)
	{
		setSelection(position, 0, false);
	}

	/**
	 * Selects the item at position and scrolls to it, offset by distance pixels.
	 */
	public void setSelection(final int position, final int distance, final boolean animated)
	{
		if (position < 0 || (_adapter != null && position >= _adapter.getCount()))
			return;
		_selected = position;
		for (OnItemSelectedChangeListener l : _listeners)
			l.onItemSelectedChangeInLayout(position);
		// the items are measured at the next layout
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if (animated)
					smoothScrollTo(scrollXFor(position, distance), 0);
				else
					scrollTo(scrollXFor(position, distance), 0);
			}
		});
	}

	public void scrollByPixel(int pixels)
	{
		scrollBy(pixels, 0);
	}

	private int scrollXFor(int position, int distance)
	{
		if (position >= _items.getChildCount())
			return getScrollX();
		View item = _items.getChildAt(position);
		int x = item.getLeft() - getPaddingLeft();
		if (_centerItemSelected)
			x = item.getLeft() + item.getWidth() / 2 - (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 - getPaddingLeft();
		return x + distance;
	}

	private int itemAt(int x)
	{
		for (int i = 0; i < _items.getChildCount(); i++)
		{
			View item = _items.getChildAt(i);
			if (x < item.getRight() + _spacing)
				return i;
		}
		return _items.getChildCount() - 1;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (_userScrolling && !_dispatching)
		{
			for (GalleryAbsSpinner g : _dispatchScrollTo)
			{
				g._dispatching = true;
				g.scrollBy(l - oldl, 0);
				g._dispatching = false;
			}
		}
		int reference = _centerItemSelected ? l + getWidth() / 2 : l + getPaddingLeft();
		int position = itemAt(reference);
		if (position >= 0 && position != _selected)
		{
			_selected = position;
			for (OnItemSelectedChangeListener listener : _listeners)
				listener.onItemSelectedChange(position);
		}
		applyAnimation();
		if (_userScrolling)
		{
			removeCallbacks(_settle);
			postDelayed(_settle, SETTLE_DELAY);
		}
	}

	private void applyAnimation()
	{
		if (_animation == null)
			return;
		float center = getScrollX() + getWidth() / 2f;
		for (int i = 0; i < _items.getChildCount(); i++)
		{
			View item = _items.getChildAt(i);
			if (item.getWidth() > 0)
				_animation.apply(item, (item.getLeft() + item.getWidth() / 2f - center) / item.getWidth());
		}
	}

	@Override
	public void fling(int velocityX)
	{
		super.fling((int) (velocityX * _velocityCoef));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
			_userScrolling = true;
		_gestureDetector.onTouchEvent(ev);
		boolean handled = super.onTouchEvent(ev);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			removeCallbacks(_settle);
			postDelayed(_settle, SETTLE_DELAY);
		}
		return handled;
	}
}
