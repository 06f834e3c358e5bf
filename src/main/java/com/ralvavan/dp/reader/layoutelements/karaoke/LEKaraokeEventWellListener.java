/*
 * Routes touch gestures for a karaoke sub-layout: the parent listener gets each gesture first, and
 * if it declines but could handle it, only a confirmed single tap is taken, toggling playback.
 */
package com.ralvavan.dp.reader.layoutelements.karaoke;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayoutEventWellListener;
import com.ralvavan.dp.reader.model.Constants;

public class LEKaraokeEventWellListener extends LESubLayoutEventWellListener {

	public LEKaraokeEventWellListener(LESubLayout layoutElement) {
		super(layoutElement);
	}

	@Override
	public boolean beginGesture(ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point p) {
		boolean isHandled = super.beginGesture(type, direction, p);

		if (!isHandled) {
			isHandled = super.canHandleGesture(type, direction, p);
			if (isHandled) {
				// Other gesture types stay unhandled even though the parent could handle them.
				isHandled = false;
				if (type.equals(ITouchEventWell.GestureType.SingleTapUpConfirmed)) {
					((LEKaraoke) getLayoutElement()).onSingleTapConfirmed();
					isHandled = true;
				}
			}
		}

		return isHandled;
	}
}
