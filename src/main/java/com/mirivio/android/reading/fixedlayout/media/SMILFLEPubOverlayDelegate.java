/*
 * Ties read-along audio to the settings panel and the scrubber. Opening either one pauses the
 * viewer's SMILReadAlongHandler, and closing either one resumes it when the viewer's
 * shouldResumeAudio allows. Finishing a scrub asks the handler to restart audio on resume.
 */
package com.mirivio.android.reading.fixedlayout.media;

import com.mirivio.android.reading.EPubScrubber;
import com.mirivio.android.reading.common.PageReference;
import com.mirivio.android.reading.common.Scrubber;
import com.mirivio.android.reading.fixedlayout.FLEPubOverlayDelegate;
import com.mirivio.android.settings.SettingView;

public class SMILFLEPubOverlayDelegate extends FLEPubOverlayDelegate {

    /**
     * Same object as the parent's context, kept with its SMIL type so the read-along handler can
     * be reached.
     */
    private SMILFLEPubViewer viewer;

    public SMILFLEPubOverlayDelegate(SMILFLEPubViewer context) {
        super(context);
        this.viewer = context;
    }

    @Override
    public void onHideSettings(SettingView settingView) {
        super.onHideSettings(settingView);
        playAudio();
    }

    @Override
    public void onScrubberActivated(Scrubber scrubber) {
        super.onScrubberActivated(scrubber);
        pauseAudio();
    }

    @Override
    public void onScrubberDeactivated(Scrubber scrubber) {
        super.onScrubberDeactivated(scrubber);
        playAudio();
    }

    @Override
    public void onShowSettings(SettingView settingView) {
        super.onShowSettings(settingView);
        pauseAudio();
    }

    /**
     * Resumes the audio for a chapter if the viewer allows it.
     */
    private void playAudio() {
        // Resuming also needs window focus and no active overlay through shouldResumeAudio, so
        // closing settings while another overlay is up leaves audio paused.
        if (viewer.getReadAlongHandler() != null && viewer.shouldResumeAudio()) {
            viewer.getReadAlongHandler().playAudio();
        }
    }

    /**
     * Pauses the audio for a chapter.
     */
    private void pauseAudio() {
        if (viewer.getReadAlongHandler() != null) {
            viewer.getReadAlongHandler().pauseAudio();
        }
    }

    @Override
    public boolean scrubberFinishedScrubbing(EPubScrubber ePubScrubber, PageReference location) {
        boolean result = super.scrubberFinishedScrubbing(ePubScrubber, location);
        // The parent's result is returned unchanged; the restart request is made after the parent
        // has handled the new location.
        viewer.getReadAlongHandler().restartAudioOnResume();
        return result;
    }
}
