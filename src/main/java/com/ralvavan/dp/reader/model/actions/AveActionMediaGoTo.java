/*
 * Holds the target position, the play state to end in and whether full screen is allowed.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * Action -20: seeks a media element to a position (ms), then plays or pauses it.
 */
public class AveActionMediaGoTo extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private int _targetPosition;
	private boolean _playing;
	/**
	 * Defaults to true, unlike the other fields, so an action that never sets it still allows full
	 * screen.
	 */
	private boolean _allowedFullScreen = true;

	public AveActionMediaGoTo() {
		// -20 is the action code passed to the base class.
		super(-20);
	}

	public int getTargetPosition() {
		return _targetPosition;
	}

	public void setTargetPosition(int targetPosition) {
		_targetPosition = targetPosition;
	}

	public boolean isPlaying() {
		return _playing;
	}

	public void setPlaying(boolean playing) {
		_playing = playing;
	}

	public boolean isAllowedFullScreen() {
		return _allowedFullScreen;
	}

	public void setAllowedFullScreen(boolean allowedFullScreen) {
		_allowedFullScreen = allowedFullScreen;
	}
}
