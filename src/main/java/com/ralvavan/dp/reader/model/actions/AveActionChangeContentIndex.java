package com.ralvavan.dp.reader.model.actions;

/**
 * Action 802: shows another content of a multi-content element, either the given index (NONE) or
 * the previous or next one.
 */
public class AveActionChangeContentIndex extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	public enum Direction {
		NONE,
		PREVIOUS,
		NEXT
	}

	private int _index;
	private Direction _direction = Direction.NONE;

	public AveActionChangeContentIndex() {
		super(802);
	}

	public int getIndex() {
		return _index;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public Direction getDirection() {
		return _direction;
	}

	public void setDirection(Direction direction) {
		_direction = direction;
	}
}
