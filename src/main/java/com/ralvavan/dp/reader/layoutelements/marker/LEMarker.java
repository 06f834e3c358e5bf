/*
 * A marker layout element that paints its description's color as background and reports its
 * content loaded at preload, with no other lifecycle work. It tracks which part of itself is
 * visible within its parent. When told it is activated or deactivated, it runs one of its
 * description's action lists. If no description is set yet, the request is remembered and replayed
 * from setLayoutElementDescription. Markers sort by order position.
 */
package com.ralvavan.dp.reader.layoutelements.marker;

import android.content.Context;
import android.graphics.Rect;

import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.LayoutElementDescription;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.layoutelements.LEMarkerDescription;

import java.util.List;

public class LEMarker extends LayoutElement<LEMarkerDescription> implements Comparable<LEMarker> {

	private static final boolean DEBUG_TRIGGER = false;

	/**
	 * -1 means the position is not set; since compareTo orders by this value, unset markers sort
	 * before any marker with a non-negative order.
	 */
	private int _orderPosition = -1;
	private int _startPosition = -1;
	private int _endPosition = -1;

	/**
	 * Pending-trigger flags, set when a trigger arrives while the description is null and cleared
	 * once the actions actually run.
	 */
	private boolean _shouldTriggerActivateAction = false;
	private boolean _shouldTriggerDeactivateAction = false;
	/**
	 * Visible part of the marker in its own coordinates, rewritten on each parent visible-rect
	 * change; an empty rect means not visible.
	 */
	private Rect _currentVisibleRect = new Rect();

	public LEMarker(Context context) {
		super(context);
	}

	@Override
	public void onPreload() {
		setBackgroundColor(_layoutElementDescription.getColor());
		setLoadContentState(Status.LoadState.Loaded);
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onUnload() {
	}

	@Override
	public void onDestroy() {
		// With the description gone, later trigger calls defer instead of running actions.
		_layoutElementDescription = null;
	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return null;
	}

	@Override
	public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect) {
		super.onParentVisibleRectChange(visibleRect, parentRect);

		// Transform visible rect in layoutelement coordinates
		int x = (int) (Math.max(0.0, visibleRect.origin.x + -_bounds.origin.x) + 0.5);
		int y = (int) (Math.max(0.0, visibleRect.origin.y + -_bounds.origin.y) + 0.5);
		_currentVisibleRect.set(x, y,
				(int) (Math.min(visibleRect.origin.x + -_bounds.origin.x + parentRect.size.width, _bounds.size.width) + 0.5),
				(int) (Math.min(visibleRect.origin.y + -_bounds.origin.y + parentRect.size.height, _bounds.size.height) + 0.5));
	}

	public boolean isVisibleFromParentRect() {
		// Rect.isEmpty is true when right <= left or bottom <= top, as when the visible area lies
		// wholly past the marker and the right edge clamps below zero.
		return !_currentVisibleRect.isEmpty();
	}

	public void trigerActivatedMarker() {
		if (_layoutElementDescription != null) {
			// Clearing the flag first means a deferred trigger runs only once, even when replayed
			// from setLayoutElementDescription.
			_shouldTriggerActivateAction = false;
			List<AveActionDescription> allAveActions = _layoutElementDescription.getAllAveActions();
			for (AveActionDescription action : allAveActions) {
				performOnAveAction(action);
			}
		} else {
			// No description yet: trigger once it is set
			_shouldTriggerActivateAction = true;
		}
	}

	public void trigerDeactivatedMarker() {
		if (_layoutElementDescription != null) {
			_shouldTriggerDeactivateAction = false;
			List<AveActionDescription> onLeaveMarkerActions = _layoutElementDescription.getOnLeaveMarkerActions();
			for (AveActionDescription action : onLeaveMarkerActions) {
				performOnAveAction(action);
			}
		} else {
			// No description yet: trigger once it is set
			_shouldTriggerDeactivateAction = true;
		}
	}

	@Override
	public void setLayoutElementDescription(LayoutElementDescription layoutElementDescription) {
		super.setLayoutElementDescription(layoutElementDescription);
		// If both were requested before the description arrived, activate actions run before leave
		// actions.
		if (_shouldTriggerActivateAction) {
			trigerActivatedMarker();
		}
		if (_shouldTriggerDeactivateAction) {
			trigerDeactivatedMarker();
		}
	}

	public int getOrderPosition() {
		return _orderPosition;
	}

	public void setOrderPosition(int orderPosition) {
		_orderPosition = orderPosition;
	}

	public int getStartPosition() {
		return _startPosition;
	}

	public void setStartPosition(int startPosition) {
		_startPosition = startPosition;
	}

	public int getEndPosition() {
		return _endPosition;
	}

	public void setEndPosition(int endPosition) {
		_endPosition = endPosition;
	}

	@Override
	public int compareTo(LEMarker another) {
		// Integer.compareTo gives the sign without the overflow that subtracting two ints could
		// produce.
		return Integer.valueOf(_orderPosition).compareTo(another.getOrderPosition());
	}

	@Override
	protected long onComputeMemorySize() {
		return 0;
	}

}
