/*
 * Keeps a row of controls in step with a player it reaches only through the listener. forceUpdate
 * reads the state and paints it, and the button and seek bar write back through the same listener.
 * One handler carries two runnables: a refresh loop started by show() and a one-shot timeout that
 * clicks, touches and the end of a drag restart. The _dragging flag is shared by both, freezing
 * playback refresh and holding off the timeout.
 */
package com.ralvavan.utils.media;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvavan.utils.SafeHandler;

import java.util.Locale;

/**
 * Controls of a media player: a caption, then play/pause, the time played, a seek bar, the
 * duration and, when a full screen listener is set, a full screen button. The player is reached
 * through a MediaPlayerViewListener. Shown, it refreshes itself twice a second; after a few
 * seconds without a touch while playing it tells its inactivity listener, and hides unless always
 * shown. In recorder mode the time is the time recorded since the recorder began.
 */
public class MediaControllerView extends LinearLayout
{
	/**
	 * Refresh period in milliseconds, giving two updates a second.
	 */
	private static final long REFRESH_DELAY = 500;
	/**
	 * Milliseconds without a restart before the inactivity runnable acts.
	 */
	private static final long INACTIVITY_DELAY = 3000;

	public interface MediaPlayerViewListener
	{
		public void onMediaStarted();

		public void onMediaPaused();

		public int getMediaDuration();

		public int getMediaCurrentPosition();

		public void seekMediaTo(int pos);

		public boolean isMediaPlaying();

		public int getMediaBufferPercentage();

		public boolean isMediaRecording();

		public int getMediaSignalValue();
	}

	public interface FullScreenListener
	{
		public void gotoFullScreen();
	}

	public interface OnInactivityListener
	{
		public void onTimeout(View sender);
	}

	private final boolean _recorder;
	private final Handler _handler = SafeHandler.getInstance().createHandler();
	private final TextView _caption;
	private final ImageButton _playButton;
	private final TextView _currentTime;
	private final SeekBar _seekBar;
	private final TextView _duration;
	private final ImageButton _fullScreenButton;

	private MediaPlayerViewListener _player;
	private FullScreenListener _fullScreenListener;
	private OnInactivityListener _inactivityListener;
	private boolean _alwaysShown;
	private boolean _dragging;
	/**
	 * Start of recording in System.currentTimeMillis terms, since forceUpdate subtracts it from
	 * the current time.
	 */
	private long _recorderBeginTime;

	private final Runnable _refresh = new Runnable()
	{
		@Override
		public void run()
		{
			forceUpdate();
			// Reposts only while visible, so once hidden, for example by the timeout, the loop
			// stops until show() starts it again.
			if (getVisibility() == View.VISIBLE)
				_handler.postDelayed(this, REFRESH_DELAY);
		}
	};

	private final Runnable _inactivity = new Runnable()
	{
		@Override
		public void run()
		{
			// Acts only while the player reports playing and no drag is under way; otherwise the
			// controls stay as they are until the next restart.
			if (_player != null && _player.isMediaPlaying() && !_dragging)
			{
				if (!_alwaysShown)
					setVisibility(View.GONE);
				if (_inactivityListener != null)
					_inactivityListener.onTimeout(MediaControllerView.this);
			}
		}
	};

	public MediaControllerView(Context context, boolean recorder)
	{
		super(context);
		_recorder = recorder;
		setOrientation(VERTICAL);

		_caption = new TextView(context);
		_caption.setVisibility(View.GONE);
		addView(_caption);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		_playButton = new ImageButton(context);
		_playButton.setImageResource(android.R.drawable.ic_media_play);
		_playButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (_player != null && (_recorder ? _player.isMediaRecording() : _player.isMediaPlaying()))
					doPause();
				else
					doStart();
				restartInactivity();
			}
		});
		bar.addView(_playButton);

		_currentTime = new TextView(context);
		bar.addView(_currentTime);

		_seekBar = new SeekBar(context);
		// Seek bar values are thousandths of the duration, or of the signal scale in recorder
		// mode.
		_seekBar.setMax(1000);
		_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				if (fromUser && _player != null && !_recorder)
				{
					int duration = _player.getMediaDuration();
					// Long arithmetic keeps duration times progress from overflowing int, since an
					// hour is 3,600,000 ms. Example: 200,000 ms at 250 seeks to 50,000 ms, shown
					// as 0:50.
					_player.seekMediaTo((int) ((long) duration * progress / 1000));
					_currentTime.setText(formatTime((int) ((long) duration * progress / 1000)));
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
				_dragging = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
				_dragging = false;
				restartInactivity();
			}
		});
		// A recording cannot be sought, so its bar only shows the signal level.
		_seekBar.setEnabled(!recorder);
		bar.addView(_seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		_duration = new TextView(context);
		bar.addView(_duration);

		_fullScreenButton = new ImageButton(context);
		_fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
		_fullScreenButton.setVisibility(View.GONE);
		_fullScreenButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (_fullScreenListener != null)
					_fullScreenListener.gotoFullScreen();
			}
		});
		bar.addView(_fullScreenButton);
	}

	public void setMediaPlayer(MediaPlayerViewListener player)
	{
		_player = player;
		forceUpdate();
	}

	public void setFullScreenListener(FullScreenListener listener)
	{
		_fullScreenListener = listener;
		_fullScreenButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
	}

	public void setOnInactivityListener(OnInactivityListener listener)
	{
		_inactivityListener = listener;
	}

	public void setAlwaysShown(boolean alwaysShown)
	{
		_alwaysShown = alwaysShown;
	}

	public void setCaption(String caption)
	{
		_caption.setText(caption);
		_caption.setVisibility(caption == null || caption.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setRecorderBeginTime(long beginTime)
	{
		_recorderBeginTime = beginTime;
	}

	/**
	 * Shows the controls and starts refreshing them.
	 */
	public void show()
	{
		setVisibility(View.VISIBLE);
		// Removing first keeps repeated show() calls from running two refresh loops at once.
		_handler.removeCallbacks(_refresh);
		_handler.post(_refresh);
		restartInactivity();
	}

	public void doStart()
	{
		if (_player != null)
			_player.onMediaStarted();
		forceUpdate();
	}

	private void doPause()
	{
		if (_player != null)
			_player.onMediaPaused();
		forceUpdate();
	}

	/**
	 * Position played, in milliseconds.
	 */
	public int getMSecondsProgress()
	{
		return _player != null ? _player.getMediaCurrentPosition() : 0;
	}

	/**
	 * Refreshes the button, times and seek bar from the player now.
	 */
	public void forceUpdate()
	{
		if (_player == null)
			return;
		boolean playing = _recorder ? _player.isMediaRecording() : _player.isMediaPlaying();
		_playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		if (_recorder)
		{
			// Elapsed wall-clock time since the begin time while recording, 0:00 otherwise.
			_currentTime.setText(playing ? formatTime((int) (System.currentTimeMillis() - _recorderBeginTime)) : formatTime(0));
			_duration.setText("");
			// The signal is scaled by ten onto 0 to 1000 and clamped: 42 gives 420, 150 gives
			// 1000, and a negative value gives 0.
			_seekBar.setProgress(Math.max(0, Math.min(1000, _player.getMediaSignalValue() * 10)));
		}
		else if (!_dragging)
		{
			// Skipped while dragging so the refresh does not pull the thumb and time away from
			// where the user holds them.
			int duration = _player.getMediaDuration();
			int position = _player.getMediaCurrentPosition();
			_currentTime.setText(formatTime(position));
			_duration.setText(formatTime(duration));
			// Thousandths played: 30,000 of 120,000 ms gives 250; a duration of zero or less gives
			// 0 instead of dividing by it.
			_seekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
			// A buffer percentage of 0 to 100 maps onto the same 0 to 1000 scale.
			_seekBar.setSecondaryProgress(_player.getMediaBufferPercentage() * 10);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Touches on the controls pass through here before reaching the children, so each one
		// delays the timeout; returning super's answer leaves the events to the children.
		restartInactivity();
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Stops both runnables so neither acts on a view no longer in a window.
		_handler.removeCallbacks(_refresh);
		_handler.removeCallbacks(_inactivity);
	}

	private void restartInactivity()
	{
		// Clearing first leaves a single pending timeout, counted from this call.
		_handler.removeCallbacks(_inactivity);
		_handler.postDelayed(_inactivity, INACTIVITY_DELAY);
	}

	private static String formatTime(int ms)
	{
		// Negative times show as 0:00, and minutes do not roll into hours: 3,725,000 ms is 3725 s,
		// shown as 62:05.
		int seconds = Math.max(ms, 0) / 1000;
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}
}
