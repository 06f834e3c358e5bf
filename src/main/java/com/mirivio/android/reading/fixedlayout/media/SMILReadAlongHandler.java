/*
 * Links the page layout to read-along audio: it loads the SMIL clip lists for the left and right
 * pages of a fixed-layout spread, plays them through one SMILMediaPlayer and sends highlights to
 * the viewer for the side being read. Playback starts on the left list when there is one. When a
 * list completes, the handler plays the right list, and after the right list it clears the
 * highlights and either turns the page or pauses. chapterSMILCurrent is compared by identity with
 * the two side lists to tell which side is active.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.EPubInfo;
import com.mirivio.android.content.SMILInfo;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.TOCItemList;

import java.util.List;

public class SMILReadAlongHandler implements MediaPlayer.OnCompletionListener {

	private SMILMediaPlayer mediaPlayer;
	/**
	 * Clip lists for the two pages shown; either may be null when that page has no clips or is not
	 * on the spread.
	 */
	private List<SMILInfo> chapterSMILLeft;
	private List<SMILInfo> chapterSMILRight;
	/**
	 * The list last handed to the player, identical to the left or right list while it plays.
	 */
	private List<SMILInfo> chapterSMILCurrent;
	
	private SMILFLEPubViewer ePubViewer;
	/**
	 * When set, the next playAudio starts the chapter over at the viewer's start index instead of
	 * resuming.
	 */
	private boolean restartAudioOnResume;
	private boolean isAudioOn;
	private boolean isAutoTurnOn;
	

	public SMILReadAlongHandler(SMILFLEPubViewer aReadingView) {
		ePubViewer = aReadingView;
		isAudioOn =  Application.getAppComponent().readingSessionManager().getCurrentReadingSession().isSMILReadAlongOnForCurrentlyReading();
		isAutoTurnOn = SettingsProvider.BooleanPrefs.SETTINGS_ENABLE_AUTO_PAGE_TURN.get();
		ePubViewer.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public synchronized void onCompletion(MediaPlayer mp) {
		if (isAudioOn) {
			// The right page, or the only page, has finished; otherwise the left page is done and
			// the right one follows from its first clip.
			if (chapterSMILCurrent == chapterSMILRight || chapterSMILRight == null) {
				clearHighlights();
				if (isAutoTurnOn) {
					// The screen timeout and the page turn touch views, so they are posted to the UI thread.
					ePubViewer.runOnUiThread(()-> {
						ePubViewer.startCustomScreenTimeout();
						ePubViewer.goForward();
					});
				} else if (mediaPlayer != null)
					mediaPlayer.pause();
			} else {
				playSMILContent(chapterSMILRight,0);
			}
		}
	}

	public synchronized void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}		
	}
	
	public synchronized void resetChapters() {
		if (mediaPlayer != null) {
			mediaPlayer.stopCurrentRead();	
			mediaPlayer.pause();
		    // With no listener, a task that reaches the end of its list only pauses the player.
		    mediaPlayer.setOnCompletionListener(null);
		}
		chapterSMILLeft = null;
		chapterSMILRight = null;
	}

	public synchronized void pauseAudio() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}
	
	public synchronized void playAudio() {
		if (mediaPlayer != null && isAudioOn) {
			if (restartAudioOnResume)
				startPlayingChapter(ePubViewer.getStartSMILIndex());
			else 
				mediaPlayer.resume();
		}			
	}
	
	public synchronized void restartAudioOnResume () {
		restartAudioOnResume = true;
	}

	public synchronized boolean isAudioOn() {
		return isAudioOn;
	}

	public synchronized void setAudioPlayState(final boolean ison) {
		isAudioOn = ison;
		Application.getAppComponent().readingSessionManager().getCurrentReadingSession().setIsSMILReadAlongOnForCurrentlyReading(ison);
		if (!ison) {
			clearHighlights();
			ePubViewer.setSMILMode(false);
		} else {
			// Turning audio on schedules a fresh start rather than a resume of old progress.
			restartAudioOnResume();
			ePubViewer.setSMILMode(true);
		}
	}
	
	public synchronized void setAutoTurnOn(final boolean ison) {
		isAutoTurnOn = ison;
	}

	
	public synchronized void startPlayingChapter(final int startIndex) {
		pauseAudio();
		restartAudioOnResume = false;
        // The left list is always preferred when it exists, and startIndex applies to whichever
        // list is chosen.
        if (chapterSMILLeft != null)
		    playSMILContent(chapterSMILLeft, startIndex);
        else if (chapterSMILRight != null)
		    playSMILContent(chapterSMILRight, startIndex);
        else {
        	// With no list, the player still runs its 4000 ms delay timer on an empty context, so
        	// completion fires and auto-turn can move past pages without audio.
        	if (! initializeMediaPlayer()) {
	        	// Media player already existed, so clear its context and stop playback
	        	mediaPlayer.setContext(null);
	        	mediaPlayer.pause();
	    	    mediaPlayer.setOnCompletionListener(this);
        	}
        	mediaPlayer.setDelayTimer();
    		Log.w(getClass().getSimpleName(), "chapterSMILLeft and Right are null. Cannot start audio");
        }
	}
	
	public synchronized void loadSMILData(final Volume volume, final int smilChapterNumber, final boolean isDoublePageSkeleton, final boolean rightSide) {
		EPubInfo ePubInfo = volume.getEPubInfo();
		EPubDecryptKeysStringStorableHashmap ePubItems = ePubInfo.getEPubItems();
		TOCItemList tableOfContent = ePubItems.getChaptersInReadingOrder();
		if (ePubInfo.getType() == EPubInfo.Type.FLEPUB) {
			if (!isDoublePageSkeleton) {
				// Single page: only the left list is used.
				chapterSMILLeft = getChapterSMIL(tableOfContent, smilChapterNumber);
				chapterSMILRight = null;
			} else {
				if (!rightSide) {
					// Left page of a spread: this chapter and the next one, which is the right
					// page; getChapterSMIL gives null past the end.
					chapterSMILLeft = getChapterSMIL(tableOfContent, smilChapterNumber);
					chapterSMILRight = getChapterSMIL(tableOfContent, smilChapterNumber + 1);
				} else {
					chapterSMILLeft = null;
					// Spread opened on its right page: only that page is read.
					chapterSMILRight = getChapterSMIL(tableOfContent, smilChapterNumber);
				}
			}
		} else
	    	chapterSMILRight = Application.getAppComponent().epubUtil().readSMILData(tableOfContent.getEPubItem(smilChapterNumber));	        
	}
	
	private List<SMILInfo> getChapterSMIL(final TOCItemList tableOfContent, final int smilChapterNumber) {
        return smilChapterNumber >= 0 && smilChapterNumber < tableOfContent.size() ? Application.getAppComponent().epubUtil().readSMILData(tableOfContent.getEPubItem(smilChapterNumber)) : null;
	}

	void clearHighlights() {
		ePubViewer.clearSMILHighlights();
	}
	
	void highlight(final String currentSpanID) {
		// Identity checks pick the side; a current list that matches neither draws no highlight.
		if (chapterSMILCurrent == chapterSMILLeft)
			ePubViewer.highlightSMIL(currentSpanID, true);
		else if (chapterSMILCurrent == chapterSMILRight)
			ePubViewer.highlightSMIL(currentSpanID, false);
	}
	
	private void playSMILContent(final List<SMILInfo> chapterSMILInfo, final int atIndex) {
		chapterSMILCurrent = chapterSMILInfo;
		initializeMediaPlayer();
		// The context is set even when audio is off, which resets the player's index to 0.
		mediaPlayer.setContext(chapterSMILInfo);
		if (isAudioOn) {
		    mediaPlayer.setOnCompletionListener(this);
		    mediaPlayer.execute(atIndex);
		}
		ePubViewer.resetStartSMILIndex();
	}
	
	/**
	 * Returns true only when the player is created here, so callers know whether old state needs
	 * clearing.
	 */
	private boolean initializeMediaPlayer() {
		final boolean isNewlyInstantiated;
		if (mediaPlayer == null) {
			mediaPlayer = new SMILMediaPlayer(this);
			mediaPlayer.setOnCompletionListener(this);
			isNewlyInstantiated = true;
		} else
			isNewlyInstantiated = false;
		return isNewlyInstantiated;
	}

	public boolean isPlayingOnRight() {
		return isAudioOn && chapterSMILCurrent != null && chapterSMILCurrent == chapterSMILRight;
	}
	
	public int getCurrentSMILIndex() {
		return isAudioOn && mediaPlayer != null ? mediaPlayer.getCurrentIndex() : 0;
	}
	
}
