/*
 * Go-to command whose JavaScript string is built from the slide index, state index and pause flag
 * each time it is asked for.
 */
package com.ralvavan.dp.reader.model.actions.motioncomposer;

public class MCActionGoTo extends MotionComposerAction {

	private int _slideIndex = -1;
	private int _stateIndex = -1;
	private boolean _andPause = false;
	
	public MCActionGoTo(int typeAction) {
		super(typeAction);
	}

	public void setSlideIndex(int index) {
		_slideIndex = index;
	}
	
	public void setStateIndex(int index) {
		_stateIndex = index;
	}
	
	public void setAndPause(boolean andPause) {
		_andPause = andPause;
	}
	
	/**
	 * Builds the string at call time: slide 2, unset state and no pause give
	 * javascript:mc.goTo(2,-1,false);.
	 */
	public String getJSAction() {
		return "javascript:mc.goTo("+_slideIndex+","+_stateIndex+","+String.valueOf(_andPause)+");";
	}
}
