package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup window placed next to an anchor view: subclasses measure the content and set its
 * position (setWidgetSpecs) in onMeasureAndLayout, from the anchor's rectangle on screen.
 */
public class AnchoredPopup
{
	private final Context _context;
	private final PopupWindow _window;
	private View _contentView;
	private int _x;
	private int _y;

	/** The view the popup was last shown next to. */
	protected View anchoredView;

	public AnchoredPopup(Context context)
	{
		_context = context;
		_window = new PopupWindow(context);
		_window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		_window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background lets touches outside and the back key dismiss the popup.
		_window.setBackgroundDrawable(new ColorDrawable(0));
		_window.setOutsideTouchable(true);
		_window.setFocusable(true);
	}

	public Context getContext()
	{
		return _context;
	}

	public void setContentView(View contentView)
	{
		_contentView = contentView;
		_window.setContentView(contentView);
	}

	public void show(View anchor)
	{
		anchoredView = anchor;
		Rect anchorRect = getAnchorRect(anchor);
		onMeasureAndLayout(anchorRect, _contentView);
		_window.showAtLocation(anchor, Gravity.NO_GRAVITY, _x + computeXOffset(anchorRect, _contentView, anchor), _y);
	}

	/**
	 * Places the popup again next to the anchor, at the given size (-1 keeps the current one).
	 */
	public void update(View anchor, int width, int height)
	{
		if (anchor == null || !_window.isShowing())
			return;
		anchoredView = anchor;
		Rect anchorRect = getAnchorRect(anchor);
		onMeasureAndLayout(anchorRect, _contentView);
		_window.update(_x + computeXOffset(anchorRect, _contentView, anchor), _y, width, height);
	}

	public void dismiss()
	{
		_window.dismiss();
	}

	public boolean isShowing()
	{
		return _window.isShowing();
	}

	public void setTouchable(boolean touchable)
	{
		_window.setTouchable(touchable);
	}

	/**
	 * Measures the content and sets the popup position; by default just below the anchor, at its
	 * left edge.
	 */
	protected void onMeasureAndLayout(Rect anchorRect, View contentView)
	{
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		setWidgetSpecs(anchorRect.left, anchorRect.bottom);
	}

	/**
	 * Added to the horizontal position set by onMeasureAndLayout.
	 */
	protected int computeXOffset(Rect anchorRect, View contentView, View anchorView)
	{
		return 0;
	}

	/**
	 * Position of the popup on screen, in pixels.
	 */
	protected void setWidgetSpecs(int x, int y)
	{
		_x = x;
		_y = y;
	}

	private static Rect getAnchorRect(View anchor)
	{
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		return new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
	}
}
