package com.ralvavan.dp.reader.model.actions;

/**
 * Action 818: starts the animation described on the target elements.
 */
public class AveActionStartAnimation extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	public AveActionStartAnimation() {
		super(818);
	}
}
