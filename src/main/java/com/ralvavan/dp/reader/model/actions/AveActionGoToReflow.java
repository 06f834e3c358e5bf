package com.ralvavan.dp.reader.model.actions;

/**
 * This is a simple Action for goToReflow.
 *
 */
public class AveActionGoToReflow extends AveActionDescription {
	private static final long serialVersionUID = -4538948332295996023L;
	
	/**
	 * Type id 807, matching the goToReflow case in createActionDescription.
	 */
	public AveActionGoToReflow() {
		super(807);
	}
}
