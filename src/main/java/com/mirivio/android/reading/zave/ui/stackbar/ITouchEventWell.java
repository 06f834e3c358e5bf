/*
 * Sets the contract between EventWellLayout and the views it feeds: beginGesture and endGesture
 * accept or finish a gesture type with its direction, and the other methods receive scale, scroll
 * and fling data once a view owns the gesture.
 */
package com.mirivio.android.reading.zave.ui.stackbar;

import android.view.MotionEvent;

import com.ralvavan.dp.reader.model.Constants;

public interface ITouchEventWell {

	public abstract boolean endGesture(GestureType gtype, GestureDirection direction);

	public abstract boolean beginGesture(GestureType gtype, GestureDirection direction, Constants.Point p);

	public abstract boolean scale(float scaleFactor, float x, float y);

	public abstract boolean scrollHorizontal(MotionEvent e2, float distanceX);

	public abstract boolean scrollVertical(MotionEvent e2, float distanceY);

	public abstract boolean fling(float velocityX, float velocityY);

	public enum GestureType{
		
		Scale,
		ScrollHorizontal,
		ScrollVertical,
		Fling,
		SingleTapUp,
		SingleTapUpConfirmed,
		TouchUp,
		DoubleTap,
		OnDown
	}
	
	/**
	 * EventWellLayout uses only Left, Right, Top, Bottom and None.
	 */
	public enum GestureDirection{
		
		Left,
		Right,
		Bottom,
		Top,
		Front,
		Back,
		None
	}
	
}
