/*
 * Adapts settings-view callbacks to a ZAveViewer. Only the two overlay requests act on the viewer,
 * setting actions are always allowed, and every other callback, including toast updates, is
 * ignored.
 */
package com.mirivio.android.settings;

import android.view.View;

import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.zave.ZAveViewer;

public class ZAveSettingViewListener implements SettingViewListener {

    /**
     * Set once in the constructor and used only by the overlay callbacks.
     */
    private ZAveViewer viewer;

    public ZAveSettingViewListener(ZAveViewer zAveViewer) {
        this.viewer = zAveViewer;
    }

    @Override
    public void onComponentNeedsToastUpdate(Object setting, View toastLayout, PageReference safePage) {
        // no op
    }

    @Override
    public void onShowSettings(SettingView settings) {
        // no op
    }

    @Override
    public void onHideSettings(SettingView settings) {
        // no op
    }

    @Override
    public boolean isSettingActionEnabled(SettingView settings) {
        return true;
    }

    @Override
    public void onPopupChange(boolean active, boolean showWarning) {
        // no op
    }

    @Override
    public void requestScreenPriority() {
        // no op
    }

    @Override
    public void onSettingsRequestedScrubber(SettingView settings, boolean immersive) {
        // no op
    }

    @Override
    public void onSettingsRequestedShowOverlays(SettingView settings) {
        viewer.hideOverlay();

    }
    @Override
    public void onSettingsRequestedHideOverlays(SettingView settings) {
        // Hides both the viewer's action bar and its book progress indicator bar.
        viewer.getActionBarController().hide();
        viewer.getBookProgressIndicatorBar().hide();
    }
}
