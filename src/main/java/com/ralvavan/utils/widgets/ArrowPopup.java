/*
 * Shows a popup box with an arrow that points at an anchor view, on whichever side of the anchor
 * has room. The caller's view goes into a framed box, and the box and the arrow sit in a linear
 * layout that is the real content of the underlying anchored popup. On each layout pass
 * onMeasureAndLayout measures the content and picks above, below, left or right. It stores the
 * resulting screen rectangle in popupRect and the chosen side in currentArrowPos, then
 * computeArrowPosition reorders the two children, swaps the arrow image and slides the arrow along
 * the edge. Dismissal goes through the layout's hide step and finishes in onFinishedDisappear.
 */
package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.R;

public class ArrowPopup extends AnchoredPopup implements OnAnimationEndListener
{
	/**
	 * Sides of the box on which the arrow is drawn; the arrow points at the anchor, so BOTTOM
	 * means the popup sits above it.
	 */
	private static final int ARROW_DIR_BOTTOM = 0;
	private static final int ARROW_DIR_LEFT = 1;
	private static final int ARROW_DIR_TOP = 2;
	private static final int ARROW_DIR_RIGHT = 3;

	/**
	 * Arrow side chosen by the last onMeasureAndLayout and read right after by
	 * computeArrowPosition; starts as BOTTOM.
	 */
	protected int currentArrowPos = 0;
	protected int maxSize = 200;
	private int _arrowOffset = 0;
	
	private int boxDrawable = R.drawable.popup_edges;
	private int arrowDrawableBottom = R.drawable.popup_arrow_bottom;
	private int arrowDrawableTop = R.drawable.popup_arrow_top;
	private int arrowDrawableRight = R.drawable.popup_arrow_right;
	private int arrowDrawableLeft = R.drawable.popup_arrow_left;
	
	/**
	 * Root of the popup, holding _containerLayout and _arrowContainer; the order of those two
	 * children decides on which side the arrow appears.
	 */
	private RemoveableLinearLayout popupDirLayout;
	protected FrameLayout _containerLayout;
	private FrameLayout _arrowContainer;
	private ImageView _arrowView;
	/**
	 * Wrapper whose left or top padding slides the arrow along the box edge when the box is not
	 * strictly inside the screen.
	 */
	private LinearLayout _paddingArrow;
	private OnAnimationEndListener onAnimationEndListener;
	
	/**
	 * Screen rectangle of the box from the last layout, box padding included; the arrow offset
	 * methods test it against the display size.
	 */
	private Rect popupRect;
	
	public ArrowPopup(Context context)
	{
		super(context);
		
		popupRect = new Rect();
		
		buildUI();
	}
	
	public ArrowPopup(Context context, int sizeMax)
	{
		super(context);
		
		// sizeMax is given in dips and stored in pixels.
		maxSize = Pixels.convertDipsToPixels(context, sizeMax);
		
		popupRect = new Rect();
		
		buildUI();
	}
	
	private void buildUI()
	{
		popupDirLayout = new RemoveableLinearLayout(getContext());
		popupDirLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		popupDirLayout.setOrientation(LinearLayout.VERTICAL);
		popupDirLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Registers this popup for the layout's animation callbacks, which is how
		// onFinishedDisappear gets to complete a dismissal.
		popupDirLayout.setOnAnimationEnd(this);
		
		_containerLayout = new FrameLayout(getContext());
		_containerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		_containerLayout.setBackgroundResource(boxDrawable);
		
		_arrowContainer = new FrameLayout(getContext());
		_arrowContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		_paddingArrow = new LinearLayout(getContext());
		_paddingArrow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,Gravity.CENTER_HORIZONTAL));
		
		_arrowView = new ImageView(getContext());
		_arrowView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		_paddingArrow.addView(_arrowView);
		_arrowContainer.addView(_paddingArrow);
		
		// Default order is box then arrow, a vertical stack with the arrow under the box;
		// computeArrowPosition reorders it for each side.
		popupDirLayout.addView(_containerLayout);
		popupDirLayout.addView(_arrowContainer);
		
		// The superclass gets the wrapper, while the public setContentView below places caller
		// views inside the box.
		super.setContentView(popupDirLayout);
	}
	
	@Override
	public void setContentView(View contentView)
	{
		// Adds rather than replaces, so each call stacks another child in the box's FrameLayout.
		_containerLayout.addView(contentView);
	}
	
	@Override
	public void show(View anchor)
	{
		super.show(anchor);
	}
	
	@Override
	protected void onMeasureAndLayout(Rect anchorRect, View contentView)
	{
		contentView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		// Only the caller's view is measured, so these sizes exclude the box padding and the
		// arrow.
		int popupHeight = contentView.getMeasuredHeight();
		int popupWidth = contentView.getMeasuredWidth();
		
		int popupX = 0;
		int popupY = 0;
		
		WindowManager wndMgr = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		int realHeight = wndMgr.getDefaultDisplay().getHeight();
		int realWidth = wndMgr.getDefaultDisplay().getWidth();
		
		int topSpace = anchorRect.top;
		int bottomSpace = realHeight - anchorRect.bottom;
		
		// Prefers the vertical side with more room; for example, an anchor with top 300 and bottom
		// 340 on an 800 px display gives 300 above against 460 below, so below wins.
		boolean onTop = (topSpace > bottomSpace);
		// If the content is taller than the room on the preferred side, the popup moves to the
		// left or right of the anchor, whichever is wider, and is centered vertically on it.
		if((onTop && contentView.getMeasuredHeight() > topSpace) || (!onTop && contentView.getMeasuredHeight() > bottomSpace))
		{
			int leftSpace = anchorRect.left;
			int rightSpace = realWidth - anchorRect.right;
			
			boolean onTheLeft = leftSpace > rightSpace;
			
			// center on height
			popupY = (int)(anchorRect.top + anchorRect.height() / 2.0f - popupHeight / 2.0f + 0.5f);
			
			// On the left the box ends at the anchor's left edge and the arrow points right;
			// otherwise the box starts at the anchor's right edge.
			if(onTheLeft)
			{
				currentArrowPos = ARROW_DIR_RIGHT;
				popupX = anchorRect.left - popupWidth;	
			}
			else
			{
				currentArrowPos = ARROW_DIR_LEFT;
				popupX = anchorRect.right;	
			}
		}
		else
		{
			// center on width
			popupX = (int)(anchorRect.left + anchorRect.width() / 2.0f - popupWidth / 2.0f + 0.5f);
			
			// Before this, popupX centers the box on the anchor with rounding: anchor left 100 and
			// width 80 with content width 150 give 100 + 40 - 75 + 0.5 = 65.5, truncated to 65.
			if(onTop)
			{
				currentArrowPos = ARROW_DIR_BOTTOM;
				popupY = anchorRect.top - popupHeight;
			}
			else
			{
				currentArrowPos = ARROW_DIR_TOP;
				popupY = anchorRect.bottom;
			}
		}
		
		// Store the rect of the popup
		popupRect.set(popupX, popupY,
					  popupX + popupWidth + _containerLayout.getPaddingLeft() + _containerLayout.getPaddingRight(),
					  popupY + popupHeight + _containerLayout.getPaddingTop() + _containerLayout.getPaddingBottom());
		
		// Update the popup specs
		setWidgetSpecs(popupX, popupY);
		
		// Must come after the popupRect update, because the arrow offset methods read it.
		computeArrowPosition(anchorRect);
	}
	
	private void computeArrowPosition(Rect anchorRect)
	{
		// bringChildToFront moves a child to the end of the LinearLayout, so that child is laid
		// out last: the arrow after the box for BOTTOM and RIGHT, the box after the arrow for TOP
		// and LEFT.
		switch(currentArrowPos)
		{
			case ARROW_DIR_BOTTOM:
				popupDirLayout.setOrientation(LinearLayout.VERTICAL);
				popupDirLayout.bringChildToFront(_arrowContainer);
				_arrowView.setImageResource(arrowDrawableBottom);
				_arrowContainer.measure(android.view.View.MeasureSpec.EXACTLY, android.view.View.MeasureSpec.EXACTLY);
				computeArrowXOffset(anchorRect);
				break;
			case ARROW_DIR_TOP:
				popupDirLayout.setOrientation(LinearLayout.VERTICAL);
				popupDirLayout.bringChildToFront(_containerLayout);
				_arrowView.setImageResource(arrowDrawableTop);
				computeArrowXOffset(anchorRect);
				break;
			case ARROW_DIR_LEFT:
				popupDirLayout.setOrientation(LinearLayout.HORIZONTAL);
				popupDirLayout.bringChildToFront(_containerLayout);
				_arrowView.setImageResource(arrowDrawableLeft);
				computeArrowYOffset(anchorRect);
				break;
			case ARROW_DIR_RIGHT:
				popupDirLayout.setOrientation(LinearLayout.HORIZONTAL);
				popupDirLayout.bringChildToFront(_arrowContainer);
				_arrowView.setImageResource(arrowDrawableRight);
				computeArrowYOffset(anchorRect);
				break;
		}
	}
	
	private void computeArrowXOffset(Rect anchorRect)
	{
		// Stays 0 when the box lies strictly inside the screen width, where the arrow is simply
		// centered.
		int padding = 0;
		
		WindowManager wndMgr = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int realWidth = wndMgr.getDefaultDisplay().getWidth();
		
		float halfArrowWidth = _arrowView.getMeasuredWidth() / 2.0f;
		// Falls back to 16 px while the arrow is unmeasured and its measured width is 0.
		halfArrowWidth = (halfArrowWidth == 0 ? 16.0f : halfArrowWidth);
		
		// Compute the horizontal popup box
		if(popupRect.left > 0 && popupRect.right < realWidth)
		{
			// Internal popup
			_paddingArrow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		else
		{
			// Compute the margin of the popup box
			// Horizontally
			padding = (int) (popupRect.width() / 2.0f - halfArrowWidth + 0.5f);
			// Compute the drift to the left or to the right
			if(popupRect.left < 0)
				padding += popupRect.left;
			else if(popupRect.right >= realWidth)
				padding += popupRect.right - realWidth;
			
			// Box at or past a screen edge: the arrow is left aligned and its padding starts from
			// the box center plus the overflow, e.g. width 200, left -20 and half arrow 16 give
			// 100 - 16 + 0.5 = 84, then 84 - 20 = 64.
			_paddingArrow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT));
		}
		
		// Sets only the left padding, replacing any offset from a previous layout.
		_paddingArrow.setPadding(padding, 0, 0, 0);
	}
	
	private void computeArrowYOffset(Rect anchorRect)
	{
		int padding = 0;
		
		WindowManager wndMgr = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int realHeight = wndMgr.getDefaultDisplay().getHeight();
		
		// Uses the arrow's height, with the same 16 px fallback, because here the arrow slides
		// along a vertical edge.
		float halfArrowWidth = _arrowView.getMeasuredHeight() / 2.0f;
		halfArrowWidth = (halfArrowWidth == 0 ? 16.0f : halfArrowWidth);
		
		if(popupRect.top > 0 && popupRect.bottom < realHeight)
		{
			// Internal popup
			_paddingArrow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		else
		{
			// Vertically
			padding = (int) (popupRect.height() / 2.0f - halfArrowWidth + 0.5f);
			// Compute the drift to the top or to the bottom
			if(popupRect.top < 0)
				padding += popupRect.top;
			else if(popupRect.bottom >= realHeight)
				padding += popupRect.bottom - realHeight;
			
			// Same rule as computeArrowXOffset on the vertical axis: top aligned, padding from the
			// box's vertical center plus any overflow past the top or bottom of the display.
			_paddingArrow.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		
		_paddingArrow.setPadding(0, padding, 0, 0);
	}
	
	public void updatePosition()
	{
		// Reruns the superclass update with the stored anchor, passing -1 for both sizes.
		update(anchoredView, -1, -1);
	}
	
	@Override
	public void update(View anchor, int width, int height)
	{
		super.update(anchor, width, height);
	}
	
	@Override
	protected int computeXOffset(Rect anchorRect, View contentView, View anchorView)
	{
		// Always returns 0; onMeasureAndLayout computes popupX itself.
		return 0;
	}

	public void setOnAnimationEndListener(
			OnAnimationEndListener onAnimationEndListener)
	{
		this.onAnimationEndListener = onAnimationEndListener;
	}
	
	public void performFinishedAppear(View v)
	{
		// Forwarding is skipped when no listener has been set.
		if(onAnimationEndListener != null)
			onAnimationEndListener.onFinishedAppear(v);
	}
	
	public void performFinishedDisappear(View v)
	{
		if(onAnimationEndListener != null)
			onAnimationEndListener.onFinishedDisappear(v);
	}

	@Override
	public void onFinishedAppear(View sender)
	{
		performFinishedAppear(sender);
	}

	@Override
	public void onFinishedDisappear(View sender)
	{
		performFinishedDisappear(sender);
		// The superclass dismissal happens only here, after the listener has seen the disappear
		// callback.
		super.dismiss();
	}

	@Override
	public void dismiss()
	{
		// Starts the layout's hide step instead of dismissing at once; the superclass dismiss runs
		// later from onFinishedDisappear.
		popupDirLayout.hide();
	}

	public int getBoxDrawable()
	{
		return boxDrawable;
	}

	public void setBoxDrawable(int boxDrawable)
	{
		this.boxDrawable = boxDrawable;
		// Applied at once, unlike the arrow drawable setters.
		_containerLayout.setBackgroundResource(boxDrawable);
	}

	public int getArrowDrawableBottom()
	{
		return arrowDrawableBottom;
	}

	public void setArrowDrawableBottom(int arrowDrawableBottom)
	{
		// Only stores the id; it shows from the next computeArrowPosition that picks the bottom
		// arrow.
		this.arrowDrawableBottom = arrowDrawableBottom;
	}

	public int getArrowDrawableTop()
	{
		return arrowDrawableTop;
	}

	public void setArrowDrawableTop(int arrowDrawableTop)
	{
		this.arrowDrawableTop = arrowDrawableTop;
	}

	public int getArrowDrawableRight()
	{
		return arrowDrawableRight;
	}

	public void setArrowDrawableRight(int arrowDrawableRight)
	{
		this.arrowDrawableRight = arrowDrawableRight;
	}

	public int getArrowDrawableLeft()
	{
		return arrowDrawableLeft;
	}

	public void setArrowDrawableLeft(int arrowDrawableLeft)
	{
		this.arrowDrawableLeft = arrowDrawableLeft;
	}
	
	public void setColorFilter(int color, PorterDuff.Mode mode)
	{
		// Tints box background and arrow alike; a later setBoxDrawable installs a new background
		// drawable, so the filter has to be applied again.
		_containerLayout.getBackground().setColorFilter(color, mode);
		
		_arrowView.setColorFilter(color, mode);
	}
}
