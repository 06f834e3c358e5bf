/*
 * Callbacks a settings view sends to its host about showing and hiding, popup changes, screen
 * priority and requests to toggle the scrubber or overlays; toast updates come from ToastDelegate.
 */
package com.mirivio.android.settings;

import com.mirivio.android.reading.common.ToastDelegate;

public interface SettingViewListener extends ToastDelegate {
    void onShowSettings(SettingView settings);
    void onHideSettings(SettingView settings);
    boolean isSettingActionEnabled(SettingView settings);
    void onPopupChange(boolean active, boolean showWarning);
    void requestScreenPriority();
    void onSettingsRequestedScrubber(SettingView settings, boolean enabled);
    void onSettingsRequestedShowOverlays(SettingView settings);
    void onSettingsRequestedHideOverlays(SettingView settings);
}
