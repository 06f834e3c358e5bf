/*
 * Bar button that controls media playback on a SMILFLEPubViewer. Its anchored view is registered
 * with the viewer as the play/pause button, and each show of the component is passed to the viewer
 * as a play/pause click. Closing does nothing.
 */
package com.mirivio.android.settings;

import android.content.Context;
import android.view.View;

import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;
import com.mirivio.android.walmart.R;

public class PlayPauseSettingComponent extends TaskComponent {
    private SMILFLEPubViewer viewer;

    public PlayPauseSettingComponent(Context context, SettingController controller, int anchor, SMILFLEPubViewer viewer) {
        super(context, controller, anchor, R.drawable.reading_settings_bar_smil_selector, 0);
        this.viewer = viewer;
    }

    @Override
    public void setAnchoredView(View anchoredView) {
        super.setAnchoredView(anchoredView);
        // The base class receives the view first, then the viewer registers it.
        viewer.registerPlayPauseButton(anchoredView);
    }

    @Override
    public void onShow(SettingComponent prev) {
        viewer.onPlayPauseButtonClicked();
    }

    @Override
    public void onClose(SettingComponent next) {
    }
}
