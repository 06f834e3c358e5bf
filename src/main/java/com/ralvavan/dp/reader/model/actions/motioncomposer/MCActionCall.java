package com.ralvavan.dp.reader.model.actions.motioncomposer;

/**
 * Run the reader action list whose id the composition names.
 */
public class MCActionCall extends MotionComposerAction {

	private String _listIdToExecute;

	public MCActionCall(int typeAction) {
		super(typeAction);
	}

	public String getListIdToExecute() {
		return _listIdToExecute;
	}

	public void setListIdToExecute(String listId) {
		_listIdToExecute = listId;
	}
}
