/*
 * Adds a one-time bubble-detection dialog to the EPUB first-time-experience checks for comics
 * viewers.
 */
package com.mirivio.android.reading.comics;

import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.ui.UIHelper;

public class ComicsContentViewerListener extends EPubContentViewerListener {
    @Override
    public boolean showFTEs(AbstractContentViewer<Volume> viewer) {
        // Because of short-circuiting, the bubble dialog is tried only when the parent showed
        // nothing, so one call shows at most one of them.
        return super.showFTEs(viewer) || showBubbleDetectionFTE((ComicsViewer) viewer);
    }

    private boolean showBubbleDetectionFTE(ComicsViewer viewer) {
        boolean shownFTE = false;
        if (SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION.get() &&
                SettingsProvider.BooleanPrefs.SETTINGS_IS_BUBBLE_DETECTION_ENABLED.get() &&
                viewer.allowBubbleDetection()) {

            // The needs-FTE flag is cleared before the dialog is shown, so the dialog appears
            // once. All three conditions must hold: the flag is set, bubble detection is enabled,
            // and the viewer allows it.
            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_FOR_BUBBLE_DETECTION.put(false);
            UIHelper.INSTANCE.showDialogOnUIThread(viewer, R.id.fte_bubble_detection_dialog);
            shownFTE = true;
        }
        return shownFTE;
    }
}
