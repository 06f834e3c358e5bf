/*
 * goToWeb action (code 800) that carries the URL to open, whether to open it externally, a local
 * flag, and the texts of the warning dialog shown before opening. Every dialog text starts with an
 * English default that the setters can replace. externMode starts true and isLocal starts false.
 */
package com.ralvavan.dp.reader.model.actions;

/**
 * 
 * This is a simple Action for GoToWeb, it holds the web page {@link #url} to open
 * and the labels of the warning shown before opening it.
 *
 */
public class AveActionGoToWeb extends AveActionDescription {

	private static final long serialVersionUID = 127L;

	private String url = null;
	/**
	 * Starts true and is read back through isExternMode.
	 */
	private boolean externMode = true;
	private boolean isLocal = false;
	
	private String warningTitle = "External link";
	private String warningMessage = "Do you want to open the web browser to see this link?";
	
	private String cancelLabel = "Cancel";
	private String validLabel = "OK";
	
	public AveActionGoToWeb() {
		super(800);
	}

	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public boolean isExternMode() {
		return externMode;
	}
	
	public void setExternMode(boolean externMode) {
		this.externMode = externMode;
	}
	
	public void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}

	public String getWarningTitle() {
		return warningTitle;
	}

	public void setWarningTitle(String warningTitle) {
		this.warningTitle = warningTitle;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	public String getCancelLabel() {
		return cancelLabel;
	}

	public void setCancelLabel(String cancelLabel) {
		this.cancelLabel = cancelLabel;
	}

	public String getValidLabel() {
		return validLabel;
	}

	public void setValidLabel(String validLabel) {
		this.validLabel = validLabel;
	}

}
