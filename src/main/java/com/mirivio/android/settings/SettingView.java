/*
 * Contract for a settings panel shown over the reader. setup wires in a listener and a settings
 * manager, and the other methods relay back presses, overlay and immersive changes, night mode and
 * touch hit-testing.
 */
package com.mirivio.android.settings;

import com.mirivio.android.ui.InteractionType;

public interface SettingView {

    void setup(SettingViewListener listener, SettingsManager settingsManager);
    boolean handleBackPressed();
    boolean isShowingPopup();
    boolean isShowingPanel();
    void onShowOverlay(InteractionType how);
    void onHide();
    void onImmersiveMode(boolean isImmersive);
    void onConfigurationChanged();
    void setNightMode(boolean nightModeOn);

    boolean isActive();
    boolean containsLocation(int x, int y);
    boolean linkScrubber();
    void unregisterBroadcastReceivers();
}
