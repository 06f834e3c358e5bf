/*
 * Plays one video, given as a file path or URI in the intent extras, in a full-screen activity and
 * returns the playback position to the caller. onCreate checks the path, builds nested frames with
 * the video centred and a controller bar overlaid at the bottom, then sets the URI. onPrepared
 * seeks to the start position and may start playback. The controller drives playback through the
 * listener methods below, which return zeros or false until the player is prepared. Completion,
 * double tap and back finish with the position; a bad path or player error finishes with
 * RESULT_CANCELED.
 */
package com.mirivio.android.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ralvavan.utils.DisplayStateType;
import com.ralvavan.utils.media.MediaControllerView;
import com.ralvavan.utils.widgets.RemoveableLinearLayout;
import com.ralvavan.utils.widgets.video.InterfaceVideo;
import com.ralvavan.utils.widgets.video.VideoFactory;
import com.ralvavan.utils.wrapper.AFMultiOSWrapper;
import com.garridex.readerlibrary.util.Log;

import java.io.File;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
		MediaControllerView.MediaPlayerViewListener {

    private String extraVideoFilePath;
    private boolean extraAutoStart;
    private String extraVideoCaption;
    /**
     * Start position from "ExtraSeekTo" (default 0), in the milliseconds MediaPlayer.seekTo takes;
     * onPause overwrites it with the current position, so if onPrepared runs again it resumes
     * there.
     */
    private int extraVideoOnStartSeekTo;

    private RemoveableLinearLayout controllerLayout;
	private LinearLayout videoLayout;
    private ViewGroup controllerLayoutParent;
    private InterfaceVideo videoView;
    private MediaControllerView mediaController;
 
    /**
     * Set only when onPause suspended a playing video; cleared by whichever resume path runs
     * first, so resume happens once. While set, onPrepared also starts playback even with autoplay
     * off.
     */
    private boolean isPauseActivated;
    /**
     * Guards every videoView call made for the controller; set in onPrepared and never cleared.
     */
    private boolean isMediaPlayerPrepared;
    /**
     * Lets only one seek be pending: cleared when a seek is issued or buffering starts, set again
     * on seek complete or buffering end.
     */
    private boolean isSeekReady;
    
    private GestureDetector gestureDetector;

    private final MediaControllerView.OnInactivityListener inactivityListener = new MediaControllerView.OnInactivityListener() {
        @Override
        public void onTimeout(View sender) {
            if (controllerLayout != null) {
            	controllerLayout.hide();
            }
        }
    };
    
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // The activity is both gesture listener and double-tap listener: a single tap toggles the
        // controller bar and a double tap exits with the position.
        gestureDetector = new GestureDetector(this, this);
        gestureDetector.setOnDoubleTapListener(this);
        
        // Internal values
        isPauseActivated = false;
        isMediaPlayerPrepared = false;
        isSeekReady = false;

        // Get the parameters
        Bundle extras = getIntent().getExtras();
        extraVideoFilePath = extras.getString("ExtraFilePath");

        // Check the filepath
        if (extraVideoFilePath == null) {
            Log.e("VideoPlayerActivity", "Video path is null");
            backWithResult(true);
            // backWithResult(true) does not touch videoView, so it works before the views exist;
            // the return skips building them after finish.
            return;
        }
        else if (!extraVideoFilePath.contains("://") && !new File(extraVideoFilePath).exists()) {
            Log.e("VideoPlayerActivity", "Video at '" + extraVideoFilePath + "' not found");
            backWithResult(true);
            return;
        }
        
        // Background
        int backgroundResID = extras.getInt("BackgroundResID", 0);

        // Media Controller options
        extraAutoStart = extras.getBoolean("ExtraAutoPlay", true);
        // Autoplay defaults to true and the start position to 0, the beginning.
        extraVideoOnStartSeekTo = extras.getInt("ExtraSeekTo", 0);
        extraVideoCaption = extras.getString("ExtraCaption");

        // Configure the media controller
        mediaController = new MediaControllerView(this, false);
        mediaController.setLayoutParams(new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        mediaController.setAlwaysShown(true);
        mediaController.setMediaPlayer(this);
        mediaController.setCaption(extraVideoCaption);
        mediaController.setOnInactivityListener(inactivityListener);

        // Create layout
        controllerLayout = new RemoveableLinearLayout(this);
        controllerLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        ));
        controllerLayout.addView(mediaController);
        
        // Wrap-content height with centre gravity keeps the video at its own height, vertically
        // centred, with the bottom-aligned bar overlaying its lower edge.
        FrameLayout respectVideoAspectRatioLayout = new FrameLayout(this);
        respectVideoAspectRatioLayout.setLayoutParams(new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.FILL_PARENT,
        		FrameLayout.LayoutParams.WRAP_CONTENT,
        		Gravity.CENTER
        ));
        
        videoLayout = new LinearLayout(this);
        videoLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,
                Gravity.CENTER
        ));
        videoLayout.setGravity(Gravity.CENTER);
        respectVideoAspectRatioLayout.addView(videoLayout);
        
        
        // The bar is removed from and re-added to this frame by hide, display and
        // toggleVisibility; bringChildToFront keeps it drawn above the video.
        controllerLayoutParent = respectVideoAspectRatioLayout;
        controllerLayoutParent.addView(controllerLayout);
        controllerLayoutParent.bringChildToFront(controllerLayout);

        FrameLayout layout = new FrameLayout(this);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT
        ));
        AFMultiOSWrapper.setSystemUiStatusBarVisible(layout, false);
        layout.addView(respectVideoAspectRatioLayout);
        
        // With the default id 0 no background drawable is set.
        layout.setBackgroundResource(backgroundResID);
        setContentView(layout);
        
        videoView = VideoFactory.getAndroidVideoView(this);
        // The third argument is the layout weight
        LinearLayout.LayoutParams videoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        videoView.getView().setLayoutParams(videoParam);

        // Listeners are registered before setVideoURI so the prepare, completion and error
        // callbacks reach this activity.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoLayout.addView(videoView.getView());
        
        // Start
        videoView.setVideoURI(Uri.parse(extraVideoFilePath));
        videoView.getView().requestFocus();
        mediaController.setMediaPlayer(this);
    }
	
	@Override
    protected void onDestroy() {
        // If onCreate returned early, videoView is null and the resulting exception is caught and
        // logged here. The error listener is cleared first so a failure while stopping does not
        // reach onError.
        try {
            videoView.setOnErrorListener(null);
            videoView.stopPlayback();
        }
        catch (Exception e) {
            Log.e("VideoPlayerActivity", "onDestroy failed", e);
        }
        
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Only a playing video is suspended and its position saved; a paused video keeps the last
        // saved position.
        if (isMediaPlayerPrepared && videoView.isPlaying()) {
            extraVideoOnStartSeekTo = videoView.getCurrentPosition();
            videoView.suspend();
            isPauseActivated = true;
        }
        controllerLayout.hide();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Without window focus the resume is left to onWindowFocusChanged, which does the same
        // once focus arrives.
        if (hasWindowFocus() && isMediaPlayerPrepared && isPauseActivated) {
            videoView.resume();
            isPauseActivated = false;
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isMediaPlayerPrepared && isPauseActivated) {
            videoView.resume();
            isPauseActivated = false;
        }
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	// Every touch goes to the detector, whose callbacks below decide what a tap does.
    	return gestureDetector.onTouchEvent(event);
	}
	
    public void showContoller() {
    	mediaController.show();
    	// The controller is shown before its bar is re-added to the parent frame.
    	controllerLayout.display(controllerLayoutParent);
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        isMediaPlayerPrepared = true;
        // Stays false until the seek below completes, since onSeekComplete is registered just
        // before it.
        isSeekReady = false;
        
        mp.setOnBufferingUpdateListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnInfoListener(this);

        mp.setLooping(false);
        
        // Start the video
        mp.seekTo(extraVideoOnStartSeekTo);
        // Playback starts through the controller when autoplay is on or a pause interrupted
        // playback; otherwise the video waits at the seek position.
        if (extraAutoStart || isPauseActivated) {
        	mediaController.doStart();
        }

        mediaController.forceUpdate();
        showContoller();
    }
    
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        boolean isHandled = false;
        // Returns true for the three codes handled here and false for any other, leaving those
        // unhandled.
        if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
            isHandled = true;
        }
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            isSeekReady = false;
            isHandled = true;
        }
        else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            isSeekReady = true;
            isHandled = true;
        }
        return isHandled;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        backWithResult(false);
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        isSeekReady = true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("VideoPlayerActivity", "MediaPlayer Error: what=" + what + ", extra=" + extra);
        backWithResult(true);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void onMediaStarted() {
        if (isMediaPlayerPrepared) {
            videoView.start();
        }
    }

    @Override
    public void onMediaPaused() {
        if (isMediaPlayerPrepared) {
            videoView.pause();
        }
    }

    @Override
    public int getMediaDuration() {
        // Each query below returns 0 or false until onPrepared, so the controller may poll at any
        // time.
        int mediaDuration = 0;
        if (isMediaPlayerPrepared) {
            mediaDuration = videoView.getDuration();
        }
        return mediaDuration;
    }

    @Override
    public int getMediaCurrentPosition() {
        int mediaPosition = 0;
        if (isMediaPlayerPrepared) {
            mediaPosition = videoView.getCurrentPosition();
        }
        return mediaPosition;
    }

    @Override
    public void seekMediaTo(int pos) {
        // A seek asked for while another is pending or buffering is under way is dropped, not
        // queued.
        if (isMediaPlayerPrepared && isSeekReady) {
            isSeekReady = false;
            videoView.seekTo(pos);
        }
    }

    @Override
    public boolean isMediaPlaying() {
        boolean isPlay = false;
        if (isMediaPlayerPrepared) {
            isPlay = videoView.isPlaying();
        }
        return isPlay;
    }

    @Override
    public int getMediaBufferPercentage() {
        int mediaBufferPercentage = 0;
        if (isMediaPlayerPrepared) {
            mediaBufferPercentage = videoView.getBufferPercentage();
        }
        return mediaBufferPercentage;
    }

    @Override
    public boolean isMediaRecording() {
        // Playback only, so no recording state and a fixed signal value of 0.
        return false;
    }

    @Override
    public int getMediaSignalValue() {
        return 0;
    }

    /**
     * An error sets RESULT_CANCELED with no data; otherwise RESULT_OK carries the current position
     * as "resultPosition". Either way the activity finishes.
     */
    private void backWithResult(boolean isError) {
        if (isError) {
            setResult(RESULT_CANCELED);
        }
        else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("resultPosition", videoView.getCurrentPosition());
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    @TargetApi(5)
    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the activity.
        backWithResult(false);
        super.onBackPressed();
    }

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// A removed bar gets its controller shown first so it is visible once re-added by the
		// toggle.
		if (controllerLayout.getDisplayStateType() == DisplayStateType.REMOVED) {
			mediaController.show();
		}
		
		controllerLayout.toggleVisibility(controllerLayoutParent);
		return false;
	}

	@Override
	public boolean onDown(MotionEvent event) {
		// Returning true from onDown keeps GestureDetector tracking the gesture; otherwise taps
		// and double taps would not be detected.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		
	}

	@Override
	public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		 // A double tap leaves the player like completion does, returning the current position.
		 backWithResult(false);
		 return true;
	}
}
