/*
 * Extends the EPUB viewer listener's first-time-experience chain for SMIL fixed-layout reading.
 * After the parent's steps, it shows the audio-control tip once, then the read-along prompt once
 * for the item currently being read. Chapter audio starts for a pending chapter load only when
 * none of these is shown. Each step returns true as soon as it shows something, so the later steps
 * wait for a later call.
 */
package com.mirivio.android.reading.fixedlayout.media;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.callbacks.EPubContentViewerListener;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;

public class SMILFLEPubContentViewerListener extends EPubContentViewerListener {
    @Override
    public boolean showFTEs(final AbstractContentViewer<Volume> viewer) {
        final boolean isFTEShowing;
        if (super.showFTEs(viewer)) {
            isFTEShowing = true;
        } else if (showAudioControlFTE((SMILFLEPubViewer) viewer)) {
            isFTEShowing = true;
        } else if (showSMILPrompt((SMILFLEPubViewer) viewer)) {
            isFTEShowing = true;
        } else {
            // The inherited isChapterLoad flag is cleared right after it is checked, so audio
            // starts at most once until the flag is set again.
            if (isChapterLoad) {
                startChapterAudio((SMILFLEPubViewer) viewer);
            }
            isChapterLoad = false;
            isFTEShowing = false;
        }
        return isFTEShowing;
    }

    /**
     * While the stored preference is true, shows the tap overlay and the audio-control dialog,
     * then writes false so the tip is not shown again; returns whether it showed.
     */
    private boolean showAudioControlFTE(final SMILFLEPubViewer viewer) {
        boolean ret = false;
        if (SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_AUDIO_CONTROL.get()) {
            viewer.showOverlay(InteractionType.TAP);
            UIHelper.INSTANCE.showDialogOnUIThread(viewer, R.id.fte_smil_control_dialog);
            SettingsProvider.BooleanPrefs.SETTINGS_NEEDS_FTE_AUDIO_CONTROL.put(false);

            ret = true;
        }
        return ret;
    }

    private boolean showSMILPrompt(final SMILFLEPubViewer viewer) {
        final boolean showedSMILPrompt;
        if (Application.getAppComponent().readingSessionManager().isInReadingSession() && !Application.getAppComponent().readingSessionManager().getCurrentReadingSession().hasShownSMILReadAlongPromptForCurrentlyReading()) {
            viewer.showFTEDialog();
            Application.getAppComponent().readingSessionManager().getCurrentReadingSession().setHasShownSMILReadAlongPromptForCurrentlyReading();
            showedSMILPrompt = true;
        } else {
            showedSMILPrompt = false;
        }
        return showedSMILPrompt;
    }

    /**
     * When an overlay is up, audio is resumed through restartAudioOnResume. Otherwise it starts
     * from the saved SMIL index, but only if the window has focus. With neither, nothing starts.
     */
    private void startChapterAudio(final SMILFLEPubViewer viewer) {
        if (viewer.isAnyOverlayActive()) {
            viewer.getReadAlongHandler().restartAudioOnResume();
        } else if (viewer.hasWindowFocus()) {
            viewer.getReadAlongHandler().startPlayingChapter(viewer.getStartSMILIndex());
        }
    }
}
