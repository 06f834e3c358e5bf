package com.ralvavan.dp.reader.model;

import android.graphics.Point;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The reader setting
 *
 */
public class ReaderSettings {

	/** The zoom max. */
	private float _zoomMax = 1.0F;
	/** Is snap activated. */
	private boolean _isSnapActivated = true;
	/** The fact that we can zoom. */
	private boolean _canZoom = true;
	/** The document type. */
	private Constants.AVEDocumentType _documentType;
	/** The page display. */
	private Constants.PageDisplay _pageDisplay = Constants.PageDisplay.PageDisplayDefault;
	/** the PageCaptionSummary */
	private Constants.PageCaptionSummary _pageCaptionSummary;
	/** The paging mode, -1 when not set */
	private int _pagingMode = -1;
	/** The page transition. */
	private PageTransition.TransitionType _transitionType;
	
	/** the link highlighter */
	private LinkHighlighter _linkHighlighter = new LinkHighlighter();

	/** The guided navigation detection fact. */
	private boolean _isGuidedNavigationActivated = true;
	
	/**
	 * Turns the RM detector on or off. It is reported under the rmDetectorActivated property.
	 */
	private boolean _isRMDetectorActivated = true;

	/** The fact that subLayout scroll bars are enable */
	private boolean _isSubLayoutScrollBarsEnable = false;

	/** The fact that subLayout scroll bars always visible */
	private boolean _isSubLayoutScrollBarsAlwaysVisible = false;

	/** The fact that document should fit on the size of the sheet */
	private boolean _isFitInBestLayout = true;
	/** The reflow settings. */
	private ReflowSettings _reflowSettings;

	/** Active or not the GlassPan*/
	private boolean _hasGlassPan = true;

	/**
	 * The timeout before the GlassPan disappears, in milliseconds.
	 */
	private int _glassPanTimeOut = 2000;
	
	/**
	 * The resolution of the previews, or null if not set.
	 */
	private Point _previewsResolution = null;
	

	/**
	 * The listener enable to fire some event on contains Listeners.
	 */
	private PropertyChangeSupport _changeSupport;

	/**
	 * Instantiates a new reader settings.
	 */
	public ReaderSettings() {
		// The support must be created before any setter runs, because every notifying setter fires
		// through it.
		_changeSupport = new PropertyChangeSupport(this);
		_isSnapActivated = true;
		// -1 means the paging mode is not set; getPagingMode replaces it with a value based on the
		// document type.
		_pagingMode = -1;
		_transitionType = PageTransition.TransitionType.SCROLL;
		_isGuidedNavigationActivated = true;
		_isRMDetectorActivated = true;
		_isSubLayoutScrollBarsEnable = false;
		_isSubLayoutScrollBarsAlwaysVisible = false;
		_isFitInBestLayout = true;
		_reflowSettings = new ReflowSettings();
		_hasGlassPan = true;
		_glassPanTimeOut = 2000;
		_previewsResolution = null;
	}

	/**
	 * The difference properties. Use only in some functions such as add new listener
	 */
	public enum Properties {

		/** The zoom max. */
		ZOOMMAX("zoomMax"),
		/** The can zoom. */
		CANZOOM("canZoom"),
		/** The page display. */
		PAGEDISPLAY("pageDisplay"),
		/** The snap activated. */
		SNAPACTIVATED("snapActivated"),
		/** The document type. */
		DOCUMENTTYPE(
				"documentType"),
		/** The paging mode. */
		PAGINGMODE(
				"pagingMode"),
		/** The transition type. */
		TRANSITIONTYPE(
				"transitionType"),
		/** The guided navigation. */
		GUIDEDNAVIGATIONACTIVATED(
				"guidedNavigationActivated"),
		/** The read inverse. */
		READINVERSED(
				"readInverse"), RMDETECTORACTIVATED("rmDetectorActivated"),
		/** The page caption summary */
		PAGECAPTIONSUMMARY("pageCaptionSummary");

		/** The _text. */
		private final String _text;

		/**
		 * Instantiates a new properties.
		 *
		 * @param text the text
		 */
		Properties(String text) {
			_text = text;
		}

		@Override
		public String toString() {
			return _text;
		}
	};

	/**
	 * Sets the can zoom.
	 * @param aCanZoom the new can zoom
	 */
	public synchronized void setCanZoom(boolean aCanZoom) {
		// Listeners are only notified when the old and new values differ, as PropertyChangeSupport
		// skips equal values.
		boolean oldValeur = this._canZoom;
		this._canZoom = aCanZoom;
		_changeSupport.firePropertyChange(Properties.CANZOOM.toString(), oldValeur, this._canZoom);
	}

	/**
	 * Checks if is can zoom.
	 *
	 * @return true, if is can zoom
	 */
	public boolean canZoom() {
		return _canZoom;
	}

	/**
	 * Sets the zoom max.
	 *
	 * @param aZoomMax the new zoom max
	 */
	public synchronized void setZoomMax(float aZoomMax) {
		float oldValeur = this._zoomMax;
		this._zoomMax = aZoomMax;
		_changeSupport.firePropertyChange(Properties.ZOOMMAX.toString(), oldValeur, this._zoomMax);
	}

	/**
	 * Gets the zoom max.
	 *
	 * @return the zoom max
	 */
	public synchronized float getZoomMax() {
		return _zoomMax;
	}

	/**
	 * Sets the snap activated.
	 *
	 * @param aSnapActivated the new snap activated
	 */
	public synchronized void setSnapActivated(boolean aSnapActivated) {
		boolean oldValeur = this._isSnapActivated;
		this._isSnapActivated = aSnapActivated;
		_changeSupport.firePropertyChange(Properties.SNAPACTIVATED.toString(), oldValeur,
				this._isSnapActivated);
	}

	/**
	 * Checks if is snap activated.
	 *
	 * @return true, if is snap activated
	 */
	public synchronized boolean isSnapActivated() {
		return _isSnapActivated;
	}

	/**
	 * Sets the paging mode.
	 *
	 * @param aPagingMode the new paging mode
	 */
	public synchronized void setPagingMode(int aPagingMode) {
		int oldValeur = this._pagingMode;
		this._pagingMode = aPagingMode;
		_changeSupport.firePropertyChange(Properties.PAGINGMODE.toString(), oldValeur,
				this._pagingMode);
	}

	/**
	 * Gets the paging mode.
	 *
	 * @return the paging mode
	 */
	public synchronized int getPagingMode() {
		// The first read of an unset mode stores the default for good: 0 for magazines, 1
		// otherwise. A later change of document type does not change it.
		int pagingMode = _pagingMode;
		if (_pagingMode == -1) {
			pagingMode = 1;
			if (this.getDocumentType() == Constants.AVEDocumentType.AVEDocumentTypeMag) {
				pagingMode = 0;
			}
		}
		// Storing the default here does not fire a change event.
		_pagingMode = pagingMode;
		return _pagingMode;
	}

	/**
	 * Sets the document type.
	 *
	 * @param aDocumentType the new document type
	 */
	public synchronized void setDocumentType(Constants.AVEDocumentType aDocumentType) {
		Constants.AVEDocumentType oldValeur = this._documentType;
		this._documentType = aDocumentType;
		_changeSupport.firePropertyChange(Properties.DOCUMENTTYPE.toString(), oldValeur,
				this._documentType);
	}

	/**
	 * Gets the document type.
	 *
	 * @return the document type
	 */
	public synchronized Constants.AVEDocumentType getDocumentType() {
		return _documentType;
	}

	/**
	 * Sets the page display.
	 *
	 * @param aPageDisplay the new page display
	 */
	public synchronized void setPageDisplay(Constants.PageDisplay aPageDisplay) {
		Constants.PageDisplay oldValeur = this._pageDisplay;
		this._pageDisplay = aPageDisplay;
		_changeSupport.firePropertyChange(Properties.PAGEDISPLAY.toString(), oldValeur,
				this._pageDisplay);
	}

	/**
	 * Gets the page display.
	 *
	 * @return the page display
	 */
	public synchronized Constants.PageDisplay getPageDisplay() {
		return _pageDisplay;
	}

	/**
	 * Adds the property change listener.
	 * @param aListener the listener
	 */
	public synchronized void addPropertyChangeListener(PropertyChangeListener aListener) {
		// Compares by identity, so one listener object is registered at most once. An equal but
		// separate object is still added.
		boolean alreadyRegistered = false;
		PropertyChangeListener[] listeners = _changeSupport.getPropertyChangeListeners();
		for (PropertyChangeListener l : listeners) {
			if (l == aListener) {
				alreadyRegistered = true;
				break;
			}
		}

		if (!alreadyRegistered) {
			_changeSupport.addPropertyChangeListener(aListener);
		}
	}

	/**
	 * Removes the property change listener.
	 * @param aListener the listener
	 */
	public synchronized void removePropertyChangeListener(PropertyChangeListener aListener) {
		// The listener is removed only if it was registered, which matches the single registration
		// made by add.
		_changeSupport.removePropertyChangeListener(aListener);
	}

	/**
	 * Gets the transition type.
	 *
	 * @return the transition type
	 */
	public PageTransition.TransitionType getTransitionType() {
		return _transitionType;
	}

	/**
	 * Sets the transition type.
	 *
	 * @param aTransitionType the new transition type
	 */
	public void setTransitionType(PageTransition.TransitionType aTransitionType) {
		// Unlike the other setters this one is not synchronized, and neither is its getter.
		PageTransition.TransitionType oldValeur = this._transitionType;
		this._transitionType = aTransitionType;
		_changeSupport.firePropertyChange(Properties.TRANSITIONTYPE.toString(), oldValeur,
				this._transitionType);
	}

	/**
	 * Checks if is guided navigation activated.
	 *
	 * @return true, if is guided navigation activated
	 */
	public boolean isGuidedNavigationActivated() {
		return _isGuidedNavigationActivated;
	}

	/**
	 * Sets the guided navigation activated.
	 *
	 * @param isGuidedNavigationDetectorActivated the new guided navigation activated
	 */
	public void setGuidedNavigationActivated(boolean isGuidedNavigationDetectorActivated) {
		boolean oldValeur = this._isGuidedNavigationActivated;
		this._isGuidedNavigationActivated = isGuidedNavigationDetectorActivated;
		_changeSupport.firePropertyChange(Properties.GUIDEDNAVIGATIONACTIVATED.toString(),
				oldValeur, this._isGuidedNavigationActivated);
	}
	
	public boolean isRMDetectorActivated() {
		return _isRMDetectorActivated;
	}

	/**
	 * Sets the RM detector activated.
	 *
	 * @param isRMDetectorActivated the new RM detector activated
	 */
	public void setRMDetectorActivated(boolean isRMDetectorActivated) {
		boolean oldValeur = this._isRMDetectorActivated;
		this._isRMDetectorActivated = isRMDetectorActivated;
		_changeSupport.firePropertyChange(Properties.RMDETECTORACTIVATED.toString(), oldValeur,
				this._isRMDetectorActivated);
	}

	public boolean isSubLayoutScrollBarsAlwaysVisible() {
		return  _isSubLayoutScrollBarsAlwaysVisible;
	}

	public ReflowSettings getReflowSettings() {
		return _reflowSettings;
	}

	public void setReflowSettings(ReflowSettings reflowSettings) {
		this._reflowSettings = reflowSettings;
	}

	/**
	 * @return true if the GlassPan must be displayed, false otherwise
	 */
	public boolean displayGlassPan() {
		return _hasGlassPan;
	}
	
	public int getGlassPanTimeOut() {
		return _glassPanTimeOut;
	}
	
	/**
	 * @return true if the document should fit on the size of the sheet (never for PDF documents)
	 */
	public boolean isFitInBestLayout() {
		// A PDF document never fits in the best layout, whatever the flag says.
		return _isFitInBestLayout && _documentType != Constants.AVEDocumentType.AVEDocumentTypePdf;
	}
	
	/**
	 * Return the resolution of the previews.
	 * @return the resolution of the previews or null if not set
	 */
	public Point getPreviewsResolution() {
		return _previewsResolution;
	}
	
	/**
	 * Set the resolution of the previews.
	 * @param previewsResolution the resolution of the previews
	 */
	public void setPreviewsResolution(Point previewsResolution) {
		this._previewsResolution = previewsResolution;
	}

	/**
	 * Sets the page caption summary.
	 *
	 * @param aPageCaptionSummary the new page caption summary
	 */
	public synchronized void setPageCaptionSummary(Constants.PageCaptionSummary aPageCaptionSummary) {
		Constants.PageCaptionSummary oldValeur = this._pageCaptionSummary;
		this._pageCaptionSummary = aPageCaptionSummary;
		_changeSupport.firePropertyChange(Properties.PAGECAPTIONSUMMARY.toString(), oldValeur, this._pageCaptionSummary);
	}

	/**
	 * Gets the page caption summary.
	 *
	 * @return the page caption summary
	 */
	public Constants.PageCaptionSummary getPageCaptionSummary() {
		return _pageCaptionSummary;
	}

	public LinkHighlighter getLinkHighlighter() {
		return _linkHighlighter;
	}

	public void setLinkHighlighter(LinkHighlighter linkHighlighter) {
		this._linkHighlighter = linkHighlighter;
	}
}
