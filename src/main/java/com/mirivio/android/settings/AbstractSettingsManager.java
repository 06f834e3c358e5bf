/*
 * Manages the reading settings (appearance, paging, brightness, fonts, layout, orientation,
 * transitions, comments). Values are read from preferences or the settings helper, and getters and
 * setters work on an in-memory copy. The constructor loads everything. Setters change only the
 * in-memory values. store() writes back only the changed fields, through save methods that read
 * the current values through the public getters.
 */
package com.mirivio.android.settings;

import com.mirivio.android.Application;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.settings.SettingsProvider.BooleanPrefs;
import com.mirivio.android.providers.settings.SettingsProvider.IntPrefs;
import com.mirivio.android.reading.EpubAppearance;
import com.mirivio.android.reading.FontFamily;
import com.mirivio.android.reading.LandscapeLayout;
import com.mirivio.android.reading.OrientationType;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.epub3.transitions.PageTransitionType;
import com.mirivio.android.util.FontCategory;
import com.mirivio.android.util.Helper;

/**
 * Holds two copies of the settings: active is what getters and setters use, stored is what was
 * last loaded from or written to preferences.
 */
abstract class AbstractSettingsManager implements SettingsManager {
	protected final SettingData active = new SettingData();
	protected final SettingData stored = new SettingData();
	
	/**
	 * Held only for callers; load() and store() do not look at it.
	 */
	private boolean isPreviewActive;
	
	AbstractSettingsManager() {
		// load() runs during construction, so any subclass overrides it calls, such as
		// getFontCategory(), run before the subclass's own fields are initialized.
		load();
	}
	
	@Override
	public AbstractContentViewer<?> getViewerIfPossible() {
		// Returns null when the host is missing or is not a content viewer.
		return (getHostActivity() instanceof AbstractContentViewer) ? (AbstractContentViewer<?>) getHostActivity() : null;
	}
	
	/**
	 * Each field is read independently, so a stored value that is missing or invalid affects only
	 * its own field.
	 */
	private void loadInto(SettingData data) {
		data.appearance = loadAppearance();
		data.autoPageTurn = loadAutoPageTurn();
		data.pageWithVolumeKeys = loadPageWithVolumeKeys();
		data.bubbleDetectionEnabled = loadBubbleDetectionEnabled();
		data.brightnessLevel = loadBrightnessLevel();
		data.fontFamily = loadFontFamily();
		data.fontSize = loadFontSize();
		data.landscapeLayout = loadLandscapeLayout();
		data.orientationType = loadOrientationType();
		data.pageTransition = loadPageTransition();
		data.showBTB = loadShowBTB();
		data.shouldDisplayComments = loadShouldDisplayComments();
	}
	
	@Override
	public void load() {
		loadInto(stored);
		// Overwrites active, so any edits not yet written by store() are lost.
		active.copyFrom(stored);
	}
	
	@Override
	public void store() {
		// Only fields that differ from the stored copy are written. Stored is then updated to match
		// active, so a later store() compares against what was last written.
		if (active.appearance != stored.appearance) {
			// Each save method reads the value through its getter, which returns the active copy,
			// so what gets written is the active value.
			saveAppearance();
		}
		
		if (active.autoPageTurn != stored.autoPageTurn) {
			saveAutoPageTurn();
		}
		
		if (active.pageWithVolumeKeys != stored.pageWithVolumeKeys) {
			savePageWithVolumeKeys();
		}
		
		if (active.bubbleDetectionEnabled != stored.bubbleDetectionEnabled){
			saveBubbleDetectionEnabled();
		}
		
		if (active.brightnessLevel != stored.brightnessLevel) {
			saveBrightnessLevel();
		}
		
		if (active.fontFamily != stored.fontFamily) {
			saveFontFamily();
		}
		
		if (active.fontSize != stored.fontSize) {
			saveFontSize();
		}
		
		if (active.landscapeLayout != stored.landscapeLayout) {
			saveLandscapeLayout();
		}
		
		if (active.orientationType != stored.orientationType) {
			saveOrientationType();
		}
		
		if (active.pageTransition != stored.pageTransition) {
			savePageTransition();
		}
		
		if (active.showBTB != stored.showBTB) {
			saveShowBTB();
		}
		
		if (active.shouldDisplayComments != stored.shouldDisplayComments) {
			saveShouldDisplayComments();
		}
		
		stored.copyFrom(active);
	}
	
	@Override
	public int getLandscapeLayout() {
		return active.landscapeLayout;
	}
	
	@Override
	public OrientationType getOrientationType() {
		return active.orientationType;
	}

	@Override
	public PageTransitionType getPageTransition() {
		return active.pageTransition;
	}
	
	@Override
	public boolean isAutoPageTurn() {
		return active.autoPageTurn;
	}
	
	@Override
	public boolean getPageWithVolumeKeys() {
		return active.pageWithVolumeKeys;
	}
	
	@Override
	public boolean isBubbleDetectionEnabled() {
		return active.bubbleDetectionEnabled;
	}
	
	@Override
	public int getFontSize() {
		return active.fontSize;
	}

	@Override
	public FontFamily getFontFamily() {
		return active.fontFamily;
	}
	
	@Override
	public int getBrightnessLevel() {
		return active.brightnessLevel;
	}

	@Override
	public boolean getShowBTB() {
		return active.showBTB;
	}
	
	@Override
	public boolean shouldDisplayComments() {
		return active.shouldDisplayComments;
	}
	
	/**
	 * Setters only change the active copy and do no range checks; nothing is written until store()
	 * runs.
	 */
	@Override
	public void setLandscapeLayout(int landscapeLayout) {
		active.landscapeLayout = landscapeLayout;
	}
	
	@Override
	public void setOrientationType(OrientationType orientationType) {
		active.orientationType = orientationType;
	}
	
	@Override
	public void setPageTransition(PageTransitionType pageTransition) {
		active.pageTransition = pageTransition;
	}
	
	@Override
	public void setAutoPageTurn(boolean autoPageTurn) {
		active.autoPageTurn = autoPageTurn;
	}
	
	@Override
	public void setPageWithVolumeKeys(boolean isPageWithVolumeKeys) {
		active.pageWithVolumeKeys = isPageWithVolumeKeys;
	}
	
	@Override
	public void setBubbleDetectionEnabled(boolean enabled){
		active.bubbleDetectionEnabled = enabled;
	}
	
	@Override
	public void setFontSize(int fontSize) {
		active.fontSize = fontSize;
		
	}
	
	@Override
	public void setFontFamily(FontFamily fontFamily) {
		active.fontFamily = fontFamily;
		
	}
	
	@Override
	public void setBrightnessLevel(int brightnessLevel) {
		active.brightnessLevel = brightnessLevel;
	}
	
	@Override
	public void setAppearanceMode(EpubAppearance appearance) {
		active.appearance = appearance;
	}
	
	@Override
	public void setShowBTB(boolean showBTB) {
		active.showBTB = showBTB;
	}
	
	@Override
	public void setShouldDisplayComments(boolean displayComments){
		active.shouldDisplayComments = displayComments;
	}

	@Override
	public LandscapeLayout[] getLandscapeLayoutOptions() {
		// Returns every layout, unlike the page transition options, which are filtered.
		return LandscapeLayout.values();
	}
	
	private int loadLandscapeLayout() {
		return IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.get();
	}
	
	void saveLandscapeLayout() {
		IntPrefs.SETTINGS_LANDSCAPE_LAYOUT.put(getLandscapeLayout());
	}
	
	@Override
	public OrientationType[] getOrientationTypeOptions() {
		return OrientationType.values();
	}

	/**
	 * Orientation is stored as an int code, so the type read back depends on
	 * OrientationType.valueOf matching the code written by getType().
	 */
	private OrientationType loadOrientationType() {
		int orientationType = IntPrefs.SETTINGS_ORIENTATION_TYPE.get();
		return OrientationType.valueOf(orientationType);
	}
	
	void saveOrientationType() {
		IntPrefs.SETTINGS_ORIENTATION_TYPE.put(getOrientationType().getType());
	}

	@Override
	public PageTransitionType[] getPageTransitionOptions() {
		// Only transitions reported as enabled are offered, so a stored transition may not appear
		// in this list.
		return PageTransitionType.enabledValues().toArray(new PageTransitionType[0]);
	}

	private PageTransitionType loadPageTransition() {
		return Application.getAppComponent().settingsHelper().getPageTransition();
	}
	
	void savePageTransition() {
		Application.getAppComponent().settingsHelper().setPageTransition(getPageTransition());
	}
	
	private boolean loadAutoPageTurn() {
		return BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get();
	}
	
	void saveAutoPageTurn() {
		BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.put(isAutoPageTurn());
	}
	
	private boolean loadPageWithVolumeKeys() {
		return BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.get();
	}
	
	void savePageWithVolumeKeys() {
		BooleanPrefs.SETTINGS_TURN_PAGES_BY_VOLUME_BUTTONS.put(getPageWithVolumeKeys());
	}
	
	private boolean loadBubbleDetectionEnabled(){
		return BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get();
	}
	
	void saveBubbleDetectionEnabled(){
		BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.put(isBubbleDetectionEnabled());
	}
	
	@Override
	public int getFontSizeMax() {
		// The maximum depends on the device factory and on the font category, which defaults to
		// DEFAULT.
		return Application.getAppComponent().deviceFactory().fontSizeMaxValue(getFontCategory());
	}
		
	/**
	 * The stored value is an actual font size per category, while active holds an index into the
	 * device's size table; the device factory converts in both directions on load and save.
	 */
	private int loadFontSize() {
		SettingsHelper settings = Application.getAppComponent().settingsHelper();
		return Application.getAppComponent().deviceFactory().getFontSizeIndex(getFontCategory(), settings.getFontSize(getFontCategory()));
	}
	
	void saveFontSize() {
		SettingsHelper settings = Application.getAppComponent().settingsHelper();
		settings.setFontSize(getFontCategory(), Application.getAppComponent().deviceFactory().getFontSizeFromIndex(getFontCategory(), getFontSize()));
	}

	@Override
	public FontCategory getFontCategory() {
		// Every font size and family load or save uses this category as its key, so overriding it
		// moves all font settings to a different slot.
		return FontCategory.DEFAULT;
	}
	
	@Override
	public FontFamily[] getSupportedFontFamilies() {
		return FontFamily.getSupportedFontFamilies();
	}
	
	private FontFamily loadFontFamily() {
		SettingsHelper settings = Application.getAppComponent().settingsHelper();
		return settings.getFontFamily(getFontCategory());
	}
	
	void saveFontFamily() {
		SettingsHelper settings = Application.getAppComponent().settingsHelper();
		FontFamily fontFamily = getFontFamily();
		settings.setFontFamily(getFontCategory(), fontFamily);
	}
	
	@Override
	public boolean showBrightnessFeedback(){
		return true;
	}
	
	@Override
	public boolean isAutoBrightness() {
		// Automatic brightness counts only when both the UI factory asks for the system check and
		// the system mode is actually automatic.
		return UIFactory.shouldCheckForAutomaticSystemScreenBrightnessMode() && Helper.isSystemScreenBrightnessModeAutomatic();
	}
	
	@Override
	public int getBrightnessLevelMax() {
		// Together with the minimum below, this sets the range the brightness control offers, 30
		// to 255; setBrightnessLevel itself does not clamp.
		return 255;
	}
	
	@Override
	public int getBrightnessLevelMin() {
		return 30;
	}
	
	private int loadBrightnessLevel() {
		return IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
	}
	
	void saveBrightnessLevel() {
		IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.put(getBrightnessLevel());
	}

	@Override
	public int getSystemBrightnessLevel() {
		return -1;
	}

	@Override
	public EpubAppearance[] getAppearanceModes() {
		return EpubAppearance.values();
	}
	
	@Override
	public EpubAppearance getAppearanceMode() {
		return active.appearance;
	}
	
	private EpubAppearance loadAppearance() {
		return Application.getAppComponent().settingsHelper().getAppearance();
	}
	
	void saveAppearance() {
		Application.getAppComponent().settingsHelper().setAppearance(getAppearanceMode());
	}
	
	private boolean loadShowBTB() {
		return BooleanPrefs.SETTINGS_SHOW_BTB.get();
	}
	
	void saveShowBTB() {
		BooleanPrefs.SETTINGS_SHOW_BTB.put(getShowBTB());
	}
	
	private boolean loadShouldDisplayComments(){
		return BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.get();
	}
	
	void saveShouldDisplayComments(){
		BooleanPrefs.SETTINGS_DISPLAY_COMMENTS.put(shouldDisplayComments());
	}
	
	@Override
	public boolean isPreviewActive() {
		return isPreviewActive;
	}

	@Override
	public void setPreviewActive(boolean isPreview) {
		// Only records the flag; it does not change active or stored values.
		this.isPreviewActive = isPreview;
	}
}
