/*
 * Adds a play/pause button to the content viewer's top bar on screens whose smallest width is at
 * least 600dp. There it registers the button with the viewer and forwards clicks to it; on smaller
 * screens the button is hidden.
 */
package com.mirivio.android.screens.nav;

import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.reading.fixedlayout.media.SMILFLEPubViewer;

public class SMILFLEPubViewerActionBarController extends ContentViewerActionBarController {
    public SMILFLEPubViewerActionBarController(final SMILFLEPubViewer viewer) {
        super(viewer);

        // topNavigationOverlay is inherited and must already be set by the super constructor
        // before this lookup.
        final View playPause = topNavigationOverlay.findViewById(R.id.reading_top_nav_button_play_pause);
        if (Application.getAppComponent().deviceFactory().isSmallestWidth600dp(viewer)) {
            playPause.setVisibility(View.VISIBLE);
            viewer.registerPlayPauseButton(playPause);
            playPause.setOnClickListener(view -> viewer.onPlayPauseButtonClicked());
        } else {
            playPause.setVisibility(View.GONE);
        }
    }
}
