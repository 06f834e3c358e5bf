package com.ralvavan.dp.reader.model.actions;

/**
 * Action 820: goes to the document anchor of the given name.
 */
public class AveActionGoToAnchor extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private String _anchorName;

	public AveActionGoToAnchor() {
		super(820);
	}

	public String getAnchorName() {
		return _anchorName;
	}

	public void setAnchorName(String anchorName) {
		_anchorName = anchorName;
	}
}
