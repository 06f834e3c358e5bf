/*
 * Reads the launch extras once in onCreate, builds a black full-screen frame holding a VideoView
 * with standard controls and an optional top caption, then hands the path to the view. Loading
 * runs asynchronously, so looping, the start position and autoplay are applied only when the view
 * calls onPrepared. onPause copies the current position and play state back into _seekTo and
 * _autoPlay, so a later onPrepared on the same activity resumes from there. The result goes out
 * only through onBackPressed, which onCompletion also calls for a close-at-end video.
 */
package com.ralvavan.dp.reader.layoutelements.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralvavan.dp.reader.model.layoutelements.LEVideoDescription;

/**
 * Plays the video of a video element in full screen, from the position and in the play state the
 * element had ("ExtraSeekTo", "ExtraAutoPlay"), looped or not ("ExtraLoop"), with its caption.
 * Leaving gives back the position reached and whether it was playing, so the element goes on from
 * there; a video that closes at its end leaves when it ends.
 */
public class LEVideoFullScreenActitvity extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener
{
    /**
     * Stays null when no path was given, which is why onPause checks it.
     */
    private VideoView _videoView;
    private LEVideoDescription _description;
    private boolean _loop;
    private boolean _autoPlay;
    /**
     * Start position in milliseconds for VideoView.seekTo, overwritten by onPause.
     */
    private int _seekTo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String filePath = intent.getStringExtra("ExtraFilePath");
        _description = (LEVideoDescription) intent.getSerializableExtra("ExtraDescription");
        _loop = intent.getBooleanExtra("ExtraLoop", false);
        _autoPlay = intent.getBooleanExtra("ExtraAutoPlay", false);
        _seekTo = intent.getIntExtra("ExtraSeekTo", 0);

        // Without a path nothing can play, so the caller gets RESULT_CANCELED with no result data.
        if (filePath == null)
        {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.BLACK);

        _videoView = new VideoView(this);
        _videoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        _videoView.setMediaController(new MediaController(this));
        _videoView.setOnPreparedListener(this);
        _videoView.setOnCompletionListener(this);
        rootLayout.addView(_videoView);

        String caption = intent.getStringExtra("ExtraCaption");
        // A null or empty caption adds no view, leaving the video uncovered.
        if (caption != null && caption.length() > 0)
        {
            TextView captionView = new TextView(this);
            captionView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            captionView.setBackgroundColor(Color.argb(150, 50, 50, 50));
            captionView.setTextColor(Color.WHITE);
            captionView.setGravity(Gravity.CENTER);
            captionView.setText(caption);
            rootLayout.addView(captionView);
        }

        setContentView(rootLayout);
        // Comes after the listeners are set, because preparing ends in onPrepared and nothing
        // plays before that runs.
        _videoView.setVideoPath(filePath);
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.setLooping(_loop);
        // Example: with ExtraSeekTo 12000 and ExtraAutoPlay true, playback starts at 12 s; with
        // autoplay false it waits paused there.
        _videoView.seekTo(_seekTo);
        if (_autoPlay)
        {
            _videoView.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        if (_description != null && _description.isCloseAtEnd())
        {
            // Going through onBackPressed sends the same result a user leaving would.
            onBackPressed();
        }
    }

    @Override
    protected void onPause()
    {
        if (_videoView != null)
        {
            // A duration of zero or less means the video is not prepared yet, so the values from
            // the intent are kept rather than replaced by position 0.
            if (_videoView.getDuration() > 0)
            {
                _seekTo = _videoView.getCurrentPosition();
                _autoPlay = _videoView.isPlaying();
            }
            _videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed()
    {
        // The description goes back with the position in milliseconds and whether the video was
        // playing.
        Intent data = new Intent();
        data.putExtra("ExtraDescription", _description);
        data.putExtra("resultPosition", _videoView.getCurrentPosition());
        data.putExtra("resultIsPlaying", _videoView.isPlaying());
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
