/*
 * Holds the parsed reflow options as plain fields, set one by one through setters. Colours are
 * packed ints, and the reading mode is a bare int whose values are defined by the code that sets
 * it. Fields that only have a setter keep their value for whoever reads them through other means.
 */
package com.ralvavan.dp.reader.model;

/**
 * The reflow (guided reading) options of the gui file: scene and page overlays, menu button,
 * article label, reading mode.
 */
public class ReflowSettings {
	private boolean _menuBarButtonEnabled;
	private boolean _sceneHighlightEnabled;
	/**
	 * Packed colour int, only meaningful when _sceneHighlightEnabled is true.
	 */
	private int _sceneHighlightColor;
	private boolean _chainedSceneUsed;
	private boolean _pageOverlayEnabled;
	/**
	 * Packed colour int paired with _pageOverlayEnabled.
	 */
	private int _pageOverlayColor;
	private boolean _articleLabelEnabled;
	/**
	 * Kept exactly as the setter receives it, with no range check.
	 */
	private int _readingMode;
	private boolean _reflowToPDFZoomedEnabled;

	public void setMenuBarButtonEnabled(boolean menuBarButtonEnabled) {
		_menuBarButtonEnabled = menuBarButtonEnabled;
	}

	public boolean isSceneHighlightEnabled() {
		return _sceneHighlightEnabled;
	}

	public void setSceneHighlightEnabled(boolean sceneHighlightEnabled) {
		_sceneHighlightEnabled = sceneHighlightEnabled;
	}

	public int getSceneHighlightColor() {
		return _sceneHighlightColor;
	}

	public void setSceneHighlightColor(int sceneHighlightColor) {
		_sceneHighlightColor = sceneHighlightColor;
	}

	public void setChainedSceneUsed(boolean chainedSceneUsed) {
		_chainedSceneUsed = chainedSceneUsed;
	}

	public boolean isPageOverlayEnabled() {
		return _pageOverlayEnabled;
	}

	public void setPageOverlayEnabled(boolean pageOverlayEnabled) {
		_pageOverlayEnabled = pageOverlayEnabled;
	}

	public void setPageOverlayColor(int pageOverlayColor) {
		_pageOverlayColor = pageOverlayColor;
	}

	public void setArticleLabelEnabled(boolean articleLabelEnabled) {
		_articleLabelEnabled = articleLabelEnabled;
	}

	public void setReadingMode(int readingMode) {
		_readingMode = readingMode;
	}

	public void setReflowToPDFZoomedEnabled(boolean reflowToPDFZoomedEnabled) {
		_reflowToPDFZoomedEnabled = reflowToPDFZoomedEnabled;
	}
}
