package com.ralvavan.dp.reader.widget.pager.eventwell;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.ralvavan.dp.reader.model.AVEDocument;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.widget.pager.PagerLayout;

/**
 * Event well of a PagerLayout whose screens change only from code: it takes no scroll, so touches
 * go to the views below it. Taps still run the click actions of the base well.
 */
public class PagerLayoutNoEventWell extends PagerLayoutEventWell {

	public PagerLayoutNoEventWell(PagerLayout pagerLayout) {
		super(pagerLayout);
		pagerLayout.setActivatedDefaultTouchEvent(false);
	}

	@Override
	public AVEDocument.NavigationModeType getSwitchPageEventType() {
		return AVEDocument.NavigationModeType.NONE;
	}

	@Override
	public ViewGroup getNewLayout() {
		return _pagerLayout;
	}

	@Override
	public boolean beginGesture(GestureType type, GestureDirection direction, Constants.Point p) {
		if (type == GestureType.ScrollHorizontal || type == GestureType.ScrollVertical) {
			return false;
		}
		return super.beginGesture(type, direction, p);
	}

	@Override
	public boolean isHandledScroll(GestureType type, GestureDirection direction) {
		return false;
	}

	@Override
	public void actionEventDown() {
	}

	@Override
	public boolean actionEventMoveX(MotionEvent event, int decalX) {
		return false;
	}

	@Override
	public boolean actionEventMoveY(MotionEvent event, int decalY) {
		return false;
	}

	@Override
	public void actionEventUp() {
	}
}
