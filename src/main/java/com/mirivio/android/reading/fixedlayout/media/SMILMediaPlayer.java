/*
 * Plays the audio clips of a SMIL list in order and asks the read-along handler to highlight each
 * clip's span as its audio starts. A Timer drives a chain of PageReaderTask runs: each run
 * highlights the clip at currentIndex, advances the index and schedules the next run for when
 * playback reaches that clip's end. Loading a new file goes through reset, setDataSource and
 * prepareAsync; onPrepared then seeks to the clip start, and onSeekComplete schedules the task and
 * starts playback. The index, timer and flags are shared between the timer thread and callers, so
 * the task and most entry points lock on the player.
 */
package com.mirivio.android.reading.fixedlayout.media;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.SMILInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class SMILMediaPlayer extends android.media.MediaPlayer implements android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnSeekCompleteListener {
   
	/**
	 * Clip list being read, set by setContext and read by the timer task; it is null until the
	 * first list is given.
	 */
	private List <SMILInfo> context;
    private SMILReadAlongHandler smilReadAlongHandler;
    private OnCompletionListener onCompletionListener;
    /**
     * Replaced with a new Timer after every cancel, because a cancelled java.util.Timer rejects
     * further schedules.
     */
    private Timer timer = new Timer();
    private String currentFilePath;
    /**
     * Index of the next clip to highlight; the task increments it right after highlighting, so
     * during a clip it already points one past it.
     */
    private int currentIndex;
    private boolean isCompleted;
    /**
     * Set when the task issued a seek itself, so the run that onSeekComplete schedules goes on to
     * highlight instead of seeking again.
     */
    private boolean isWaitingForSeek;
    private PageReaderTask pageReaderTask;
    /**
     * Set by setContext when the new list carries on from the old one, so execute keeps playing
     * instead of seeking.
     */
    private boolean skipSeekTo = false;
    private boolean isPaused;


    
    private class PageReaderTask extends TimerTask {
    	
		@Override
		public void run() {
			try {
				synchronized (SMILMediaPlayer.this) {
					// Past the last clip, the handler decides what follows; with no listener the
					// player just pauses.
					if (currentIndex >= context.size()) {
						isCompleted = true;
						if (onCompletionListener != null) {
							onCompletionListener.onCompletion(SMILMediaPlayer.this);
						} else {
							SMILMediaPlayer.this.pause();
		                }
	                } else {
	                	SMILInfo current = context.get(currentIndex);
	                	// The clip is in another file, so it is loaded; onPrepared and
	                	// onSeekComplete bring control back here.
	                	if (!TextUtils.equals(current.audioFilePath, currentFilePath)) {
	                		resetAndLoadFile(current);	
	                	} else {
		                	if (isWaitingForSeek) {
		                		isWaitingForSeek = false;	
		                	} else if (currentIndex > 0) {
			                	SMILInfo prev = context.get(currentIndex - 1); 
			            		// Example: the previous clip ends at 5000 ms and this one begins
			            		// at 7000 ms, so diff is 2000, over 1000, and the player seeks; a
			            		// begin of 5100 gives 100 and playback simply runs on.
			            		long diff = current.clipBeginMillis - prev.clipEndMillis;
			            		// Seek when the clip doesn't follow on from the previous one in the same file
			                	if ((diff < -250 || diff > 1000) && TextUtils.equals(prev.audioFilePath, current.audioFilePath)) {
			                		isWaitingForSeek = true;
			                		Log.d(TAG, "seekTo() from PageReaderTask to : " + current.clipBeginMillis);
			                		SMILMediaPlayer.this.seekTo((int) current.clipBeginMillis);
			                		// No run is scheduled here; onSeekComplete schedules the next
			                		// one once the seek lands.
			                		return;
			                	}
		                	}
		                	smilReadAlongHandler.highlight(current.spanId);
		                	currentIndex++;
		                	Log.d(TAG, "PageReaderTask | current.clipEndMillis: " + current.clipEndMillis + ", player.getCurrentPosition(): " + SMILMediaPlayer.this.getCurrentPosition());
	    	                // Waits until playback reaches this clip's end: an end of 8000 at
	    	                // position 6500 waits 1500 ms, and a negative delay runs at once.
	    	                long delay = current.clipEndMillis - SMILMediaPlayer.this.getCurrentPosition();
	    	                pageReaderTask = new PageReaderTask();
	    	                timer.schedule(pageReaderTask, (delay < 0) ? 0 : delay);	
	                	}
	                }
				}
			} catch(Exception e) {
				Log.e(TAG, "", e);
			}
		}
    	
    	
    }
    
    private static final String TAG = "SMILMediaPlayer";

    SMILMediaPlayer(final SMILReadAlongHandler smilReadAlongHandler) {
    	super();
    	setOnPreparedListener(this);
    	setOnSeekCompleteListener(this);
    	setOnErrorListener(this);
    	this.smilReadAlongHandler = smilReadAlongHandler;
    }
     
    synchronized void setContext(final List <SMILInfo> context) {
    	currentIndex = 0;
    	isCompleted = false;
    	
        // Both the old and the new list must be non-empty to compare the seam between them.
        if (this.context != null && context != null && ! context.isEmpty() && ! this.context.isEmpty()) {
        	final SMILInfo previousLastItem = this.context.get(this.context.size() - 1);
        	smilReadAlongHandler.clearHighlights();
        	final SMILInfo currentFirstItem = context.get(0);
        	
        	// Example: the old list ends at 12000 ms and the new one begins at 12300 ms; the gap
        	// of 300 is within 400, so playback continues through the page change without a seek.
        	if (this.isPlaying() && Math.abs(previousLastItem.clipEndMillis - currentFirstItem.clipBeginMillis) <= 400)
        		skipSeekTo = true;
        }
        
        this.context = context;    	
    }
    
    @Override
    public synchronized void setOnCompletionListener(final OnCompletionListener listener) {
    	this.onCompletionListener = listener;
    }
    
    @Override
    public synchronized void pause() throws IllegalStateException {
    	isPaused = true;
    	// Cancelling drops every pending task, including one scheduled by setDelayTimer.
    	timer.cancel();
		timer = new Timer();
		if (isPlaying())
			super.pause();
    }
    
    synchronized void resume() {
    	isPaused = false;
    	if (context != null && ! context.isEmpty() && ! isCompleted) {
    		// Steps back to the clip that was playing, since the index already points past it.
    		if (currentIndex != 0)
	    		currentIndex--;
    		final SMILInfo item = context.get(currentIndex);
    		
    	    // The seek leads to onSeekComplete, which restarts the task chain and playback because
    	    // isPaused is now false.
    	    if (item.clipBeginMillis != this.getCurrentPosition()) {
    	    	Log.d(TAG, "seekTo() from resume() to : " + item.clipBeginMillis);
    	    	this.seekTo((int) item.clipBeginMillis);
    	    }
    	}	
    }
    
    synchronized void execute(final int atIndex) {
    	try {
    		isPaused = false;
    		timer.cancel();
    		timer = new Timer();
    		if (context != null && ! context.isEmpty()) {
	    		currentIndex = atIndex;
	    		isCompleted = false;
	    		// An index outside the list throws here, and the catch below only logs it.
	    		final SMILInfo item = context.get(atIndex);
	    		if (item == null)
	    		    throw new Exception("SMILInfo not found in the List!");
	    		if (currentFilePath != null && item.audioFilePath.equals(currentFilePath)) {
	    			Log.d(TAG, "execute()\t\tAudio Begin Diff : " + Math.abs(getCurrentPosition() - item.clipBeginMillis));
	    			// The audio is already at the right spot, so only the task chain restarts and
	    			// the sound is not interrupted.
	    			if (skipSeekTo)
	    				setCompletionTimer();
	    			else {
	    				Log.d(TAG, "seekTo() from execute() to : " + item.clipBeginMillis);
	    				seekTo((int) item.clipBeginMillis);
	    			}
	    		} else {
	    			resetAndLoadFile(item);
	    		}
    		}
    		// The flag applies only to the first execute after setContext.
    		skipSeekTo = false;
    	} catch (Exception e) {
    		Log.e(TAG, "Problem opening audio", e);
    	}
    }
    
    private void resetAndLoadFile(final SMILInfo item) {
    	try {
    		// reset returns the player to idle so a new data source can be set; any failure leaves
    		// it unloaded and is only logged.
    		reset();
	        currentFilePath = item.audioFilePath;  
    		setDataSource(currentFilePath); 
			prepareAsync();
		} catch (Exception e) {
			Log.e(TAG, "Problem loading audio", e);
		}
    }
    
	@Override
	public void onPrepared(final MediaPlayer mp) {
		// currentIndex is the clip whose file was just loaded, so seeking to its start begins
		// playback there.
		if (this.context != null && ! this.context.isEmpty() && currentIndex < this.context.size()) {
        	final SMILInfo item = this.context.get(currentIndex);
        	Log.d(TAG, "onPrepared()\t\tbeginMillis : " + (int) item.clipBeginMillis + "\tOriginal : " + getCurrentPosition());
	        Log.d(TAG, "seekTo() from onPrepared() to : " + item.clipBeginMillis);
            seekTo((int) item.clipBeginMillis);
	    }
	}

	@Override
	public synchronized void onSeekComplete(final MediaPlayer mp) {
		Log.d(TAG, "onSeekComplete() : "+getCurrentPosition());
		// While paused, a finished seek must not restart playback.
		if (isPaused)
			return;
		setCompletionTimer();
		Log.d(TAG, "onSeekComplete()\t\tgetCurrentPosition() : "+getCurrentPosition());
		start();
	}
	
	@Override
	public void release() {
		timer.cancel();
		super.release();
	}
	
    public synchronized void setDelayTimer() {
    	// Fires the completion listener once, after the rest of the list has played or after 4000
    	// ms when there is no list, so the handler can move on from pages without audio.
    	long delay = getCurrentDelay();
    	timer.schedule(new TimerTask() {
    		@Override
	        public void run() {
	    	    try {
		        	if (onCompletionListener != null)
		        		onCompletionListener.onCompletion(SMILMediaPlayer.this);
	    	    }
		        catch (Exception e) {
		        	Log.e(TAG, "", e);
		        }
	        }
    	}, delay);
    }
    
    private synchronized void setCompletionTimer() {
    	if (pageReaderTask != null)
	        pageReaderTask.cancel();
    	pageReaderTask = new PageReaderTask();
		timer.schedule(pageReaderTask, 0);
    }
    
	private long getCurrentDelay() {
    	long delay;
	    if (this.context != null && ! this.context.isEmpty()) {
	        // Example: the last clip ends at 30000 ms and the position is 28000, giving 2000 ms.
	        delay = context.get(context.size() - 1).clipEndMillis - SMILMediaPlayer.this.getCurrentPosition();
	        if (delay < 0) 
	        	delay = 0;
	    } else {
	    	delay = 4000;
	    }
	    return delay;
    }
    
    /**
     * Cancels only the pending task; the timer stays usable and playback is untouched.
     */
    public synchronized void stopCurrentRead() {
    	if (pageReaderTask != null) {
        	pageReaderTask.cancel();
        	pageReaderTask = null;
        }
    }

    @Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		String whatStr = "";
		switch(what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: 
			whatStr = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
			break;
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			whatStr = "MEDIA_ERROR_SERVER_DIED";
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN: 
			whatStr = "MEDIA_ERROR_UNKNOWN";
			break;
	    default: 
	    	whatStr = String.valueOf(what);
	    	break;
		}
		Log.e(TAG, "What : " + whatStr + " Extra : " + extra);
		// When the media server dies, the first clip's file is reloaded and the error is reported
		// as handled; onPrepared then seeks to the clip at currentIndex. Other errors return
		// false.
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED	&& context != null && ! context.isEmpty()) {
			final SMILInfo item = context.get(0);
			resetAndLoadFile(item);	
			return true;
		}
		return false;
	}

	/**
	 * Index of the next clip the task will highlight.
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	
}
