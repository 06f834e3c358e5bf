package com.ralvavan.dp.reader.model.actions;

/**
 * This is a simple Action for start a mini game.
 * this action is currently supported as a generic action
 *
 */

public class AveActionStartGame extends AveActionDescription implements IAveActionXML {

	private static final long serialVersionUID = 1L;

	private int _timeLeft;
	private int _score;

	public void setTimeLeft(int timeLeft) {
		_timeLeft = timeLeft;
	}

	public void setScore(int score) {
		_score = score;
	}

	/**
	 * Type id 812. createActionDescription builds an AveGenAction for 812, not this class.
	 */
	public AveActionStartGame() {
		super(812);
		
	}

	/**
	 * Fixed XML that starts the element the action belongs to.
	 */
	public String getXML() {
		return "<action targetId='self' name='start' />";
	}

	@Override
	public String toString() {
		return "(AveActionStartGame contentID:" + getContentID() + " timeLeft:" + _timeLeft + " score:" + _score + ")";
	}

}
