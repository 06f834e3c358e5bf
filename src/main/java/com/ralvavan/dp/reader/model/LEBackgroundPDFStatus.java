package com.ralvavan.dp.reader.model;

import com.ralvavan.utils.SafeHandler;

/**
 * Status of a page background PDF: besides the element's own state, the state of its rendered
 * preview image, fired on the handler thread like the element state.
 */
public class LEBackgroundPDFStatus extends LayoutElementStatus {

	private static final long serialVersionUID = 1L;

	public enum Properties {
		PREVIEW_STATE("previewState");

		private final String _text;

		private Properties(String val) {
			this._text = val;
		}

		public String toString() {
			return _text;
		}
	}

	private LoadState _previewState;

	public LEBackgroundPDFStatus(LayoutElementDescription leDesc) {
		super(leDesc);
		_previewState = LoadState.None;
	}

	public LoadState getPreviewState() {
		return _previewState;
	}

	public void setPreviewState(LoadState previewState) {
		final LoadState oldValue = _previewState;
		_previewState = previewState;
		if (oldValue != _previewState) {
			SafeHandler.getInstance().post(new Runnable() {
				public void run() {
					_changeSupport.firePropertyChange(Properties.PREVIEW_STATE.toString(), oldValue, _previewState);
				}
			});
		}
	}
}
