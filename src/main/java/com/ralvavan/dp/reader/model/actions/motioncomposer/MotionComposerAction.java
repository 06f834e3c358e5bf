/*
 * Base command that pairs an integer type code with a JavaScript string that subclasses may build
 * instead.
 */
package com.ralvavan.dp.reader.model.actions.motioncomposer;

public class MotionComposerAction {
	
	protected int	_typeAction = -1;
	/**
	 * Empty until set.
	 */
	protected String _jsAction = "";
	
	public MotionComposerAction(int typeAction) {
		super();
		_typeAction = typeAction;
	}
	
    public int getTypeAction() {
		return _typeAction;
	}
	
	public String getJSAction() {
		return _jsAction;
	}

	public void setJSAction(String action) {
		_jsAction = action;
	}
}
