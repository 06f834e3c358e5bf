/*
 * Turns gesture callbacks from the event well into drawing calls on an LEDraw. Each accepted
 * beginGesture records the element's screen position and converts the screen point into
 * element-local coordinates in the shared _lePoint. It then acts on the gesture type: Scale ends
 * the stroke, OnDown in brush or eraser mode starts one, SingleTapUp stamps or fills, and TouchUp
 * ends the stroke. _inGesture is set only when brushInit succeeds, and it gates scrollHorizontal,
 * which feeds the stroke's later points.
 */
package com.ralvavan.dp.reader.layoutelements.draw;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavan.dp.reader.engine.ITouchEventWell.GestureDirection;
import com.ralvavan.dp.reader.engine.ITouchEventWell.GestureType;
import com.ralvavan.dp.reader.engine.ITouchEventWell.ScrollReturn;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.layoutelements.LEDrawDescription;
import com.ralvavan.utils.DeviceUtils;

public class LEDrawEventWellListener extends LayoutElementEventWellListener<LEDraw> {

	/**
	 * True only from a successful brushInit until a TouchUp or Scale.
	 */
	private boolean _inGesture = false;
	private int[] _lePos = new int[2];
	private Constants.Point _lePoint = new Constants.Point();

	public LEDrawEventWellListener(LEDraw layoutElement) {
		super(layoutElement);
	}

	@Override
	public boolean beginGesture(GestureType pGestureType, GestureDirection pDirection, Constants.Point pScreenCoords) {
		// The gesture is handled only if the base class accepts it and the element is visible.
		boolean ret = super.beginGesture(pGestureType, pDirection, pScreenCoords) && getLayoutElement().getVisibility() == View.VISIBLE;

		if (ret) {
			// The position is read again on each gesture because the element may have moved since
			// the last one.
			_layoutElement.getLocationOnScreen(_lePos);
			updateLEPoint(pScreenCoords);
			// When zoomed with the element mostly filling the display, touches are given up
			// without drawing.
			if (ignorePointers()) {
				ret = false;
			} else if (pGestureType == GestureType.Scale) {
				// A pinch ends any stroke in progress and is not claimed by this listener.
				_inGesture = ret = false;
				_layoutElement.brushStop();
			} else if (pGestureType == GestureType.OnDown && brushMode()) {
				// The return value of brushInit decides both whether the gesture is claimed and
				// whether later scrolls extend the stroke.
				_inGesture = ret = _layoutElement.brushInit(_lePoint);
			} else if (pGestureType == GestureType.SingleTapUp) {
				switch (_layoutElement.getTool()) {
				case BRUSH:
				case ERASER:
					_layoutElement.brushStampAt(_lePoint);
					break;
				case FILL:
					_layoutElement.fill(_lePoint);
					break;
				default:
					break;
				}
			} else if (pGestureType == GestureType.TouchUp) {
				_layoutElement.brushStop();
				_inGesture = false;
			}
		}
		return ret;
	}

	@Override
	public boolean isHandledScroll(GestureType pGestureType, GestureDirection pDirection) {
		return false;
	}

	@Override
	public ScrollReturn scrollHorizontal(MotionEvent pEvent, float pDistanceX) {
		if (_inGesture && brushMode()) {
			updateLEPoint(pEvent.getX(), pEvent.getY());
			_layoutElement.brushUpdate(_lePoint);
		}
		// Scrolls are reported as handled even when no stroke is active.
		return ScrollReturn.Handled;
	}

	private void updateLEPoint(Constants.Point pCoords) {
		updateLEPoint(pCoords.x, pCoords.y);
	}

	private void updateLEPoint(double pX, double pY) {
		// Example: a screen point of (300, 500) with the element at (100, 200) gives a local point
		// of (200, 300).
		_lePoint.x = (int) (pX - _lePos[0]);
		_lePoint.y = (int) (pY - _lePos[1]);
	}

	private boolean ignorePointers() {
		boolean ret = false;

		// Only a scale other than exactly 1.0 can make touches be ignored.
		if (_layoutElement.getScale() != 1.0) {
			Point dSize = DeviceUtils.getDisplaySize(_layoutElement.getContext());
			Constants.Rect dispRect = new Constants.Rect(_layoutElement.getBounds().origin.x - _lePos[0], _layoutElement.getBounds().origin.y - _lePos[1], dSize.x, dSize.y);
			Constants.Rect leRect = new Constants.Rect(_layoutElement.getBounds().origin.x, _layoutElement.getBounds().origin.y, _layoutElement.getWidth(), _layoutElement.getHeight());

			if (dispRect.percentSurface(leRect) > 95)
				ret = true;
		}

		return ret;
	}

	private boolean brushMode() {
		// The eraser counts as brush mode, so it uses the same stroke path.
		return _layoutElement.getTool() == LEDrawDescription.Tool.BRUSH || _layoutElement.getTool() == LEDrawDescription.Tool.ERASER;
	}
}
