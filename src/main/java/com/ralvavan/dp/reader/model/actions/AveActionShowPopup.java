package com.ralvavan.dp.reader.model.actions;

import com.ralvavan.dp.reader.model.LayoutElementDescription;

/**
 * This is a simple Action for popupViewer, when this action is performed it shows the pop up. 
 * This Action have a {@link #_content} which is the pop up content.
 *
 */
public class AveActionShowPopup extends AveActionDescription {
	
	private static final long serialVersionUID = 1L;

	private LayoutElementDescription _content;
	/**
	 * Popup type defaults to 0 when the description does not set it.
	 */
	private int popupType = 0;

	/**
	 * Type id 805, the showPopup case in createActionDescription.
	 */
	public AveActionShowPopup() {
		super(805);
	}

	/**
	 * @return the content
	 */
	public LayoutElementDescription getContent() {
		return _content;
	}

	/**
	 * @param layoutElement the content to set
	 */
	public void setContent(LayoutElementDescription layoutElement) {
		this._content = layoutElement;
	}
	
	public void setPopupType(int popupType) {
		this.popupType = popupType;
	}
	
	public int getPopupType() {
		return popupType;
	}
}
