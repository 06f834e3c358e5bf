/*
 * Plays an audio clip or a recording made on the device inside a layout element, with a media
 * controller bar along the top that is at least 32 dp tall. onStart decides whether the controller
 * is visible and may autoplay. loadMedia posts the creation and synchronous preparation of a
 * MediaPlayer to _handler, and onPrepared then applies any pending seek and starts playback,
 * either at once or after the autoplay delay. The controller drives the element back through the
 * MediaPlayerViewListener callbacks, and _mediaPlayerPrepared guards every call into the player.
 * startRecording writes a 3GP file per element, stopRecording reloads that file for playback
 * without starting it, and getSourceFile prefers that file when it exists.
 */
package com.ralvavan.dp.reader.layoutelements.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.visitor.LESoundVisitor;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementVisitor;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.layoutelements.LESoundDescription;
import com.ralvavan.dp.reader.persistance.Persistor;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.media.MediaControllerView;

import java.io.File;
import java.io.IOException;

public class LESound extends LayoutElementMedia<LESoundDescription> implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, MediaControllerView.MediaPlayerViewListener {
	
	protected MediaPlayer _mediaPlayer;
	
	protected MediaRecorder _recorder;
	
	/**
	 * Set true as soon as the posted load task runs, before preparation finishes, so startMedia
	 * does not queue a second load; cleared on load failure, deleteRecord and initialize.
	 */
	protected boolean _isMediaLoaded;
	/**
	 * Pending position in milliseconds, applied in onPrepared; 0 means no pending seek.
	 */
	protected int _forceSeekTo;
	protected boolean _mediaPlayerPrepared;
	protected int _currentBufferPercent;
	protected boolean _isSeekable;
	/**
	 * False while a seek or buffering is in progress, so seekMediaTo drops requests until
	 * onSeekComplete or MEDIA_INFO_BUFFERING_END.
	 */
	protected boolean _isSeekReady;
	/**
	 * True only when onActivityPause paused a playing player, so onActivityResume restarts
	 * playback only in that case.
	 */
	protected boolean _isPauseActivated;

	protected static final int STATE_INDETERMINATE = 0;
	protected static final int STATE_RECORD = 1;
	protected static final int STATE_PLAY = 2;
	protected static final int STATE_WAIT = 3;
    /**
     * isMediaRecording compares against STATE_RECORD, which is set only after the recorder has
     * started successfully.
     */
    protected int _currentState;
    
	protected MediaControllerView _mediaControllerView;
	
	public LESound(Context context) {
		super(context);

        initialize();

		setMinimumHeight(Pixels.convertDipsToPixels(context, 32));

		_mediaControllerView = new MediaControllerView(getContext(), false);	
		_mediaControllerView.setAlwaysShown(true);
		// The controller reads duration, position, buffer and signal values back from this element
		// through the listener methods below.
		_mediaControllerView.setMediaPlayer(this);
		_mediaControllerView.setVisibility(VISIBLE);
		
		addView(_mediaControllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, Pixels.convertDipsToPixels(context, 32), Gravity.TOP));
	}

    /**
     * Resets flags only and does not release the player; onUnload and resetMedia call
     * releaseMediaPlayer right after.
     */
    public void initialize() {
        _isPauseActivated = false;
        _mediaPlayerPrepared = false;
        _isMediaLoaded = false;
        _forceSeekTo = 0;
        _currentState = STATE_INDETERMINATE;

        setAllowedStart(false);
    }

    public void releaseMediaPlayer() {
        if (_mediaPlayer != null) {
            _mediaPlayer.stop();
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
    }

    /**
     * The controller height is the smaller of h and 32 dp: at density 2, 32 dp is 64 px, so h = 40
     * gives a 40 px controller and h = 100 gives 64 px.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		if(h < Pixels.convertDipsToPixels(getContext(), 32)) {
			_mediaControllerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, h, Gravity.TOP));
			_mediaControllerView.invalidate();
		}
		else {
			_mediaControllerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, Pixels.convertDipsToPixels(getContext(), 32), Gravity.TOP));
			_mediaControllerView.invalidate();
		}
	}
	
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Only explicit heights are raised; MATCH_PARENT and WRAP_CONTENT are negative and pass
		// through unchanged. The caller's params object is modified in place.
		if(params.height >= 0 && params.height < Pixels.convertDipsToPixels(getContext(), 32)) {
			params.height = Pixels.convertDipsToPixels(getContext(), 32);
		}
		
		super.setLayoutParams(params);
	}

    @Override
	public void updateBounds() {

		// Config the Layout Element
		FrameLayout.LayoutParams layoutElementParam = (FrameLayout.LayoutParams) getLayoutParams();
		layoutElementParam.width = (int) _bounds.size.width;
		// The height never drops below 32 dp: a bounds height of 20 at density 2 becomes 64 px.
		layoutElementParam.height = Math.max((int) _bounds.size.height, Pixels.convertDipsToPixels(getContext(), 32));
		layoutElementParam.setMargins((int)_bounds.origin.x, (int)_bounds.origin.y, 0, 0);
		requestLayout();
	}
	

	@Override
	public void onPreload() {
		// The audio itself is loaded lazily by loadMedia, so preload completes at once.
		setLoadContentState(Status.LoadState.Loaded);
	}

    @Override
    public void onLoad() {

    }

    @Override
	public void onStart() {

		String path = getSourceFile();
		// The controller is hidden when the path is a missing local file, which is the case when
		// neither a recording nor a described source exists.
		if ((new File(path)).exists() || path.startsWith("http://") || path.startsWith("ftp://") ) {
			_mediaControllerView.setAlwaysShown(true);
			_mediaControllerView.setVisibility(VISIBLE);
		}
		else {
			_mediaControllerView.setAlwaysShown(false);
			_mediaControllerView.setVisibility(INVISIBLE);
		}
		
		if(_layoutElementDescription.isAutoPlay()){
			loadMedia(getSourceFile(), true);
			// performStarted runs right away, while loadMedia's task is still only posted and the
			// player is not yet prepared.
			performStarted();
		}
	}
	
	@Override
	public void onPause() {
		// Unlike onActivityPause, this pause does not remember the position or set
		// _isPauseActivated, so onActivityResume will not restart playback.
		if (isMediaPlaying()) {
			_mediaPlayer.pause();
		}
		if (isMediaRecording()) {
			stopRecording();
		}
	}
	
	@Override
	public void onUnload() {
		unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);
        initialize();
        releaseMediaPlayer();
	}

    @Override
    public void onDestroy() {
        _currentState = STATE_INDETERMINATE;
        _mediaControllerView.setMediaPlayer(null);
    }

    @Override
	public void cancelLoading() {
		
	}
	
	@Override
	public  void destroy() {
		_mediaControllerView.setMediaPlayer(null);
	}

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        // Cancels a pending delayed autoplay so playback does not begin while the activity is
        // paused.
        removeCallbacks(playDelayedRunnable);

        if (isMediaPlaying()) {
            // The position is kept so that a later onPrepared would seek back to it;
            // onActivityResume clears it because the same player resumes in place.
            _forceSeekTo = _mediaPlayer.getCurrentPosition();
            _mediaPlayer.pause();
            _isPauseActivated = true;
        }
        if (isMediaRecording()) {
            stopRecording();
        }
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();

        if (_isPauseActivated) {
            _mediaPlayer.start();
            _isPauseActivated = false;
            _forceSeekTo = 0;
        }
    }

    Runnable playDelayedRunnable = new Runnable() {

        @Override
        public void run() {
            // The player may have been released or reset during the autoplay delay, so start is
            // skipped unless a prepared player is still present.
            if (_mediaPlayer != null && _mediaPlayerPrepared) {
                _mediaPlayer.start();
            }
        }
    };

	public void loadMedia(final String path, final boolean startWhenReady) {
		
		// prepare() below is synchronous, so it blocks the thread behind _handler rather than the
		// caller.
		_handler.post(new Runnable() {
			@Override
			public void run() {

				_isSeekable = true;
				_isMediaLoaded = true;

                LayoutElementMedia.subscribeChannelAccess(_layoutElementDescription.getChannel(), LESound.this);

				try {

					// Any previous player is released before it is replaced.
					if (_mediaPlayer != null) {
						_mediaPlayer.release();
					}
					_mediaPlayer = new MediaPlayer();
					_mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					_mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							LESound.this.onPrepared(mp, startWhenReady);
						}
					});
					_mediaPlayer.setOnCompletionListener(LESound.this);
					_mediaPlayer.setOnErrorListener(LESound.this);

					_mediaPlayer.setLooping(_layoutElementDescription.isLoop());
					_mediaControllerView.setCaption(_layoutElementDescription.getCaption());

					// An http URL is passed as a plain string. Every other path, including local
					// files and ftp URLs, is parsed as a Uri and opened with the application
					// context.
					if (path.startsWith("http://")) {
						_mediaPlayer.setDataSource(path);
					} else {
						_mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(path));
					}

					_mediaPlayer.prepare();

				} catch (Exception e) {

					// Any failure (missing file, bad URL, I/O) leaves the controller showing an
					// error caption and the media marked as not loaded, and onError then resets
					// the element.
					_mediaControllerView.setCaption(getContext().getResources().getString(R.string.afdpreaderengine_cant_read_file));
					_mediaControllerView.setAlwaysShown(false);
					_mediaControllerView.setVisibility(VISIBLE);
					_mediaControllerView.show();

					_isMediaLoaded = false;
					_currentState = STATE_INDETERMINATE;

					e.printStackTrace();
					onError(_mediaPlayer, 0, 0);
				}
			}
		});
	}

    @Override
    public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect) {

    }

    public void onPrepared(MediaPlayer mediaPlayer, boolean startWhenReady) {
	
		_mediaPlayerPrepared = true;
		
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnInfoListener(this);
		// Buffering, seek and info listeners are registered only once preparation has finished.
		mediaPlayer.setLooping(_layoutElementDescription.isLoop());
		
		// After goToMedia(5000) on an unprepared player, this seeks to 5000 and keeps _isSeekReady
		// false until onSeekComplete.
		if(_forceSeekTo != 0) {
			_isSeekReady = false;
			_mediaPlayer.seekTo(_forceSeekTo);
		}
		else {
			_isSeekReady = true;
		}
		
		// stopRecording passes false, so a fresh recording is prepared but waits for the user to
		// press play.
		if (startWhenReady) {
            if (!isChannelAccessSubscribed(_layoutElementDescription.getChannel(), this)) {
                subscribeChannelAccess(_layoutElementDescription.getChannel(), this);
            }

			if(_layoutElementDescription.isAutoPlay()){
				// With autoplay, start is deferred by the description's delay through
				// playDelayedRunnable, which onActivityPause can cancel.
				postDelayed(playDelayedRunnable, _layoutElementDescription.getAutoPlayDelay());
			}
			else {
				_mediaPlayer.start();
			}
			
			if(_layoutElementDescription.isAutoPlay()) {
				setLoadContentState(Status.LoadState.Loaded);
			}
		}

		_mediaControllerView.forceUpdate();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		boolean isHandled = false;
		
		// Returns true only for the three codes handled here, so other info events are reported as
		// unhandled.
		if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
			_isSeekable = false;
			isHandled = true;
		}
		else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			_isSeekReady = false;
			isHandled = true;
		}
		else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			_isSeekReady = true;
			isHandled = true;
		}
		
		return isHandled;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		_currentBufferPercent = percent;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		_isSeekReady = true;
	}
	
	public void mediaStarted() {
		
		// Does nothing while loadMedia's task is pending or preparing, so a play request in that
		// window is dropped.
		if(_mediaPlayerPrepared){

            if (!isChannelAccessSubscribed(_layoutElementDescription.getChannel(), this)) {
                subscribeChannelAccess(_layoutElementDescription.getChannel(), this);
            }

			_mediaPlayer.start();
			_mediaControllerView.forceUpdate();
			performStarted();
		}
	}
	
	/**
	 * If the record exists, it takes priority; otherwise the description's sound file is used.
	 */
	protected String getSourceFile() {
		
		String res;
		
		if ((new File(buildRecordPath())).exists()) {
			res = buildRecordPath();
		} else if ((_layoutElementDescription != null) && (_layoutElementDescription.getFileSource() != null) && (_layoutElementDescription.getFileSource().getAbsoluteFilePath() != null)){
			res = _layoutElementDescription.getFileSource().getAbsoluteFilePath();
		}
		else {
			// When neither file is available, the record path is still returned, so callers
			// receive a path that does not exist.
			res = buildRecordPath();
		}
		
		return res;
	}

	@Override
	public void onMediaStarted() {
		startMedia();
	}

	@Override
	public void onMediaPaused() {

		// Channel access is released even when there is no prepared player to pause.
		unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);

		if(_mediaPlayerPrepared){
			_mediaPlayer.pause();
			performPaused();
		}
	}

	@Override
	public int getMediaDuration() {
		if(_mediaPlayerPrepared){
			return _mediaPlayer.getDuration();
		}
		
		return 0;
	}

	@Override
	public int getMediaCurrentPosition() {
		if(_mediaPlayerPrepared){
			return _mediaPlayer.getCurrentPosition();
		}
		
		return 0;
	}
	
	@Override
	public int getMediaSignalValue() {
		int res = 0;
		
		// The recorder's peak amplitude is reported only while recording, and 0 otherwise.
		if (_recorder != null) {
			if (isMediaRecording()) {
				res = _recorder.getMaxAmplitude();
			}
		}
		
		return res;
	}

	@Override
	public void seekMediaTo(int i) {
		// Unlike goToMedia, a request that arrives while not ready is discarded rather than
		// queued.
		if(_mediaPlayerPrepared && _isSeekReady && _isSeekable){
			_isSeekReady = false;
			_mediaPlayer.seekTo(i);
		}
	}

	@Override
	public boolean isMediaPlaying() {
		
		boolean isPlaying = false;
		
		if(_mediaPlayerPrepared){
			isPlaying = _mediaPlayer.isPlaying();
		}
		
		return isPlaying;
	}
	
	@Override
	public boolean isMediaRecording() {
		return _currentState == STATE_RECORD;
	}

	@Override
	public int getMediaBufferPercentage() {
		if(_mediaPlayerPrepared){
			return _currentBufferPercent;
		}
		
		return 0;
	}

	public boolean canPause() {
		return true;
	}

	public boolean canSeekBackward() {
		return true;
	}

	public boolean canSeekForward() {
		return true;
	}
	
	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return null;
	}

	@Override
	public void pauseMedia() {
		onMediaPaused();		
	}

	@Override
	public void startMedia() {
		// Chooses between starting the existing player and loading the source first; after
		// loading, onPrepared starts playback because startWhenReady is true.
		if(_isMediaLoaded){
			mediaStarted();
		}
		else {
			loadMedia(getSourceFile(), true);
		}
	}

	@Override
	public void toggleMedia() {
		// isMediaPlaying is false while unprepared, so toggling during a load calls startMedia
		// again and mediaStarted ignores it.
		if (isMediaPlaying()) {
			onMediaPaused();
		} else {
			startMedia();
		}
	}

	public void goToMedia(int targetPosition) {

		// Before preparation the position is stored and applied by onPrepared instead.
		if(_mediaPlayerPrepared){
			seekMediaTo(targetPosition);
		}
		else {
			_forceSeekTo = targetPosition;
		}
	}
	
	/**
	 * Same teardown as onUnload, followed by notifying listeners that playback stopped.
	 */
	public void resetMedia() {
        unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);
        initialize();
        releaseMediaPlayer();
		performStopped();
	}
	
	@Override
	protected long onComputeMemorySize() {
		return 0;
	}


    @Override
    public void accept(LayoutElementVisitor v) {
        // Sound-specific visitors receive this element; any other visitor falls back to the
        // superclass handling.
        if (v instanceof LESoundVisitor) {
            ((LESoundVisitor) v).visit(this);
        } else {
            super.accept(v);
        }
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("LESound", "onError : " + what + ", " + extra);
		((Activity) getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				unsubscribeChannelAccess(_layoutElementDescription.getChannel(), LESound.this);
				_mediaPlayerPrepared = false;
                _forceSeekTo= 0;
				resetMedia();
			}
		});
		onCompletion(_mediaPlayer);
        return true;
    }
    
    
    /**
     * Path of the recording file for this layout element, in the persistence folder.
     */
    protected String buildRecordPath() {
    	Persistor p = Persistor.getInstance(getContext());
    	// One file per element ID: ID 7 gives "<persistence folder>/LESoundRecorder_7.3gp".
    	return p.getPersistanceFolderPath() + File.separator + "LESoundRecorder_" + _layoutElementDescription.getID() + ".3gp";
	}
    
    public void startRecording() {
    	// Channel access is taken even when a recording is already running; the rest of the method
    	// is skipped in that case.
    	if (!isChannelAccessSubscribed(_layoutElementDescription.getChannel(), this)) {
            subscribeChannelAccess(_layoutElementDescription.getChannel(), this);
        }

    	if (_currentState != STATE_RECORD) {
    		_mediaControllerView.setVisibility(VISIBLE);

    		if (_mediaPlayer != null) {
    			_mediaPlayer.stop();
    		}

    		_recorder = new MediaRecorder();
    		File oldRecord = new File(buildRecordPath());
    		if (oldRecord.exists()) {
    			// The previous recording is deleted first, so a failed prepare leaves no recording
    			// on disk.
    			oldRecord.delete();
    		}
    		_recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
			_recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			_recorder.setOutputFile(buildRecordPath());
			_recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			try {
				_recorder.prepare();

				_mediaControllerView.setCaption(_layoutElementDescription.getCaption());
				_mediaControllerView.setAlwaysShown(true);

				_recorder.start();
				// The state becomes RECORD only after start succeeds, so on failure
				// isMediaRecording stays false and onPause will not try to stop the recorder.
				_currentState = STATE_RECORD;
				_mediaControllerView.setRecorderBeginTime(System.currentTimeMillis());
				_mediaControllerView.forceUpdate();

			} catch (IOException e) {
				Log.e("LESoundRecorder", "prepare() failed");
				_mediaControllerView.setCaption(getContext().getResources().getString(R.string.afdpreaderengine_cant_read_file));
				_mediaControllerView.setAlwaysShown(false);
				_mediaControllerView.setVisibility(VISIBLE);
				_mediaControllerView.show();
				_isMediaLoaded = false;
				_currentState = STATE_INDETERMINATE;
				e.printStackTrace();
			}
		}

    }

    public void stopRecording() {
    	if (_currentState == STATE_RECORD) {
			_mediaControllerView.show();

			Log.e("LESoundRecorder", "STOPRECORD " + buildRecordPath());

			// WAIT marks that the recording has ended while its file is reloaded for playback.
			_currentState = STATE_WAIT;
			_recorder.stop();
			_recorder.release();
			_recorder = null;
			// startWhenReady is false, so the new recording is prepared but not played.
			loadMedia(buildRecordPath(), false);

			_mediaControllerView.setAlwaysShown(true);
			_mediaControllerView.setVisibility(VISIBLE);
		}

		// The controller is refreshed even when nothing was being recorded.
		_mediaControllerView.forceUpdate();
    }

    public void deleteRecord() {
    	// During a recording, the else branch stops it first and then calls this method again; the
    	// second call sees STATE_WAIT and deletes the file without recursing further.
    	if (_currentState != STATE_RECORD) {
			File file = new File(buildRecordPath());
			if (file.exists()) {
				file.delete();
				_isMediaLoaded = false;
			}

			if (_mediaPlayer != null) {
				// The stopped player is kept but marked unprepared and not loaded, so the next
				// startMedia creates and prepares a fresh player.
				_mediaPlayer.stop();
				_mediaPlayerPrepared = false;
				_isMediaLoaded = false;
			}

			_mediaControllerView.forceUpdate();
		} else {
			stopRecording();
			deleteRecord();
		}
    	
		_mediaControllerView.setVisibility(INVISIBLE);
    }
}
