/*
 * Plays an audio file for a sub-layout and steps a highlight element through the description's
 * timecodes as playback advances. loadMedia creates and prepares the player, and onPrepared
 * schedules playDelayedRunnable. That runnable starts the player and sends the first
 * SHOW_HIGHLIGHT message, after which the handler reschedules itself and carries the next timecode
 * index in a shared Bundle. Pause, resume, completion and error change the flags the handler
 * reads, and channel access is dropped on pause, reset, completion and unload. onLoad must run
 * before onPrepared or onCompletion, since both use the highlight element it finds.
 */
package com.ralvavan.dp.reader.layoutelements.karaoke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ralvavan.dp.reader.engine.R;
import com.ralvavan.dp.reader.layoutelements.IGenActionExecutor;
import com.ralvavan.dp.reader.layoutelements.LEMediaActionControl;
import com.ralvavan.dp.reader.layoutelements.LayoutElement;
import com.ralvavan.dp.reader.layoutelements.LayoutElementMedia;
import com.ralvavan.dp.reader.layoutelements.pdf.LEPDF;
import com.ralvavan.dp.reader.layoutelements.sublayout.LESubLayout;
import com.ralvavan.dp.reader.model.actions.AveActionDescription;
import com.ralvavan.dp.reader.model.actions.AveGenAction;
import com.ralvavan.dp.reader.model.layoutelements.LEKaraokeDescription;
import com.ralvavan.utils.SafeHandler;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own MediaPlayer listener for prepare, completion and error, and as the target of
 * start, pause, reset and toggle media actions.
 */
public class LEKaraoke extends LESubLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, IGenActionExecutor<Map<String, String>>, LEMediaActionControl {

    public static final int SHOW_HIGHLIGHT = 0;
    public static final String HIGHLIGHT_INDEX = "highLightIndex";

    private boolean _isMediaPlayerPrepared;
    private MediaPlayer _mediaPlayer;

    private boolean _isMediaLoaded;
    private boolean _isMediaEnded;
    /**
     * Set by onMediaPaused only when the player really was playing, and cleared by startMedia;
     * while it is true the handler keeps its index instead of showing highlights.
     */
    private boolean _isMediaPaused;

    /**
     * True only when an activity pause interrupted active playback, so onActivityResume restarts
     * only in that case.
     */
    private boolean _isMediaPausedAfterActivityPause;

    /**
     * Shared by the SHOW_HIGHLIGHT messages of one run; playDelayedRunnable replaces it at each
     * start.
     */
    private Bundle _karaokeBundle;
    private Message _karaokeMessage;
    private Handler _karaokeHandler;

    private LEHighlight _highLightComponent;

    /**
     * Milliseconds added to the player position before it is compared with timecodes, so each
     * highlight appears that much ahead of its time.
     */
    private int _highLightApparitionDuration;

    /**
     * Index saved when the handler first sees a pause, or -1 when none is saved.
     */
    private int _highlightPositionAtPause;
    /**
     * Highest index handled so far; the handler never goes below it, and release and completion
     * reset it to 0.
     */
    private int _previousHighlightPosition;

    public LEKaraoke(Context context) {
        super(context);
        _gestureDetector = new LEKaraokeEventWellListener(this);
        _karaokeBundle = new Bundle();
        // -1 is the "nothing saved" value that every handler branch tests.
        _highlightPositionAtPause = -1;
        _previousHighlightPosition = 0;
        createKaraokeHandler();
    }

    /**
     * Handler's no-argument constructor binds to the Looper of the thread that builds it, so the
     * handler is built inside the posted Runnable and its messages run on that thread; waiting
     * makes _karaokeHandler non-null before the constructor returns.
     */
    @SuppressLint("HandlerLeak")
    private void createKaraokeHandler() {
        // Create the handler through SafeHandler and wait until it exists
        SafeHandler.getInstance().postAndWait(new Runnable() {
            @Override
            public void run() {
                _karaokeHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case SHOW_HIGHLIGHT:
                                // In the first-pause branch this stays 0, but the next message
                                // ignores its data and reads the saved index instead.
                                int currentPosition = 0;

                                // If we are not paused
                                if (!_isMediaPaused && _highlightPositionAtPause == -1) {
                                    currentPosition = msg.getData().getInt(HIGHLIGHT_INDEX);

                                    // Never go back to an earlier highlight
                                    if (_previousHighlightPosition <= currentPosition) {
                                        _previousHighlightPosition = currentPosition;
                                    } else {
                                        // Late or out-of-order messages are clamped: with a
                                        // previous index of 5, a message carrying 3 works on 5.
                                        currentPosition = _previousHighlightPosition;
                                    }
                                } else if (_isMediaPaused && _highlightPositionAtPause == -1) {
                                    // If we are pausing for the first time
                                    _highlightPositionAtPause = msg.getData().getInt(HIGHLIGHT_INDEX);
                                } else if (!_isMediaPaused && _highlightPositionAtPause != -1) {
                                    // resuming after a pause
                                    currentPosition = _highlightPositionAtPause;
                                    // Clearing the saved index sends the next message back to the
                                    // first branch.
                                    _highlightPositionAtPause = -1;
                                } else {
                                    // otherwise we stay at the same place
                                    currentPosition = _highlightPositionAtPause;
                                }

                                // The loop keeps rescheduling even while paused, so resuming needs
                                // no new first message.
                                _karaokeMessage = _karaokeHandler.obtainMessage(SHOW_HIGHLIGHT);
                                // make sure we are still in "true" timecodes
                                if (_mediaPlayer != null
                                        && !_isMediaPaused
                                        && canShowHighLigh(_mediaPlayer.getCurrentPosition() + _highLightApparitionDuration, currentPosition)) {

                                    // Example: apparition 300, player at 800, timecode time 1000:
                                    // 1000 <= 1100, so the item is shown and the next message
                                    // carries index + 1; otherwise the same index is retried.
                                    _karaokeBundle.putInt(HIGHLIGHT_INDEX, currentPosition + 1);
                                    _highLightComponent.setItemAtVisible(currentPosition);
                                } else {
                                    _karaokeBundle.putInt(HIGHLIGHT_INDEX, currentPosition);
                                }

                                _karaokeMessage.setData(_karaokeBundle);

                                // we schedule the next message if there is one
                                if (_mediaPlayer != null && ((LEKaraokeDescription) _layoutElementDescription).getHighlightTimes().size() > currentPosition && currentPosition >= 0) {
                                    // The delay runs to the end of this timecode's sweep, not its
                                    // start: time 1000 and sweep 200 at position 800 + 300 give
                                    // 100 ms.
                                    _karaokeHandler.sendMessageDelayed(_karaokeMessage,
                                            getTimeDifference(_mediaPlayer.getCurrentPosition() + _highLightApparitionDuration, currentPosition));
                                }


                                break;
                        }
                    }
                };
            }
        });
    }

    @Override
    public void onPreload() {
        super.onPreload();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only the first container is scanned, and if it holds several LEHighlight elements, the
        // last one wins.
        List<LayoutElement<?>> layoutElements = getLayoutContainers().get(0).getLayoutElements();
        for (LayoutElement<?> element : layoutElements) {
            if (element instanceof LEHighlight) {
                _highLightComponent = (LEHighlight) element;
                _highLightApparitionDuration = _highLightComponent.getLayoutElementDescription().getHighlightDetails().getApparitionDuration();
            } else if (element instanceof LEPDF) {
                ((LEPDF) element).setBlockRendererQuality(true, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (((LEKaraokeDescription) _layoutElementDescription).isAutoPlay()) {
            // Autoplay starts only from onStart; without it, loading waits for startMedia.
            loadMedia(getSourceFile(), true);
        }

    }

    @Override
    public void onUnload() {
        super.onUnload();
        LayoutElementMedia.unsubscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this);
        releaseMediaPlayer();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        // Records only playback that the user had not already paused.
        if (!_isMediaPaused && _mediaPlayer != null && _mediaPlayer.isPlaying()) {
            _isMediaPausedAfterActivityPause = true;
        }

        // Pausing when nothing plays only drops channel access.
        pauseMedia();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if (_isMediaPausedAfterActivityPause) {
            startMedia();
            _isMediaPausedAfterActivityPause = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending highlight messages so the self-rescheduling loop stops.
        _karaokeHandler.removeMessages(SHOW_HIGHLIGHT);
    }

    public void loadMedia(final String source, final boolean playInstantly) {
        // Loading runs on _handler's thread, not the caller's.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                // Set before preparing and cleared again on failure, so startMedia treats the
                // media as loaded from this point.
                _isMediaLoaded = true;
                LayoutElementMedia.subscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), LEKaraoke.this);
                try {
                    _mediaPlayer = new MediaPlayer();
                    _mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    _mediaPlayer.setOnPreparedListener(LEKaraoke.this);
                    _mediaPlayer.setOnCompletionListener(LEKaraoke.this);
                    _mediaPlayer.setOnErrorListener(LEKaraoke.this);

                    // Only plain http URLs are passed as a path string; anything else, including a
                    // file path, is parsed as a Uri against the application context.
                    if (source.startsWith("http://")) {
                        _mediaPlayer.setDataSource(source);
                    } else {
                        _mediaPlayer.setDataSource(getContext().getApplicationContext(), Uri.parse(source));
                    }
                    // prepare() blocks this thread until the source is ready or throws.
                    _mediaPlayer.prepare();
                }

                catch (Exception e) {
                    // Any failure, including a null source from getSourceFile making startsWith
                    // throw, goes to onError, which posts a reset and runs the completion path.
                    _isMediaLoaded = false;
                    onError(_mediaPlayer, 0, 0);
                }
            }
        });
    }

    private Runnable playDelayedRunnable = new Runnable() {
        @Override
        public void run() {
            if (_mediaPlayer != null) {
                _mediaPlayer.start();
                // A fresh Bundle means the messages of this run no longer share the one used by
                // earlier runs.
                _karaokeBundle = new Bundle();
                _karaokeMessage = _karaokeHandler.obtainMessage(SHOW_HIGHLIGHT);
                // SHOW_HIGHLIGHT is 0 and doubles as the starting index, so the first message
                // targets timecode 0.
                _karaokeBundle.putInt(HIGHLIGHT_INDEX, SHOW_HIGHLIGHT);
                _karaokeMessage.setData(_karaokeBundle);
                _karaokeHandler.sendMessage(_karaokeMessage);
            }
        }
    };

    public void onSingleTapConfirmed() {
        this.toggleMedia();
    }

    public void onMediaPaused() {
        // Unsubscribes even when nothing is playing.
        LayoutElementMedia.unsubscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this);
        // A pause before playback starts leaves _isMediaPaused false, so the handler stays in its
        // normal branch.
        if (_isMediaPlayerPrepared && _mediaPlayer.isPlaying()) {
            _isMediaPaused = true;
            _mediaPlayer.pause();
        }
    }

    public int getMediaPlayerCurrentPosition() {
        int currentPosition = 0;

        if (_isMediaPlayerPrepared) {
            currentPosition = _mediaPlayer.getCurrentPosition();
        }

        return currentPosition;
    }

    public void mediaStarted() {
        if (_isMediaPlayerPrepared) {
            // Re-subscribes after a pause dropped access; the check avoids a double subscription.
            if (!LayoutElementMedia.isChannelAccessSubscribed(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this)) {
                LayoutElementMedia.subscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this);
            }

            // Starts the player without restarting the highlight loop, which kept polling during
            // the pause.
            _mediaPlayer.start();
        }
    }

    private void releaseMediaPlayer() {
        // Cleared even with no player, so the next startMedia loads again instead of replaying.
        _isMediaEnded = false;
        if (_mediaPlayer != null) {
            _previousHighlightPosition = 0;
            _mediaPlayer.stop();
            _mediaPlayer.release();
            _mediaPlayer = null;
            _isMediaPlayerPrepared = false;
            _isMediaLoaded = false;
        }
    }

    @Override
    public void startMedia() {
        // Loaded and not ended resumes through mediaStarted, which does nothing until onPrepared
        // has run.
        if (_isMediaLoaded && !_isMediaEnded) {
            mediaStarted();
        } else if (_isMediaEnded) {
            // After completion the player is still prepared, so onPrepared is called again to
            // replay from the delayed start. _isMediaEnded is cleared when the player is released,
            // so a start after that loads the media again.
            onPrepared(_mediaPlayer);
        } else {
            // Reached when the media was never loaded or has been released.
            loadMedia(getSourceFile(), true);
        }

        // Cleared in all three branches, so if an index was saved, the handler's next message
        // takes the resume branch.
        _isMediaPaused = false;
    }

    @Override
    public void pauseMedia() {
        onMediaPaused();
    }

    @Override
    public void toggleMedia() {
        // A paused, unprepared or missing player leads to startMedia.
        if (_mediaPlayer != null && _mediaPlayer.isPlaying()) {
            onMediaPaused();
        } else {
            startMedia();
        }
    }

    @Override
    public void resetMedia() {
        LayoutElementMedia.unsubscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this);
        releaseMediaPlayer();
    }

    @Override
    public void goToMedia(int targetPosition) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        _isMediaPlayerPrepared = true;
        _highLightComponent.addAllView();
        // Each start from the prepared state, including a replay after completion, waits the
        // description's autoplay delay before playDelayedRunnable starts the player.
        postDelayed(playDelayedRunnable, ((LEKaraokeDescription) _layoutElementDescription).getAutoPlayDelay());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the end so startMedia replays through onPrepared rather than resuming.
        _isMediaEnded = true;
        LayoutElementMedia.unsubscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), this);
        // Resets the index floor so a replay can start from 0, and removing messages ends the
        // loop.
        _previousHighlightPosition = 0;
        _karaokeHandler.removeMessages(SHOW_HIGHLIGHT);
        _highLightComponent.makeAllViewAtInvisible();

        // FinishedMedia actions also run after errors, because onError calls this method.
        List<AveActionDescription> aveActions = ((LEKaraokeDescription) _layoutElementDescription).getAveActions(AveActionDescription.TriggerType.FinishedMedia);
        for (AveActionDescription aveAction : aveActions) {
            performOnAveAction(aveAction);
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("LESound", "onError : " + what + ", " + extra);
        Toast.makeText(getContext(), R.string.afdpreaderengine_lekaraoke_error, Toast.LENGTH_LONG);

        // Posted, so it runs after onCompletion below; onCompletion sets _isMediaEnded, but the
        // release clears it, so the next start reloads.
        _handler.post(new Runnable() {
            @Override
            public void run() {
                LayoutElementMedia.unsubscribeChannelAccess(((LEKaraokeDescription) _layoutElementDescription).getChannel(), LEKaraoke.this);
                _isMediaPlayerPrepared = false;
                resetMedia();
            }
        });
        onCompletion(_mediaPlayer);
        // Returning true tells MediaPlayer the error is handled, so it does not call onCompletion
        // itself; the call above replaces that.
        return true;
    }

    protected String getSourceFile() {
        String res = null;

        // Returns null if the description, its audio source or the path is missing.
        if (_layoutElementDescription != null && ((LEKaraokeDescription) _layoutElementDescription).getAudioFileSource() != null
                && ((LEKaraokeDescription) _layoutElementDescription).getAudioFileSource().getAbsoluteFilePath() != null) {
            res = ((LEKaraokeDescription) _layoutElementDescription).getAudioFileSource().getAbsoluteFilePath();
        }

        return res;
    }

    public boolean isMediaPlaying() {

        boolean isPlaying = false;
        // An unprepared player reports false without being queried.
        if (_isMediaPlayerPrepared) {
            isPlaying = _mediaPlayer.isPlaying();
        }

        return isPlaying;
    }

    /**
     * Compute the time difference between current media position and the next
     * timecode step
     *
     * @param mediaPlayerPosition current media position
     * @param index               index of the current timecode
     * @return the delay in milliseconds, never negative
     */
    private int getTimeDifference(int mediaPlayerPosition, int index) {

        LEKaraokeDescription.TimeCodes currentTimeCodes = ((LEKaraokeDescription) _layoutElementDescription).getHighlightTimes().get(index);
        // Example: time 1000 + sweep 200 - position 1100 = 100; a passed timecode clamps to 0.
        int result = currentTimeCodes.getTime() + currentTimeCodes.getSweepTime() - mediaPlayerPosition;
        if (result < 0) {
            result = 0;
        }

        return result;
    }

    /**
     * Check if the current index is compliant with current media player
     * position
     *
     * @param mediaPlayerPosition current media position
     * @param index               index of the timecode to check
     * @return true if the timecode exists and its time has been reached
     */
    private boolean canShowHighLigh(int mediaPlayerPosition, int index) {
        boolean findResult = false;

        List<LEKaraokeDescription.TimeCodes> times = ((LEKaraokeDescription) _layoutElementDescription).getHighlightTimes();
        // An index at or past the end of the list counts as not reached.
        if (times.size() > index) {
            LEKaraokeDescription.TimeCodes currentTimeCodes = times.get(index);
            if (currentTimeCodes.getTime() <= mediaPlayerPosition) {
                findResult = true;
            }
        }

        return findResult;
    }

    /**
     * Handles the generic start, pause, reset and toggle actions
     */
    @Override
    public void executeGenAction(AveGenAction genericAction) {
        // Names are compared exactly and case-sensitively, and any other name is ignored.
        if (genericAction.getActionName().equals("start") || genericAction.getActionName().equals("812")) {
            startMedia();
        } else if (genericAction.getActionName().equals("pause") || genericAction.getActionName().equals("814")) {
            pauseMedia();
        } else if (genericAction.getActionName().equals("reset") || genericAction.getActionName().equals("813")) {
            resetMedia();
        } else if (genericAction.getActionName().equals("toggle") || genericAction.getActionName().equals("815")) {
            toggleMedia();
        }
    }

    @Override
    public void executeGenericParserResult(AveGenAction genericAction, List<Map<String, String>> list) {
    }

}
