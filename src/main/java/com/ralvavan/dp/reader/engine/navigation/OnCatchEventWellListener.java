/*
 * Receives gesture events caught by a layout container: one call when a gesture of a given type
 * and direction begins, with its point, and one when it ends.
 */
package com.ralvavan.dp.reader.engine.navigation;

import com.ralvavan.dp.reader.engine.ITouchEventWell;
import com.ralvavan.dp.reader.model.Constants;

public interface OnCatchEventWellListener {
	void onCatchBeginGesture(LayoutContainer sender, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction, Constants.Point point);
	void onCatchEndGesture(LayoutContainer sender, ITouchEventWell.GestureType type, ITouchEventWell.GestureDirection direction);
}
