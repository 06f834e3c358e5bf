/*
 * Turns gestures from the touch event well into actions on an LEAnimatedImage. beginGesture first
 * defers to the superclass, which decides whether the gesture is handled at all. A confirmed
 * single tap plays one loop and fires the element's Click actions. A scroll start along the
 * element's configured axis, or an OnDown, is turned into a synthetic ACTION_DOWN event, and the
 * view's response decides the result. Scroll offsets are forwarded only along the configured axis,
 * flings are forwarded with velocities only, and scale and end-of-gesture events are never
 * handled.
 */
package com.ralvavan.dp.reader.layoutelements.animatedimage;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;

import java.util.List;

/**
 * This class is the eventWell for the {@link LEAnimatedImage} that define our own behaviour for each useful event
 */
public class LEAnimatedImageEventWellListener extends LayoutElementEventWellListener<LEAnimatedImage> {

    public LEAnimatedImageEventWellListener(LEAnimatedImage layoutElement) {
        super(layoutElement);
    }

    @Override
    public boolean isHandledScroll(ITouchEventWell.GestureType eventType, ITouchEventWell.GestureDirection eventDirection) {
        // Returning false reports that no scroll type is claimed here in advance.
        return false;
    }

    @Override
    public boolean beginGesture(ITouchEventWell.GestureType eventType, ITouchEventWell.GestureDirection eventDirection, Constants.Point pointTouched) {
    	// When the superclass declines the gesture, it is returned as not handled without any
    	// further work.
    	boolean shouldHandled = super.beginGesture(eventType, eventDirection, pointTouched);
    	
        if (shouldHandled) {
        	// Resetting the flag to false means only Click actions, or the view's onDown result,
        	// can mark the gesture as handled.
        	shouldHandled = false;          
        	if (eventType == ITouchEventWell.GestureType.SingleTapUpConfirmed) {
	            // A tap plays one loop before running the Click actions.
	            this.getLayoutElement().startALoop();
	            List<AveActionDescription> actions = getLayoutElement().getLayoutElementDescription().getAveActions(AveActionDescription.TriggerType.Click);
	            for (AveActionDescription action : actions) {
	                getLayoutElement().performOnAveAction(action);
	            }
	            
	            /*
	             * If there are actions, this gesture is considered handled.
	             */
	            if (actions.size() > 0) {
	            	// A tap counts as handled only when at least one Click action exists, so a tap
	            	// on an element without actions is reported as not handled.
	            	shouldHandled = true;
	            } else {
	            	shouldHandled = false;
	            }
        	}
        	
        	// -----------------------------
            // Create a MotionEvent fake
            // -----------------------------
        	MotionEvent event = null;
            
            // Since && binds tighter than ||, this reads as a horizontal scroll with direction 0
            // or a vertical scroll with direction 1; a scroll across the configured axis creates
            // no event.
            if ((eventType == ITouchEventWell.GestureType.ScrollHorizontal && getLayoutElement().getLayoutElementDescription().getDirection() == 0) || eventType == ITouchEventWell.GestureType.ScrollVertical && getLayoutElement().getLayoutElementDescription().getDirection() == 1) {
	        	if (getLayoutElement().getLayoutElementDescription().getDirection() != -7) {               
	                
	                if (eventType == ITouchEventWell.GestureType.ScrollHorizontal) {
	                	
	                	// At the ends, no event is created, so the gesture is returned as not
	                	// handled. For example, a Right gesture on the first image or a Left
	                	// gesture on the last image gives false.
	                	if (getLayoutElement().isAtFirstImage() && eventDirection.equals(ITouchEventWell.GestureDirection.Right)|| 
	                			getLayoutElement().isAtLastImage() && eventDirection.equals(ITouchEventWell.GestureDirection.Left)) {
	                		
	                	}else {
	                		// The synthetic down event uses the current time as both down and
	                		// event time, with the touched point, pressure 1 and size 1.
	                		event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, (float) pointTouched.x, (float) pointTouched.y, 1.0f, 1.0f, 0, 0.0f, 0.0f, 0, 0);
	                	}
	                }
	                
	                if (eventType == ITouchEventWell.GestureType.ScrollVertical) {
	                	
	                	// In the vertical case, a Bottom gesture on the first image or a Top
	                	// gesture on the last image creates no event.
	                	if (getLayoutElement().isAtFirstImage() && eventDirection.equals(ITouchEventWell.GestureDirection.Bottom)||
	                			getLayoutElement().isAtLastImage() && eventDirection.equals(ITouchEventWell.GestureDirection.Top)) {
	                		
	                	}else {
	                		event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, (float) pointTouched.x, (float) pointTouched.y, 1.0f, 1.0f, 0, 0.0f, 0.0f, 0, 0);             
	                	}
					}
	            }
			} else if (eventType == ITouchEventWell.GestureType.OnDown ) {
	                
	            // OnDown creates a down event for any direction value other than -7.
	            if (getLayoutElement().getLayoutElementDescription().getDirection() != -7) {
	            	event = MotionEvent.obtain(System.currentTimeMillis(), System.currentTimeMillis(), MotionEvent.ACTION_DOWN, (float) pointTouched.x, (float) pointTouched.y, 1.0f, 1.0f, 0, 0.0f, 0.0f, 0, 0);
	            }
			}
            if (event != null) {
                // The view's onDown result replaces any earlier value, including the result of a
                // tap.
                shouldHandled = getLayoutElement().onDown(event);
                // After recycle the event returns to the system pool and must not be used again.
                event.recycle();     
            }                
    	}    	
        return shouldHandled;
    }

    @Override
    public boolean endGesture(ITouchEventWell.GestureType eventType, ITouchEventWell.GestureDirection eventDirection) {
        // No gesture end is ever handled here.
        return false;
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollHorizontal(MotionEvent from, float decalX) {
        if (this.getLayoutElement().getLayoutElementDescription().getDirection() == 0) {
            // The same event fills both event arguments, and the offset fills both distance
            // arguments.
            return (this.getLayoutElement().onScroll(from, from, decalX, decalX)) ? ITouchEventWell.ScrollReturn.Handled : ITouchEventWell.ScrollReturn.NotHandled;
        } else {
            // Horizontal offsets are ignored unless the configured direction is 0.
            return ITouchEventWell.ScrollReturn.NotHandled;
        }
    }

    @Override
    public ITouchEventWell.ScrollReturn scrollVertical(MotionEvent from, float decalY) {
        // Vertical offsets are forwarded only when the configured direction is 1.
        if (this.getLayoutElement().getLayoutElementDescription().getDirection() == 1) {
            return (this.getLayoutElement().onScroll(from, from, decalY, decalY)) ? ITouchEventWell.ScrollReturn.Handled : ITouchEventWell.ScrollReturn.NotHandled;
        } else {
            return ITouchEventWell.ScrollReturn.NotHandled;
        }
    }

    @Override
    public boolean fling(float velocityX, float velocityY) {
        // No motion events are available here, so null is passed for both and the view gets only
        // the velocities.
        return this.getLayoutElement().onFling(null, null, velocityX, velocityY);
    }
    
    @Override
    public boolean scale(float factor, float x, float y) {
        // Scaling is never handled by this element.
        return false;
    }
    
}
