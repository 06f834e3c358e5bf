/*
 * Fixed-layout EPUB viewer that adds read-along audio driven by a SMILReadAlongHandler. It creates
 * the handler during post-create setup, then pauses or resumes it as overlays, dialogs, window
 * focus, pausing and noisy-audio broadcasts come and go, with shouldResumeAudio as the shared
 * gate. Spread loads and configuration reloads hand SMIL chapter data to the handler before the
 * webview loads the spread. A configuration change keeps the playing side and the SMIL index. It
 * also supplies SMIL-specific overlay, listener, settings and action-bar objects, plus first-time
 * dialogs for the audio controls and the read-along prompt.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.content.PageSpread;
import com.mirivio.android.content.Volume;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.reading.callbacks.ContentViewerListener;
import com.mirivio.android.reading.common.AbstractEPubViewerOverlayDelegate;
import com.mirivio.android.reading.fixedlayout.FLEPubViewer;
import com.mirivio.android.reading.fixedlayout.ViewportMetrics;
import com.mirivio.android.screens.nav.ContentViewerActionBarController;
import com.mirivio.android.screens.nav.SMILFLEPubViewerActionBarController;
import com.mirivio.android.settings.SMILFLEPubSettingsManager;
import com.mirivio.android.settings.SettingsManager;
import com.mirivio.android.ui.InteractionType;
import com.mirivio.android.ui.UIHelper;

public class SMILFLEPubViewer extends FLEPubViewer {

    /**
     * Null until doPostOnCreateTasks; shouldResumeAudio returns false while it is unset.
     */
    private SMILReadAlongHandler readAlongHandler;
    /**
     * May be registered before or after the handler exists. registerPlayPauseButton and
     * setupReadAlongHandler each sync its selected state with the audio state, whichever runs
     * second.
     */
    private View playPauseButton;    // this is the view that gets displayed
    private NoisyAudioStreamReceiver noisyAudioStreamreceiver;

    /**
     * SMIL index that chapter audio starts from. It is saved on configuration change, read by
     * startChapterAudio and the prompt listener, and set back to 0 by resetStartSMILIndex.
     */
    private int startSMILIndex = 0;


    @Override
    protected void doPostOnCreateTasks() {
        // Created before the parent's setup, so overrides here that use it without a check, such
        // as loadNewSpread, find it set if the parent step reaches them.
        setupReadAlongHandler();
        super.doPostOnCreateTasks();
        //this will let us know if the Audio is being stopped unexpectedly.  i.e. earphones yanked out, etc
        noisyAudioStreamreceiver = new NoisyAudioStreamReceiver();
        // ACTION_AUDIO_BECOMING_NOISY is broadcast when audio output is about to switch to the
        // device speaker, for example when headphones are unplugged; the receiver is unregistered
        // in onDestroy.
        final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(noisyAudioStreamreceiver, intentFilter);
    }

    @Override protected Dialog onCreateDialog(final int id) {
        final Dialog ret;

        switch (id) {
            // Managed dialogs are built once here, and the wiring for each showing is done in
            // onPrepareDialog.
            case R.id.fte_smil_control_dialog:
                ret = UIHelper.INSTANCE.getFTESMILControlDialog(this, this);
                break;
            default:
                ret = super.onCreateDialog(id);
        }
        return ret;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        switch (id) {
            case R.id.fte_smil_control_dialog:
                // FTEs stay locked while the tip is visible. On dismiss they are unlocked, the tap
                // overlay opened with the tip is hidden (which may resume audio), and runFTEs
                // moves on to the next first-time step.
                lockFTEs(true);
                dialog.setOnDismissListener(dialog1 -> {
                    lockFTEs(false);
                    hideOverlay();
                    runFTEs();
                });
                break;
            default:
                break;
        }
    }

    @Override public View getAnchorView(final int anchoredDialogId) {
        final View ret;

        switch (anchoredDialogId) {
            case R.id.fte_smil_control_dialog:
                final View anchorView;
                final DeviceFactory deviceFactory = Application.getAppComponent().deviceFactory();
                // Devices with a smallest width of at least 600dp anchor the tip to the top
                // navigation play/pause button; smaller devices use the settings panel's button.
                if (deviceFactory.isSmallestWidth600dp(this)) {
                    anchorView = findViewById(R.id.reading_top_nav_button_play_pause);
                } else {
                    anchorView = findViewById(R.id.setting_main_play_pause_button);
                }
                ret = anchorView;
                break;
            default:
                ret = super.getAnchorView(anchoredDialogId);
                break;
        }

        return ret;
    }

    @Override
    protected AnalyticsEvent getAnalyticStartEvent() {
        return mReadingExperienceAnalyticsEventFactory.createOpenContentSmilFlePubEvent();
    }

    @Override
    protected AnalyticsEvent getAnalyticsStopEvent() {
        return mBigDataAnalyticsEventFactory.createLeaveContentSmilFlePubEvent();
    }

    @Override
    protected AbstractEPubViewerOverlayDelegate createOverlayDelegate() {
        return new SMILFLEPubOverlayDelegate(this);
    }

    @Override
    protected ContentViewerListener<Volume> createContentViewerListener() {
        return new SMILFLEPubContentViewerListener();
    }

    @Override
    protected SettingsManager createSettingsManager() {
        return new SMILFLEPubSettingsManager(this);
    }

    @Override
    protected ContentViewerActionBarController createViewerActionBarController() {
        return new SMILFLEPubViewerActionBarController(this);
    }

    private void setupReadAlongHandler() {
        readAlongHandler = new SMILReadAlongHandler(this);
        if (playPauseButton != null) {
            this.playPauseButton.setSelected(readAlongHandler.isAudioOn());
        }
    }

    public SMILReadAlongHandler getReadAlongHandler() {
        return readAlongHandler;
    }

    /*
     * Public overrides
     */

    @Override
    public void showOverlay(InteractionType type) {
        // Any overlay pauses read-along audio; hideOverlay resumes it only when shouldResumeAudio
        // agrees.
        super.showOverlay(type);
        if (readAlongHandler != null) {
            readAlongHandler.pauseAudio();
        }
    }

    @Override
    public void hideOverlay() {
        super.hideOverlay();

        // shouldResumeAudio already checks for a null handler, so this call is reached only once
        // the handler exists.
        if (shouldResumeAudio()) {
            readAlongHandler.playAudio();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (readAlongHandler != null) {
            // Losing focus pauses both read-along and embedded audio; gaining it resumes
            // read-along audio only if no overlay is active. handleReadAlongPlayback then applies
            // the same focus-and-overlay rule to the handler again.
            if (hasWindowFocus == false) {
                readAlongHandler.pauseAudio();
                pauseEmbeddedAudio();
            } else if (shouldResumeAudio()) {
                readAlongHandler.playAudio();
            }

            handleReadAlongPlayback(hasWindowFocus);
        }
    }

    @Override
    public boolean allowVolumeKeyPaging() {
        return false;
    }

    /**
     * Registers the play/pause button so its selected state follows the audio state
     */
    public void registerPlayPauseButton(View playPause) {
        playPauseButton = playPause;
        if (readAlongHandler != null) {
            playPauseButton.setSelected(readAlongHandler.isAudioOn());
        }
    }

    /**
     * Play/Pause toggle button has toggled
     */
    public void onPlayPauseButtonClicked() {
        // Flips the stored play state, so audio that is on becomes off and the reverse, then hides
        // the overlay so that hideOverlay's resume check runs.
        boolean play = !readAlongHandler.isAudioOn();
        readAlongHandler.setAudioPlayState(play);
        hideOverlay();
    }

    public void setSMILMode(final boolean on) {
        if (playPauseButton != null) {
            playPauseButton.setSelected(on);
        }
    }

    /*
     * Clears the SMIL highlighting
     */
    public void clearSMILHighlights() {
        webviewController.clearHighlights();
    }

    /*
     * Highlights the given SMIL span
     */
    public void highlightSMIL(String path, boolean secondPage) {
        webviewController.highlight(path, secondPage);
    }

    /*
     * Public API
     */
    public boolean shouldResumeAudio() {
        // True only with window focus, no open overlay and a created handler; the null check lets
        // callers use it before setup finishes.
        return hasWindowFocus() && !isAnyOverlayActive() && readAlongHandler != null;
    }


    /*
     * Protected overrides as required
     */

    @Override
    protected void loadNewSpread(int newSpreadNum) {
        // -1 makes the SMIL chapter come from the current spread, and the right-side flag stays
        // false for ordinary spread loads.
        loadNewSpread(newSpreadNum, -1, false);
    }

    private void loadNewSpread(int newSpreadNum, final int smilChapterNum, final boolean loadRightSide) {
        // Order matters here. Chapters are reset and currentSpreadNum is updated before the
        // chapter number is worked out and the SMIL data is loaded. All of this comes before
        // loadChapterContent, so the handler holds the new spread's data when the webview starts
        // loading it.
        readAlongHandler.resetChapters();

        currentSpreadNum = newSpreadNum;

        // -1 means the SMIL chapter is taken from the current spread
        final int chapterNumber = (smilChapterNum == -1) ? getSmilChapterNumber() : smilChapterNum;
        readAlongHandler.loadSMILData(content, chapterNumber, isDoublePageSkeleton(), loadRightSide);

        final ViewportMetrics viewportMetrics = loadNewSpreadHelper();
        webviewController.loadChapterContent(currentSpreadNum, viewportMetrics);
    }

    @Override
    protected void handleConfigurationChanged(boolean isConfigChangeAllowed) {
        if (isConfigChangeAllowed) {
            // Saves the playing SMIL position and pauses before the parent reloads, so
            // startChapterAudio and the prompt listener restart from that position instead of from
            // 0.
            startSMILIndex = readAlongHandler.getCurrentSMILIndex();
            readAlongHandler.pauseAudio();
        }

        super.handleConfigurationChanged(isConfigChangeAllowed);
    }

    public void resetStartSMILIndex() {
        startSMILIndex = 0;
    }

    public int getStartSMILIndex() {
        return startSMILIndex;
    }

    @Override
    protected void onPause() {
        if (hasLoaded()) {
            handleReadAlongPlayback(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler and the noisy-audio receiver are released only when content has loaded.
        if (hasLoaded()) {
            readAlongHandler.onDestroy();
            unregisterReceiver(noisyAudioStreamreceiver);
        }
    }

    /*
     * Private API
     */
    private void handleReadAlongPlayback(boolean shouldHandlePlayback) {
        // Example: with focus but an open settings overlay, audio pauses; with focus and no
        // overlay, it plays; without focus, it always pauses.
        if (!shouldHandlePlayback || isAnyOverlayActive()) {
            readAlongHandler.pauseAudio();
        } else {
            readAlongHandler.playAudio();
        }
    }

    /*
     * Show the FTE dialog for audio
     */
    protected void showFTEDialog() {
        // The prompt's listener sets the play state from the button that was pressed, then starts
        // the chapter.
        DialogFactory.getSMILPromptDialog(this, new SMILPromptListener(this,
                        readAlongHandler), readAlongHandler).show(this);
    }

    @Override
    protected int getChapterNumberOnConfigurationChange() {
        final PageSpread spread = spreadsToc.get(currentSpreadNum);
        final boolean changeToRight;
        // A centre spread maps to its left chapter. Otherwise the side follows where audio is
        // playing: a two-page spread playing on the right keeps the right page's chapter across
        // the change.
        if (spread.isCenter()) {
            changeToRight = false;
        } else {
            changeToRight = readAlongHandler.isPlayingOnRight();
        }
        return convertSpreadNumberToChapterNumber(currentSpreadNum, changeToRight);
    }

    @Override
    protected void handleReloadOnConfigurationChange(final int chapterNumberOnConfigurationChange) {
        // Reverses getChapterNumberOnConfigurationChange. It finds the spread that holds the saved
        // chapter and whether that chapter is its right page, then loads that spread behind a
        // spinner with the chapter and side given explicitly.
        final int adjustedSpread = convertChapterNumberToSpreadNumber(chapterNumberOnConfigurationChange);
        final PageSpread pageSpread = spreadsToc.get(adjustedSpread);
        final boolean moveToRight = pageSpread.isRight(toc.getEPubItem(chapterNumberOnConfigurationChange));
        webviewController.showSpinner();

        loadNewSpread(adjustedSpread, chapterNumberOnConfigurationChange, moveToRight);
    }

    /**
     * Static, so it holds explicit references to the viewer and the handler rather than to an
     * enclosing instance.
     */
    private static class SMILPromptListener implements DialogInterface.OnClickListener {

        private SMILFLEPubViewer viewer;
        private SMILReadAlongHandler readAlongHandler;

        public SMILPromptListener(SMILFLEPubViewer viewer, SMILReadAlongHandler readAlongHandler) {
            this.viewer = viewer;
            this.readAlongHandler = readAlongHandler;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Only the positive button turns audio on and any other button leaves it off, but the
            // chapter is started from the saved SMIL index either way.
            boolean play = (which == DialogInterface.BUTTON_POSITIVE);
            readAlongHandler.setAudioPlayState(play);
            dialogInterface.dismiss();
            readAlongHandler.startPlayingChapter(viewer.getStartSMILIndex());
        }
    }

    /**
     * Inner class so it can call the viewer's playback helpers; on the noisy action it pauses
     * read-along and embedded audio and never resumes them.
     */
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                handleReadAlongPlayback(false);
                pauseEmbeddedAudio();
            }
        }
    }
}
