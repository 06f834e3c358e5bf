package com.ralvavan.dp.reader.model.actions;

import java.io.Serializable;

/**
 * This kind of action keep the {@link #_actionXml} description of the action and its name {@link #_actionName}, 
 * all actions having name that we cannot recognize uses this kind of action.
 *
 */
public class AveGenAction extends AveActionDescription implements Serializable {

	private static final long serialVersionUID = 609120917445598102L;
	

	/**
	 * xml action text
	 */
	private String _actionXml;
	/**
     * action name 
     */
    private String _actionName;
	
	
	/**
	 * Always type -1. The original name is kept so the action can still be identified later.
	 */
	public AveGenAction(String actionName) {
		super(-1);
		_actionName = actionName;
	}

	public String getActionXml() {
		return _actionXml;
	}

	public void setActionXml(String actionXml) {
		this._actionXml = actionXml;
	}
	
	public String getActionName() {
		return _actionName;
	}
}
