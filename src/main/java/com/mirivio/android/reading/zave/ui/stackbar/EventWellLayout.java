/*
 * Sends this transparent layout's touches to a GestureDetector when one pointer is down and to a
 * ScaleGestureDetector when more are down, then hands the recognized gestures to an ordered list
 * of ITouchEventWell views. For each gesture start, beginGesture is offered to the views in list
 * order until one returns true. A pinch and the horizontal and vertical parts of a scroll each
 * remember the view that accepted them, and later scroll deltas, scale factors and flings go
 * straight to that owner. A single-pointer ACTION_UP ends the scroll ownership and sends TouchUp.
 * After a pinch ends, isScaleEnded keeps scrolls and taps from acting on the next single-pointer
 * event.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Constants.Point;
import com.mirivio.android.reading.zave.ui.stackbar.ITouchEventWell.GestureDirection;
import com.mirivio.android.reading.zave.ui.stackbar.ITouchEventWell.GestureType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventWellLayout extends FrameLayout implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener{
	
	
	private ScaleGestureDetector _scaleDetector;
	private GestureDetector _gestureDetector;
	
	/**
	 * Set in onScaleBegin to the view that accepted the pinch, and cleared in onScaleEnd.
	 */
	private ITouchEventWell _scalePriorityView;
	/**
	 * Owners of the current scroll's horizontal and vertical parts; often the same view, because
	 * each dispatch reuses the other axis's owner.
	 */
	private ITouchEventWell _scrollHorizontalPriorityView;
	private ITouchEventWell _scrollVerticalPriorityView;
	
	/**
	 * Earlier entries get the first chance to accept a gesture.
	 */
	private List<ITouchEventWell> _viewsWantEvents;
	
	/**
	 * True until the first onScroll of a drag has chosen the owners; endScroll sets it back.
	 */
	private boolean _firstScroll;
	/**
	 * Set when a pinch ends and cleared in onTouchEvent after the next single-pointer event has
	 * passed through the gesture detector.
	 */
	private boolean isScaleEnded = false;
	
	public EventWellLayout(Context context) {
		super(context);
		
		_viewsWantEvents = new ArrayList<ITouchEventWell>();
		_viewsWantEvents = Collections.synchronizedList(_viewsWantEvents);
		
		
		_scalePriorityView = null;
		_scrollHorizontalPriorityView = null;
		_scrollVerticalPriorityView = null;
		
		_scaleDetector = new ScaleGestureDetector(getContext(), this);
		_gestureDetector = new GestureDetector(getContext(), this);
		_gestureDetector.setOnDoubleTapListener(this);
		
		_firstScroll = true;
		
		buildUI();
	}
	
	private void buildUI(){
		
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Pass the views in the order they should receive events
	 */
	public void setViewToReceiveEventsInOrder(List<ITouchEventWell> views){
		
		// The list is used as given, so it must allow add and clear for the other methods to work.
		_viewsWantEvents = views;
	}

	public void addViewToReceiveEvents(ITouchEventWell view){
		
		// Null is ignored, and each new view goes to the front, so the view added last gets the
		// first chance at every gesture.
		if(view != null)
			_viewsWantEvents.add(0, view);
	}
	
	public void clearViewsToReceiveEvents(){
		
		_viewsWantEvents.clear();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHandledEvent = false;
				
		// endScroll runs first but keeps the owner fields, so touchUp still reaches the horizontal
		// owner, or the vertical one if there is no horizontal owner.
		if (event.getPointerCount() == 1 && event.getAction() == MotionEvent.ACTION_UP)
		{
			endScroll();
			touchUp(new Constants.Point((int)event.getX(), (int)event.getY()));
		}
		
		if(event.getPointerCount() > 1)
			isHandledEvent = _scaleDetector.onTouchEvent(event);
		else if(event.getPointerCount() == 1){
			isHandledEvent = _gestureDetector.onTouchEvent(event);
			// The flag is cleared only after the detector call, so callbacks fired for this event
			// still see it set.
			if (isScaleEnded)
			{
				isScaleEnded = false;
			}
		}
	
		return isHandledEvent;
	}
	
	public void touchUp(Point point){
		
		if(_scrollHorizontalPriorityView != null)
			_scrollHorizontalPriorityView.beginGesture(GestureType.TouchUp, GestureDirection.None, point);
		else if(_scrollVerticalPriorityView != null)
			_scrollVerticalPriorityView.beginGesture(GestureType.TouchUp, GestureDirection.None, point);
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		
		// OnDown goes down the list until a view accepts it. Returning true in every case matters:
		// onTouchEvent returns this result for ACTION_DOWN, and Android stops sending the rest of
		// a touch to a view that returns false there.
		for(ITouchEventWell view : _viewsWantEvents){
			
			if(view != null && view.beginGesture(GestureType.OnDown, GestureDirection.None, new Constants.Point((int)e.getX(), (int)e.getY())) == true)
				break;
		}
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Taps are ignored while the end of a pinch is still flagged.
		if (!isScaleEnded)
		{
			boolean isHandledEvent = false;
			for(ITouchEventWell view : _viewsWantEvents){
				
				if(view != null)
				{
					isHandledEvent = view.beginGesture(GestureType.SingleTapUp, GestureDirection.None, new Constants.Point((int)e.getX(), (int)e.getY()));
					if(isHandledEvent == true)
						break;
				}
			}
			return isHandledEvent;
		}
		
		return false;
	}

	/**
	 * The owner fields are left set because onFling runs later in the same ACTION_UP, after this
	 * call, and needs them.
	 */
	public void endScroll(){
		_firstScroll = true;
		if(_scrollHorizontalPriorityView != null)
			_scrollHorizontalPriorityView.endGesture(GestureType.ScrollHorizontal, GestureDirection.None);
		if(_scrollVerticalPriorityView != null)
			_scrollVerticalPriorityView.endGesture(GestureType.ScrollVertical, GestureDirection.None);
		
	}
	
	public boolean dispatchScrollX(float distanceX, Point p){
		
		boolean isHandledEventScrollH = false;
		GestureDirection direction_h = GestureDirection.None;
		
		// GestureDetector gives distance as the previous position minus the current one, so
		// distanceX = -5 means the finger moved right and yields Right.
		if(distanceX < 0)
			direction_h = GestureDirection.Right;
		else if(distanceX > 0)
			direction_h = GestureDirection.Left;
		
		_scrollHorizontalPriorityView = null;
		
		// If a vertical owner exists, it also takes the horizontal axis without being asked; its
		// beginGesture result is ignored and the scroll counts as handled.
		if(_scrollVerticalPriorityView != null){
			
			_scrollHorizontalPriorityView = _scrollVerticalPriorityView;
			_scrollHorizontalPriorityView.beginGesture(GestureType.ScrollHorizontal, direction_h, p);
			isHandledEventScrollH = true;
		}
		
		if(_scrollHorizontalPriorityView == null){
			
			// Otherwise, the first view that accepts a horizontal scroll becomes the owner.
			for(ITouchEventWell view : _viewsWantEvents){
				
				if(view != null){
					isHandledEventScrollH = view.beginGesture(GestureType.ScrollHorizontal, direction_h, p);
					if(isHandledEventScrollH == true){
						_scrollHorizontalPriorityView = view;
						break;
					}
				}
			}
		}
		
		return isHandledEventScrollH;
	}
	
	public boolean dispatchScrollY(float distanceY, Point p){
		
		boolean isHandledEventScrollV = false;
		GestureDirection direction_v = GestureDirection.None;
		
		// A negative distanceY means the finger moved down, giving Bottom.
		if(distanceY < 0)
			direction_v = GestureDirection.Bottom;
		else if(distanceY > 0)
			direction_v = GestureDirection.Top;
		
		_scrollVerticalPriorityView = null;
		
		// This mirrors dispatchScrollX: a horizontal owner also takes the vertical axis unasked.
		if(_scrollHorizontalPriorityView != null){
			
			_scrollVerticalPriorityView = _scrollHorizontalPriorityView;
			_scrollVerticalPriorityView.beginGesture(GestureType.ScrollVertical, direction_v, p);
			isHandledEventScrollV = true;
		}
		if(_scrollVerticalPriorityView == null){
			
			for(ITouchEventWell view : _viewsWantEvents){
			
				if(view != null){
					
					isHandledEventScrollV = view.beginGesture(GestureType.ScrollVertical, direction_v, p);
					if(isHandledEventScrollV == true){
						_scrollVerticalPriorityView = view;
						break;
					}
				}
			}
		}
		
		return isHandledEventScrollV;
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		boolean handled;
		if (!isScaleEnded)
		{
			Point p = new Point((int)e2.getX(), (int)e2.getY());
			boolean isHandledEventScrollH = false;
			boolean isHandledEventScrollV = false;
			
			// On the first step, the axis with the larger movement is sent first so that its owner
			// wins. With distanceX = 8 and distanceY = 3, dispatchScrollX runs first; if view A
			// accepts, dispatchScrollY finds A as horizontal owner and gives it the vertical axis
			// too.
			if(_firstScroll){
					
				_scrollHorizontalPriorityView = null;
				_scrollVerticalPriorityView = null;
				// x first
				if((Math.abs(distanceX) > Math.abs(distanceY))){
					
					isHandledEventScrollH = dispatchScrollX(distanceX, p);
					isHandledEventScrollV = dispatchScrollY(distanceY, p);
				}
				// y first
				else{
					
					isHandledEventScrollV = dispatchScrollY(distanceY, p);
					isHandledEventScrollH = dispatchScrollX(distanceX, p);
				}
				
				_firstScroll = false;
			}
			
			
			// Each step sends the delta to the owner; if the owner refuses, the axis is offered
			// again, and that may pass it to the other axis's owner or to a new view.
			if(_scrollHorizontalPriorityView != null){
				
				isHandledEventScrollH = _scrollHorizontalPriorityView.scrollHorizontal(e2, distanceX);
				if(isHandledEventScrollH == false)
					isHandledEventScrollH = dispatchScrollX(distanceX, p);
			}
			
			if(_scrollVerticalPriorityView != null){
				
				isHandledEventScrollV = _scrollVerticalPriorityView.scrollVertical(e2, distanceY);
				if(isHandledEventScrollV == false)
					isHandledEventScrollV = dispatchScrollY(distanceY, p);
			}
			
			// Both results are already computed, so the non-short-circuit OR only combines them.
			handled = isHandledEventScrollH | isHandledEventScrollV;
		}
		else
			handled = true;
		
		return handled;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		boolean isHandledEvent = true;
		
		// pass the fling to the view that owns the scroll
		if ((_scrollHorizontalPriorityView == _scrollVerticalPriorityView) && _scrollHorizontalPriorityView != null)
			_scrollHorizontalPriorityView.fling(velocityX, velocityY);
		else if ((_scrollHorizontalPriorityView != null) && (_scrollVerticalPriorityView == null))
			_scrollHorizontalPriorityView.fling(velocityX, velocityY);
		else if ((_scrollHorizontalPriorityView == null) && (_scrollVerticalPriorityView != null))
			_scrollVerticalPriorityView.fling(velocityX, velocityY);
		else
			isHandledEvent = false;
		
		return isHandledEvent;
	}

	/* =============== Event handling methods ============ */

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		boolean isHandledEvent = false;
		
		// Scale steps reach only the view that accepted the pinch; with no such view, false is
		// returned.
		if(_scalePriorityView != null)
			isHandledEvent = _scalePriorityView.scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		
		return isHandledEvent;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		
		for(ITouchEventWell view : _viewsWantEvents){
			
			if(view.beginGesture(GestureType.Scale, GestureDirection.None, new Constants.Point((int)detector.getFocusX(), (int)detector.getFocusY())) == true)
			{
				_scalePriorityView = view;
				break;	
			}
		}
		// Returning true lets the detector go on with the pinch even when no view accepted it.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if(_scalePriorityView != null)
			_scalePriorityView.endGesture(GestureType.Scale, GestureDirection.None);
		
		_scalePriorityView = null;
		// Marks the pinch as just ended so that the leftover pointer's next event does not scroll
		// or tap.
		isScaleEnded = true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		
		for(ITouchEventWell view : _viewsWantEvents){
			
			if((view != null) && (view.beginGesture(GestureType.DoubleTap, GestureDirection.None, new Constants.Point((int)event.getX(), (int)event.getY())) == true))
				break;
		}
		
		// False is returned whether or not a view accepted the double tap.
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Offered like onSingleTapUp but under its own gesture type, so a view may receive both
		// for the same tap.
		if (!isScaleEnded)
		{
			boolean isHandledEvent = false;
			for(ITouchEventWell view : _viewsWantEvents){
				
				if(view != null)
				{
					isHandledEvent = view.beginGesture(GestureType.SingleTapUpConfirmed, GestureDirection.None, new Constants.Point((int)e.getX(), (int)e.getY()));
					if(isHandledEvent == true)
						break;
				}
			}
			return isHandledEvent;
		}
		
		return false;
	}
	
}
