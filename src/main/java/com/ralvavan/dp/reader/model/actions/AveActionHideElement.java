package com.ralvavan.dp.reader.model.actions;

/**
 * This is a simple Action for HideAction, when this action is performed it hide the UI elements related to it.
 * The {@link #_hidden} variable is used to indicate the final state of the UI element. 
 *
 */
public class AveActionHideElement extends AveActionDescription {

	private static final long serialVersionUID = -3866174395133362035L;
	private int _hidden;
	private float _fadeDuration;
	/**
	 * Persistent unless the description sets it otherwise.
	 */
	private boolean _persistent = true;
	
	public AveActionHideElement() {
		super(804);
	}

	public int getHidden() {
		return _hidden;
	}

	public void setHidden(int hidden) {
		this._hidden = hidden;
	}
	
	public void setPersistent(boolean persistent) {
		this._persistent = persistent;
	}
	
	public boolean isPersistent() {
		return _persistent;
	}

	
	public float getFadeDuration() {
		return _fadeDuration;
	}

	/**
	 * The incoming duration is in seconds and is stored in milliseconds. For example, 0.5 becomes
	 * 500.
	 */
	public void setFadeDuration(float pFadeDuration) {
		this._fadeDuration = 1000*pFadeDuration; //make it in ms
	}

	@Override
	public String toString() {
		return "(AveActionHideElement contentID:" + getContentID() + " hidden:" + _hidden +")";
	}
}
