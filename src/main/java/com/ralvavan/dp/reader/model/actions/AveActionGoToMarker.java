package com.ralvavan.dp.reader.model.actions;

/**
 * Action -21: moves a sub-layout to the marker (anchor) of the given id.
 */
public class AveActionGoToMarker extends AveActionDescription {

	private static final long serialVersionUID = 1L;

	private String _markerId;

	public AveActionGoToMarker() {
		super(-21);
	}

	public String getMarkerId() {
		return _markerId;
	}

	public void setMarkerId(String markerId) {
		_markerId = markerId;
	}
}
