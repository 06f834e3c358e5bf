// Stand-in for the settings of the bundled Chromium web view (com.garridex.android_epubviewer.webkit), which is
// not rebuilt: hands every setting on to the settings of the android.webkit.WebView it belongs to.
package com.garridex.android_epubviewer.webkit;

public class WebSettings extends android.webkit.WebSettings {

	private final android.webkit.WebSettings settings;

	WebSettings(android.webkit.WebSettings settings) {
		this.settings = settings;
	}

	@Override public void setNavDump(boolean p0) { settings.setNavDump(p0); }
	@Override public boolean getNavDump() { return settings.getNavDump(); }
	@Override public void setSupportZoom(boolean p0) { settings.setSupportZoom(p0); }
	@Override public boolean supportZoom() { return settings.supportZoom(); }
	@Override public void setMediaPlaybackRequiresUserGesture(boolean p0) { settings.setMediaPlaybackRequiresUserGesture(p0); }
	@Override public boolean getMediaPlaybackRequiresUserGesture() { return settings.getMediaPlaybackRequiresUserGesture(); }
	@Override public void setBuiltInZoomControls(boolean p0) { settings.setBuiltInZoomControls(p0); }
	@Override public boolean getBuiltInZoomControls() { return settings.getBuiltInZoomControls(); }
	@Override public void setDisplayZoomControls(boolean p0) { settings.setDisplayZoomControls(p0); }
	@Override public boolean getDisplayZoomControls() { return settings.getDisplayZoomControls(); }
	@Override public void setAllowFileAccess(boolean p0) { settings.setAllowFileAccess(p0); }
	@Override public boolean getAllowFileAccess() { return settings.getAllowFileAccess(); }
	@Override public void setAllowContentAccess(boolean p0) { settings.setAllowContentAccess(p0); }
	@Override public boolean getAllowContentAccess() { return settings.getAllowContentAccess(); }
	@Override public void setLoadWithOverviewMode(boolean p0) { settings.setLoadWithOverviewMode(p0); }
	@Override public boolean getLoadWithOverviewMode() { return settings.getLoadWithOverviewMode(); }
	@Override public void setEnableSmoothTransition(boolean p0) { settings.setEnableSmoothTransition(p0); }
	@Override public boolean enableSmoothTransition() { return settings.enableSmoothTransition(); }
	@Override public void setUseWebViewBackgroundForOverscrollBackground(boolean p0) { settings.setUseWebViewBackgroundForOverscrollBackground(p0); }
	@Override public boolean getUseWebViewBackgroundForOverscrollBackground() { return settings.getUseWebViewBackgroundForOverscrollBackground(); }
	@Override public void setSaveFormData(boolean p0) { settings.setSaveFormData(p0); }
	@Override public boolean getSaveFormData() { return settings.getSaveFormData(); }
	@Override public void setSavePassword(boolean p0) { settings.setSavePassword(p0); }
	@Override public boolean getSavePassword() { return settings.getSavePassword(); }
	@Override public void setTextZoom(int p0) { settings.setTextZoom(p0); }
	@Override public int getTextZoom() { return settings.getTextZoom(); }
	@Override public void setAcceptThirdPartyCookies(boolean p0) { settings.setAcceptThirdPartyCookies(p0); }
	@Override public boolean getAcceptThirdPartyCookies() { return settings.getAcceptThirdPartyCookies(); }
	@Override public void setDefaultZoom(android.webkit.WebSettings.ZoomDensity p0) { settings.setDefaultZoom(p0); }
	@Override public android.webkit.WebSettings.ZoomDensity getDefaultZoom() { return settings.getDefaultZoom(); }
	@Override public void setLightTouchEnabled(boolean p0) { settings.setLightTouchEnabled(p0); }
	@Override public boolean getLightTouchEnabled() { return settings.getLightTouchEnabled(); }
	@Override public void setUserAgent(int p0) { settings.setUserAgent(p0); }
	@Override public int getUserAgent() { return settings.getUserAgent(); }
	@Override public void setUseWideViewPort(boolean p0) { settings.setUseWideViewPort(p0); }
	@Override public boolean getUseWideViewPort() { return settings.getUseWideViewPort(); }
	@Override public void setSupportMultipleWindows(boolean p0) { settings.setSupportMultipleWindows(p0); }
	@Override public boolean supportMultipleWindows() { return settings.supportMultipleWindows(); }
	@Override public void setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm p0) { settings.setLayoutAlgorithm(p0); }
	@Override public android.webkit.WebSettings.LayoutAlgorithm getLayoutAlgorithm() { return settings.getLayoutAlgorithm(); }
	@Override public void setStandardFontFamily(String p0) { settings.setStandardFontFamily(p0); }
	@Override public String getStandardFontFamily() { return settings.getStandardFontFamily(); }
	@Override public void setFixedFontFamily(String p0) { settings.setFixedFontFamily(p0); }
	@Override public String getFixedFontFamily() { return settings.getFixedFontFamily(); }
	@Override public void setSansSerifFontFamily(String p0) { settings.setSansSerifFontFamily(p0); }
	@Override public String getSansSerifFontFamily() { return settings.getSansSerifFontFamily(); }
	@Override public void setSerifFontFamily(String p0) { settings.setSerifFontFamily(p0); }
	@Override public String getSerifFontFamily() { return settings.getSerifFontFamily(); }
	@Override public void setCursiveFontFamily(String p0) { settings.setCursiveFontFamily(p0); }
	@Override public String getCursiveFontFamily() { return settings.getCursiveFontFamily(); }
	@Override public void setFantasyFontFamily(String p0) { settings.setFantasyFontFamily(p0); }
	@Override public String getFantasyFontFamily() { return settings.getFantasyFontFamily(); }
	@Override public void setMinimumFontSize(int p0) { settings.setMinimumFontSize(p0); }
	@Override public int getMinimumFontSize() { return settings.getMinimumFontSize(); }
	@Override public void setMinimumLogicalFontSize(int p0) { settings.setMinimumLogicalFontSize(p0); }
	@Override public int getMinimumLogicalFontSize() { return settings.getMinimumLogicalFontSize(); }
	@Override public void setDefaultFontSize(int p0) { settings.setDefaultFontSize(p0); }
	@Override public int getDefaultFontSize() { return settings.getDefaultFontSize(); }
	@Override public void setDefaultFixedFontSize(int p0) { settings.setDefaultFixedFontSize(p0); }
	@Override public int getDefaultFixedFontSize() { return settings.getDefaultFixedFontSize(); }
	@Override public void setLoadsImagesAutomatically(boolean p0) { settings.setLoadsImagesAutomatically(p0); }
	@Override public boolean getLoadsImagesAutomatically() { return settings.getLoadsImagesAutomatically(); }
	@Override public void setBlockNetworkImage(boolean p0) { settings.setBlockNetworkImage(p0); }
	@Override public boolean getBlockNetworkImage() { return settings.getBlockNetworkImage(); }
	@Override public void setBlockNetworkLoads(boolean p0) { settings.setBlockNetworkLoads(p0); }
	@Override public boolean getBlockNetworkLoads() { return settings.getBlockNetworkLoads(); }
	@Override public void setJavaScriptEnabled(boolean p0) { settings.setJavaScriptEnabled(p0); }
	@Override public void setAllowUniversalAccessFromFileURLs(boolean p0) { settings.setAllowUniversalAccessFromFileURLs(p0); }
	@Override public void setAllowFileAccessFromFileURLs(boolean p0) { settings.setAllowFileAccessFromFileURLs(p0); }
	@Override public void setPluginsEnabled(boolean p0) { settings.setPluginsEnabled(p0); }
	@Override public void setPluginState(android.webkit.WebSettings.PluginState p0) { settings.setPluginState(p0); }
	@Override public void setDatabasePath(String p0) { settings.setDatabasePath(p0); }
	@Override public void setGeolocationDatabasePath(String p0) { settings.setGeolocationDatabasePath(p0); }
	@Override public void setDatabaseEnabled(boolean p0) { settings.setDatabaseEnabled(p0); }
	@Override public void setDomStorageEnabled(boolean p0) { settings.setDomStorageEnabled(p0); }
	@Override public boolean getDomStorageEnabled() { return settings.getDomStorageEnabled(); }
	@Override public String getDatabasePath() { return settings.getDatabasePath(); }
	@Override public boolean getDatabaseEnabled() { return settings.getDatabaseEnabled(); }
	@Override public void setGeolocationEnabled(boolean p0) { settings.setGeolocationEnabled(p0); }
	@Override public boolean getJavaScriptEnabled() { return settings.getJavaScriptEnabled(); }
	@Override public boolean getAllowUniversalAccessFromFileURLs() { return settings.getAllowUniversalAccessFromFileURLs(); }
	@Override public boolean getAllowFileAccessFromFileURLs() { return settings.getAllowFileAccessFromFileURLs(); }
	@Override public boolean getPluginsEnabled() { return settings.getPluginsEnabled(); }
	@Override public android.webkit.WebSettings.PluginState getPluginState() { return settings.getPluginState(); }
	@Override public void setJavaScriptCanOpenWindowsAutomatically(boolean p0) { settings.setJavaScriptCanOpenWindowsAutomatically(p0); }
	@Override public boolean getJavaScriptCanOpenWindowsAutomatically() { return settings.getJavaScriptCanOpenWindowsAutomatically(); }
	@Override public void setDefaultTextEncodingName(String p0) { settings.setDefaultTextEncodingName(p0); }
	@Override public String getDefaultTextEncodingName() { return settings.getDefaultTextEncodingName(); }
	@Override public void setUserAgentString(String p0) { settings.setUserAgentString(p0); }
	@Override public String getUserAgentString() { return settings.getUserAgentString(); }
	@Override public void setNeedInitialFocus(boolean p0) { settings.setNeedInitialFocus(p0); }
	@Override public void setRenderPriority(android.webkit.WebSettings.RenderPriority p0) { settings.setRenderPriority(p0); }
	@Override public void setCacheMode(int p0) { settings.setCacheMode(p0); }
	@Override public int getCacheMode() { return settings.getCacheMode(); }
	@Override public void setMixedContentMode(int p0) { settings.setMixedContentMode(p0); }
	@Override public int getMixedContentMode() { return settings.getMixedContentMode(); }
	@Override public void setVideoOverlayForEmbeddedEncryptedVideoEnabled(boolean p0) { settings.setVideoOverlayForEmbeddedEncryptedVideoEnabled(p0); }
	@Override public boolean getVideoOverlayForEmbeddedEncryptedVideoEnabled() { return settings.getVideoOverlayForEmbeddedEncryptedVideoEnabled(); }
	@Override public void setOffscreenPreRaster(boolean p0) { settings.setOffscreenPreRaster(p0); }
	@Override public boolean getOffscreenPreRaster() { return settings.getOffscreenPreRaster(); }
	@Override public void setSafeBrowsingEnabled(boolean p0) { settings.setSafeBrowsingEnabled(p0); }
	@Override public boolean getSafeBrowsingEnabled() { return settings.getSafeBrowsingEnabled(); }
	@Override public void setDisabledActionModeMenuItems(int p0) { settings.setDisabledActionModeMenuItems(p0); }
	@Override public int getDisabledActionModeMenuItems() { return settings.getDisabledActionModeMenuItems(); }
}
