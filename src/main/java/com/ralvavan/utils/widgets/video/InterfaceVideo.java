package com.ralvavan.utils.widgets.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

/**
 * A view playing a video, whatever surface it draws on.
 */
public interface InterfaceVideo
{
	public View getView();

	public void setVideoURI(Uri uri);

	public Uri getUri();

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener);

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener);

	public void start();

	public void pause();

	public void seekTo(int msec);

	public boolean isPlaying();

	public int getDuration();

	public int getCurrentPosition();

	public int getBufferPercentage();

	/**
	 * Releases the player, keeping the position for resume().
	 */
	public void suspend();

	public void resume();

	public void stopPlayback();

	/**
	 * Records whether a seek is in progress (set by seekTo, cleared by the owner when the seek
	 * completes).
	 */
	public void changeSeekState(boolean seeking);

	public void setZOrderOnTop(boolean onTop);
}
