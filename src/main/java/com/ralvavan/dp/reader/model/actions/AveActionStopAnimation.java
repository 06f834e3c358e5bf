package com.ralvavan.dp.reader.model.actions;

/**
 * Action 819: stops the animation described on the target elements.
 */
public class AveActionStopAnimation extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	public AveActionStopAnimation() {
		super(819);
	}
}
