/*
 * Plays a video from a URI through a MediaPlayer that draws into a Surface wrapped around this
 * TextureView's SurfaceTexture. setVideoURI, resume and the surface-available callback all lead to
 * openVideo, which builds a player only once both the URI and the Surface exist. start and seekTo
 * calls that come before preparation are kept in _startWhenPrepared and _seekWhenPrepared and are
 * applied in the onPrepared wrapper. suspend saves the position and playing state and then drops
 * the player, so that a later openVideo restores them. When the surface is destroyed, the player
 * is suspended and the Surface is released.
 */
package com.ralvavan.utils.widgets.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;

/**
 * Plays a video with a MediaPlayer into a TextureView. The player is made once both the URI and
 * the surface are there, and released with the surface, on suspend and on stopPlayback.
 */
public class VideoTextureViewImpl extends TextureView implements InterfaceVideo, TextureView.SurfaceTextureListener
{
	private Uri _uri;
	private MediaPlayer _player;
	private Surface _surface;
	/**
	 * True only from onPrepared until release; every player call that needs a prepared player
	 * checks it first.
	 */
	private boolean _prepared;
	/**
	 * Holds the caller's last start or pause request, so a player prepared later starts only if
	 * start came last.
	 */
	private boolean _startWhenPrepared;
	/**
	 * Zero means no pending seek, because onPrepared skips 0; before preparation it is also
	 * reported as the current position.
	 */
	private int _seekWhenPrepared;
	private int _bufferPercentage;
	private boolean _seeking;

	/**
	 * The caller's listeners are read when each callback fires, so they may be set before or after
	 * the URI.
	 */
	private MediaPlayer.OnPreparedListener _onPrepared;
	private MediaPlayer.OnCompletionListener _onCompletion;
	private MediaPlayer.OnErrorListener _onError;

	public VideoTextureViewImpl(Context context)
	{
		super(context);
		// Registering here makes the arrival of the surface trigger openVideo.
		setSurfaceTextureListener(this);
	}

	@Override
	public View getView()
	{
		return this;
	}

	@Override
	public void setVideoURI(Uri uri)
	{
		_uri = uri;
		// A new URI starts from the beginning and discards any position saved by suspend or an
		// earlier seekTo.
		_seekWhenPrepared = 0;
		openVideo();
	}

	@Override
	public Uri getUri()
	{
		return _uri;
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
	{
		_onPrepared = listener;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		_onCompletion = listener;
	}

	@Override
	public void setOnErrorListener(MediaPlayer.OnErrorListener listener)
	{
		_onError = listener;
	}

	private void openVideo()
	{
		// If either is missing, nothing happens yet; the other of setVideoURI or
		// onSurfaceTextureAvailable calls again later.
		if (_uri == null || _surface == null)
			return;
		// Drops any earlier player so that repeated opens never leave two players alive.
		release();
		_player = new MediaPlayer();
		_player.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
		{
			@Override
			public void onPrepared(MediaPlayer mp)
			{
				_prepared = true;
				// Seeks before the caller's listener runs and before start, so playback resumes at
				// the saved point.
				if (_seekWhenPrepared != 0)
					mp.seekTo(_seekWhenPrepared);
				if (_onPrepared != null)
					_onPrepared.onPrepared(mp);
				if (_startWhenPrepared)
					mp.start();
			}
		});
		_player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				if (_onCompletion != null)
					_onCompletion.onCompletion(mp);
			}
		});
		_player.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra)
			{
				// Returning false when no listener is set makes MediaPlayer go on to call the
				// completion listener.
				return _onError != null && _onError.onError(mp, what, extra);
			}
		});
		_player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener()
		{
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent)
			{
				_bufferPercentage = percent;
			}
		});
		try
		{
			_player.setDataSource(getContext(), _uri);
			_player.setSurface(_surface);
			_player.prepareAsync();
		}
		catch (IOException | IllegalArgumentException | IllegalStateException e)
		{
			// Failures during setup are reported as MEDIA_ERROR_UNKNOWN with extra 0, and the
			// player stays unprepared.
			if (_onError != null)
				_onError.onError(_player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release()
	{
		if (_player != null)
		{
			_player.release();
			_player = null;
		}
		_prepared = false;
	}

	@Override
	public void start()
	{
		// Before preparation, only the request is recorded.
		if (_prepared)
			_player.start();
		_startWhenPrepared = true;
	}

	@Override
	public void pause()
	{
		if (_prepared && _player.isPlaying())
			_player.pause();
		_startWhenPrepared = false;
	}

	@Override
	public void seekTo(int msec)
	{
		if (_prepared)
		{
			_seeking = true;
			_player.seekTo(msec);
		}
		else
		{
			// The position is stored and applied in onPrepared.
			_seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying()
	{
		return _prepared && _player.isPlaying();
	}

	@Override
	public int getDuration()
	{
		// Returns -1 until the player is prepared.
		return _prepared ? _player.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition()
	{
		// For example, after suspend at 42000 ms this returns 42000 until the new player is
		// prepared.
		return _prepared ? _player.getCurrentPosition() : _seekWhenPrepared;
	}

	@Override
	public int getBufferPercentage()
	{
		return _player != null ? _bufferPercentage : 0;
	}

	@Override
	public void suspend()
	{
		if (_prepared)
		{
			// Only a prepared player can report these values; otherwise any pending values stay as
			// they were.
			_seekWhenPrepared = _player.getCurrentPosition();
			_startWhenPrepared = _player.isPlaying();
		}
		release();
	}

	@Override
	public void resume()
	{
		// Reopens with the saved URI; this does nothing while there is no surface.
		openVideo();
	}

	@Override
	public void stopPlayback()
	{
		if (_player != null)
			_player.stop();
		release();
		// Clearing the start request keeps a later reopen from starting playback by itself.
		_startWhenPrepared = false;
	}

	@Override
	public void changeSeekState(boolean seeking)
	{
		_seeking = seeking;
	}

	/**
	 * A TextureView is drawn in the view order; there is no separate surface to raise.
	 */
	@Override
	public void setZOrderOnTop(boolean onTop)
	{
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
	{
		// The player cannot draw into a SurfaceTexture directly, so it is wrapped in a Surface.
		_surface = new Surface(surface);
		openVideo();
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
	{
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
	{
		// Suspends first, while the player is still valid, so the position is saved before the
		// Surface goes away.
		suspend();
		if (_surface != null)
		{
			_surface.release();
			_surface = null;
		}
		// Returning true tells the TextureView that it may release the SurfaceTexture itself.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface)
	{
	}
}
