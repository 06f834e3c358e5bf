/*
 * A media layout element that shows an alternate image until video is requested, then swaps in a
 * video surface placed inside a frame that also holds a bottom control bar and a busy spinner.
 * Playback begins in loadMediaAndStart, which registers this object as the video view's prepared,
 * completion and error listener and sets the URI. onPrepared then stores the MediaPlayer, and
 * performStartVideo applies looping, any pending seek and autostart. The control bar drives
 * playback through the MediaPlayerViewListener methods, and its query and control methods check
 * _mediaPlayerPrepared before touching the video view. Unload, reset, close-at-end completion and
 * errors return the element to the image, and full-screen playback is handed to a separate
 * activity.
 */
package com.ralvavan.dp.reader.layoutelements.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.LayoutElementEventWellListener;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.image.LEImage;
import com.ralvavan.dp.reader.layoutelements.visitor.LEVideoVisitor;
import com.ralvavan.dp.reader.layoutelements.visitor.LayoutElementVisitor;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.dp.reader.model.Status;
import com.ralvavan.dp.reader.model.actions.AveActionMediaGoTo;
import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;
import com.ralvavan.utils.Debug;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;
import com.ralvavan.utils.media.MediaControllerView;
import com.ralvavan.utils.widgets.video.InterfaceVideo;
import com.ralvavan.utils.widgets.video.VideoFactory;
import com.ralvavan.utils.widgets.video.VideoTextureViewImpl;

/**
 * Acts both as the MediaPlayer callback target and as the player that the control bar drives, so
 * the control bar's requests and the player's reports meet in the same flags.
 */
public class LEVideo extends LayoutElementMedia<LEVideoDescription> implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener, MediaControllerView.FullScreenListener, MediaControllerView.MediaPlayerViewListener {
        
    /**
     * The same fade animation objects are reused for both the control bar and the spinner.
     */
    private Animation _fadeInAnim;
    private Animation _fadeOutAnim;
	private LEImage _imageView;
	private FrameLayout _videoLayout;
	private ProgressBar _progressBar;
	private InterfaceVideo _videoView;
	private MediaPlayer _mediaPlayer;
	private MediaControllerView _mediaControllerView;
	/**
	 * Tracks the control bar's visibility as changed by showMediaControllerViewWithAnimation and
	 * the view-switching methods; toggling reads it to pick the opposite state.
	 */
	private boolean _mediaControllerViewIsVisible;
	/**
	 * Size reported by onVideoSizeChanged; it stays 0 until the player reports a size, and
	 * initialize sets it back to 0.
	 */
	private int _reelVideoWidth;
	private int _reelVideoHeight;
	/**
	 * Pending position in milliseconds. When it is nonzero, performStartVideo seeks to it once the
	 * player is prepared; it is set by onActivityPause and by goToMedia before preparation, and
	 * initialize clears it.
	 */
	private int _forceSeekTo;
	private int _currentBufferPercent;
	/**
	 * Set only when onActivityPause suspended a prepared video, so onActivityResume knows to
	 * resume it.
	 */
	private boolean _isPauseActivated;
	private boolean _mediaPlayerPrepared;
	private boolean _isMediaLoaded;
	/**
	 * Cleared when the player reports MEDIA_INFO_NOT_SEEKABLE; seekMediaTo then ignores all
	 * requests.
	 */
	private boolean _isSeekable;
    /**
     * False while a seek or buffering is in progress; seekMediaTo drops requests until
     * onSeekComplete or BUFFERING_END sets it back.
     */
    private boolean _isSeekReady;
	private Handler _handler;
	/**
	 * Set by onStart; onActivityPause does nothing before the element has started.
	 */
	private boolean _LEStarted = false;
	private Runnable _autoPlayRunnable;
	private boolean _isErrorOccurred;
	
	/**
	 * When the control bar reports inactivity it is faded out.
	 */
	private MediaControllerView.OnInactivityListener _mediaControllerVisibilityChangedListener = new MediaControllerView.OnInactivityListener() {
		
		@Override
		public void onTimeout(View sender) {
			showMediaControllerViewWithAnimation(false);
		}
	};
	private LEVideoEventWellListener _gestureDetector;
	
	public LEVideo(Context context) {
		super(context);
		initialize();
        
        _handler = SafeHandler.getInstance().createHandler();
        
		_gestureDetector = new LEVideoEventWellListener(this);
		
		_isErrorOccurred = false;
		
		buildMediaAnimations();
		
		buildUI();
	}

	/**
	 * Resets playback state to "not loaded" without touching views; it is called from the
	 * constructor, onUnload and resetMedia. Allowed start is set back to true so the next load
	 * starts playing once prepared.
	 */
	public void initialize() {
		_mediaPlayer = null;
		_isPauseActivated = false;
		_mediaPlayerPrepared = false;
		_isMediaLoaded = false;
		_isSeekable = true;
        _isSeekReady = false;
		_currentBufferPercent = 0;
		_mediaControllerViewIsVisible = false;
		_reelVideoWidth = 0;
		_reelVideoHeight = 0;
		_forceSeekTo = 0;
		
		setAllowedStart(true);
	}
	
	/**
	 * _videoLayout holds the control bar and spinner, and the video surface is later inserted
	 * beneath them. _imageView is added after _videoLayout, so it comes later in child order and
	 * covers the frame while visible.
	 */
	public void buildUI() {
		setBackgroundColor(Color.TRANSPARENT);
        
        _imageView = new LEImage(getContext());

        FrameLayout.LayoutParams lpImageView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _imageView.setLayoutParams(lpImageView);
		_imageView.setBackgroundColor(Color.TRANSPARENT);
		_imageView.setVisibility(View.VISIBLE);
        
        _mediaControllerView = new MediaControllerView(getContext(), false);
        
        FrameLayout.LayoutParams lpMediaControllerView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		_mediaControllerView.setLayoutParams(lpMediaControllerView);
        _mediaControllerView.setAlwaysShown(true);
		_mediaControllerView.setMediaPlayer(this);
		_mediaControllerView.setOnInactivityListener(_mediaControllerVisibilityChangedListener);
		_mediaControllerView.setVisibility(View.INVISIBLE);
        
        _videoView = null;
        // The next statement dereferences _videoView, so this relies on postAndWait returning only
        // after the runnable has assigned it.
        SafeHandler.getInstance().postAndWait(new Runnable() {
            @Override
            public void run() {
                _videoView = VideoFactory.getAndroidVideoView(getContext());
            }
        });

		_videoView.getView().setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams svParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		_videoView.getView().setLayoutParams(svParams);
        
        _progressBar = new ProgressBar(getContext());
        _progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		_progressBar.setVisibility(View.INVISIBLE);
        _progressBar.setBackgroundResource(R.drawable.afdpreaderengine_background_waiting);
        
        int padding = Pixels.convertPixelsToDips(getContext(), 8); 
        _progressBar.setPadding(padding, padding, padding, padding);
        
        _progressBar.setIndeterminate(true);
        	
		_videoLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams lpVideoLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        _videoLayout.setLayoutParams(lpVideoLayout);
		_videoLayout.setVisibility(View.INVISIBLE);
		_videoLayout.setBackgroundColor(Color.TRANSPARENT);
        
        // The controls are added first; addDynamicallyVideoView later inserts the video surface at
        // index 0 so it stays under them.
        _videoLayout.addView(_mediaControllerView);
        _videoLayout.addView(_progressBar);
        
        addView(_videoLayout);
        
        addView(_imageView);
	}
	
	private void buildMediaAnimations() {
        _fadeInAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        _fadeOutAnim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
    }
	
	public boolean isMediaPlayerPrepared() {
		return _mediaPlayerPrepared;
	}
	
	public boolean isErrorOccurred() {
		return _isErrorOccurred;
	}
	
	@Override
	public boolean needTimeToLoad() {
		return false;
	}
	
	@Override
	public void onPreload() {
		// The alternate image comes either from a full image description, which the LEImage
		// preloads, or from a raw file that is decoded directly.
		if (_layoutElementDescription.getAlternateImageDescription() != null) {
			_imageView.setLayoutElementDescription(_layoutElementDescription.getAlternateImageDescription());
			_imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			_imageView.preload();
        } else if (_layoutElementDescription.getAlternateImageFileSource() != null) {
        	String imagePath = _layoutElementDescription.getAlternateImageFileSource().getAbsoluteFilePath();
			// BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves
			// the image empty.
			_imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
		}

        showAlternativeImage();
		
		if (_layoutElementDescription.isCanGoFullScreen()) {
			_mediaControllerView.setFullScreenListener(this);
		}
		_mediaControllerView.setCaption(_layoutElementDescription.getCaption());
		
		// With an image description, this method does not mark the element loaded.
		if (_layoutElementDescription.getAlternateImageDescription() == null) {
			setLoadContentState(Status.LoadState.Loaded);
		}
	}
	
	@Override
	public void onLoad() {
	}
	
	@Override
	public void onStart() {
		_LEStarted = true;
		// Full-screen-only videos never autoplay inline. The runnable is kept so onUnload can
		// cancel it if the page leaves before the delay, which is given in milliseconds, expires.
		if (_layoutElementDescription.isAutoPlay() && !_layoutElementDescription.isFullScreenOnly()) {
			_autoPlayRunnable = new Runnable() {
				
				@Override
				public void run() {
					loadMediaAndStart();
				}
			};
			_handler.postDelayed(_autoPlayRunnable, _layoutElementDescription.getAutoPlayDelay());
		}
	}
	
	@Override
	public void onPause() {
		if (isMediaPlaying()) {
			_mediaPlayer.pause();
		}
	}
	
	@Override
	public void onUnload() {
		// Cancels a pending autoplay first, so it cannot load the video after this element has
		// been torn down.
		_handler.removeCallbacks(_autoPlayRunnable);
		try {
			// Listeners are detached before stopping, so late callbacks from the player no longer
			// reach this element; exceptions here are only printed so the state reset below still
			// runs.
			_videoView.setOnPreparedListener(null);
			_videoView.setOnCompletionListener(null);
			_videoView.setOnErrorListener(null);
			
			if (isVideoPlaying()) {
				_videoView.stopPlayback();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		initialize();
		unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);
		endVideo();
	}
	
	@Override
	public void onDestroy() {
		if (_layoutElementDescription.isCanGoFullScreen()) {
			_mediaControllerView.setFullScreenListener(null);
		}
		
		_mediaControllerView.setMediaPlayer(null);
		_mediaControllerView.setOnInactivityListener(null);
	}
	
	@Override
	public void cancelLoading() {
	}

	@Override
	public void onActivityPause() {
		super.onActivityPause();
		
		// If the video is prepared, allowed start records whether it was playing and _forceSeekTo
		// records the position, then the view is suspended and marked unprepared. Example: paused
		// while playing at 42000 ms gives allowed start true and _forceSeekTo 42000, so when the
		// view reports prepared again performStartVideo seeks to 42000 and starts.
		if (_LEStarted) {
			setAllowedStart(false);
			if (_mediaPlayerPrepared) {
				setAllowedStart(_videoView.isPlaying());
				_forceSeekTo = _videoView.getCurrentPosition();
				_videoView.suspend();
				_mediaPlayerPrepared = false;
				_isPauseActivated = true;
			} else {
				// Not yet prepared: playback must not start by itself after the activity comes
				// back.
				setAllowedStart(false);
				_isPauseActivated = false;
			}
		}
	}
	
	@Override
	public void onActivityResume() {
		super.onActivityResume();
		
		if (_isPauseActivated) {
			_videoView.resume();
			_isPauseActivated = false;
		}
	}
	
	public boolean isVideoPlaying() {
		// Also requires the video surface to be visible, so a prepared but hidden surface counts
		// as not playing.
		return (_mediaPlayerPrepared && _videoView.isPlaying() && _videoView.getView().getVisibility() == View.VISIBLE);
	}
	
	public void startFullScreen() {
		startFullScreen(_mediaControllerView.getMSecondsProgress());
	}
	
	/**
	 * A null action starts full screen at position 0.
	 */
	private void startFullScreen(AveActionMediaGoTo action) {
		startFullScreen(action == null ? 0 : action.getTargetPosition());
	}
	
	private void startFullScreen(int startPosition) {
		boolean isFullScreenOnly = _layoutElementDescription.isFullScreenOnly();
		
		// The activity autoplays when the video is full-screen-only or is currently playing
		// inline. The cast requires the context to be an Activity; any other context throws
		// ClassCastException.
		Intent i = new Intent(getContext(), LEVideoFullScreenActitvity.class);
		i.putExtra("ExtraFilePath", _layoutElementDescription.getFileSource().getAbsoluteFilePath());
		i.putExtra("ExtraCaption", _layoutElementDescription.getCaption());
		i.putExtra("ExtraLoop", _layoutElementDescription.isLoop());
		i.putExtra("ExtraAutoPlay", isFullScreenOnly || _videoView.isPlaying());
		i.putExtra("ExtraSeekTo", startPosition);
		i.putExtra("ExtraDescription", _layoutElementDescription);
		((Activity) getContext()).startActivityForResult(i, 5113);
        ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, 0);
	}
	
	/**
	 * Defers loading to _handler, so a caller such as a control bar tap returns before the video
	 * view is set up.
	 */
	public void postLoadMediaAndStart() {
		_handler.post(new Runnable() {
			
			@Override
			public void run() {
				loadMediaAndStart();
			}
		});
	}
	
	private void loadMediaAndStart() {
		// A null path goes straight to the error view. Otherwise, the channel subscription, the
		// view swap (which inserts the surface) and listener registration all happen before
		// setVideoURI, so the prepared callback finds everything in place.
		String filePath = _layoutElementDescription.getFileSource().getAbsoluteFilePath();
		if(filePath != null) {
			setAllowedStart(true);
			_isSeekable = true;
			_isMediaLoaded = true;
			_isErrorOccurred = false;
			
			subscribeChannelAccess(_layoutElementDescription.getChannel(), this);
			_mediaControllerView.setMediaPlayer(this);
			showVideoView();
			_videoView.setOnPreparedListener(this);
			_videoView.setOnCompletionListener(this);
			_videoView.setOnErrorListener(this);
			_videoView.setVideoURI(Uri.parse(filePath));
			_videoView.getView().requestFocus();
            
			performStarted();
		} else {
			showErrorView();
		}
	}

	public void toggleMediaControllerViewWithAnimation() {
		// Ignored while the video surface is hidden, for example while the alternate image is
		// shown.
		if (_videoView.getView().getVisibility() == View.VISIBLE) {
			showMediaControllerViewWithAnimation(!_mediaControllerViewIsVisible);
		}
	}
	
	public void showMediaControllerViewWithAnimation(boolean isVisible) {
		// Calls show() on the control bar in both directions. The fade and the state flag change
		// only when visibility actually changes, and fade-in is skipped when the description hides
		// the control bar.
		_mediaControllerView.show();
		if (isVisible) {
			if (_mediaControllerView.getVisibility() == View.INVISIBLE && !_layoutElementDescription.isHiddenControlBar()) {
				_mediaControllerView.startAnimation(_fadeInAnim);
				_mediaControllerView.setVisibility(View.VISIBLE);
				_mediaControllerViewIsVisible = true;
			}
		} else {
			if (_mediaControllerView.getVisibility() == View.VISIBLE) {
				_mediaControllerView.startAnimation(_fadeOutAnim);
				_mediaControllerView.setVisibility(View.INVISIBLE);
				_mediaControllerViewIsVisible = false;
			}
		}
	}
	
	/**
	 * Same guard as the control bar: the animation plays only on a real visibility change, so
	 * repeated calls do not restart the fade.
	 */
	public void showWaitViewWithAnimation(boolean isVisible) {
		if (isVisible) {
			if (_progressBar.getVisibility() == View.INVISIBLE) {
				_progressBar.startAnimation(_fadeInAnim);
				_progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			if (_progressBar.getVisibility() == View.VISIBLE) {
				_progressBar.startAnimation(_fadeOutAnim);
				_progressBar.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private void endVideo() {
		showAlternativeImage();
		performStopped();
	}

	/**
	 * Back to the image: transparent background, all video controls hidden, and the surface
	 * removed from the hierarchy.
	 */
	private void showAlternativeImage() {
		setBackgroundColor(Color.TRANSPARENT);
		_imageView.setVisibility(View.VISIBLE);
		_videoLayout.setVisibility(View.INVISIBLE);
		_progressBar.setVisibility(View.INVISIBLE);
		_mediaControllerView.setVisibility(View.INVISIBLE);
		_mediaControllerViewIsVisible = false;
        
		removeDynamicallyVideoView();
	}
	
	/**
	 * Black background behind the video. The spinner stays visible until onPrepared fades it out.
	 */
	private void showVideoView() {
		setBackgroundColor(Color.BLACK);
		_imageView.setVisibility(View.INVISIBLE);
		_videoLayout.setVisibility(View.VISIBLE);
		_progressBar.setVisibility(View.VISIBLE);
		_mediaControllerView.setVisibility(View.INVISIBLE);
		_mediaControllerViewIsVisible = false;
		_mediaControllerView.show();
		
		addDynamicallyVideoView();
	}

	@Override
	public void onParentVisibleRectChange(Constants.Rect visibleRect, Constants.Rect parentRect) {
	}

	@Override
	public LayoutElementEventWellListener<?> getEventWellListener() {
		return _gestureDetector;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp) {
        // The sync load listener is told loading has ended before the player is stored and
        // started.
        if (_syncLoadListener != null) {
            _syncLoadListener.onLoadingEnd(this);
        }
		_mediaPlayer = mp;
		_mediaPlayerPrepared = true;
		
		showWaitViewWithAnimation(false);
		performStartVideo();
    }
	
    /**
     * Does nothing if no player has been stored. The seek, video size and info listeners are
     * attached here because they need the raw MediaPlayer, which arrives only in onPrepared.
     */
    private void performStartVideo() {
        if (_mediaPlayer != null) {
        	_mediaPlayer.setOnBufferingUpdateListener(this);
        	_mediaPlayer.setOnSeekCompleteListener(this);
        	_mediaPlayer.setOnVideoSizeChangedListener(this);
            _mediaPlayer.setOnInfoListener(this);

            _mediaPlayer.setLooping(_layoutElementDescription.isLoop());
            
			// Example: with _forceSeekTo at 42000, seeks stay blocked until onSeekComplete; with
			// 0, seeks are allowed at once.
			if (_forceSeekTo != 0) {
                _isSeekReady = false;
                _mediaPlayer.seekTo(_forceSeekTo);
            } else {
                _isSeekReady = true;
            }
            
            // Starts only when isAllowedAutoStart() reports true, which lets a pause made before
            // preparation win.
            if (isAllowedAutoStart()) {
            	_mediaPlayer.start();
            }
            
			_mediaControllerView.forceUpdate();
        }
    }
    
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (Debug.LOGENABLED) {
		    Log.i("LEVideo", "what : " + what + " extra : " + extra);
		}
        boolean isHandled = false;
        // Returns true only for the three codes handled here: not seekable, buffering start and
        // buffering end.
        if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
        	_isSeekable = false;
            isHandled = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            _isSeekReady = false;
            isHandled = true;
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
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
        if (Debug.LOGENABLED) {
            Log.i("", "onSeekComplete");
        }  
        // Re-enables seeking, clears the video view's seek state, and hides the spinner that
        // seekMediaTo may have shown.
        _isSeekReady = true;
        _videoView.changeSeekState(false);
        showWaitViewWithAnimation(false);
	}
    
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		_reelVideoWidth = width;
		_reelVideoHeight = height;
	}
	
	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
	}
    
	public void addDynamicallyVideoView() {
		// Each method checks the parent first, so repeated calls neither add the surface twice nor
		// remove it when it is absent.
		if (_videoView.getView().getParent() == null) {
            _videoView.setZOrderOnTop(false);
			_videoLayout.addView(_videoView.getView(), 0);
		}
	}

	public void removeDynamicallyVideoView() {
		if (_videoView.getView().getParent() != null) {
            _videoView.setZOrderOnTop(true);
			_videoLayout.removeView(_videoView.getView());
		}
	}
	
	public int getReelVideoWidth() {
		return _reelVideoWidth;
	}
	
	public int getReelVideoHeight() {
		return _reelVideoHeight;
	}
	
	/////////////////////////////
	// ------------------------------- Implements MediaControllerView.MediaPlayerViewListener
	@Override
	public void onMediaStarted() {
		// Re-subscribes the channel if a pause released it. The start happens only when prepared,
		// but performStarted is reported in both cases.
		if (_mediaPlayerPrepared) {
			if (!isChannelAccessSubscribed(_layoutElementDescription.getChannel(), this)) {
				subscribeChannelAccess(_layoutElementDescription.getChannel(), this);
			}
			
			_videoView.start();
		}
		
		performStarted();
	}

	@Override
	public void onMediaPaused() {
		unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);
		if (_mediaPlayerPrepared) {
			_videoView.pause();
		} else {
			// Before preparation there is nothing to pause, so autostart is blocked and the video
			// stays paused when preparation completes.
			setAllowedStart(false);
		}
		
		performPaused();
	}
	
	@Override
	public int getMediaDuration() {
		int duration = 0;
		// Returns 0 until the player is prepared.
		if (_mediaPlayerPrepared) {
			duration = _videoView.getDuration();
		}
		
		return duration;
	}
	
	@Override
	public int getMediaCurrentPosition() {
		int currentPosition = 0;
		if (_mediaPlayerPrepared) {
			currentPosition = _videoView.getCurrentPosition();
		}
		
		return currentPosition;
	}
	
	@Override
	public void seekMediaTo(int pos) {
		// Requests arriving while a seek is still running are dropped, not queued.
		if (_mediaPlayerPrepared && _isSeekReady && _isSeekable) {
            _isSeekReady = false;
            
            // Show the wait view while seeking an m4v file in a texture view
            if (_videoView instanceof VideoTextureViewImpl && _videoView.getUri().getPath().endsWith("m4v")) {
            	showWaitViewWithAnimation(true);
            }
			_videoView.seekTo(pos);
		}
    }
	
	@Override
	public boolean isMediaPlaying() {
		boolean isPlaying = false;
		if (_mediaPlayerPrepared) {
			isPlaying = _videoView.isPlaying();
		}
		
		return isPlaying;
	}
	
	@Override
	public int getMediaBufferPercentage() {
		int bufferPercentage = 0;
		if (_mediaPlayerPrepared) {
			bufferPercentage = _videoView.getBufferPercentage();
		}
		
		return bufferPercentage;
	}
	
	@Override
	public void pauseMedia() {
		onMediaPaused();
	}
	
	@Override
	public void startMedia() {
		// Three paths: an already-loaded video resumes, a full-screen-only video opens the
		// activity at 0, and otherwise the video is loaded on the next handler turn.
		if(_isMediaLoaded) {
			onMediaStarted();
		} else {
			if (_layoutElementDescription.isFullScreenOnly()) {
				startFullScreen(0);
			} else {
				postLoadMediaAndStart();
			}
		}
	}
	
	@Override
	public void toggleMedia() {
		if (isMediaPlaying()) {
			onMediaPaused();
		} else {
			startMedia();
		}
	}
	
	@Override
	public void goToMedia(int targetPosition) {
		if (_mediaPlayerPrepared) {
			seekMediaTo(targetPosition);
		} else {
			// Before preparation, the target is kept for performStartVideo to apply.
			_forceSeekTo = targetPosition;
		}
	}
	
	@Override
	public void goToMedia(AveActionMediaGoTo aveAction) {
		// A full-screen-only video opens the activity only when the action allows full screen;
		// otherwise the action is ignored. Allowed start is set before the start or pause call, so
		// the choice also holds if the player is not prepared yet.
		if (_layoutElementDescription.isFullScreenOnly() && aveAction.isAllowedFullScreen()) {
			startFullScreen(aveAction);
		} else if (!_layoutElementDescription.isFullScreenOnly()) {
			int pos = aveAction.getTargetPosition();
			goToMedia(pos);
			if(aveAction.isPlaying()) {
				setAllowedStart(true);
				onMediaStarted();
			} else {
				setAllowedStart(false);
				onMediaPaused();
			}
		}
	}
	
	@Override
	public void resetMedia() {
		// Stops playback and releases the channel at once. endVideo is posted rather than called,
		// so the swap back to the image runs later on _handler.
		setAllowedStart(true);
		initialize();
		_videoView.stopPlayback();
		unsubscribeChannelAccess(_layoutElementDescription.getChannel(), this);

        _handler.post(new Runnable() {
            @Override
            public void run() {
                endVideo();
            }
        });
	}
	// ------------------------------- End Implements MediaControllerView.MediaPlayerViewListener
	/////////////////////////////
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Close-at-end resets only a prepared, non-looping video; the parent's completion handling
		// still runs afterwards.
		if (_layoutElementDescription.isCloseAtEnd() && !_layoutElementDescription.isLoop() && _mediaPlayerPrepared) {
			resetMedia();
		}
		
		super.onCompletion(mp);
	}
	
	@Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("LEVideo", "onError : " + what + ", " + extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        _isErrorOccurred = true;
        
        showErrorView();
        
        return true;
    }
	
	public void showErrorView() {
		// needTimeToLoad returns false in this class, so this notification is skipped here.
		if (needTimeToLoad() && _syncLoadListener != null) {
			_syncLoadListener.onLoadingEnd(this);
		}
		
		_handler.post(new Runnable() {
			
			@Override
			public void run() {
				// resetMedia also posts endVideo, so the alternate image is shown again after the
				// error background has been applied.
				resetMedia();
				_imageView.setImageBitmap(null);
				showAlternativeImage();
				setBackgroundResource(R.drawable.afdpreaderengine_video_problem);
				setPadding(0, 0, 0, 0);
			}
		});
	}

	@Override
	public void gotoFullScreen() {
		startFullScreen();
	}
	
	@Override
	public void accept(LayoutElementVisitor v) {
	    // Video-specific visitors receive this element directly; any other visitor goes through
	    // the parent's dispatch.
	    if(v instanceof LEVideoVisitor) {
	        ((LEVideoVisitor)v).visit(this);
	    } else {
	        super.accept(v);
	    }
	}

	@Override
	protected long onComputeMemorySize() {
		return -1;
	}

	@Override
	public boolean isMediaRecording() {
		return false;
	}

	@Override
	public int getMediaSignalValue() {
		return 0;
	}
}
