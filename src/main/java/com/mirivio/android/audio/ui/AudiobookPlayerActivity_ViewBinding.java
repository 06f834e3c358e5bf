/*
 * Connects the activity's view fields to views in a layout. The constructor looks up each id in
 * the source view and casts it to the field's type. unbind sets every field back to null and drops
 * the activity, and a binding can be unbound only once.
 */
package com.mirivio.android.audio.ui;

import android.support.annotation.CallSuper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirivio.android.R;
import com.mirivio.android.audio.ui.seekbar.SeekbarView;
import com.mirivio.android.views.ProgressIndicatorBar;

public class AudiobookPlayerActivity_ViewBinding implements Unbinder
{
    private AudiobookPlayerActivity target;

    public AudiobookPlayerActivity_ViewBinding(AudiobookPlayerActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // the quoted field name goes into that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.audiobook_player_toolbar, "field 'mToolbar'", Toolbar.class);
        target.mPlayPauseButton = Utils.findRequiredViewAsType(source, R.id.audiobook_play_pause_button, "field 'mPlayPauseButton'", ImageView.class);
        target.mSeekBackwardButton = Utils.findRequiredViewAsType(source, R.id.audiobook_seek_backward_button, "field 'mSeekBackwardButton'", ImageView.class);
        target.mSeekForwardButton = Utils.findRequiredViewAsType(source, R.id.audiobook_seek_forward_button, "field 'mSeekForwardButton'", ImageView.class);
        target.mBookProgressBar = Utils.findRequiredViewAsType(source, R.id.audiobook_player_book_progress, "field 'mBookProgressBar'", ProgressIndicatorBar.class);
        target.mBookTimeRemaining = Utils.findRequiredViewAsType(source, R.id.audiobook_player_book_time_remaining, "field 'mBookTimeRemaining'", TextView.class);
        target.mCover = Utils.findRequiredViewAsType(source, R.id.audiobook_cover, "field 'mCover'", ImageView.class);
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.audiobook_player_background, "field 'mBackground'", ImageView.class);
        target.mSeekbarView = Utils.findRequiredViewAsType(source, R.id.seekbar_control, "field 'mSeekbarView'", SeekbarView.class);
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind()
    {
        AudiobookPlayerActivity target = this.target;
        // A second unbind finds the target already cleared and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding no longer
        // holds the activity.
        this.target = null;

        target.mToolbar = null;
        target.mPlayPauseButton = null;
        target.mSeekBackwardButton = null;
        target.mSeekForwardButton = null;
        target.mBookProgressBar = null;
        target.mBookTimeRemaining = null;
        target.mCover = null;
        target.mBackground = null;
        target.mSeekbarView = null;
    }
}
